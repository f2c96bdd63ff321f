/*
 * Shows when the next pill is due and offers a button that, when a pill may be taken now, asks the
 * host listener to switch to the package view. The date text is filled on every resume from
 * PillManager, so it reflects changes made while the fragment was hidden. The fonts and the click
 * handler are set once, when the view is built.
 */
package de.dalveria.pillreminder.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.dalveria.pillreminder.R;
import de.dalveria.pillreminder.model.PillManager;
import de.dalveria.pillreminder.util.FontProvider;

import java.text.SimpleDateFormat;

public class NextDateFragment extends Fragment implements View.OnClickListener {
	TextView mNextDateView;
	Button confirmPillButton;
	TextView mTitleView;
	private ImageView animationImageView;
	
	public CalendarFragment.CalendarFragmentListener listener;
	
	
	

	@Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.next_date_layout, container,false);
        mNextDateView=(TextView)v.findViewById(R.id.nextDateField);
        mTitleView=(TextView)v.findViewById(R.id.nextDateTitle);
        animationImageView=(ImageView)v.findViewById(R.id.animationImageView);
        
        mTitleView.setTypeface(FontProvider.provideFont(getActivity()));
        mNextDateView.setTypeface(FontProvider.provideFont(getActivity()));
        
        // The button is found under the settings_button id in this layout and acts as the confirm
        // button.
        confirmPillButton=(Button)v.findViewById(R.id.settings_button);
        
        confirmPillButton.setOnClickListener(this);
        return v;
    }
	
	@Override
    public void onResume() {
        super.onResume();
        // Full weekday name, two-digit day, month and year, then the 24-hour time, in the device's
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd.MM.yy HH:mm");
        String dateString=sdf.format(PillManager.getInstance().getNextDueDate());
        mNextDateView.setText(Html.fromHtml(dateString));
    }
	
	private void updateDisplay() {
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd.MM.yy HH:mm");
        String dateString=sdf.format(PillManager.getInstance().getNextDueDate());
        mNextDateView.setText(Html.fromHtml(dateString));
	}
	
	
	@Override
	public void onClick(View v) {
		// A tap does nothing when no listener is set or when PillManager says a pill can't be
		// taken yet.
		if ( listener!=null ) {
			if ( PillManager.getInstance().canTakePillNow())
				listener.shouldSwitchToPackage();
		}
    	
	}
	
	
}
