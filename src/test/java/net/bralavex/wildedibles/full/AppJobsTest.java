/*
 * Drives the app end to end with Robolectric, one test per job, each starting from a fresh
 * AppDriver so the launcher, the intro's loading and the hand-offs between screens run as they
 * would on a device. Results are read through views, started intents, shared preferences, dialogs,
 * toasts and the static data that loading fills into GlobalData. The counts and titles come from
 * the bundled data: four plants in the order Chicory, Dandelion, Elderberry and Water Hemlock, and
 * six glossary terms. The tests that work from the plant list first call enter to pass the
 * disclaimer and the welcome.
 */
package net.bralavex.wildedibles.full;

import static net.bralavex.wildedibles.full.AppDriver.button;
import static net.bralavex.wildedibles.full.AppDriver.click;
import static net.bralavex.wildedibles.full.AppDriver.idle;
import static net.bralavex.wildedibles.full.AppDriver.list;
import static net.bralavex.wildedibles.full.AppDriver.next;
import static net.bralavex.wildedibles.full.AppDriver.swipe;
import static net.bralavex.wildedibles.full.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;

import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.detail.PlantDetailActivity;
import net.bralavex.wildedibles.full.detail.PlantDetailImagesActivity;
import net.bralavex.wildedibles.full.detail.PlantDetailInfoActivity;
import net.bralavex.wildedibles.full.detail.PlantDetailPoisonousLookalikesActivity;
import net.bralavex.wildedibles.full.detail.PlantDetailRecipes;
import net.bralavex.wildedibles.full.detail.PlantDetailSimilarActivity;
import net.bralavex.wildedibles.full.intro.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test for each of the app's jobs, driven from the launcher through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	@Test
	public void startShowsTheListContainerAndStartsTheIntro() {
		// Building the driver launches the main screen, follows it to the intro and runs the
		// paused background load.
		AppDriver app = new AppDriver();
		assertNotNull(app.main.findViewById(R.id.list_container));
		assertTrue(app.intro instanceof IntroActivity);
	}

	@Test
	public void loadingParsesTheBundledDataAndHandsOnToTheDisclaimer() {
		AppDriver app = new AppDriver();
		// The bar ends at 10 once the background load has run.
		assertEquals(10, app.loadingBar.getProgress());
		assertEquals("Chicory", GlobalData.plantArray.get(0).getTitle());
		assertEquals("Water Hemlock", GlobalData.plantArray.get(3).getTitle());
		// Plants are keyed by string id; plant "1" carries two recipes, two similar plants and two
		// images.
		Plant dandelion = GlobalData.plantHashData.get("1");
		assertEquals(2, dandelion.getRecipeArray().length);
		assertEquals(2, dandelion.getSimilarPlantArray().length);
		assertEquals(2, dandelion.getPlantImagesArray().length);
		// Lookalikes point at other plants by their string id rather than by object.
		assertEquals("3", GlobalData.plantHashData.get("2").getPoisonousLookalikesArray()[0].getPoisonousPlantId());
		assertTrue(GlobalData.glossary.get("Umbel").startsWith("A flower cluster"));
		// The shadow keeps the last HTML loaded with a base URL, which is how the disclaimer's
		// text is checked.
		assertTrue(shadowOf((WebView) app.intro.findViewById(R.id.disclaimer_webview)).getLastLoadDataWithBaseURL().data.contains("Disclaimer"));
	}

	@Test
	public void disclaimerAcceptSavesItsBoxAndGoesOnToTheWelcome() {
		AppDriver app = new AppDriver();
		((CheckBox) app.intro.findViewById(R.id.disable_disclaimer_checkbox)).setChecked(true);
		click(app.intro, R.id.consent_agree_button);
		// Defaulting to false makes this fail unless agreeing actually wrote true.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app.main).getBoolean(GlobalData.PreferenceKeyIsDisableDisclamber, false));
		// Agreeing swaps the welcome into the same intro activity rather than finishing it.
		assertNotNull(app.intro.findViewById(R.id.intro_webview));
		assertFalse(app.intro.isFinishing());
	}

	@Test
	public void disclaimerDeclineClosesTheApp() {
		AppDriver app = new AppDriver();
		// Declining finishes both the intro and the main screen.
		click(app.intro, R.id.consent_disagree_button);
		assertTrue(app.intro.isFinishing());
		assertTrue(app.main.isFinishing());
		// The list adapter is never built when the user declines.
		assertNull(app.main.mainListItemAdapter);
	}

	@Test
	public void welcomeFinishedSavesItsBoxEndsTheIntroAndFillsTheList() {
		AppDriver app = new AppDriver();
		click(app.intro, R.id.consent_agree_button);
		WebView welcome = (WebView) app.intro.findViewById(R.id.intro_webview);
		assertTrue(shadowOf(welcome).getLastLoadDataWithBaseURL().data.contains("Welcome"));
		((CheckBox) app.intro.findViewById(R.id.disable_intro_checkbox)).setChecked(true);
		click(app.intro, R.id.finished_button);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app.main);
		assertTrue(preferences.getBoolean(GlobalData.PreferenceKeyIsDisableWelcome, false));
		// The default of true means this passes only if agreeing stored the unticked disclaimer
		// box as false.
		assertFalse(preferences.getBoolean(GlobalData.PreferenceKeyIsDisableDisclamber, true));
		assertTrue(app.intro.isFinishing());
		// Once the intro ends, the main list holds all four plants.
		assertEquals(4, list(app.main).getCount());
	}

	@Test
	public void plantListRowsShowThePlantAndOpenItsDetail() {
		AppDriver app = new AppDriver();
		ListView list = app.enter();
		// getView with a null convertView builds a fresh row for position 3, Water Hemlock,
		// without any scrolling.
		View hemlock = list.getAdapter().getView(3, null, list);
		assertTrue(((TextView) hemlock.findViewById(R.id.detailed_info)).getText().toString().contains("Cicuta maculata"));
		assertNotNull(((ImageView) hemlock.findViewById(R.id.thumb_image_view)).getDrawable());
		// getCreatedFromResId shows which drawable was loaded: a red arrow for Water Hemlock here,
		// a blue one for Chicory below.
		assertEquals(R.drawable.red_arrow_button_small, shadowOf(((ImageView) hemlock.findViewById(R.id.arrow_button_image_view)).getDrawable()).getCreatedFromResId());
		View chicory = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) chicory.findViewById(R.id.detailed_info)).getText().toString().contains("Harvest: Spring"));
		assertEquals(R.drawable.blue_arrow_button_small, shadowOf(((ImageView) chicory.findViewById(R.id.arrow_button_image_view)).getDrawable()).getCreatedFromResId());
		// Row 1 is Dandelion; the detail receives the list index 1 as an int extra, not the
		// plant's id.
		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf(app.main).getNextStartedActivity();
		assertEquals(PlantDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra(GlobalData.ExtraPlantIndexKey, -1));
	}

	@Test
	public void searchFiltersTheListAndTheImagesByNameOrCommonName() throws Exception {
		AppDriver app = new AppDriver();
		final ListView list = app.enter();
		View action = app.menu.getItem(0).getActionView();
		// The menu's action view is either the SearchView itself or a wrapper whose first child is
		// the SearchView, so both cases are handled.
		SearchView search = (SearchView) (action instanceof SearchView ? action : ((ViewGroup) action).getChildAt(0));
		// The filter runs off the main thread, so waitFor idles the looper until the count
		// settles; "sail" leaves only Chicory.
		search.setQuery("sail", false);
		AppDriver.waitFor(() -> list.getCount() == 1);
		assertEquals("Chicory", ((Plant) list.getItemAtPosition(0)).getTitle());
		// The images fragment's plants narrow along with the list.
		assertEquals(1, app.main.mainImagesFragmant.mPlant.size());
		search.setQuery("", false);
		AppDriver.waitFor(() -> list.getCount() == 4);
		assertEquals(4, list.getCount());
		// Submitting a query, rather than only typing it, shows a toast.
		search.setQuery("elder", true);
		assertEquals("You searched for: elder", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imagesPageThroughThePlantsAndSwapBackToTheList() {
		AppDriver app = new AppDriver();
		app.enter();
		// The item's title flips to the list entry, so the same item swaps the two views back and
		// forth.
		MenuItem item = app.select(WildediblesMainActivity.MENU_IMAGES);
		assertEquals(WildediblesMainActivity.MENU_List, item.getTitle());
		ViewPager gallery = (ViewPager) app.main.findViewById(R.id.show_plant_image_gallery);
		assertEquals(4, gallery.getAdapter().getCount());
		assertEquals("Chicory", text(app.main, R.id.show_plant_image_gallery_plant_title_tv).trim());
		// For Chicory the details line shows its seasons and no caution button.
		assertEquals("Spring, Fall", text(app.main, R.id.show_plant_image_gallery_plant_details_tv));
		assertEquals(View.GONE, app.main.findViewById(R.id.show_plant_gallery_caution_button).getVisibility());

		// Two swipes move from page 0 to page 2, Elderberry, which does show the caution button.
		swipe(gallery);
		swipe(gallery);
		assertEquals("Elderberry", text(app.main, R.id.show_plant_image_gallery_plant_title_tv).trim());
		click(app.main, R.id.show_plant_gallery_caution_button);
		assertEquals("Caution", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Tapping a page toggles the overlay: the first tap hides the view button and the second
		// brings it back so it can be clicked.
		gallery.getChildAt(0).performClick();
		assertEquals(View.GONE, app.main.findViewById(R.id.show_plants_view_button).getVisibility());
		gallery.getChildAt(0).performClick();
		click(app.main, R.id.show_plants_view_button);
		// The view button sends the shown plant's id as a string; Elderberry's id is "2".
		assertEquals("2", shadowOf(app.main).getNextStartedActivity().getStringExtra(GlobalData.ExtraPlantIdKey));

		app.select(WildediblesMainActivity.MENU_List);
		// Going back to the list flips the item's title back again.
		assertEquals(WildediblesMainActivity.MENU_IMAGES, item.getTitle());
		assertNotNull(list(app.main));
	}

	@Test
	public void glossaryListsTheTermsShowsADefinitionAndGoesBack() {
		AppDriver app = new AppDriver();
		app.enter();
		// The glossary is opened from the images view, so the tests below can check that leaving
		// it returns there.
		app.select(WildediblesMainActivity.MENU_IMAGES);
		app.select(WildediblesMainActivity.MENU_Glossary);
		ListView terms = list(app.main);
		assertEquals(6, terms.getCount());
		// Position 5 is the last of the six terms, Umbel.
		terms.performItemClick(null, 5, 0);
		PlantDetailInfoActivity definition = next(app.main);
		assertEquals("Umbel", text(definition, R.id.title_bar_text));
		WebView body = (WebView) definition.findViewById(R.id.display_bundle_body_wv);
		// The page body is exactly the glossary definition, with nothing added.
		assertEquals(GlobalData.glossary.get("Umbel"), shadowOf(body).getLastLoadDataWithBaseURL().data);

		// Choosing the glossary while it is already shown returns to the images view that preceded
		// it.
		app.select(WildediblesMainActivity.MENU_Glossary);
		assertNotNull(app.main.findViewById(R.id.show_plant_image_gallery));
		app.select(WildediblesMainActivity.MENU_Glossary);
		// Back from the reopened glossary returns to the images view without finishing; a second
		// back finishes the main screen.
		app.main.onBackPressed();
		idle();
		assertNotNull(app.main.findViewById(R.id.show_plant_image_gallery));
		assertFalse(app.main.isFinishing());
		app.main.onBackPressed();
		assertTrue(app.main.isFinishing());
	}

	@Test
	public void plantDetailShowsThePlant() {
		AppDriver app = new AppDriver();
		app.enter();
		PlantDetailActivity detail = app.openPlant("Dandelion");
		assertEquals("Dandelion", text(detail, R.id.title_bar_text));
		assertEquals("Dandelion", text(detail, R.id.display_one_plant_title_tv));
		assertEquals("Taraxacum officinale", text(detail, R.id.display_one_plant_scientific_name_tv));
		// "Dandelion" spans characters 0 to 9, and exactly one StyleSpan covers it.
		assertEquals(1, ((Spanned) ((TextView) detail.findViewById(R.id.display_one_plant_title_tv)).getText()).getSpans(0, 9, StyleSpan.class).length);
		assertNotNull(((ImageView) detail.findViewById(R.id.display_one_plant_main_image)).getDrawable());
		assertEquals("Edible / Medicinal Plant", text(detail, R.id.display_one_edible_medicinal_tv));
		assertEquals("Introduced; common and widespread", text(detail, R.id.display_one_plant_eco_status_tv));
		assertEquals("Perennial herb", text(detail, R.id.display_one_plant_plant_type_tv));
		assertEquals("Harvestable: Spring, Summer, Fall", text(detail, R.id.display_one_plant_harvestable_tv));
		assertTrue(text(detail, R.id.display_one_plant_primary_habitats_tv).startsWith("Primary Habitat: "));
		// A plant without poisonous parts or lookalikes has both the notice and its section
		// hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.display_one_plant_poisonous_lookalikes_tv).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.display_one_plant_poisonous_lookalikes_section).getVisibility());
		// Each of these sections has data for Dandelion, so its button is enabled.
		for (String title : new String[] {"General Info", "Seasons", "Positive Identification", "Similar Plants", "Recipes", "Medicinal Uses"}) {
			assertTrue(title, button(detail.getWindow().getDecorView(), title).isEnabled());
		}
	}

	@Test
	public void sectionPagesShowTheirHtmlAndFollowTheirLinks() {
		AppDriver app = new AppDriver();
		app.enter();
		PlantDetailActivity detail = app.openPlant("Dandelion");
		button(detail.getWindow().getDecorView(), "How to Spot").performClick();
		PlantDetailInfoActivity page = next(detail);
		WebView body = (WebView) page.findViewById(R.id.display_bundle_body_wv);
		// The section page puts an h2 heading with the button's title before the section's HTML.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<h2>How to Spot</h2>Look for a low basal"));

		shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "define://Rosette");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Rosette", ((TextView) dialog.findViewById(R.id.simple_dialog_title)).getText().toString());
		assertEquals(GlobalData.glossary.get("Rosette"), ((TextView) dialog.findViewById(R.id.simple_dialog_body)).getText().toString());
		// Touching the dialog dismisses it.
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(dialog.isShowing());

		shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "plant://4");
		PlantDetailActivity chicory = next(page);
		assertEquals("Chicory", text(chicory, R.id.title_bar_text));
	}

	@Test
	public void similarPlantsListOpensTheLoadedOnes() {
		AppDriver app = new AppDriver();
		app.enter();
		PlantDetailActivity detail = app.openPlant("Dandelion");
		button(detail.getWindow().getDecorView(), "Similar Plants").performClick();
		PlantDetailSimilarActivity similar = next(detail);
		ListView list = list(similar);
		assertEquals(2, list.getCount());
		assertEquals("Cat's Ear (Hypochaeris radicata)", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text_detail)).getText().toString());
		// Cat's Ear, the second entry, is not among the loaded plants, so tapping it starts
		// nothing.
		list.performItemClick(null, 1, 0);
		assertNull(shadowOf(similar).getNextStartedActivity());
		// The first entry, Chicory, is loaded and opens its detail.
		list.performItemClick(null, 0, 0);
		assertEquals("Chicory", text(next(similar), R.id.title_bar_text));
	}

	@Test
	public void poisonousLookalikesOpenFromTheDetailOnARedPage() {
		AppDriver app = new AppDriver();
		app.enter();
		PlantDetailActivity detail = app.openPlant("Elderberry");
		assertEquals("Has poisonous parts and lookalikes", text(detail, R.id.display_one_plant_poisonous_lookalikes_tv));
		// Elderberry's lookalike section is clickable and opens a list shown on a red background.
		click(detail, R.id.display_one_plant_poisonous_lookalikes_section);
		PlantDetailPoisonousLookalikesActivity lookalikes = next(detail);
		assertEquals("Poisonous Lookalikes", text(lookalikes, R.id.title_bar_text));
		assertEquals(R.color.WE_background_red, shadowOf(lookalikes.findViewById(R.id.detail_similar_main_linearlayout).getBackground()).getCreatedFromResId());
		ListView list = list(lookalikes);
		assertEquals(1, list.getCount());
		// Its single lookalike opens the detail of Water Hemlock.
		list.performItemClick(null, 0, 0);
		assertEquals("Water Hemlock", text(next(lookalikes), R.id.title_bar_text));
	}

	@Test
	public void recipesListTheTitlesAndShowTheDirections() {
		AppDriver app = new AppDriver();
		app.enter();
		PlantDetailActivity detail = app.openPlant("Dandelion");
		button(detail.getWindow().getDecorView(), "Recipes").performClick();
		PlantDetailRecipes recipes = next(detail);
		// The recipes list is built in code and has no android.R.id.list id, so it is taken as the
		// container's first child.
		ListView list = (ListView) ((ViewGroup) recipes.findViewById(R.id.list_container_similar)).getChildAt(0);
		assertEquals("Dandelion Green Salad", list.getItemAtPosition(0));
		// Position 1 is the second recipe; its title heads the page and its directions fill the
		// body.
		list.performItemClick(null, 1, 0);
		PlantDetailInfoActivity page = next(recipes);
		assertEquals("Dandelion Flower Fritters", text(page, R.id.title_bar_text));
		WebView body = (WebView) page.findViewById(R.id.display_bundle_body_wv);
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.startsWith("<p>Whisk one egg"));
	}

	@Test
	public void plantImagesPageThroughThePlantsImagesWithTheirWarnings() {
		AppDriver app = new AppDriver();
		app.enter();
		PlantDetailActivity detail = app.openPlant("Elderberry");
		// Tapping the main image opens the plant's image gallery.
		click(detail, R.id.display_one_plant_main_image);
		PlantDetailImagesActivity images = next(detail);
		assertEquals("Elderberry", text(images, R.id.title_text_view));
		assertEquals("Elderberry flowers", text(images, R.id.show_plant_image_gallery_plant_title_tv).trim());
		assertEquals("Flat-topped clusters of tiny white flowers", text(images, R.id.show_plant_image_gallery_plant_details_tv));
		click(images, R.id.show_plant_gallery_caution_button);
		assertEquals("Caution", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// With the details hidden, the next image still gets its own warning.
		ViewPager gallery = (ViewPager) images.findViewById(R.id.show_plant_image_gallery);
		// One tap hides both the details line and the title.
		gallery.getChildAt(0).performClick();
		assertEquals(View.GONE, images.findViewById(R.id.show_plant_image_gallery_plant_details_tv).getVisibility());
		assertEquals(View.GONE, images.findViewById(R.id.title_text_view).getVisibility());
		// Elderberry's second image shows the poison button instead of the caution button, even
		// while the details are hidden.
		swipe(gallery);
		assertEquals(View.VISIBLE, images.findViewById(R.id.show_plant_gallery_poison_button).getVisibility());
		assertEquals(View.GONE, images.findViewById(R.id.show_plant_gallery_caution_button).getVisibility());
		click(images, R.id.show_plant_gallery_poison_button);
		AlertDialog poison = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Poisonous", shadowOf(poison).getTitle());
		// The poison dialog's body comes from a string resource.
		assertEquals(images.getString(R.string.photo_gallery_poison_dialog_body), shadowOf(poison).getMessage());
	}
}
