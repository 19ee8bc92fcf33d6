package com.miridex.ikarus.widget;

import com.miridex.ikarus.widget.client.ui.VIkarusNumericField;
import com.vaadin.terminal.PaintException;
import com.vaadin.terminal.PaintTarget;
import com.vaadin.ui.ClientWidget;
import com.vaadin.ui.TextField;

import java.text.DecimalFormatSymbols;

/**
 * Text field for numbers, formatted in the browser as they are typed; its value is the text with
 * "." as decimal mark.
 */
@ClientWidget(VIkarusNumericField.class)
public class IkarusNumericField extends TextField {

	/**
	 * Integer digits allowed.
	 */
	private int precision;

	/**
	 * Decimal places shown.
	 */
	private int scale;

	/**
	 * precision caps the integer digits the browser lets be typed, and scale sets the decimal
	 * places shown. The demo's 10 and 2 allow at most ten integer digits and two decimals, as in
	 * 9,871,234,567.50.
	 */
	public IkarusNumericField(String caption, int precision, int scale) {
		super(caption);
		this.precision = precision;
		this.scale = scale;
	}

	@Override
	public void paintContent(PaintTarget target) throws PaintException {
		// The text field's own attributes go first, and these are added to the same tag.
		super.paintContent(target);
		// Separators of the component's locale, with grouping on and the text right-aligned.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(getLocale());
		target.addAttribute("decimalsep", String.valueOf(symbols.getDecimalSeparator()));
		target.addAttribute("groupingsep", String.valueOf(symbols.getGroupingSeparator()));
		target.addAttribute("usegrouping", true);
		target.addAttribute("scale", scale);
		target.addAttribute("precision", precision);
		target.addAttribute("alignment", "right");
	}
}
