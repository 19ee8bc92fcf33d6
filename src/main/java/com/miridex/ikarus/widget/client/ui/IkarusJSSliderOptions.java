package com.miridex.ikarus.widget.client.ui;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Options of the jQuery UI slider that VIkarusSlider builds.
 */
public class IkarusJSSliderOptions extends JavaScriptObject {

	/**
	 * Instances come only from JavaScript, as GWT requires of a JavaScriptObject subclass.
	 */
	protected IkarusJSSliderOptions() {
	}

	public final native void setMin(int min) /*-{
		this.min = min;
	}-*/;

	public final native int getMin() /*-{
		return this.min;
	}-*/;

	public final native void setMax(int max) /*-{
		this.max = max;
	}-*/;

	public final native int getMax() /*-{
		return this.max;
	}-*/;

	/**
	 * The grid is jQuery UI's step.
	 */
	public final native void setGrid(int grid) /*-{
		this.step = grid;
	}-*/;

	public final native int getGrid() /*-{
		return this.step;
	}-*/;

	public final native void setShowVal(boolean showVal) /*-{
		this.showVal = showVal;
	}-*/;

	public final native void setWidth(int width) /*-{
		this.width = width;
	}-*/;

	/**
	 * jQuery UI takes "disabled", so the flag is inverted.
	 */
	public final native void setEnabled(boolean enabled) /*-{
		this.disabled = !enabled;
	}-*/;

	/**
	 * $entry routes the call through GWT's entry point, so its exceptions reach GWT's handler.
	 */
	public final native void setOnSlide(VIkarusSlider slider) /*-{
		this.slide = $entry(function() {
			slider.@com.miridex.ikarus.widget.client.ui.VIkarusSlider::onSlide()();
		});
	}-*/;

	public final native void setOnStop(VIkarusSlider slider) /*-{
		this.stop = $entry(function() {
			slider.@com.miridex.ikarus.widget.client.ui.VIkarusSlider::onStop()();
		});
	}-*/;
}
