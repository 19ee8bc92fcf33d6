/*
 * A zero-sized Vaadin component whose only child, a VIkarusSlidingPanelBase, receives every server
 * update unchanged.
 */
package com.miridex.ikarus.widget.client.ui;

import com.google.gwt.user.client.ui.SimplePanel;
import com.vaadin.terminal.gwt.client.ApplicationConnection;
import com.vaadin.terminal.gwt.client.Paintable;
import com.vaadin.terminal.gwt.client.UIDL;

/**
 * Ikarus/Vaadin sliding panel implementation.
 */
public class VIkarusSlidingPanel extends SimplePanel implements Paintable {

	private VIkarusSlidingPanelBase panelBase;

	public VIkarusSlidingPanel() {
		super();
		// The zero size keeps this wrapper from taking room of its own in the surrounding layout.
		setHeight("0px");
		setWidth("0px");
		
		setWidget(panelBase = new VIkarusSlidingPanelBase());
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.vaadin.terminal.gwt.client.Paintable#updateFromUIDL(com.vaadin.terminal
	 * .gwt.client.UIDL, com.vaadin.terminal.gwt.client.ApplicationConnection)
	 */
	@Override
	public void updateFromUIDL(UIDL uidl, ApplicationConnection client) {
		panelBase.updateFromUIDL(uidl, client);
	}
}
