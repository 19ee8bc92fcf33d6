package com.miridex.ikarus.widget.client.ui;

/**
 * A widget that can be attached and detached from client-side code.
 */
public interface IVClientSideAttachDetach {

	/**
	 * Lets client-side code attach the widget and detach it again.
	 */
	public void attach();

	public void detach();
}
