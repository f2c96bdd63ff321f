/*
 * Hosts one fragment area and picks its content on each resume: a reset screen once PillManager
 * reports the time window exceeded, otherwise the last shown fragment if PillManager is
 * configured, else the calendar, with calendar and package tabs present only while configured.
 * Until terms acceptance is stored, each resume also opens the terms screen. showFragment swaps
 * fragments in one transaction and is also reached through CalendarFragment's listener callback.
 */
package de.dalveria.pillreminder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dalveria.pillreminder.fragments.CalendarFragment;
import de.dalveria.pillreminder.fragments.PackageFragment;
import de.dalveria.pillreminder.fragments.ResetFragment;
import de.dalveria.pillreminder.model.PillManager;
import de.dalveria.pillreminder.util.FontProvider;

import java.util.HashMap;

public class MainActivity extends Activity implements CalendarFragment.CalendarFragmentListener {

	public ViewGroup targetView;
	HashMap<Class<?>, Fragment> fragments;
	/**
	 * Fragment attached to targetView, or null after onPause; showFragment returns early only when
	 * it is non-null.
	 */
	Fragment currentFragment;
	private Class<?> currentFragmentClass;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		targetView = (ViewGroup) findViewById(R.id.targetView);
		// PillManager gets the application context here, before onResume queries it.
		PillManager.getInstance().setContext(this.getApplicationContext());

		fragments = new HashMap<Class<?>, Fragment>();

	}

	public void showFragment(final Class<?> klazz) {
		// Example: after onPause cleared currentFragment, resuming on PackageFragment passes this
		// check and adds a fresh fragment.
		if (klazz.equals(currentFragmentClass) && currentFragment != null)
			return;

		final FragmentTransaction ft = getFragmentManager().beginTransaction();

		if (currentFragment != null) {
			ft.remove(currentFragment);
		}
		if (fragments.containsKey(klazz)) {
			final Fragment fragment = fragments.get(klazz);
			if (!fragment.isAdded()) {
				ft.add(R.id.targetView, fragments.get(klazz));
			}
		} else {
			Fragment fragment = null;
			try {
				fragment = (Fragment) klazz.newInstance();
			} catch (final InstantiationException e) {
				e.printStackTrace();
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
			}
			ft.add(R.id.targetView, fragment);
			currentFragment = fragment;
		}
		currentFragmentClass = klazz;
		ft.commit();
		// Set after commit so CalendarFragment can call shouldSwitchToPackage; the cast relies on
		// currentFragment being the CalendarFragment just created.
		if (currentFragmentClass.equals(CalendarFragment.class)) {
			final CalendarFragment current = (CalendarFragment) currentFragment;
			current.listener = this;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starting the terms screen does not stop this method, so fragments are set up beneath it
		// and onResume runs again once it finishes.
		if (!getTermsConfirmed()) {
			final Intent launchTermsIntent = new Intent(this, ConfirmTermsActivity.class);
			startActivity(launchTermsIntent);
		}
		if (PillManager.getInstance().hasExceededTimeWindow()) {
			showFragment(ResetFragment.class);
		} else {
			if (PillManager.getInstance().isConfigured()) {
				addTabs();
			} else {
				removeTabs();
			}
			// Only a configured state restores the last screen; the first resume or an
			// unconfigured state falls back to the calendar.
			if (currentFragmentClass != null && PillManager.getInstance().isConfigured()) {
				if (currentFragmentClass != null) {
					showFragment(currentFragmentClass);
				}
			} else {
				showFragment(CalendarFragment.class);
			}
		}

	}

	private void addTabs() {
		final ActionBar actionBar = getActionBar();
		// The guard keeps repeated resumes from duplicating tabs; calendar becomes index 0 and
		// package index 1.
		if (actionBar.getTabCount() == 0) {

			ActionBar.Tab tab = actionBar.newTab()
					.setText(R.string.calendar)
					.setTabListener(
							new TabListener<CalendarFragment>(this, "calendar", CalendarFragment.class));

			actionBar.addTab(tab);

			tab = actionBar.newTab()
					.setText(R.string.pillenpackung)
					.setTabListener(
							new TabListener<PackageFragment>(this, "package", PackageFragment.class));

			actionBar.addTab(tab);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		}
	}

	private void removeTabs() {
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.removeAllTabs();
	}

	private boolean getTermsConfirmed() {
		final SharedPreferences p = getApplicationContext().getSharedPreferences(
				PillManager.PREFERENCE_FILE,
				Context.MODE_PRIVATE);

		return p.getBoolean(PillManager.TERMS_CONFIRMED_KEY, false);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.menu_settings) {
			final Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_imprint) {
			final Intent intent = new Intent(this, InfoActivity.class);
			startActivity(intent);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);

		// The title view has no public id, so it is found by name among platform resources at
		// runtime.
		final int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id",

				"android");
		final TextView actionBarTitleView = (TextView) getWindow().findViewById(actionBarTitle);

		// A platform whose action bar has no such title view keeps its own font.
		if (actionBarTitleView != null)
			actionBarTitleView.setTypeface(FontProvider.provideFont(getApplicationContext()));

		targetView = (ViewGroup) findViewById(R.id.targetView);

		
		final ActionBar actionBar = getActionBar();
		actionBar.setIcon(R.drawable.icon);
		actionBar.setTitle("Acme pill reminder");
		

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the reference makes the next showFragment call add a fragment again instead of
		// returning early.
		if (currentFragment != null) {
			getFragmentManager().beginTransaction().remove(currentFragment).commit();
			currentFragment = null;
		}
	}

	@Override
	public void shouldSwitchToPackage() {
		showFragment(PackageFragment.class);
		// Index 1 is the package tab, keeping the tab row in step with the fragment just shown.
		getActionBar().setSelectedNavigationItem(1);
		final PackageFragment current = (PackageFragment) currentFragment;
		current.takePillInstantly = true;
	}
}
