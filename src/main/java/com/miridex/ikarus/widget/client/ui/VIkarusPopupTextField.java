/*
 * Puts a text field and a button side by side on one line, painting both from the first two child
 * UIDLs. The text field gets the panel's width minus the button's width. Both children get the
 * same height: either the set height or the taller of their two natural heights. The widths are
 * sent to the server as textFieldWidth, buttonFieldWidth and width after the first update and
 * again when setWidth changes the width. Focus, tab index, access key and value calls go to the
 * text field, which the casts require to be a FocusWidget and a ValueBox.
 */
package com.miridex.ikarus.widget.client.ui;

import com.google.gwt.dom.client.Style.WhiteSpace;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.ValueBox;
import com.google.gwt.user.client.ui.Widget;
import com.vaadin.terminal.gwt.client.ApplicationConnection;
import com.vaadin.terminal.gwt.client.Container;
import com.vaadin.terminal.gwt.client.Paintable;
import com.vaadin.terminal.gwt.client.RenderSpace;
import com.vaadin.terminal.gwt.client.UIDL;
import com.vaadin.terminal.gwt.client.Util;

import java.util.Set;

public class VIkarusPopupTextField extends Composite implements Paintable, Container, Focusable, IVClientSideAttachDetach 
{
	 public static final String CLASSNAME = "v-popuptextfield";
	 private final Panel panel;
	 ApplicationConnection client;
	 String id;
	 private Widget textFieldWidget;
	 private Widget popupButtonWidget;
	 /**
	  * Set at the end of the first updateFromUIDL; size changes made before that are only stored.
	  */
	 private boolean initDone=false;
	 /**
	  * One shared space for both children, returned by getAllocatedSpace.
	  */
	 private RenderSpace renderSpace = new RenderSpace();
	 private String width;
	 private String height;
	 /**
	  * Makes the width report in updateFromUIDL happen only once.
	  */
	 private boolean updateTextWidth = false;
	 
	public VIkarusPopupTextField() {
        panel = new FlowPanel();
        initWidget(panel);
        // One line, even when the button's width has a fraction that getOffsetWidth rounds off.
        panel.getElement().getStyle().setWhiteSpace(WhiteSpace.NOWRAP);
        setStyleName(CLASSNAME);
	}
	
	
    public void updateFromUIDL(UIDL uidl, ApplicationConnection client) {
    	if (client.updateComponent(this, uidl,  true)) {
    		return;
    	}
    	this.client = client;
        this.id=uidl.getId();
        
        UIDL textFieldUidl = uidl.getChildUIDL(0);
        Paintable textFieldPaintable = client.getPaintable(textFieldUidl);
        panel.add((Widget) textFieldPaintable);
        textFieldPaintable.updateFromUIDL(textFieldUidl, client);
        textFieldWidget = (Widget) textFieldPaintable;
        
        UIDL popupButtonUidl = uidl.getChildUIDL(1);
        Paintable popupButtonPaintable = client.getPaintable(popupButtonUidl);
        panel.add((Widget) popupButtonPaintable);
        popupButtonPaintable.updateFromUIDL(popupButtonUidl, client);
        popupButtonWidget = (Widget) popupButtonPaintable;
        // A negative tab index keeps the button out of the Tab order, so tabbing reaches only the
        // text field.
        popupButtonWidget.getElement().setTabIndex(-2);
        
        String textWidth = null;
        if(!initDone) {
        	textWidth=updateTextFieldWidth();
        	setHeight();
        }
        
        initDone = true;
        if(!updateTextWidth) {
        	updateTextWidth = true;
        	// textWidth is the computed width, or an empty string when no width is set.
        	client.updateVariable(id, "textFieldWidth", textWidth, false);
        	client.updateVariable(id, "buttonFieldWidth", popupButtonWidget.getOffsetWidth(), false);
        	client.updateVariable(id, "width", getOffsetWidth(), false);
        	client.sendPendingVariableChanges();
        }
        
    }
    
    
    /**
     * Example: a panel 200 px wide with a 24 px button gives a 176 px text field and returns
     * "176". Without a set width, the text field keeps its natural width and "" is returned.
     */
    private String updateTextFieldWidth() {
    	String tWidth = "";
    	if(width==null)
    		textFieldWidget.setWidth(tWidth);
    	else
    	{
        	int popupButtonWidth = popupButtonWidget.getOffsetWidth();
        	int textWidth = getOffsetWidth() - popupButtonWidth;
        	tWidth = String.valueOf(textWidth);
        	textFieldWidget.setWidth(textWidth+"px");
    	}
    	
    	renderSpace.setWidth(getOffsetWidth());
    	return tWidth;
    }
    
