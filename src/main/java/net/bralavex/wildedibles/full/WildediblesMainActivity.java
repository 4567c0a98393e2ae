/*
 * Hosts the plant browser: one container swaps between a plant list, an image gallery and a
 * glossary, driven by action bar items and the back key. isImage and isGlossary record the current
 * view, so leaving the glossary returns to the list or the images. onCreate shows the list and
 * starts IntroActivity. The adapters are built only when initPlantsList is called. Search text
 * goes to the list adapter's filter, whose results also reach the gallery through OnPlantSearched.
 */
package net.bralavex.wildedibles.full;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;

import java.util.List;

import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.detail.PlantDetailActivity;
import net.bralavex.wildedibles.full.intro.IntroActivity;

public class WildediblesMainActivity extends SherlockFragmentActivity implements SearchView.OnQueryTextListener, MainListItemAdapter.OnPlantSearchedListener {

	 public static final String MENU_Glossary = "Glossary";
	 public static final String MENU_IMAGES = "Images";
	 public static final String MENU_List = "List";
	 
	/**
	 * The fragments are created once with the activity and reused by every replace, so the
	 * adapters set on them in initPlantsList stay attached across switches.
	 */
	FragmentManager fragmentManager = getSupportFragmentManager();
	MainListFragment mainListFragment = new MainListFragment();
	MainImagesFragmant mainImagesFragmant = new MainImagesFragmant();
	GlossaryListFragment glossaryListFragment = new GlossaryListFragment();
	MainListItemAdapter mainListItemAdapter = null;
	/**
	 * isImage remembers the last non-glossary view; isGlossary is true only while the glossary is
	 * shown.
	 */
	boolean isImage = false;
	boolean isGlossary = false;
	
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
	}
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{ 
		SearchView mSearchView = new SearchView(getSupportActionBar().getThemedContext());
		mSearchView.setQueryHint("Search wildedibles");
		mSearchView.setOnQueryTextListener(this);
		
		MenuItem searchItem = menu.add("Search");
				 searchItem.setIcon(R.drawable.abs__ic_search)
		 				.setActionView(mSearchView)
		 		        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		menu.add(MENU_IMAGES).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(MENU_Glossary).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Menu items are told apart by their titles. The images item's title flips between Images
		// and List, so the same item toggles the two views.
		if ( item.getTitle().toString().equalsIgnoreCase(MENU_IMAGES)){
			showImageView();
			item.setTitle(MENU_List);
		} else if ( item.getTitle().toString().equalsIgnoreCase(MENU_List)){
			showListView();
			item.setTitle(MENU_IMAGES);
		} else if (item.getTitle().toString().equalsIgnoreCase(MENU_Glossary)) {
			// Choosing Glossary while it is already shown returns to the list or the images,
			// whichever was shown last.
			if (isGlossary) {
				if (isImage) {
					showImageView();
				} else {
					showListView();
				}
			} else {
				showGlossaryView();
			}
		}
		return true;
	}
 

	
	@Override
	public void onBackPressed() {
		// Back from the glossary returns to the previous view; from anywhere else it finishes the
		// activity.
		if (isGlossary){
			if (isImage) {
				showImageView();
			} else {
				showListView();
			}
		} else {
			finish();
		}
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_plant_list);

		
		 GlobalData.mainActivity = this;
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// replace drops whatever fragment a recreated activity got back, so only the list shows.
		fragmentTransaction.replace(R.id.list_container, mainListFragment);
		 fragmentTransaction.commit();
		 
		 //show the intro stuff
		 viewIntro();
	}
	
	private void showGlossaryView() {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.list_container, glossaryListFragment);
		 fragmentTransaction.commit();
		 // isImage is left unchanged so that leaving the glossary can restore the gallery.
		 isGlossary = true;
	}
	
	private void showListView() {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.list_container, mainListFragment);
		 fragmentTransaction.commit();
		 isImage = false;
		 isGlossary = false;
	}
	
	public static class MainListFragment extends SherlockListFragment
	{
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}
		
		/**
		 * Forwards the tapped position to the activity, which maps it through the filtered
		 * adapter.
		 */
		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			super.onListItemClick(l, v, position, id);
			((WildediblesMainActivity) getActivity()).onListItemClicked(position);	
		}
		
		
	}
	
	private void showImageView() {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.list_container, mainImagesFragmant);
		 fragmentTransaction.commit();
		 isImage = true;
		 isGlossary = false;
	}
	
	
	 private void viewIntro()
	 {	
		// Started on every onCreate, including when the activity is recreated.
		Intent introIntent = new Intent(this, IntroActivity.class);
		startActivity(introIntent);
	 }
	
	 /**
	  * Must run after GlobalData.plantArray is filled. Until then mainListItemAdapter is null, and
	  * search text changes end in the catch inside onQueryTextChange.
	  */
	 public void initPlantsList()
	 {
		//prepare the object that will be used as the data source
		 mainListItemAdapter = new MainListItemAdapter(this, GlobalData.plantArray);
		 mainListFragment.setListAdapter(mainListItemAdapter);
		 // The gallery starts with the full list; later searches replace it through
		 // OnPlantSearched.
		 mainImagesFragmant.setImageList(GlobalData.plantArray);
		 
		 glossaryListFragment.setListAdapter(new GlossaryListFragment.GlossaryListItemAdapter(this));
	 }
	 
	 public void onListItemClicked(int position)
	 {
		 Intent plantDetailIntent = new Intent(this, PlantDetailActivity.class);
		 // The position refers to the filtered adapter list, so it is mapped back to the plant's
		 // index in the full GlobalData.plantArray. For example, if a filter leaves only the plant
		 // stored at index 7, position 0 yields 7.
		 Plant plant = mainListItemAdapter.getItem(position);
		 int plantIndex = GlobalData.plantArray.indexOf(plant);
		 
		 plantDetailIntent.putExtra(GlobalData.ExtraPlantIndexKey,plantIndex);
		 startActivity(plantDetailIntent);
	 }

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting only shows a toast, because filtering has already happened as the text
		// changed.
		Toast.makeText(this, "You searched for: " + query, Toast.LENGTH_LONG).show();
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		try{
		// Filtering runs asynchronously. Its results arrive in PlantFilter.publishResults, which
		// updates both the list and the gallery.
		mainListItemAdapter.getFilter().filter(newText);
		}catch( Exception e){};
		
		return true;
	}


	public Context getSupportActionBarThemedContext()
	{
		return getSupportActionBar().getThemedContext();
	}
	
	@Override
	public void OnPlantSearched(List<Plant> plantArray) {
		// Keeps the gallery in step with the filtered list; setImageList also returns it to the
		// first image.
		mainImagesFragmant.setImageList(plantArray);
	}
}
