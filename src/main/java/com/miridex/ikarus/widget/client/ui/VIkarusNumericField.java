/*
 * A GWT number input that keeps its value as a plain string with "." as the decimal point and
 * shows it with the server's locale separators. NumericRenderer turns the stored string into
 * display text by grouping digits, stripping leading zeros and padding to the scale, and
 * NumericParser turns display text back. Each edit in onKeyPress and onKeyDown builds the new
 * display text, parses it back and hands it to setValue, which applies the length limits before
 * the superclass takes it. The separators, scale, precision and grouping flag arrive through
 * updateFromUIDL, and the key handlers and both converters read them.
 */
package com.miridex.ikarus.widget.client.ui;

import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.user.client.DOM;
import com.vaadin.terminal.gwt.client.ApplicationConnection;
import com.vaadin.terminal.gwt.client.UIDL;

import java.text.ParseException;

public class VIkarusNumericField extends VIkarusTextField implements KeyDownHandler {
	/**
	 * Cap on the integer-part length, checked together with precisionSize, so the stricter of the
	 * two wins.
	 */
	private static int MAX_PRECISION_SIZE=19;
	private int scaleSize;
	private String decimalSeperator;
	private String groupingSeperator;
	private int precisionSize;
	private boolean useGroupingSeperator;
	/**
	 * Decimal point of the stored value, whatever separator the user sees.
	 */
	private String dot = ".";
	
	/**
	 * A scale above zero means the value has a decimal part and the decimal separator key is
	 * accepted.
	 */
	boolean isUseScale(){
		return scaleSize>0;
	}

	static class NumericRenderer extends IkarusRenderer<VIkarusNumericField, String>{

		@Override
		public String render(String object) {
			// Example with grouping ',', decimal separator '.' and scale 2: "1234567.5" gives
			// "1,234,567" from the loop, then ".5" and one padding zero, so "1,234,567.50".
			int decimalIndex=object.indexOf(field.dot);
			StringBuffer sb=new StringBuffer();
			char[] precisionPart=(decimalIndex>-1?object.substring(0, decimalIndex).toCharArray():object.toCharArray());
			int pointer=1;
			
			// An empty integer part, as in ".5", is shown as "0".
			if(precisionPart.length==0){
				sb.insert(0, "0");
			}
			else
			{
				for(int i=precisionPart.length-1;i>=0;i--,pointer++){
					sb.insert(0, precisionPart[i]);
					// With grouping on, a separator goes before every third digit counted from the
					// right, never in front of the leftmost digit.
					if(field.useGroupingSeperator && pointer!=precisionPart.length && pointer%3==0)
						sb.insert(0,field.groupingSeperator);
				}

				// Leading zeros, and a separator they leave in front, are stripped while at least two
				// characters remain; removing a character shifts the next one down to j, so j stays.
				if(sb.length()>1){
					// Example: "0001234" builds "0,001,234". The loop drops '0', then the
					// now-leading ',', then two '0's, ending at "1,234". The bound length()-1
					// keeps the last character, so "000" becomes "0".
					for(int j=0;j<sb.length()-1;j++)
					{
						if(sb.charAt(j)=='0' || (field.useGroupingSeperator && sb.indexOf(field.groupingSeperator)==j)){
							sb.replace(j, j+1, "");
							j--;
						}
						else
							break;
					}
				}
			}
			
			// The locale separator takes the place of "."; with no "." in the value, all scale
			// places are padded with zeros.
			if(field.scaleSize>0){
				int decimalLength=0;
				if(decimalIndex>=0)
				{
					sb.append(field.decimalSeperator).append(object.substring(decimalIndex+1));
					// Counts the digits already given after ".", so only the missing ones are
					// padded; digits beyond the scale are kept as they are.
					decimalLength = object.length()-decimalIndex-1;
				}
				else
				{
					sb.append(field.decimalSeperator);
				}
				
				for(int i=0;i<field.scaleSize-decimalLength;i++)
					sb.append("0");
			}
			
			return sb.toString();
		}
		
	}

	static class NumericParser extends IkarusParser<VIkarusNumericField,String>{