    public void setWidth(String width) {
    	String oldWidth=this.width;
    	if (width == null || "".equals(width)) {
			this.width = null;
		} else {
			this.width = width;
		}
    	Util.setWidthExcludingPaddingAndBorder(this, width, 0);
        // After init, only a non-null argument that differs from the previous width is resent;
        // clearing the width just resizes the panel.
        if (initDone && (oldWidth==null && width!=null || oldWidth!=null && width!=null && !oldWidth.equals(width))) {
        	String textWidth=updateTextFieldWidth();
        	client.updateVariable(id, "textFieldWidth", textWidth, false);
        	client.updateVariable(id, "width", getOffsetWidth(), false);
        
        	client.updateVariable(id, "buttonFieldWidth", popupButtonWidget.getOffsetWidth(), false);
        	client.sendPendingVariableChanges();
        }
    }
    
    
    private void setHeight() {
    	if (height == null) {
    		textFieldWidget.setHeight("");
    		popupButtonWidget.setHeight("");
    		int textFieldHeight=Util.getRequiredHeight(textFieldWidget);
        	int popupButtonHeight=Util.getRequiredHeight(popupButtonWidget);
        	
           	// For example, with a 22 px text field and a 26 px button, both become 26 px tall.
           	if(textFieldHeight>popupButtonHeight){
        		textFieldWidget.setHeight(textFieldHeight+"px");
        		popupButtonWidget.setHeight(textFieldHeight+"px");	
        		renderSpace.setHeight(textFieldHeight);
        	}else{
        		textFieldWidget.setHeight(popupButtonHeight+"px");
        		popupButtonWidget.setHeight(popupButtonHeight+"px");	
        		renderSpace.setHeight(popupButtonHeight);
        	}
    	} else {
    		textFieldWidget.setHeight(height);
    		popupButtonWidget.setHeight(height);
    		// The height in pixels, in whatever unit it was set.
    		renderSpace.setHeight(getOffsetHeight());
    	}
    	

    }
    
    
    
    public void setHeight(String height) {
    	super.setHeight(height);
		if (height == null || "".equals(height)) {
			this.height = null;
		} else {
			this.height = height;
		}
        // Before the first update the children are not set, so the height is only stored.
        if (initDone) 
        	setHeight();
        
    }
    	
	public void replaceChildComponent(Widget oldChild, Widget newChild) {
		
	}

	
	/**
	 * 해당 객체가 있는지
	 * 
	 * @param  component
	 * @return : boolean
	 *            해당 객체가 있는 경우는 true, else false 
	 */
	public boolean hasChildComponent(Widget component) {
		if(component.getParent() == panel)	{
			return true;
	
		}
		return false;
	}
	
	

	public void updateCaption(Paintable component, UIDL uidl) {
		
	}

	
	public boolean requestLayout(Set<Paintable> children) {
		if(initDone) {
        	updateTextFieldWidth();
        	setHeight();
		}
		// Returning false tells the parent that this size may have changed, so the parent lays out
		// again too.
		return false;
	}
	
	
	public RenderSpace getAllocatedSpace(Widget child) {
		return renderSpace;
	}
	
	public int getTabIndex() {
		return ((FocusWidget)textFieldWidget).getTabIndex();

	}
	
	public void setAccessKey(char key) {
		((FocusWidget)textFieldWidget).setAccessKey(key);
		
	}
	
	public void setFocus(boolean focused) {
		((FocusWidget)textFieldWidget).setFocus(focused);
		
	}
	
	public void setTabIndex(int index) {
		((FocusWidget)textFieldWidget).setTabIndex(index);

	}
	
	public void setValue(String value) {
		setValue(value, true);
	}

	public String getValue() {
		return (String) ((ValueBox) textFieldWidget).getValue();
	}


	public void setValue(String value, boolean fireEvents) {
		((ValueBox) textFieldWidget).setValue(value, fireEvents);
		
	}


	public void attach() {
		onAttach();
        // The widget is put on the list that RootPanel detaches when the page unloads, so onDetach
        // also runs on window close.
        RootPanel.detachOnWindowClose(this);		
	}


	public void detach() {
		// Also takes the widget off the window-close list that attach put it on.
		RootPanel.detachNow(this);
	}
	
	
	
	
}
