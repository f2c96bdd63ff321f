/*
 * Shown while the reminder isn't configured: a text in the app font and a button that opens
 * SettingsActivity so the user can set it up.
 */
package de.dalveria.pillreminder.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.dalveria.pillreminder.R;
import de.dalveria.pillreminder.SettingsActivity;
import de.dalveria.pillreminder.util.FontProvider;

public class NotYetActiveFragment extends Fragment implements View.OnClickListener {

	Button mSettingsButton=null;
	TextView mNotYetActiveText;

	@Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.not_yet_active_layout, container,false);
        mSettingsButton=(Button)v.findViewById(R.id.settings_button);
        mSettingsButton.setOnClickListener(this);
        mNotYetActiveText=(TextView)v.findViewById(R.id.termTextView);
        // The font is requested with the application context rather than with the activity.
        mNotYetActiveText.setTypeface(FontProvider.provideFont(getActivity().getApplicationContext()));
        return v;
    }
	
	@Override
	public void onClick(View v) {
		// Each tap sends a new intent for SettingsActivity.
		Intent i=new Intent(getActivity(), SettingsActivity.class);
		startActivity(i);
	}

}
