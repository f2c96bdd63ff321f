/*
 * Tells the user how many whole hours have passed since the missed due date and offers a button
 * that resets PillManager and opens settings. The hour count is worked out once, when the view is
 * built, so it doesn't change while the fragment stays on screen.
 */
package de.dalveria.pillreminder.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.dalveria.pillreminder.R;
import de.dalveria.pillreminder.SettingsActivity;
import de.dalveria.pillreminder.model.PillManager;

import java.util.Date;

public class ResetFragment extends Fragment implements View.OnClickListener {
	
	private TextView resetTextView;
	private Button resetButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.reset_fragment, container,false);
		resetButton=(Button)v.findViewById(R.id.reset_button);
		resetTextView=(TextView)v.findViewById(R.id.resetTextView);
		Date nextDueDate=PillManager.getInstance().getNextDueDate();
		Date currentDate=new Date();
		long diff=currentDate.getTime() - nextDueDate.getTime();
		// Integer division truncates: a gap of 95,400,000 ms is 95,400 s and shows as 26 hours,
		// not 26.5.
		int hours=(int)(diff/1000/3600);
		String resetTextString="<b>Sie haben seit "+hours+" Stunden die Pille vergessen</b><br/>"+getResources().getString(R.string.reset_settings_text);
		resetTextView.setText(Html.fromHtml(resetTextString));

		resetButton.setOnClickListener(this);
		return v;
	}
	
	@Override
	public void onClick(View v) {
		// The reminder is marked unconfigured before its data is reset, and only then is the user
		// sent to settings.
		PillManager.getInstance().setConfigured(false);
		PillManager.getInstance().reset();
		Intent i=new Intent(getActivity(), SettingsActivity.class);
		startActivity(i);
	}

	
}
