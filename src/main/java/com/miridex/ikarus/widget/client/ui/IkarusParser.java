package com.miridex.ikarus.widget.client.ui;

import com.google.gwt.text.shared.Parser;

/**
 * Parser that reads back what IkarusRenderer wrote, for one widget, whose settings it reads
 * through field.
 */
public abstract class IkarusParser<F, T> implements Parser<T> {

	/**
	 * The widget this parser reads for, set by VIkarusTextField.
	 */
	protected F field;
}
