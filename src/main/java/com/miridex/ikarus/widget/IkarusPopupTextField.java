package com.miridex.ikarus.widget;

import com.miridex.ikarus.widget.client.ui.VIkarusPopupTextField;
import com.vaadin.terminal.PaintException;
import com.vaadin.terminal.PaintTarget;
import com.vaadin.ui.AbstractComponentContainer;
import com.vaadin.ui.ClientWidget;
import com.vaadin.ui.Component;
import com.vaadin.ui.Field;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * A text field and a popup button side by side. The text field's widget has to be a
 * VIkarusTextField, as an IkarusNumericField's is.
 */
@ClientWidget(VIkarusPopupTextField.class)
public class IkarusPopupTextField extends AbstractComponentContainer implements Component.Focusable {

	/**
	 * Painted before the button, in the same order getComponentIterator gives.
	 */
	private final Field textField;

	private final Component popupButton;

	/**
	 * The widths the widget sent: the text field's ("" when no width is set), the button's and its
	 * own, in pixels.
	 */
	private String textFieldWidth;
	private int buttonFieldWidth;
	private int width;

	public IkarusPopupTextField(Field textField, Component popupButton) {
		this.textField = textField;
		this.popupButton = popupButton;
		// Both become children of this container. replaceComponent refuses any change after this.
		addComponent(textField);
		addComponent(popupButton);
	}

	@Override
	public void paintContent(PaintTarget target) throws PaintException {
		super.paintContent(target);
		textField.paint(target);
		popupButton.paint(target);
	}

	@Override
	public void changeVariables(Object source, Map<String, Object> variables) {
		super.changeVariables(source, variables);
		// Each width is taken only when it is sent, so an update carrying one keeps the others.
		// The casts expect a String and two Integers.
		if (variables.containsKey("textFieldWidth"))
			textFieldWidth = (String) variables.get("textFieldWidth");
		if (variables.containsKey("buttonFieldWidth"))
			buttonFieldWidth = (Integer) variables.get("buttonFieldWidth");
		if (variables.containsKey("width"))
			width = (Integer) variables.get("width");
	}

	public String getTextFieldWidth() {
		return textFieldWidth;
	}

	public int getButtonFieldWidth() {
		return buttonFieldWidth;
	}

	/**
	 * The width the widget last reported, which can differ from the one given to setWidth. It is 0
	 * until the widget reports one. textFieldWidth is null until then.
	 */
	public int getClientWidth() {
		return width;
	}

	/**
	 * The widget passes the focus on to its text field.
	 */
	@Override
	public void focus() {
		super.focus();
	}

	/**
	 * The tab index lives on the text field, the part that takes the focus.
	 */
	public int getTabIndex() {
		return textField.getTabIndex();
	}

	public void setTabIndex(int tabIndex) {
		textField.setTabIndex(tabIndex);
	}

	public Iterator<Component> getComponentIterator() {
		return Arrays.asList(textField, popupButton).iterator();
	}

	/**
	 * The two components are fixed when it is made.
	 */
	public void replaceComponent(Component oldComponent, Component newComponent) {
		throw new UnsupportedOperationException();
	}
}
