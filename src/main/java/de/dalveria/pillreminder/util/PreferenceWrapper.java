/*
 * Saves any object to SharedPreferences as a Gson JSON string under a key and reads it back into a
 * given class. A null object is only logged, so any value already stored under the key stays in
 * place.
 */
package de.dalveria.pillreminder.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.logging.Logger;

public class PreferenceWrapper {

	public static void writeObjectToPreferences(Object object, SharedPreferences preferences, String key){
		if( object != null){
			Gson gson = new Gson();
			String json = gson.toJson(object);
			 
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, json);
			// apply commits the edit in the background, unlike commit, which blocks and reports
			// success.
			editor.apply();
		}else{
			Logger.getLogger("preferences").warning("Empty object passed to preferences for key " + key);
		}
	}
	
	public static Object readObjectFromPreferences(SharedPreferences preferences, String key, Class clazz){
		// A missing key yields null here, so the method returns null without calling Gson.
		String storedObject = preferences.getString(key, null);
		Object returnObject = null;
		
		if( storedObject != null){
			Gson gson = new Gson();
			returnObject = gson.fromJson(storedObject, clazz);
			
		}
		
		return returnObject;
		
	}
}
