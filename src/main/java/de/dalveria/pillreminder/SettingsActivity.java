package de.dalveria.pillreminder;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import de.dalveria.pillreminder.settings.SettingsListAdapter;

/**
 * Lists the six setting rows of SettingsListAdapter, which also handles the clicks on them.
 */
public class SettingsActivity extends Activity {

	private SettingsListAdapter mAdapter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		mAdapter = new SettingsListAdapter(this);
		final ListView settingsList = (ListView) findViewById(R.id.settingsList);
		settingsList.setAdapter(mAdapter);
		settingsList.setOnItemClickListener(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SelectReminderActivity stores the tone when it pauses, so the rows are drawn again.
		mAdapter.notifyDataSetChanged();
	}
}
