/*
 * Checks the search rules of the main list's filter against the four bundled plants, entering the
 * app afresh before each test. titles runs the filter with a completion listener, waits for that
 * listener, then reads the adapter's current list. The last test switches to the images view
 * first, so it can check that filtering also updates the gallery.
 */
package net.bralavex.wildedibles.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.bralavex.wildedibles.full.datamodel.Plant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search rules of MainListItemAdapter.PlantFilter, on the bundled plants of the running app. */
@RunWith(RobolectricTestRunner.class)
public class PlantFilterTest {
	private AppDriver app;
	private MainListItemAdapter.PlantFilter filter;

	@Before
	public void enterTheApp() {
		app = new AppDriver();
		app.enter();
		filter = app.main.mainListItemAdapter.getFilter();
	}

	/** Filters as a search does, waits for the result to reach the list and returns its titles. */
	private List<String> titles(String query) throws InterruptedException {
		// A one-element array lets the lambda set a flag, since a lambda can only capture
		// effectively final locals.
		final boolean[] done = {false};
		// The listener runs only after the results are published, so the adapter's list is final
		// by the time waitFor returns.
		filter.filter(query, count -> done[0] = true);
		AppDriver.waitFor(() -> done[0]);
		List<String> titles = new ArrayList<String>();
		for (Plant plant : app.main.mainListItemAdapter.getList()) {
			titles.add(plant.getTitle());
		}
		return titles;
	}

	@Test
	public void matchesAPrefixOfTheTitleOrOfAnyCommonNameWordIgnoringCase() throws Exception {
		// A title prefix matches ("dand"), case is ignored ("SAIL" finds Chicory), and a query may
		// span words ("water h").
		assertEquals("[Dandelion]", titles("dand").toString());
		assertEquals("[Chicory]", titles("SAIL").toString());
		assertEquals("[Water Hemlock]", titles("water h").toString());
		assertEquals("[Water Hemlock]", titles("hemlock").toString());
		// "elion" lies inside "Dandelion" but begins no word, so nothing matches.
		assertEquals("[]", titles("elion").toString());
	}

	@Test
	public void aBlankQueryRestoresEveryPlantAfterNarrowing() throws Exception {
		assertEquals(1, titles("dand").size());
		// A query of only spaces counts as blank and brings back all four plants.
		assertEquals(4, titles("  ").size());
	}

	@Test
	public void theListenerKeepsTheImagesOnTheFilteredPlants() throws Exception {
		app.select(WildediblesMainActivity.MENU_IMAGES);
		titles("zzz");
		// assertSame shows the gallery shares the adapter's list object rather than holding a
		// copy.
		assertSame(app.main.mainListItemAdapter.getList(), app.main.mainImagesFragmant.mPlant);
		// With no match, the gallery hides its title and its view button.
		assertEquals(View.GONE, app.main.findViewById(R.id.show_plant_image_gallery_plant_title_tv).getVisibility());
		assertEquals(View.GONE, app.main.findViewById(R.id.show_plants_view_button).getVisibility());
		titles("eld");
		assertEquals("Elderberry", AppDriver.text(app.main, R.id.show_plant_image_gallery_plant_title_tv).trim());
		// Elderberry alone matches "eld", and its caution button comes back.
		assertEquals(View.VISIBLE, app.main.findViewById(R.id.show_plant_gallery_caution_button).getVisibility());
	}
}
