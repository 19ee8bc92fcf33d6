/*
 * Browser tests of IkarusDemo's numeric fields: "amount" with ten integer digits, two decimals and
 * English separators, and "betrag" with German ones. Each test reloads the page and clicks into
 * the amount field first. assertField checks both the shown text and the caret position.
 */
package com.miridex.ikarus.widget;

import static com.miridex.ikarus.widget.IkarusBrowser.find;
import static com.miridex.ikarus.widget.IkarusBrowser.keys;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

public class IkarusNumericFieldTest {

	private WebElement amount;

	@Before
	public void open() throws Exception {
		IkarusBrowser.open();
		amount = find("#amount");
		amount.click();
	}

	private void assertField(String text, long cursor) {
		assertEquals(text, amount.getAttribute("value"));
		// The script returns a number as a Long, which is why cursor is a long.
		assertEquals(cursor, IkarusBrowser.script("return arguments[0].selectionStart", amount));
	}

	@Test
	public void showsTypesAndSendsTheAmount() {
		assertEquals("1,234,567.50", amount.getAttribute("value"));
		assertEquals("right", amount.getCssValue("text-align"));

		// END and three LEFTs put the caret just before ".50". Typing 8 there makes the integer
		// part 12345678, shown as 12,345,678, with the caret after it at 10.
		keys(Keys.END, Keys.LEFT, Keys.LEFT, Keys.LEFT, "8");
		assertField("12,345,678.50", 10);
		keys(".");
		assertField("12,345,678.50", 11);
		keys("91");
		assertField("12,345,678.91", 13);
		keys(Keys.ENTER);
		// The server's Label shows the value without grouping and with "." as the decimal mark.
		IkarusBrowser.waitForLabel("amountValue", "Amount: 12345678.91");
	}

	@Test
	public void refusesWhatDoesNotFit() {
		keys(Keys.HOME, "x");
		assertField("1,234,567.50", 0);
		keys(Keys.END, "5");
		assertField("1,234,567.50", 12);
		// Ten integer digits fit the precision, an eleventh does not.
		keys(Keys.HOME, "987");
		assertField("9,871,234,567.50", 4);
		keys("6");
		assertField("9,871,234,567.50", 4);
	}

	@Test
	public void backspaceAndDeleteKeepTheGrouping() {
		keys(Keys.HOME, Keys.RIGHT, Keys.RIGHT, Keys.RIGHT, Keys.RIGHT, Keys.BACK_SPACE);
		assertField("124,567.50", 2);
		keys(Keys.END, Keys.LEFT, Keys.LEFT, Keys.LEFT, Keys.DELETE);
		assertField("124,567.00", 8);
		keys(Keys.LEFT);
		for (int i = 0; i < 8; i++)
			keys(Keys.BACK_SPACE);
		assertEquals("0.00", amount.getAttribute("value"));
	}

	@Test
	public void showsAndTypesWithTheLocaleSeparators() {
		WebElement betrag = find("#betrag");
		assertEquals("1.234.567,50", betrag.getAttribute("value"));
		betrag.click();
		keys(Keys.END, Keys.LEFT, Keys.LEFT, Keys.LEFT, "8");
		assertEquals("12.345.678,50", betrag.getAttribute("value"));
	}
}
