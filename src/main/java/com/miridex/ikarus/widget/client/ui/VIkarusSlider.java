package com.miridex.ikarus.widget.client.ui;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.FocusWidget;
import com.vaadin.terminal.gwt.client.ApplicationConnection;
import com.vaadin.terminal.gwt.client.Paintable;
import com.vaadin.terminal.gwt.client.UIDL;
import com.vaadin.terminal.gwt.client.ui.Field;

/**
 * Slider widget driven by a jQuery UI style "slider" plugin on the page, found through the element
 * id "slider" plus the paintable id.
 */
public class VIkarusSlider extends FocusWidget implements Paintable, Field,
		FocusHandler, BlurHandler, KeyDownHandler {

	private static final String CLASSNAME = "mb_slider";

	private boolean init = false;

	private ApplicationConnection client;

	private String id;

	private boolean immediate;

	private boolean enabled = true;

	/**
	 * If true, sends slide event always. Otherwise sends only after mouse button
	 * is released.
	 */
	private boolean eagerValueChange = false;

	/**
	 * Option object passed to the slider plugin.
	 */
	private IkarusJSSliderOptions options;

	@Override
	public void onBrowserEvent(Event event) {
		// Tooltip events are handled even when the slider is disabled.
		if (client != null) {
			client.handleTooltipEvent(event, this);
		}

		// Shortcut: If not enabled, do nothing
		if (!isEnabled()) {
			event.preventDefault();
			event.stopPropagation();
			return;
		}

		super.onBrowserEvent(event);
	}

	@Override
	public void updateFromUIDL(UIDL uidl, ApplicationConnection client) {
		// client and id are stored before updateComponent, so they are available even if that call
		// handles the update itself.
		this.client = client;
		id = uidl.getId();

		if (client.updateComponent(this, uidl, true)) {
			return;
		}

		immediate = uidl.getBooleanAttribute("immediate");
		eagerValueChange = uidl.getBooleanAttribute("eager");

		final int value = uidl.getIntAttribute("value");

		if (!init) {
			options = JavaScriptObject.createObject().cast();
			options.setMin(uidl.getIntAttribute("min"));
			options.setMax(uidl.getIntAttribute("max"));
			options.setGrid(uidl.getIntAttribute("grid"));
			options.setShowVal(uidl.getBooleanAttribute("showval"));
			// The width in pixels, however it was set.
			options.setWidth(getOffsetWidth());
			options.setEnabled(isEnabled());
			options.setOnSlide(this);
			options.setOnStop(this);

			String metadata = uidl.getStringAttribute("metadata");
			// The metadata attribute is added as a CSS class name.
			getElement().addClassName(metadata);
			getElement().setId("slider" + id);

			// The plugin is built in a deferred command, presumably so the element with its id is
			// already in the page; init only becomes true after that.
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

				public void execute() {
					buildSlider(id, options);
					// The value from the server is not sent back to the server.
					setValue(value, false);
					init = true;
				}
			});
		} else {
			setValue(value, false);
		}
	}

	public final void setEnabled(boolean enabled) {
		if (isEnabled() != enabled) {

			this.enabled = enabled;

			// options is null until the first update, so the enabled state is kept only in the
			// field until then.
			if (options != null) {
				options.setEnabled(enabled);
			}
		}
	}

	/**
	 * Returns whether this slider is enabled or not.
	 * 
	 * @see #setEnabled(boolean)
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	public VIkarusSlider() {
		super(DOM.createDiv());

		setStylePrimaryName(CLASSNAME);

		addFocusHandler(this);
		addBlurHandler(this);
		addKeyDownHandler(this);
	}

	// Ikarus API
	// ----------

	/**
	 * Sets slider value and sends value to server.
	 * 
	 * @param value
	 */
	public void setValue(int value) {
		setValue(value, true);
	}

	private void setValue(int value, boolean updateServer) {
		setJSValue(id, value);
		if (updateServer) {
			updateValueToServer();
		}
	}

	public int getValue() {
		return getJSValue(id);
	}

	// Ikarus private methods
	// ----------------------

	private void updateValueToServer() {
		// The value is sent right away only when the component is immediate.
		client.updateVariable(id, "value", getValue(), immediate);
	}

	// JSNI
	// ----

	private static native void buildSlider(String id, IkarusJSSliderOptions options)
	/*-{
		$wnd.$("#slider"+id).slider(options);
	}-*/;

	private static native void setJSValue(String id, int value)/*-{
		$wnd.$("#slider"+id).slider('value', value);
	}-*/;

	/**
	 * "|0" turns the plugin's value into a 32-bit integer.
	 */
	private static native int getJSValue(String id)/*-{
		return $wnd.$("#slider"+id).slider('value')|0;
	}-*/;

	// Callbacks for JSNI
	// ------------------

	/**
	 * Invoked on 'stop' event of slider plugin.
	 */
	public void onStop() {
		updateValueToServer();
	}

	/**
	 * Invoked on 'slide' event of slider plugin.
	 */
	public void onSlide() {
		// Slide events reach the server only in eager mode; otherwise the value is sent on stop.
		if (eagerValueChange) {
			updateValueToServer();
		}
	}

	// GWT Widget Event Handlers
	// -------------------------

	@Override
	public void onFocus(FocusEvent event) {
		if (!isEnabled()) {
			// Cannot focus disabled slider -> Stop focus handling
			event.preventDefault();
			return;
		}

		client.updateVariable(id, "focus", "", true);
	}

	@Override
	public void onKeyDown(KeyDownEvent event) {
		if (!isEnabled()) {
			// Cannot fire key events for disabled slider -> Stop event
			// handling
			event.preventDefault();
			return;
		}
		// jQuery UI's handle steps by itself on its own keys and sends the value on stop.
		if (Element.as(event.getNativeEvent().getEventTarget()) != getElement())
			return;

		int newVal;
		if (event.getNativeKeyCode() == KeyCodes.KEY_LEFT) {
			// Arrow keys move by one grid step; the new value is not clamped to min or max here.
			newVal = getValue() - options.getGrid();
			setValue(newVal);
			event.preventDefault();
		} else if (event.getNativeKeyCode() == KeyCodes.KEY_RIGHT) {
			newVal = getValue() + options.getGrid();
			setValue(newVal);
			event.preventDefault();
		} else if (event.getNativeKeyCode() == KeyCodes.KEY_HOME) {
			setValue(options.getMin());
			event.preventDefault();
		} else if (event.getNativeKeyCode() == KeyCodes.KEY_END) {
			setValue(options.getMax());
			event.preventDefault();
		}
	}

	@Override
	public void onBlur(BlurEvent event) {
		client.updateVariable(id, "blur", "", true);
	}
}
