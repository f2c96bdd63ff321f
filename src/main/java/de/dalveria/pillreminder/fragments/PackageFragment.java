/*
 * Shows the pill package and a German sentence with the counts of pills taken and left, both read
 * from PillManager. When the package view reports a pill taken and PillManager allows it, the pill
 * is recorded and a heart frame animation plays for 1650 ms. After that the animation is hidden
 * and the counts are redrawn on the UI thread. Setting takePillInstantly makes the next resume run
 * that same path once, without a tap.
 */
package de.dalveria.pillreminder.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.dalveria.pillreminder.R;
import de.dalveria.pillreminder.model.PillManager;
import de.dalveria.pillreminder.views.PackageView;

import java.util.Timer;
import java.util.TimerTask;

public class PackageFragment extends Fragment {

	PackageView mPackageView;
	TextView mPillsTakenText;
	ImageView animationImageView;

	/**
	 * Read and cleared in onResume, so setting it once causes at most one pill intake.
	 */
	public boolean takePillInstantly;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.package_layout, container, false);
		Typeface myTypeface = Typeface.createFromAsset(getActivity()
				.getAssets(), "universc.ttf");
		mPillsTakenText = (TextView) v.findViewById(R.id.pillsTakenText);
		mPillsTakenText.setTypeface(myTypeface);
		mPackageView = (PackageView) v.findViewById(R.id.packageView);
		animationImageView = (ImageView) v.findViewById(R.id.animationImageView);

		mPackageView.listener = new PackageView.PillIntakeListener() {
			@Override
			public void onPillTaken() {
				if (PillManager.getInstance().canTakePillNow()) {
					PillManager.getInstance().takePill();

					animationImageView.setBackground(getResources().getDrawable(
							R.drawable.hearts_animation));
					AnimationDrawable frameAnimation = (AnimationDrawable) animationImageView
							.getBackground();
					animationImageView.setVisibility(View.VISIBLE);
					frameAnimation.start();
					// The animation stays up until this timer fires on its own background thread;
					// the view changes are posted back to the view's thread because views may only
					// be touched there.
					Timer t = new Timer();
					t.schedule(new TimerTask() {
						@Override
						public void run() {
							Runnable stopAnimation = new Runnable() {
								@Override
								public void run() {
									animationImageView
											.setVisibility(View.GONE);
									mPackageView.requestLayout();
									// Counts are redrawn only here, after the animation, so the
									// old numbers stay visible while it plays.
									updateDisplay();
								}
							};
							animationImageView.post(stopAnimation);
							// The timer runs this task once only, so its thread ends here.
							t.cancel();
						}
					}, 1650l);
				}
			}
		};
		return v;
	}

	private void updateDisplay() {
		mPackageView.pillName = PillManager.getInstance().getPillName();
		mPillsTakenText
				.setText(Html
						.fromHtml("Sie haben <strong>"
								+ PillManager.getInstance().getPillsTaken()
								+ pillWord(PillManager.getInstance()
										.getPillsTaken())
								+ "</strong> eingenommen<br/>Es sind noch <strong>"
								+ PillManager.getInstance().getPillsRemaining()
								+ pillWord(PillManager.getInstance()
										.getPillsRemaining()) + "</strong> übrig"));
	}

	private String pillWord(int pillCount) {
		// Only counts above one take the plural: 2 gives " Pillen", while 1 and 0 give " Pille".
		return pillCount > 1 ? " Pillen" : " Pille";
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Redrawing before the instant intake shows the current counts until that intake's
		// animation ends.
		updateDisplay();
		mPackageView.requestLayout();
		if (takePillInstantly) {
			mPackageView.listener.onPillTaken();
			takePillInstantly = false;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
}
