/*
 * Supplies the rows of the settings list from six setting descriptions built once in the
 * constructor. Each description gets this adapter as its data-changed listener, so a change
 * anywhere redraws every row through notifyDataSetChanged. Boolean rows show a switch that mirrors
 * a stored boolean preference and is wired to the description. Other rows show a text value
 * instead. As item-click listener, the adapter passes taps on non-boolean rows to handleSelect.
 */
package de.dalveria.pillreminder.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import de.dalveria.pillreminder.R;
import de.dalveria.pillreminder.model.PillManager;
import de.dalveria.pillreminder.util.FontProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * An Adapter that provides a list of settings items that were composed from the available settings.
 */
public class SettingsListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, SettingDescription.DataChangedListener{

	
	private Context context;
	private List<SettingDescription> settingItems;
	
	public SettingsListAdapter(Context context){
		this.context = context;
		
		buildSettingItems();
	}
	
	/**
	 * The order of adds fixes each row's position, and getView, isEnabled and onItemClick all
	 * index this list by that position.
	 */
	private void buildSettingItems(){
		ArrayList<SettingDescription> items = new ArrayList<SettingDescription>();
		
		SettingDescription picker = new PillNameSettingDescription(context, "Pille", false, PillManager.PILL_NAME_KEY);
		picker.dataChangedListener = this;
		items.add(picker);
		
		// picker still refers to the pill-name description here, so this flag applies to that
		// first row.
		picker.isBoolean = false;
		
		picker = new CycleDaySettingDescription(context, "Zyklustag", false, PillManager.CYCLE_DAY_KEY);
		picker.dataChangedListener = this;
		items.add(picker);
		
		SettingDescription timePicker = new NotificationTimeSettingDescription(context, "Erinnerung", false, null);
		timePicker.dataChangedListener = this;
		items.add(timePicker);
		
		RingtoneSettingDescription ring = new RingtoneSettingDescription(context, "Ton und Erinnerung", false, null);
		ring.dataChangedListener = this;
		items.add(ring);
		
		ReminderActiveSettingDescription active = new ReminderActiveSettingDescription(context, "Erinnerung aktiv", true, PillManager.CONFIGURED_KEY);
		active.dataChangedListener = this;
		items.add(active);
		
		ResetSettingDescription reset = new ResetSettingDescription(context, "Zurücksetzen", true, null);
		reset.dataChangedListener = this;
		items.add(reset);
		
		settingItems = items;
	}

	@Override
	public int getCount() {		
		return settingItems.size();
	}

	@Override
	public Object getItem(int position) {
		return settingItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; this holds because the list is never changed after
		// construction.
		return position;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup viewToUse = null;
		// A recycled row may come from the other row type, so both branches below reset switch
		// visibility, value visibility, enabled and focusable state.
		if(reuseView != null){
			viewToUse = (ViewGroup) reuseView;
		}else{
			viewToUse = (ViewGroup) inflater.inflate(R.layout.settings_list_item, parent, false);
		}
		
		SettingDescription description = settingItems.get(position);
		
		Switch settingsSwitch = (Switch) viewToUse.findViewById(R.id.settingsSwitch);
		TextView value = (TextView) viewToUse.findViewById(R.id.settingsItemValue);
		TextView title = (TextView) viewToUse.findViewById(R.id.itemTitle);
		
		// provideFont creates a new Typeface from the asset on each call, so each row built here
		// loads the font twice.
		value.setTypeface(FontProvider.provideFont(context));
		title.setTypeface(FontProvider.provideFont(context));
		
		if(description.isBoolean){
			settingsSwitch.setVisibility(View.VISIBLE);
			settingsSwitch.setClickable(description.isEnable());
			// The listener is removed while setChecked below restores the stored state, so drawing
			// the row does not reach this description's onCheckedChanged.
			settingsSwitch.setOnCheckedChangeListener(null);
			value.setVisibility(View.GONE);
			
			viewToUse.setEnabled(true);
			viewToUse.setFocusable(true);
			
			
			// A null key or a key not yet stored both give an unchecked switch.
			if(description.preferencesKey != null && context.getSharedPreferences(
					PillManager.PREFERENCE_FILE, Context.MODE_PRIVATE).getBoolean(description.preferencesKey, false)){
				
				settingsSwitch.setChecked(true);		
			
			}else{
				settingsSwitch.setChecked(false);
			}
			// The listener is attached only after the stored state is applied, so only later user
			// toggles reach the description.
			settingsSwitch.setOnCheckedChangeListener(description);
			
		}else{
			settingsSwitch.setVisibility(View.GONE);
			value.setVisibility(View.VISIBLE);			
			viewToUse.setEnabled(false);
			viewToUse.setFocusable(false);
		}

	
		title.setText(description.name);
		// displayValue is set on every row, even when the value view is hidden for a boolean row.
		value.setText(description.displayValue(context));
		
		return viewToUse;
	}

	
	@Override
	public boolean isEnabled(int position) {
		SettingDescription description  = settingItems.get(position);
		// The description decides whether the list treats the row as clickable at all.
		return description.isEnable();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("Item Clicked.");
		
		SettingDescription description  = settingItems.get(position);
		// Boolean rows change through their switch, so a tap on the row itself does nothing.
		if(!description.isBoolean){
			description.handleSelect();
		}
	}

	@Override
	public void onDataChanged() {
		// Redraws all rows, which also re-reads the stored switch states in getView.
		notifyDataSetChanged();
	}
}
