/*
 * Base for one settings row: holds its label, preference key and context, reads a default display
 * value from the app's preference file, and lets subclasses override selection, checked-change and
 * enabled behaviour.
 */
package de.dalveria.pillreminder.settings;

import android.content.Context;
import android.widget.CompoundButton;

import de.dalveria.pillreminder.model.PillManager;
import de.dalveria.pillreminder.util.PreferenceWrapper;

class SettingDescription implements CompoundButton.OnCheckedChangeListener  {
	public SettingDescription(Context c, String name, boolean isBoolean, String preferencesKey) {
    	super();
		this.name = name;
		this.isBoolean = isBoolean;
		this.preferencesKey = preferencesKey;
		context = c;
	}

	public String name;
    public boolean isBoolean;
    public String preferencesKey;
    protected Context context;
  
    public String displayValue(Context c)  {
    	String s;

    	if (!isBoolean) {
    		// Reads from the same file PillManager uses; a missing value shows as an empty string.
    		s=(String)PreferenceWrapper.readObjectFromPreferences(c.getSharedPreferences(PillManager.PREFERENCE_FILE, Context.MODE_PRIVATE), this.preferencesKey, String.class);
    		
    		if (s == null)
    			s = "";
    	}
    	else
    		s = "";
    	
		return s;
    }
    
    /**
     * Calls the subclass's onSelect, then notifies the listener if one is set; the dialog-based
     * subclasses notify again once a choice is made.
     */
    public void handleSelect() {
    	onSelect();
    	
    	if (dataChangedListener != null)
    		dataChangedListener.onDataChanged();
    }
    
    public void onSelect() {
    }
    
    public boolean isEnable() {
    	return true;
    }
    
    interface DataChangedListener {
    	public void onDataChanged();
    }
    
    public DataChangedListener dataChangedListener;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}  
}
