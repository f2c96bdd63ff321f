/*
 * Creates a new Typeface from the bundled font asset on every call, without caching it.
 */
package de.dalveria.pillreminder.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontProvider {

	 public static Typeface provideFont(Context context){
	    return Typeface.createFromAsset(context.getAssets(),"UniversLTStd-Cn.otf");
	}
}
