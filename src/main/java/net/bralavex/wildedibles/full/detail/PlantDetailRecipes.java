/*
 * Lists the recipe titles of one plant and opens the detail info page for the tapped recipe.
 * onCreate finds the plant by the id extra, copies the recipe titles in array order and adds a new
 * ListView to the frame container. onItemClick sends the plant id, the recipes section name and
 * the tapped position, so a position must match an index into getRecipeArray.
 */
package net.bralavex.wildedibles.full.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.bralavex.wildedibles.full.GlobalData;
import net.bralavex.wildedibles.full.R;
import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.datamodel.Recipe;

/**
 * Lists the recipe titles of the plant in PlantIdKey. Tapping one shows its directions on the
 * detail info page.
 */
public class PlantDetailRecipes extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Set in onCreate and read in onItemClick; it stays null only when no list is added, so no
	 * click can reach onItemClick then.
	 */
	private Plant plant;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this call before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reuses the similar-plants layout for its title bar and its list_container_similar frame.
		setContentView(R.layout.plant_detail_similar_plants);
		TextView titleTv = (TextView)findViewById(R.id.title_bar_text);
		titleTv.setText("Recipes");

		Bundle extras = getIntent().getExtras();
		// A missing extra, id or plant leaves the page with only its title.
		if (extras != null) {
			String plantId = extras.getString(GlobalData.ExtraPlantIdKey);
			if (plantId != null) {
				plant = GlobalData.plantHashData.get(plantId);
				if (plant != null) {
					Recipe[] recipes = plant.getRecipeArray();
					// Titles keep the recipes' order, so position i names recipes[i].
					String[] titles = new String[recipes.length];
					for (int i = 0; i < recipes.length; i++) {
						titles[i] = recipes[i].getTitle();
					}
					ListView listView = new ListView(this);
					listView.setAdapter(new ArrayAdapter<String>(this, R.layout.text_list_item, R.id.text_detail, titles));
					listView.setOnItemClickListener(this);
					((FrameLayout) findViewById(R.id.list_container_similar)).addView(listView);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is the recipe's index in plant.getRecipeArray().
		Intent intent = new Intent(this, PlantDetailInfoActivity.class);
		intent.putExtra(GlobalData.ExtraPlantIdKey, plant.getId());
		intent.putExtra(GlobalData.ExtraPlantDetailNameKey, GlobalData.PlantDetailName_Recipes);
		// Passed as an int, so the info page can read it back as an index.
		intent.putExtra(GlobalData.ExtraIntgerValueKey, position);
		startActivity(intent);
	}
}
