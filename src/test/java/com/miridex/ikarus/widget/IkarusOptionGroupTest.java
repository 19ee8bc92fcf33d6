/*
 * Browser tests of IkarusDemo's two option groups: "colors" keeps the default horizontal alignment
 * and "sizes" is vertical. They check the CSS classes the widget sets, the options' on-screen
 * positions, and that a click on an option's label reaches the server's "selection" Label.
 */
package com.miridex.ikarus.widget;

import static com.miridex.ikarus.widget.IkarusBrowser.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import java.util.List;

public class IkarusOptionGroupTest {

	@Before
	public void open() throws Exception {
		IkarusBrowser.open();
	}

	private List<WebElement> options(String group) {
		return find("#" + group).findElements(By.cssSelector(".v-radiobutton"));
	}

	@Test
	public void horizontalOptionsStandSideBySide() {
		assertEquals("v-select-optiongroup-horizontal", find("#colors").getAttribute("class"));
		List<WebElement> options = options("colors");
		assertEquals(3, options.size());
		for (WebElement option : options) {
			assertEquals("v-radiobutton v-select-option-horizontal", option.getAttribute("class"));
			// Each option's top edge equals the first one's, so all three share a row.
			assertEquals(options.get(0).getLocation().getY(), option.getLocation().getY());
		}
		assertTrue(options.get(1).getLocation().getX() > options.get(0).getLocation().getX());

		options.get(1).findElement(By.tagName("label")).click();
		IkarusBrowser.waitForLabel("selection", "Selected: Green");
	}

	private void assertStacked() {
		List<WebElement> options = options("sizes");
		assertEquals(3, options.size());
		// Each option has to lie lower on the page than the one before it.
		for (int i = 0; i < options.size(); i++) {
			assertEquals("v-radiobutton v-select-option", options.get(i).getAttribute("class"));
			if (i > 0)
				assertTrue(options.get(i).getLocation().getY() > options.get(i - 1).getLocation().getY());
		}
	}

	@Test
	public void verticalOptionsStandOneUnderAnother() {
		assertStacked();
		options("sizes").get(1).findElement(By.tagName("label")).click();
		IkarusBrowser.waitForLabel("selection", "Selected: Medium");
		// Checked again after the server has answered the click, so the vertical layout has to
		// survive that update too.
		assertStacked();
	}
}