		@Override
		public String parse(CharSequence text) throws ParseException {
			String txt=text.toString();

			// Grouping is removed first because the grouping character may be '.', which must not
			// be confused with the '.' written next. With grouping '.' and decimal ',', "1.234,50"
			// becomes "1234,50", then "1234.50".
			if(field.useGroupingSeperator)
				txt = txt.replace(field.groupingSeperator,"");

			return txt.replace(field.decimalSeperator, field.dot);
		}

		
	}
	public VIkarusNumericField() {
		super(DOM.createInputText(),new NumericRenderer(),new NumericParser());
		// Backspace, Delete, Enter and Tab are handled on key-down; printable characters arrive
		// through onKeyPress.
		addKeyDownHandler(this);
	}
	
	
	@Override
	public void onKeyPress(KeyPressEvent e)
	{
		char ch=e.getCharCode();
		int keyCode=e.getNativeEvent().getKeyCode();
	    // A '.' may carry a native key code that matches an entry in keyCodes; clearing it keeps
	    // the character subject to the checks below.
	    if (ch == '.'){
	      if(keyCode != 0)
	    	  keyCode = 0;
	    }
	    
	    // Keys listed in keyCodes are left to the browser untouched.
	    if(keyCodes.contains(keyCode))
	    	return;
	    
		if(!(Character.isDigit(ch) || (isUseScale() && ch==decimalSeperator.charAt(0))))
		{
			e.preventDefault();
			return;
		}

		StringBuffer formattedText = new StringBuffer(getText());
		// Without a scale there is no separator, so the last index is used as the boundary
		// instead.
		int decimalSepIndex = isUseScale() ? formattedText.indexOf(decimalSeperator) : formattedText.length()-1;
		int cursorPos = getCursorPos();
		
		// if decimalSeperator and scale exists, overwrite the digit after
		// decimalSeperator
		if (isUseScale() && cursorPos >= decimalSepIndex + 1) {
			// typing decimalSeperator or past the last decimal place does nothing
			if (ch == decimalSeperator.charAt(0)
					|| cursorPos == decimalSepIndex + 1 + scaleSize) {
				e.preventDefault();
				return;
			}
			
			// Decimal digits are overwritten, not inserted, so the decimal part keeps its length.
			// For example, "1.25" with the cursor after '.' and the key 7 gives "1.75".
			formattedText.replace(cursorPos, cursorPos + 1, String.valueOf(ch));
			String sText=formattedText.toString();
			
			try
			{
				sText=(String)vParser.parse(sText);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			
			setValue(sText);
			setCursorPos(cursorPos + 1);
			
		} else
		{
			if(isUseScale() && ch == decimalSeperator.charAt(0))
			{
				// Typing the separator in the integer part only moves the cursor just past the
				// existing separator.
				setCursorPos(decimalSepIndex+1);
				e.preventDefault();
				return;
			}
			
			// Integer-part length before the edit. It is compared with the re-rendered length to
			// shift the cursor over group separators that were added or removed.
			int beforeLen = isUseScale() ? formattedText.substring(0,decimalSepIndex).length() : formattedText.length();
			formattedText.insert(cursorPos, ch);
			String sText=formattedText.toString();
			
			try {
				sText=(String)vParser.parse(sText);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			
			int precisionLength=isUseScale()? sText.indexOf(decimalSeperator) : sText.length();
			if(precisionLength>MAX_PRECISION_SIZE || precisionLength>precisionSize){
				e.preventDefault();
				return;
			}

			setValue(sText);
			decimalSepIndex = isUseScale() ? getText().indexOf(decimalSeperator) : formattedText.length() - 1;
			int afterLen = isUseScale() ? getText().substring(0,decimalSepIndex).length() : getText().length();
			// Example: "234.00" with the cursor at 0 and the key 1. beforeLen is 3, and the
			// re-rendered "1,234.00" has afterLen 5, so the cursor goes to 2, after "1,".
			setCursorPos(cursorPos + (afterLen - beforeLen));
		}
		// The text has already been set through setValue, so the browser must not also insert the
		// character.
		e.preventDefault();
	}
	
	@Override
	public void updateFromUIDL(UIDL uidl, ApplicationConnection client) {
        if (client.updateComponent(this, uidl, false)) {
            return;
        }
        
        // These are stored before the superclass update runs, so anything it renders or parses
        // during that call uses the new settings.
        decimalSeperator = uidl.getStringAttribute("decimalsep");
        groupingSeperator = uidl.getStringAttribute("groupingsep");
        scaleSize = uidl.getIntAttribute("scale");
        precisionSize = uidl.getIntAttribute("precision");
        useGroupingSeperator = uidl.getBooleanAttribute("usegrouping");
        super.updateFromUIDL(uidl, client);
        String alignment=uidl.getStringAttribute("alignment");
        getElement().getStyle().setProperty("textAlign", alignment);
 	}


	@Override
	public void setValue(String value, boolean fireEvents) {
		// Empty input becomes zero, or "0.0" with a scale; the renderer then pads that to the full
		// scale.
		if(value==null || value.trim().length()==0)
			value=isUseScale()?"0"+dot+"0":"0";

		int idx = value.indexOf(dot);
		int precisionLength = 0;
		// Without a scale the decimal part is cut off, so "12.9" is stored as "12".
		if(scaleSize == 0 && idx>-1)
		{
			value=value.substring(0, idx);
			precisionLength=value.length();
		}else
			precisionLength=idx;
		
		
		
		// An over-long integer part drops the whole update and the old text stays. With
		// precisionSize 5, "123456.7" has idx 6 and is ignored. A value with no "." leaves
		// precisionLength at -1 and passes.
		if(precisionLength>MAX_PRECISION_SIZE || precisionLength>precisionSize)
			return;
		
		super.setValue(value,fireEvents);
	}

	@Override
	public void onFocus(FocusEvent event) {
		super.onFocus(event);
	}


	@Override
	public void onKeyDown(KeyDownEvent e) {
		if(e.getNativeEvent().getKeyCode() == KeyCodes.KEY_ENTER){
			setFocus(false);
		}
		else if(e.getNativeEvent().getKeyCode() == KeyCodes.KEY_TAB)
		{
			setFocus(focusedTextField==null);
		}
		else if((e.getNativeEvent().getKeyCode() == KeyCodes.KEY_BACKSPACE) ||
				(e.getNativeEvent().getKeyCode() == KeyCodes.KEY_DELETE))
		{
			// Backspace and Delete edit the text here rather than in the browser. The result is
			// then re-rendered, which restores any group separator that was removed and re-pads
			// the decimal part.
			StringBuffer text = new StringBuffer(getText());
			int decimalSepIndex = isUseScale() ? text.indexOf(decimalSeperator) 
						: text.length()-1;
			int nextCursorPos = 0;
			int cursorPos = getCursorPos();
			
			String sText = null;
			if(e.getNativeEvent().getKeyCode() == KeyCodes.KEY_BACKSPACE ){
				// Backspace right after the decimal separator deletes the last integer digit
				// instead. cursorPos drops to the separator index, and the integer branch below
				// removes the character before it.
				if(isUseScale() && cursorPos==decimalSepIndex +1)
					cursorPos--;
				
				// In the decimal part the digit before the cursor is removed and the renderer pads
				// a zero at the end. For example, "1.25" with the cursor after 5 becomes "1.20".
				if (isUseScale() && cursorPos >= decimalSepIndex + 1) {
					text.replace(cursorPos - 1, cursorPos, "");
					nextCursorPos = cursorPos - 1;
					sText = text.toString();
					try {
						sText = (String) vParser.parse(sText);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					setValue(sText);	
				}else {
					if(cursorPos <= 0){
						e.preventDefault();
						return;
					}
					
					int beforeLen = text.length();
					text.replace(cursorPos-1, cursorPos, "");
					sText = text.toString();
					try {
						sText = (String) vParser.parse(sText);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					setValue(sText);
					int afterLen = getText().length();
					// Example: "1,234.00" with the cursor at 5, after the 4. Deleting gives
					// "123.00", with beforeLen 8 and afterLen 6, so the cursor goes to 3, still
					// after the last integer digit.
					nextCursorPos = cursorPos - (beforeLen - afterLen);
				}
			}else{
				// Delete right before the decimal separator removes the first decimal digit
				// instead.
				if(isUseScale() && cursorPos==decimalSepIndex)
					cursorPos++;
				
				if (isUseScale() && cursorPos >= decimalSepIndex + 1) {
					text.replace(cursorPos, cursorPos + 1, "");
					nextCursorPos = cursorPos;
					sText = text.toString();
					try {
						sText = (String) vParser.parse(sText);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					setValue(sText);		
				}else{
					
					// Without a scale nothing follows the end of the text; with a scale the end of
					// the text lies in the decimal branch above.
					if(!isUseScale() && cursorPos >= text.length()){
						e.preventDefault();
						return;
					}
					
					int beforeLen=text.length();
					text.replace(cursorPos, cursorPos + 1, "");
					sText = text.toString();
					try {
						sText = (String) vParser.parse(sText);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					setValue(sText);
					int afterLen = getText().length();
					// afterLen+1 counts the deleted character itself as one of the lost
					// characters. For example, "1,234.00" with the cursor at 2 gives "134.00", and
					// 2 - (8 - 7) = 1, which is in front of the 3. A cursor at 0 stays at 0.
					nextCursorPos = cursorPos == 0 ? cursorPos : cursorPos - (beforeLen - (afterLen+1));
				}
				
			}
			setCursorPos(nextCursorPos);
			
			e.preventDefault();
		}
	}
	
	

}
