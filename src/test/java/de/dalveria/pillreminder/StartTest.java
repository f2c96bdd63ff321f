/*
 * Covers the first start and the menu. Without confirmed terms, MainActivity opens
 * ConfirmTermsActivity, which ignores back and, on a click, stores the confirmed flag and
 * finishes. Once the flag is stored, a resume starts nothing. The main screen then shows the
 * not-yet-active text with no tabs, and its button opens settings. The menu opens SettingsActivity
 * and InfoActivity, and the two buttons of InfoActivity open their web pages through ACTION_VIEW
 * intents.
 */
package de.dalveria.pillreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import de.dalveria.pillreminder.model.PillManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		PillManager.referenceDate = null;
		PillManager.getInstance().setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstStartAsksForTermsThenShowsNotYetActive() {
		final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		final Intent terms = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(ConfirmTermsActivity.class.getName(), terms.getComponent().getClassName());

		final ConfirmTermsActivity confirm = Robolectric.buildActivity(ConfirmTermsActivity.class, terms).setup().get();
		// Back leaves the terms screen open, so the terms cannot be skipped.
		confirm.onBackPressed();
		assertFalse(confirm.isFinishing());
		// A click on the view with id nextDateTitle is what confirms the terms here.
		confirm.findViewById(R.id.nextDateTitle).performClick();
		assertTrue(confirm.isFinishing());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(PillManager.PREFERENCE_FILE,
				Context.MODE_PRIVATE).getBoolean(PillManager.TERMS_CONFIRMED_KEY, false));

		main.pause().resume();
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		final TextView text = (TextView) main.get().findViewById(R.id.termTextView);
		assertEquals(main.get().getString(R.string.not_yet_active), text.getText().toString());
		assertEquals(0, main.get().getActionBar().getTabCount());
		main.get().findViewById(R.id.settings_button).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startsOnAnActionBarWithoutTheTitleView() {
		final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
		// The theme is set before setup so that the action bar comes from this theme.
		main.get().setTheme(android.R.style.Theme_Material);
		main.setup();
		assertEquals("Acme pill reminder", main.get().getActionBar().getTitle());
	}

	@Test
	public void menuOpensSettingsAndInfoWithItsPages() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drains the terms intent that a first start sends, so the next read returns the intent
		// the menu item started.
		shadowOf(main).getNextStartedActivity();
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.menu_imprint);
		final Intent info = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());

		final InfoActivity infoActivity = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
		infoActivity.findViewById(R.id.imprint_button).performClick();
		Intent page = shadowOf(infoActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.acme-pharma.example/impressum", page.getDataString());
		infoActivity.findViewById(R.id.privacy_button).performClick();
		page = shadowOf(infoActivity).getNextStartedActivity();
		assertEquals("http://www.acme-pharma.example/datenschutz", page.getDataString());
	}
}
