/*
 * Browser test of IkarusDemo's "popup" component, a 200px wide numeric field with a button. It
 * checks that the two share the width edge to edge and are equally tall, that the widths the
 * widget reported reach the server, that the focus starts in the text field, and that a click on
 * the button reaches the server.
 */
package com.miridex.ikarus.widget;

import static com.miridex.ikarus.widget.IkarusBrowser.find;
import static com.miridex.ikarus.widget.IkarusBrowser.keys;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class IkarusPopupTextFieldTest {

	@Test
	public void textFieldAndButtonShareTheWidth() throws Exception {
		WebDriver driver = IkarusBrowser.open();
		WebElement text = find("#popup input");
		WebElement button = find("#pick");
		int buttonWidth = button.getSize().getWidth();

		assertEquals(200 - buttonWidth, text.getSize().getWidth());
		assertEquals(text.getLocation().getX() + text.getSize().getWidth(), button.getLocation().getX());
		assertEquals(text.getSize().getHeight(), button.getSize().getHeight());
		// Its height is given in em: 2.2em of the 12px font.
		assertEquals(26, find("#popup").getSize().getHeight());
		IkarusBrowser.waitForLabel("widths",
				"textFieldWidth " + (200 - buttonWidth) + ", buttonFieldWidth " + buttonWidth + ", width 200");

		// Focused when the window opens; typing goes through the numeric field.
		assertEquals(text, driver.switchTo().activeElement());
		keys(Keys.HOME, "4");
		assertEquals("40.00", text.getAttribute("value"));
		assertEquals("-2", button.getAttribute("tabindex"));
		keys(Keys.TAB);
		// With its negative tabindex the button is left out of the tab order, so TAB from the text
		// field lands on the slider, whose element has mb_slider as its first class.
		assertEquals("mb_slider", driver.switchTo().activeElement().getAttribute("class").split(" ")[0]);

		button.click();
		IkarusBrowser.waitForLabel("clicks", "Popup button clicked");
	}
}
