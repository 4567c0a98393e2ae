/*
 * Checks the screen rules that cut across the single jobs: the intro skipping steps according to
 * saved preferences, detail buttons and colours following a plant's data, empty details for
 * unknown plants, and screens keeping exactly one list or fragment through stops and recreation.
 * Preferences are written with tick before a driver is built, so the intro reads them when it
 * starts. The lifecycle tests drive the activity controllers directly, so the background load can
 * be held until the intro is stopped.
 */
package net.bralavex.wildedibles.full;

import static net.bralavex.wildedibles.full.AppDriver.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import net.bralavex.wildedibles.full.detail.PlantDetailActivity;
import net.bralavex.wildedibles.full.detail.PlantDetailPoisonousLookalikesActivity;
import net.bralavex.wildedibles.full.detail.PlantDetailSimilarActivity;
import net.bralavex.wildedibles.full.intro.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The rules behind the intro, the main screen and the plant detail screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

	/**
	 * commit writes the value synchronously, so it is already stored when the app starts.
	 */
	private static void tick(String preferenceKey) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(preferenceKey, true).commit();
	}

	@Test
	public void introSkipsTheDisclaimerOnceItsBoxWasTicked() {
		tick(GlobalData.PreferenceKeyIsDisableDisclamber);
		AppDriver app = new AppDriver();
		// With the disclaimer skipped, the intro opens straight on the welcome.
		assertNull(app.intro.findViewById(R.id.disclaimer_webview));
		assertNotNull(app.intro.findViewById(R.id.intro_webview));
	}

	@Test
	public void introEndsAfterLoadingOnceBothBoxesWereTicked() {
		tick(GlobalData.PreferenceKeyIsDisableDisclamber);
		tick(GlobalData.PreferenceKeyIsDisableWelcome);
		AppDriver app = new AppDriver();
		// With both boxes ticked, the intro finishes by itself after loading and the list fills
		// with all four plants.
		assertTrue(app.intro.isFinishing());
		assertEquals(4, AppDriver.list(app.main).getCount());
	}

	@Test
	public void detailGreysTheButtonsOfMissingData() {
		AppDriver app = new AppDriver();
		app.enter();
		View chicory = app.openPlant("Chicory").getWindow().getDecorView();
		// The button lookup returns null for a button that is missing, so isEnabled passing on
		// each title also proves the button is there.
		for (String title : new String[] {"General Info", "Habitat", "How to Spot", "Similar Plants", "Similar Plants Explained", "Harvesting", "Food Uses"}) {
			assertTrue(title, button(chicory, title).isEnabled());
		}
		// Sections without data for Chicory keep their buttons but have them disabled.
		for (String title : new String[] {"Seasons", "Cautions", "Nutrition", "Recipes", "Medicinal Uses"}) {
			assertFalse(title, button(chicory, title).isEnabled());
		}
	}

	@Test
	public void detailOfAPoisonousPlantIsRedAndHidesItsUses() {
		AppDriver app = new AppDriver();
		app.enter();
		PlantDetailActivity hemlock = app.openPlant("Water Hemlock");
		// A poisonous plant gets a red background and a red header.
		assertEquals(R.color.WE_background_red, shadowOf(hemlock.findViewById(R.id.detail_view_main_linearlayout).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.header_red, shadowOf(hemlock.findViewById(R.id.detail_title_bar).getBackground()).getCreatedFromResId());
		assertEquals("This plant has poisonous parts.", AppDriver.text(hemlock, R.id.display_one_plant_poisonous_lookalikes_tv));
		// Its uses section and label are made invisible rather than gone.
		assertEquals(View.INVISIBLE, hemlock.findViewById(R.id.display_one_plant_using_buttons_section).getVisibility());
		assertEquals(View.INVISIBLE, hemlock.findViewById(R.id.using_text_view).getVisibility());
		// No Food Uses button exists for Water Hemlock.
		assertNull(button(hemlock.getWindow().getDecorView(), "Food Uses"));
		// Dandelion still shows its uses, so the rule is decided per plant.
		assertEquals(View.VISIBLE, app.openPlant("Dandelion").findViewById(R.id.display_one_plant_using_buttons_section).getVisibility());
	}

	@Test
	public void detailStaysEmptyForAPlantThatIsNotLoaded() {
		new AppDriver().enter();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantDetailActivity.class);
		// Index -1 lies outside the list, so the title stays empty.
		PlantDetailActivity detail = AppDriver.start(intent.putExtra(GlobalData.ExtraPlantIndexKey, -1));
		assertEquals("", AppDriver.text(detail, R.id.title_bar_text));
		// The same intent also keeps index -1, and id "99" is not loaded, so the title is still
		// empty.
		detail = AppDriver.start(intent.putExtra(GlobalData.ExtraPlantIdKey, "99"));
		assertEquals("", AppDriver.text(detail, R.id.title_bar_text));
	}

	@Test
	public void introCarriesOnWhenStoppedWhileLoadingAndWhenRecreated() {
		// Built by hand rather than through AppDriver so the intro can be stopped before its
		// paused background load runs.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		WildediblesMainActivity main = Robolectric.buildActivity(WildediblesMainActivity.class).setup().get();
		ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		// The intro is stopped and its state is saved while the load is still pending.
		intro.pause().stop().saveInstanceState(new Bundle());
		// The load completes while the intro is stopped.
		background.runAll();
		AppDriver.idle();
		intro.restart().resume();
		AppDriver.idle();
		// After restarting, the intro still moves on to the disclaimer.
		assertNotNull(intro.get().findViewById(R.id.disclaimer_webview));
		intro.recreate();
		AppDriver.idle();
		// After recreation the container holds exactly one fragment, not a copy added on top of
		// the restored one.
		assertEquals(1, ((ViewGroup) intro.get().findViewById(R.id.intro_frag_container)).getChildCount());
		assertNotNull(intro.get().findViewById(R.id.disclaimer_webview));
	}

	@Test
	public void screensKeepOneListWhenRecreated() {
		AppDriver app = new AppDriver();
		app.enter();
		app.select(WildediblesMainActivity.MENU_IMAGES);
		// Recreated first with the images showing, then with the list.
		for (int i = 0; i < 2; i++) {
			// Read through GlobalData.mainActivity because recreating replaces the activity object
			// that app.main still holds.
			GlobalData.mainActivity.recreate();
			AppDriver.idle();
			// The list container keeps a single child after each recreation.
			assertEquals(1, ((ViewGroup) GlobalData.mainActivity.findViewById(R.id.list_container)).getChildCount());
		}
		for (Class<? extends Activity> type : Arrays.asList(PlantDetailSimilarActivity.class, PlantDetailPoisonousLookalikesActivity.class)) {
			// Plant "2" has both similar plants and a lookalike to list.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(GlobalData.ExtraPlantIdKey, "2");
			Activity screen = Robolectric.buildActivity(type, intent).setup().recreate().get();
			AppDriver.idle();
			// After recreation each screen still has one list, and that list keeps its adapter.
			assertEquals(1, ((ViewGroup) screen.findViewById(R.id.list_container_similar)).getChildCount());
			assertNotNull(AppDriver.list(screen).getAdapter());
		}
	}
}
