/*
 * Browser tests of IkarusDemo's "Volume" slider, which runs from 0 to 100 with a grid of 10 and
 * starts at 40. Each test waits for jQuery UI's handle, drives the slider by keys or mouse, and
 * waits for the server's Labels to show the value and the focus and blur events.
 */
package com.miridex.ikarus.widget;

import static com.miridex.ikarus.widget.IkarusBrowser.find;
import static com.miridex.ikarus.widget.IkarusBrowser.keys;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

public class IkarusSliderTest {

	private WebDriver driver;
	private WebElement handle;

	@Before
	public void open() throws Exception {
		driver = IkarusBrowser.open();
		handle = IkarusBrowser.waitFor(d -> find(".mb_slider .ui-slider-handle"));
	}

	@Test
	public void showsSendsAndTellsOfFocus() {
		assertEquals("left: 40%;", handle.getAttribute("style"));

		// The popup text field has the focus at first, and the slider is next in the tab order.
		keys(Keys.TAB);
		IkarusBrowser.waitForLabel("sliderFocus", "Focus 1");
		keys(Keys.TAB);
		IkarusBrowser.waitForLabel("sliderFocus", "Focus 1, blur 1");

		// On the 200px slider set by the page's CSS, 60 pixels are 30% of the range, so the handle
		// moves from 40 to 70.
		new Actions(driver).dragAndDropBy(handle, 60, 0).perform();
		assertEquals("left: 70%;", handle.getAttribute("style"));
		IkarusBrowser.waitForLabel("sliderValue", "Volume: 70");
	}

	@Test
	public void keysStepByTheGrid() {
		// TAB moves the focus from the popup text field to the slider, and one right arrow steps
		// one grid of 10, from 40 to 50.
		keys(Keys.TAB, Keys.ARROW_RIGHT);
		IkarusBrowser.waitForLabel("sliderValue", "Volume: 50");
		keys(Keys.END);
		IkarusBrowser.waitForLabel("sliderValue", "Volume: 100");
		keys(Keys.HOME);
		IkarusBrowser.waitForLabel("sliderValue", "Volume: 0");

		// On jQuery UI's own handle too, a press moves one step.
		handle.click();
		keys(Keys.ARROW_RIGHT);
		IkarusBrowser.waitForLabel("sliderValue", "Volume: 10");
	}
}
