/*
 * An option group that can lay its options out horizontally. When the alignment is "horizontal",
 * the container and each radio button or check box get "-horizontal" style names in place of the
 * stock ones. updateFromUIDL keeps the last alignment sent, and buildOptions restyles the options
 * each time they are built.
 */
package com.miridex.ikarus.widget.client.ui;

import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;
import com.vaadin.terminal.gwt.client.ApplicationConnection;
import com.vaadin.terminal.gwt.client.UIDL;
import com.vaadin.terminal.gwt.client.ui.VCheckBox;
import com.vaadin.terminal.gwt.client.ui.VOptionGroup;

import java.util.Iterator;

public class VIkarusOptionGroup extends VOptionGroup implements
		FocusHandler, BlurHandler {

	public static final String HORIZONTAL = "horizontal";
	public static final String VERTICAL = "vertical";

	/**
	 * Starts as horizontal, so a component that never sends the attribute is laid out
	 * horizontally.
	 */
	String alignment = HORIZONTAL;

	@Override
	public void updateFromUIDL(UIDL uidl, ApplicationConnection client) {
		// Read before super.updateFromUIDL builds the options with it. Cached updates carry no
		// new attributes, so the alignment is left as it is.
		String align = uidl.getStringAttribute("alignment");
		if (align != null)
			alignment = align;

		super.updateFromUIDL(uidl, client);
		if (uidl.getBooleanAttribute("cached"))
			return;

		// Only the horizontal layout swaps the container's class; any other value keeps
		// "v-select-optiongroup".
		if (alignment.equals(HORIZONTAL)) {
			optionsContainer.removeStyleName("v-select-optiongroup");
			optionsContainer.addStyleName("v-select-optiongroup-" + alignment); 
		}
	}

	@Override
	protected void buildOptions(UIDL uidl) {
		super.buildOptions(uidl);
		if (alignment.equals(HORIZONTAL)) {
			for (Iterator iterator = ((Panel) optionsContainer).iterator(); iterator
					.hasNext();) {
				Widget child = (Widget) iterator.next();
				// Other children of the container keep their style.
				if (child instanceof RadioButton
						|| child instanceof VCheckBox) {
					child.removeStyleName("v-select-option");
					child.addStyleName("v-select-option-" + alignment);
				}
			}
		}
	}
}
