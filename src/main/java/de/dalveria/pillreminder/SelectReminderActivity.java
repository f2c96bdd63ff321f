/*
 * Lets the user edit the reminder message and pick a notification tone, loading both from
 * PillManager and writing them back in onPause. The spinner lists the tone values array, while the
 * parallel names array, at the same index, gives the raw resource name played as a preview. The
 * preview player is released both when another tone is chosen and when the activity pauses.
 */
package de.dalveria.pillreminder;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import de.dalveria.pillreminder.model.PillManager;
import de.dalveria.pillreminder.util.FontProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class SelectReminderActivity extends Activity implements AdapterView.OnItemSelectedListener {

	private Spinner mSpinner;
	private EditText mTextEdit;
	/**
	 * Set by the first onItemSelected call, so only later selections play a preview.
	 */
	private boolean firstItemSelected = false;
	private MediaPlayer mMediaPlayer;
	private String[] names;
	private String[] values;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_reminder);
		mSpinner = (Spinner) findViewById(R.id.notificationRingtoneSpinner);
		mTextEdit = (EditText) findViewById(R.id.notificationNameField);
		mTextEdit.setText(PillManager.getInstance().getAlertMessage());
		mTextEdit.setTypeface(FontProvider.provideFont(this));

		names = getResources().getStringArray(R.array.notification_tone_names);
		values = getResources().getStringArray(R.array.notification_tone_values);

		final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Arrays.asList(values));
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		mSpinner.setAdapter(dataAdapter);
		mSpinner.setOnItemSelectedListener(this);

		// Selects the entry equal to the stored tone value; indexOf gives -1 when the stored value
		// is not in the array.
		mSpinner.setSelection(Arrays.asList(values).indexOf(PillManager.getInstance().getRingtoneName()));

	}

	@Override
	protected void onPause() {
		super.onPause();
		
		PillManager.getInstance().setAlertMessage(mTextEdit.getText().toString());
		// Stores the spinner's value string, not the resource name, so onCreate can find it again
		// with indexOf.
		PillManager.getInstance().setRingtoneName((String) mSpinner.getSelectedItem());
		if( mMediaPlayer != null )
		{
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The first callback comes from the initial selection in onCreate and plays no sound
		if (!firstItemSelected) {
			firstItemSelected = true;
		} else {
			final List<String> valueList = Arrays.asList(values);
			final String selectedRingtone = (String) mSpinner.getSelectedItem();
			final int valueIndex = valueList.indexOf(selectedRingtone);
			if (valueIndex > -1) {
				final String selectedName = names[valueIndex];
				// An entry with an empty name plays no preview and leaves any current player
				// running.
				if( selectedName.length() == 0 ) return;

				// Stops and frees the previous preview before replacing the reference, so at most
				// one preview plays at a time.
				if(mMediaPlayer != null )
				{
					mMediaPlayer.stop();
					mMediaPlayer.release();
				}
				mMediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(selectedName, "raw", getPackageName()));
				try {
					mMediaPlayer.prepare();
				} catch (final IllegalStateException e) {
					e.printStackTrace();
				} catch (final IOException e) {
					e.printStackTrace();
				}
				mMediaPlayer.start();
			}
		}

	}

	@Override
	public void onNothingSelected(final AdapterView<?> arg0) {

	}

}
