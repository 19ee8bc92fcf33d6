/*
 * Browser test of IkarusDemo's sliding panel. The panel starts closed and takes no layout space.
 * The toggle button opens it to its content's height, over the "below" Label without moving it,
 * and a second click closes it back to zero height.
 */
package com.miridex.ikarus.widget;

import static com.miridex.ikarus.widget.IkarusBrowser.find;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.WebElement;

public class IkarusSlidingPanelTest {

	@Test
	public void slidesOpenOverWhatFollowsAndClosed() throws Exception {
		IkarusBrowser.open();
		WebElement panel = find(".v-slidingpanel");
		WebElement below = find("#below");
		WebElement toggle = find("#toggle");
		// The panel's parent element, which has to be 0 by 0 so that it takes no layout space.
		WebElement wrapper = panel.findElement(By.xpath(".."));
		int belowY = below.getLocation().getY();
		assertEquals(0, panel.getSize().getHeight());
		// The panel takes no space: what follows starts where it stands.
		assertEquals(new Dimension(0, 0), wrapper.getSize());
		assertEquals(wrapper.getLocation().getY(), belowY);

		toggle.click();
		WebElement content = panel.findElement(By.className("v-label"));
		IkarusBrowser.waitFor(d -> panel.getSize().getHeight() == content.getSize().getHeight());
		assertEquals(belowY, panel.getLocation().getY());
		assertEquals(belowY, below.getLocation().getY());
		// The element found two pixels inside the "below" Label's top left corner belongs to the
		// panel's content, so the open panel lies on top of the Label.
		assertEquals(content, IkarusBrowser.script(
				"var r = arguments[0].getBoundingClientRect(); return document.elementFromPoint(r.left + 2, r.top + 2).closest('.v-label')", below));

		toggle.click();
		IkarusBrowser.waitFor(d -> panel.getSize().getHeight() == 0);
	}
}
