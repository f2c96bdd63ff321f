/*
 * A Button that sets the FontProvider typeface in both constructors, so buttons inflated from XML
 * and buttons created in code use the same font.
 */
package de.dalveria.pillreminder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import de.dalveria.pillreminder.util.FontProvider;

public class StyledButton extends Button{

	/**
	 * Android calls this constructor when the button is inflated from layout XML.
	 */
	public StyledButton(Context context, AttributeSet attrs){
		super(context, attrs);
		
		setTypeface(FontProvider.provideFont(context));
	}
	
	public StyledButton(Context context){
		super(context);
		
		setTypeface(FontProvider.provideFont(context));
	}
}
