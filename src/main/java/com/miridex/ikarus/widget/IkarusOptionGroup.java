/*
 * Server side of an option group that also sends an "alignment" attribute to its
 * VIkarusOptionGroup widget. The field defaults to horizontal, and setAlignment changes it and
 * asks for a repaint.
 */
package com.miridex.ikarus.widget;

import com.miridex.ikarus.widget.client.ui.VIkarusOptionGroup;
import com.vaadin.terminal.PaintException;
import com.vaadin.terminal.PaintTarget;
import com.vaadin.ui.ClientWidget;
import com.vaadin.ui.OptionGroup;

import java.util.Collection;

/**
 * Option group whose options stand side by side, unless its alignment is vertical.
 */
@ClientWidget(VIkarusOptionGroup.class)
public class IkarusOptionGroup extends OptionGroup {

	private String alignment = VIkarusOptionGroup.HORIZONTAL;

	public IkarusOptionGroup(String caption, Collection<?> options) {
		super(caption, options);
	}

	/**
	 * VIkarusOptionGroup.HORIZONTAL or VIkarusOptionGroup.VERTICAL.
	 */
	public void setAlignment(String alignment) {
		this.alignment = alignment;
		// Without requestRepaint, a change made after the first paint would not reach the browser
		// until something else repaints the group.
		requestRepaint();
	}

	@Override
	public void paintContent(PaintTarget target) throws PaintException {
		super.paintContent(target);
		target.addAttribute("alignment", alignment);
	}
}
