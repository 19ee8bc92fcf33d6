package com.miridex.ikarus.widget.client.ui;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.client.ui.ValueBox;
import com.vaadin.terminal.gwt.client.ApplicationConnection;
import com.vaadin.terminal.gwt.client.Paintable;
import com.vaadin.terminal.gwt.client.UIDL;
import com.vaadin.terminal.gwt.client.Util;
import com.vaadin.terminal.gwt.client.ui.Field;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Text field whose text is written by its renderer and read back by its parser; it speaks Vaadin
 * 6's text-field protocol with the parsed value. Key presses are left to the subclass.
 */
public abstract class VIkarusTextField extends ValueBox<String> implements Paintable, Field,
		KeyPressHandler, FocusHandler, BlurHandler {

	public static final String CLASSNAME = "v-textfield";

	/**
	 * Key codes that a key press passes through to the browser untouched.
	 */
	protected static final Set<Integer> keyCodes = new HashSet<Integer>(Arrays.asList(
			KeyCodes.KEY_BACKSPACE, KeyCodes.KEY_TAB, KeyCodes.KEY_ENTER, KeyCodes.KEY_ESCAPE,
			KeyCodes.KEY_PAGEUP, KeyCodes.KEY_PAGEDOWN, KeyCodes.KEY_END, KeyCodes.KEY_HOME,
			KeyCodes.KEY_LEFT, KeyCodes.KEY_UP, KeyCodes.KEY_RIGHT, KeyCodes.KEY_DOWN,
			KeyCodes.KEY_DELETE));

	/**
	 * The field that has focus now, null when none has.
	 */
	protected static VIkarusTextField focusedTextField;

	protected ApplicationConnection client;

	protected String id;

	private boolean immediate;

	/**
	 * The parsed value the server had last, so that only a change is sent.
	 */
	private String valueBeforeEdit;

	/**
	 * Kept as an IkarusParser so subclasses can reach its field and methods.
	 */
	protected IkarusParser vParser;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected VIkarusTextField(Element element, IkarusRenderer renderer, IkarusParser parser) {
		// The renderer and parser read this field's settings, so they get it before updateFromUIDL
		// shows any value.
		super(element, renderer, parser);
		renderer.field = this;
		parser.field = this;
		vParser = parser;
		setStyleName(CLASSNAME);
		addKeyPressHandler(this);
		addFocusHandler(this);
		addBlurHandler(this);
	}

	public void updateFromUIDL(UIDL uidl, ApplicationConnection client) {
		// A true result means the framework has dealt with this update, so nothing else is read.
		if (client.updateComponent(this, uidl, true)) {
			return;
		}
		this.client = client;
		id = uidl.getId();
		immediate = uidl.getBooleanAttribute("immediate");

		// setValue goes through the renderer, so the text shows with the subclass's formatting.
		setValue(uidl.getStringVariable("text"));
		// Read back through the parser, so onBlur compares like with like, not against the
		// server's raw text.
		valueBeforeEdit = getValue();
	}

	/**
	 * A size in pixels is the whole field's, padding and border included, as Vaadin's text field
	 * takes it; VIkarusPopupTextField gives its text field the width that the button leaves.
	 */
	@Override
	public void setWidth(String width) {
		Util.setWidthExcludingPaddingAndBorder(this, width, 0);
	}

	@Override
	public void setHeight(String height) {
		Util.setHeightExcludingPaddingAndBorder(this, height, 0);
	}

	public void onFocus(FocusEvent event) {
		// Static, so it holds the one field focused anywhere on the page.
		focusedTextField = this;
	}

	public void onBlur(BlurEvent event) {
		focusedTextField = null;
		String value = getValue();
		// A null value is never sent, and valueBeforeEdit keeps the last value sent for the next
		// comparison.
		if (value != null && !value.equals(valueBeforeEdit)) {
			valueBeforeEdit = value;
			// Sent as "text", the variable Vaadin's text field reads. immediate decides whether it
			// goes now or with the next request.
			client.updateVariable(id, "text", value, immediate);
		}
	}
}
