package net.bralavex.wildedibles.full;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.detail.PlantDetailActivity;
import net.bralavex.wildedibles.full.intro.IntroActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app from the manifest's launcher as Android does, lets the intro load the bundled
 * data, and follows the intents between screens.
 */
final class AppDriver {
	final WildediblesMainActivity main;
	final IntroActivity intro;
	final ProgressBar loadingBar;
	RoboMenu menu;

	AppDriver() {
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Application app = RuntimeEnvironment.getApplication();
		main = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		intro = next(main);
		loadingBar = (ProgressBar) intro.findViewById(R.id.loading_progressbar);
		background.runAll();
		idle();
	}

	/** Accepts the disclaimer, finishes the welcome screen and returns the plant list. */
	ListView enter() {
		click(intro, R.id.consent_agree_button);
		click(intro, R.id.finished_button);
		// The platform hands the activity its options menu; ABS wraps it for the app.
		menu = new RoboMenu(main);
		main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return list(main);
	}

	MenuItem select(String title) {
		MenuItem item = null;
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) item = menu.getItem(i);
		}
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		idle();
		return item;
	}

	PlantDetailActivity openPlant(String title) {
		ListView list = list(main);
		for (int i = 0; i < list.getCount(); i++) {
			if (((Plant) list.getItemAtPosition(i)).getTitle().equals(title)) list.performItemClick(null, i, 0);
		}
		return next(main);
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity that the given one started last, started as Android would. */
	static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return start(intent);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Waits for work on another thread, such as a filter, to reach the main looper. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	static Button button(View view, String text) {
		if (view instanceof Button && ((TextView) view).getText().toString().equals(text)) return (Button) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Swipes the pager one page on, as a finger would drag it. */
	static void swipe(ViewPager pager) {
		pager.beginFakeDrag();
		pager.fakeDragBy(-pager.getWidth());
		pager.endFakeDrag();
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
