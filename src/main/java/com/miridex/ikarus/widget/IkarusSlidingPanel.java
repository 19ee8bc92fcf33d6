/*
 * Server side of a container holding exactly one component, fixed at construction, plus an open
 * flag. setOpen stores the flag and asks for a repaint. paintContent then sends the flag as "open"
 * and paints the content, which VIkarusSlidingPanelBase takes as child 0 of the update.
 */
package com.miridex.ikarus.widget;

import com.miridex.ikarus.widget.client.ui.VIkarusSlidingPanel;
import com.vaadin.terminal.PaintException;
import com.vaadin.terminal.PaintTarget;
import com.vaadin.ui.AbstractComponentContainer;
import com.vaadin.ui.ClientWidget;
import com.vaadin.ui.Component;

import java.util.Collections;
import java.util.Iterator;

/**
 * Panel that takes no layout space and slides its content open and closed over what follows.
 */
@ClientWidget(VIkarusSlidingPanel.class)
public class IkarusSlidingPanel extends AbstractComponentContainer {

	private final Component content;

	private boolean open = false;

	public IkarusSlidingPanel(Component content) {
		this.content = content;
		// Registers the content as this container's child, so Vaadin treats it as part of the
		// panel.
		addComponent(content);
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
		requestRepaint();
	}

	@Override
	public void paintContent(PaintTarget target) throws PaintException {
		super.paintContent(target);
		target.addAttribute("open", open);
		content.paint(target);
	}

	public Iterator<Component> getComponentIterator() {
		// Matches the single component registered in the constructor.
		return Collections.singletonList(content).iterator();
	}

	/**
	 * The content is fixed when it is made.
	 */
	public void replaceComponent(Component oldComponent, Component newComponent) {
		throw new UnsupportedOperationException();
	}
}
