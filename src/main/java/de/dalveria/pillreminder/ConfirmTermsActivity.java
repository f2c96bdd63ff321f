/*
 * Shows the terms text in a scrollable view and stores acceptance in the preference file that
 * MainActivity checks on each resume; the button is the only way out, since back presses are
 * ignored.
 */
package de.dalveria.pillreminder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.dalveria.pillreminder.model.PillManager;

public class ConfirmTermsActivity extends Activity {

	private TextView mTextView;
	private Button mAcceptButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_terms);
		
		mTextView = (TextView) findViewById(R.id.termTextView);
		mTextView.setMovementMethod(new ScrollingMovementMethod());
		
		mAcceptButton = (Button) findViewById(R.id.nextDateTitle);
		
		mAcceptButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				
				final SharedPreferences prefs = getApplicationContext().getSharedPreferences(PillManager.PREFERENCE_FILE, Context.MODE_PRIVATE);
				// apply updates the in-memory preferences at once and saves to disk in the
				// background, so MainActivity's check on its next resume already sees true.
				prefs.edit().putBoolean(PillManager.TERMS_CONFIRMED_KEY, true).apply();
				finish();
				
			}
			
		});
	}
	
	@Override
	public void onBackPressed() {}
	
	
}
