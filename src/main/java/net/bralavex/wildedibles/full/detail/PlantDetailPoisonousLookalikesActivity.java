/*
 * Lists a plant's poisonous lookalikes on a red-themed screen and opens the detail page of the one
 * tapped. onCreate looks up the plant named by the intent's plant id, wraps its poisonous
 * lookalikes array in a PlantDetailSimilarListItemAdapter, gives that adapter to the list fragment
 * and places the fragment in the container. The fragment reports taps back through
 * onListItemClicked, which starts PlantDetailActivity for the tapped entry.
 */
package net.bralavex.wildedibles.full.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import net.bralavex.wildedibles.full.GlobalData;
import net.bralavex.wildedibles.full.R;
import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.datamodel.SimilarPlant;

public class PlantDetailPoisonousLookalikesActivity extends FragmentActivity implements PlantDetailSimilarListFragment.OnSimilarListItemClickedListener {
	FragmentManager fragmentManager;
	PlantDetailSimilarListFragment mainListFragment;

	/**
	 * The fragment manager and list fragment are taken when the activity object is built, before
	 * onCreate, so onCreate can hand the adapter to this fragment.
	 */
	public PlantDetailPoisonousLookalikesActivity() {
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
		// The layout is shared with the similar plants screen; the fixed title and the red
		// backgrounds set below are what set this screen apart.
		titleTv.setText("Poisonous Lookalikes");
		
		View mainView = findViewById(R.id.detail_similar_main_linearlayout);
		mainView.setBackgroundResource(R.color.WE_background_red);
		findViewById(R.id.similar_plants_title_bar).setBackgroundResource(R.drawable.header_red);
		View wholePage = findViewById(R.id.list_container_similar);
		wholePage.setBackgroundResource(R.color.WE_background_red);
		
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			String plantId = extras.getString(GlobalData.ExtraPlantIdKey);
			if(plantId!=null){
				Plant plant = GlobalData.plantHashData.get(plantId);
				if(plant!=null){
					PlantDetailSimilarListItemAdapter adapter = new PlantDetailSimilarListItemAdapter(this, plant.getPoisonousLookalikesArray());
					mainListFragment.setListAdapter(adapter);
					
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				    // Without a known plant, no fragment is added and the container stays empty.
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
		// Taps use the poisonous plant id rather than the similar plant id; an entry without one
		// is not opened.
		String plantId = lp.getPoisonousPlantId();
		if (plantId != null) {
			goDetailPage(plantId);
		}
	}
}
