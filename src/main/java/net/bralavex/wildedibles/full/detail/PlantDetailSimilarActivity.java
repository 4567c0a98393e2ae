/*
 * Lists the plants similar to one plant and opens the detail page of the one tapped. It follows
 * the same flow as the poisonous lookalikes screen but keeps the layout's own colours: the plant
 * id from the intent selects a plant, its similar plant array feeds the list fragment's adapter,
 * and a tap comes back through onListItemClicked.
 */
package net.bralavex.wildedibles.full.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.TextView;

import net.bralavex.wildedibles.full.GlobalData;
import net.bralavex.wildedibles.full.R;
import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.datamodel.SimilarPlant;

public class PlantDetailSimilarActivity extends FragmentActivity implements PlantDetailSimilarListFragment.OnSimilarListItemClickedListener {
	FragmentManager fragmentManager;
	PlantDetailSimilarListFragment mainListFragment;

	/**
	 * Built with the activity so that onCreate can give this fragment its adapter before placing
	 * it; an unknown plant leaves the container empty.
	 */
	public PlantDetailSimilarActivity() {
		super();
		fragmentManager = getSupportFragmentManager();
		mainListFragment = new PlantDetailSimilarListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.plant_detail_similar_plants);
		TextView titleTv = (TextView)findViewById(R.id.title_bar_text);
		titleTv.setText("Similar Plants");
		
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			String plantId = extras.getString(GlobalData.ExtraPlantIdKey);
			if(plantId!=null){
				Plant plant = GlobalData.plantHashData.get(plantId);
				if(plant!=null){
					PlantDetailSimilarListItemAdapter adapter = new PlantDetailSimilarListItemAdapter(this, plant.getSimilarPlantArray());
					mainListFragment.setListAdapter(adapter);
					
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				    // replace drops the list a recreated activity got back without its adapter.
				    fragmentTransaction.replace(R.id.list_container_similar, mainListFragment);
				    fragmentTransaction.commit();
				}
			}
		}
	}
	
	public void goDetailPage(String plantId) {
		Intent myIntent = new Intent(this, PlantDetailActivity.class);
		myIntent.putExtra(GlobalData.ExtraPlantIdKey, plantId);
		startActivity(myIntent);
	}

	@Override
	public void onListItemClicked(SimilarPlant lp) {
		// Uses the similar plant id; an entry without one is not opened.
		String plantId = lp.getSimilarPlantId();
		if (plantId != null) {
			goDetailPage(plantId);
		}
	}
}
