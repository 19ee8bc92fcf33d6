package com.miridex.ikarus.widget.client.ui;

import com.google.gwt.animation.client.Animation;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Overflow;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.vaadin.terminal.gwt.client.ApplicationConnection;
import com.vaadin.terminal.gwt.client.Container;
import com.vaadin.terminal.gwt.client.Paintable;
import com.vaadin.terminal.gwt.client.RenderSpace;
import com.vaadin.terminal.gwt.client.UIDL;

import java.util.Set;

/**
 * The panel that VIkarusSlidingPanel wraps: it holds the server panel's content and slides it
 * open and closed over the page, at the wrapper's place.
 */
public class VIkarusSlidingPanelBase extends SimplePanel implements Container {

	public static final String CLASSNAME = "v-slidingpanel";

	private boolean open = false;

	private RenderSpace renderSpace = new RenderSpace();

	/**
	 * Grows the height from 0 to the content's when opening, and back to 0 when closing.
	 */
	private final Animation slide = new Animation() {
		@Override
		protected void onUpdate(double progress) {
			// The panel clips rather than the content, so the content keeps its full height
			// throughout. For 40px at progress 0.25 the panel is 10px while opening and 30px while
			// closing.
			int height = getWidget().getOffsetHeight();
			getElement().getStyle().setHeight(open ? height * progress : height * (1 - progress), Unit.PX);
		}
	};

	public VIkarusSlidingPanelBase() {
		setStyleName(CLASSNAME);
		// Absolute at its place and clipped, so it lies over what follows instead of pushing it.
		Style style = getElement().getStyle();
		style.setPosition(Position.ABSOLUTE);
		style.setOverflow(Overflow.HIDDEN);
		style.setHeight(0, Unit.PX);
		// Above what follows, and opaque so that it does not show through.
		style.setZIndex(1);
		style.setBackgroundColor("white");
	}

	/**
	 * The wrapper is the registered paintable, so the update is not passed to updateComponent here.
	 */
	public void updateFromUIDL(UIDL uidl, ApplicationConnection client) {
		// Cached means unchanged since the last paint, so there is nothing to read.
		if (uidl.getBooleanAttribute("cached"))
			return;

		UIDL contentUidl = uidl.getChildUIDL(0);
		Paintable content = client.getPaintable(contentUidl);
		// Set before the update so the content is attached when it paints itself.
		setWidget((Widget) content);
		content.updateFromUIDL(contentUidl, client);

		boolean open = uidl.getBooleanAttribute("open");
		// Only a change starts the slide, so repeated paints in the same state leave the height
		// alone.
		if (open != this.open) {
			this.open = open;
			// The slide takes 300 ms.
			slide.run(300);
		}
	}

	public void replaceChildComponent(Widget oldChild, Widget newChild) {
		setWidget(newChild);
	}

	public boolean hasChildComponent(Widget component) {
		return component.getParent() == this;
	}

	public void updateCaption(Paintable component, UIDL uidl) {
	}

	/**
	 * The panel takes no layout space, so its parent never has to lay itself out again.
	 */
	public boolean requestLayout(Set<Paintable> children) {
		return true;
	}

	public RenderSpace getAllocatedSpace(Widget child) {
		// Always the same zero-sized space, since the panel has none to give.
		return renderSpace;
	}
}
