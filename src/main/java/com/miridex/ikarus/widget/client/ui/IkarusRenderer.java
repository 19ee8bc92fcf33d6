package com.miridex.ikarus.widget.client.ui;

import com.google.gwt.text.shared.AbstractRenderer;

/**
 * Renderer that formats for one widget, whose settings it reads through field.
 */
public abstract class IkarusRenderer<F, T> extends AbstractRenderer<T> {

	/**
	 * The widget this renderer formats for, set by VIkarusTextField.
	 */
	protected F field;
}
