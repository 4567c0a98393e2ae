/*
 * Shows a progress bar while a background task reads the glossary and the plant data files into
 * shared GlobalData structures, then tells the host activity that loading is done. Plants are
 * parsed and sorted by title first, and a map by id is built from them. Similar plants, poisonous
 * lookalikes, images and recipes are then each parsed and attached to the plant whose id they
 * name. The task starts in onActivityCreated, and its result reaches the host through
 * OnLoadingFinishedListener, either at once or on the next onResume.
 */
package net.bralavex.wildedibles.full.intro;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;

import net.bralavex.wildedibles.full.GlobalData;
import net.bralavex.wildedibles.full.R;
import net.bralavex.wildedibles.full.common.WildediblesXMLParser;
import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.datamodel.PlantImage;
import net.bralavex.wildedibles.full.datamodel.Recipe;
import net.bralavex.wildedibles.full.datamodel.SimilarPlant;

public class LoadingFragment extends Fragment {

	public interface OnLoadingFinishedListener{
		public void onLoadingFinished();
	}
	
	/**
	 * Parses off the UI thread and publishes steps 1 to 10 to the progress bar as each stage ends.
	 */
	private class LoadingTask extends AsyncTask<Void, Integer, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {
			int i;
			// glossary
			GlobalData.glossaryTermsArray = getResources().getStringArray(R.array.glossary_terms_array);
			GlobalData.glossaryDefintionsArray = getResources().getStringArray(R.array.glossary_definitions_array);
	
			// Terms and definitions are paired by index, so both arrays must be in the same order;
			// the loop runs over the terms array's length.
			for(i=0;i<GlobalData.glossaryTermsArray.length;i++){
				GlobalData.glossary.put(GlobalData.glossaryTermsArray[i], GlobalData.glossaryDefintionsArray[i]);
			}
			
			// First parse the plant data
			InputStream istm = GlobalData.mainActivity.getResources().openRawResource(R.raw.plants_full);
			
			// The stream comes from the main activity's resources held in GlobalData, which must
			// be set before the task runs; the parsed list replaces plantArray.
			GlobalData.plantArray = WildediblesXMLParser.parserPlantData(istm);
		
			// Titles are compared ignoring case, so "apple" sorts before "Birch".
			Collections.sort(GlobalData.plantArray, new Comparator<Plant>(){
				public int compare(Plant plant1, Plant plant2) {
					return plant1.getTitle().compareToIgnoreCase(plant2.getTitle());
				}});
				
			publishProgress(1);
			// Build plant hash, so we can lookup by ID quickly
			for( Plant plant : GlobalData.plantArray){
				// A later plant with the same id replaces the earlier one in the map, so only the
				// last one in sorted order is found by id.
				GlobalData.plantHashData.put(plant.getId(), plant);
			}
			publishProgress(2);
			// parse the similar plants
			SimilarPlant[] lp = WildediblesXMLParser.parserSimilarPlantData(GlobalData.mainActivity.getResources().openRawResource(R.raw.similar_plants));
			publishProgress(3);
			// A null parser result skips this stage; an entry whose plant id is not in the map is
			// dropped.
			if(lp!=null){
				for( SimilarPlant linkedPlant : lp){
					Plant pp = GlobalData.plantHashData.get(linkedPlant.getPlantId());
					if(pp!=null) pp.addSimilarPlant(linkedPlant);
				}
			}
			publishProgress(4);
			// parse the poisonous lookalikes
			SimilarPlant[] llp = WildediblesXMLParser.parserPoisonousLookalikesData(GlobalData.mainActivity.getResources().openRawResource(R.raw.poisonous_lookalikes));
			publishProgress(5);
			if(llp!=null){
				for( SimilarPlant linkedPlant : llp){
					Plant pp = GlobalData.plantHashData.get(linkedPlant.getPlantId());
					if(pp!=null) pp.addPoisonousLookalikes(linkedPlant);
				}
			}
			
			publishProgress(6);
			// parse the plant images data
			GlobalData.plantImageArray = WildediblesXMLParser.parserPlantImagesData(GlobalData.mainActivity.getResources().openRawResource(R.raw.plant_images));
			publishProgress(7);
			if(GlobalData.plantImageArray!=null){
				for( PlantImage plantImage : GlobalData.plantImageArray){
					Plant pp = GlobalData.plantHashData.get(plantImage.getPlantID());
					if(pp!=null) pp.addPlantImage(plantImage);
				}
			}
			
			publishProgress(8);
			// parse the recipe data
			Recipe[] rcps = WildediblesXMLParser.parserRecipeData(GlobalData.mainActivity.getResources().openRawResource(R.raw.recipes));
			publishProgress(9);
			if(rcps!=null){
				for( Recipe rcp : rcps){
					Plant pp = GlobalData.plantHashData.get(rcp.getPlantId());
					if(pp!=null) pp.addRecipe(rcp);
				}
			}
			publishProgress(10);
			
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so the host can swap fragments here, but only
			// while resumed: a paused host gets the news in onResume, a destroyed one never.
			if (isResumed()) mListener.onLoadingFinished();
			else isLoadingFinished = true;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Each call sets the bar to the step number just published.
			loading_progressbar.setProgress(values[0]);
		}
	}
	
	OnLoadingFinishedListener mListener;
	ProgressBar loading_progressbar;
	/**
	 * Set when loading ends while the fragment is not resumed, so onResume can send the callback
	 * later.
	 */
	boolean isLoadingFinished = false;
	
	@Override
	public void onResume() {
		super.onResume();
		if (isLoadingFinished) mListener.onLoadingFinished();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.intro_loading_fragment, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The bar is found through the activity after its layout is in place; the task started
		// next updates it from onProgressUpdate.
		loading_progressbar = (ProgressBar)getActivity().findViewById(R.id.loading_progressbar);
		
		LoadingTask loadingTask = new LoadingTask();
		// A new task is started each time onActivityCreated runs.
		loadingTask.execute();
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
        	mListener = (OnLoadingFinishedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLoadingFinishedListener");
        }
    }
}
