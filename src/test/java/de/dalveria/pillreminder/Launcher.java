/*
 * Starts the app in Robolectric from the package's launch intent and prints each screen it
 * reaches: the main activity, then the one activity it started during setup, if any. The activity
 * overload of print writes a header with class name and title and hands the window's decor view to
 * the view overload. That overload walks the tree depth-first and prints every visible text view
 * with non-empty text. A hidden view ends the walk for its whole subtree.
 */
package de.dalveria.pillreminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here, as the launcher does, and prints each screen that
 * opens with its texts. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws ClassNotFoundException {
		// Using the launch intent that the package manager builds lets MainActivity start as it
		// would from the home screen, not from a bare class intent.
		final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		final Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		print(main);
		// This is the first intent MainActivity passed to startActivity during setup, such as the
		// terms screen on a first start. It is null when nothing was started.
		final Intent next = shadowOf(main).getNextStartedActivity();
		if (next != null) {
			// The class is loaded by name from the intent's component, and this unchecked cast is
			// why the method suppresses the warning.
			final Class<Activity> opened = (Class<Activity>) Class.forName(next.getComponent().getClassName());
			print(Robolectric.buildActivity(opened, next).setup().get());
		}
	}

	private static void print(final Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
		print(activity.getWindow().getDecorView());
	}

	private static void print(final View view) {
		// Both invisible and gone views are skipped, and so are all their children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
