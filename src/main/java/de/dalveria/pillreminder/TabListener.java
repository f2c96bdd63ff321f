package de.dalveria.pillreminder;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Shows the fragment of the selected action bar tab through MainActivity.showFragment, which also
 * removes the fragment that was showing before.
 */
public class TabListener<T extends Fragment> implements ActionBar.TabListener {

	private final MainActivity mActivity;
	private final Class<T> mClass;

	public TabListener(final MainActivity activity, final String tag, final Class<T> clz) {
		mActivity = activity;
		mClass = clz;
	}

	@Override
	public void onTabSelected(final ActionBar.Tab tab, final FragmentTransaction ft) {
		mActivity.showFragment(mClass);
	}

	@Override
	public void onTabUnselected(final ActionBar.Tab tab, final FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(final ActionBar.Tab tab, final FragmentTransaction ft) {
	}
}
