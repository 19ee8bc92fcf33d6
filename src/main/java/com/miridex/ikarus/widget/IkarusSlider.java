package com.miridex.ikarus.widget;

import com.miridex.ikarus.widget.client.ui.VIkarusSlider;
import com.vaadin.event.FieldEvents.BlurEvent;
import com.vaadin.event.FieldEvents.BlurListener;
import com.vaadin.event.FieldEvents.BlurNotifier;
import com.vaadin.event.FieldEvents.FocusEvent;
import com.vaadin.event.FieldEvents.FocusListener;
import com.vaadin.event.FieldEvents.FocusNotifier;
import com.vaadin.terminal.PaintException;
import com.vaadin.terminal.PaintTarget;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.ClientWidget;

import java.util.Map;

/**
 * Slider drawn by jQuery UI's slider, which the page has to load with jQuery. It has no width of its
 * own: one comes from setWidth or the page's CSS.
 */
@ClientWidget(VIkarusSlider.class)
public class IkarusSlider extends AbstractField implements FocusNotifier, BlurNotifier {

	/**
	 * Range and step of jQuery UI's slider. With the demo's 0, 100 and 10, each arrow key moves by
	 * 10.
	 */
	private int min;
	private int max;
	private int grid;

	/**
	 * Sends the value while sliding, not only when the drag stops.
	 */
	private boolean eager = false;

	private boolean showVal = false;

	/**
	 * Added to the widget as a CSS class name, so never empty: GWT's addClassName loops forever
	 * on an empty name.
	 */
	private String metadata = "ikarus-slider";

	public IkarusSlider(String caption, int min, int max, int grid) {
		setCaption(caption);
		this.min = min;
		this.max = max;
		this.grid = grid;
		// Starts at min, so the value is an Integer from the start and the cast in paintContent
		// holds.
		setValue(min);
	}

	public Class<?> getType() {
		return Integer.class;
	}

	public void setEager(boolean eager) {
		this.eager = eager;
		requestRepaint();
	}

	public void setShowVal(boolean showVal) {
		this.showVal = showVal;
		requestRepaint();
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
		requestRepaint();
	}

	@Override
	public void paintContent(PaintTarget target) throws PaintException {
		super.paintContent(target);
		// The widget's div takes focus only with a tab index, which AbstractField leaves out at 0.
		if (getTabIndex() == 0)
			target.addAttribute("tabindex", 0);
		target.addAttribute("min", min);
		target.addAttribute("max", max);
		target.addAttribute("grid", grid);
		target.addAttribute("showval", showVal);
		target.addAttribute("eager", eager);
		target.addAttribute("metadata", metadata);
		// The value must be an Integer. A value of any other type fails this cast.
		target.addAttribute("value", (Integer) getValue());
	}

	@Override
	public void changeVariables(Object source, Map<String, Object> variables) {
		super.changeVariables(source, variables);
		// The second argument says no repaint is needed, since the widget already shows this
		// value.
		if (variables.containsKey("value"))
			setValue(variables.get("value"), true);
		// Only the presence of the key counts here. Its value is not read.
		if (variables.containsKey("focus"))
			fireEvent(new FocusEvent(this));
		if (variables.containsKey("blur"))
			fireEvent(new BlurEvent(this));
	}

	public void addListener(FocusListener listener) {
		// focusMethod is the listener method the event router calls.
		addListener(FocusEvent.EVENT_ID, FocusEvent.class, listener, FocusListener.focusMethod);
	}

	public void removeListener(FocusListener listener) {
		removeListener(FocusEvent.EVENT_ID, FocusEvent.class, listener);
	}

	public void addListener(BlurListener listener) {
		addListener(BlurEvent.EVENT_ID, BlurEvent.class, listener, BlurListener.blurMethod);
	}

	public void removeListener(BlurListener listener) {
		removeListener(BlurEvent.EVENT_ID, BlurEvent.class, listener);
	}
}
