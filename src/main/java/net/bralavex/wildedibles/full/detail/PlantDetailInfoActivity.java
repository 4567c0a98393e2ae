/*
 * Shows one page of HTML text in a web view under a title bar, picked from the launching intent's
 * extras: a glossary term, one recipe of a plant, or a named section of a plant's information.
 * onCreate reads the plant id extra and either takes the glossary branch or looks the plant up in
 * the shared plant map and calls showPlantInfo, which hands recipe requests on to showRecipesInfo.
 * Each helper reads the extras again for its own keys. Links tapped inside the page go to
 * LinkWebViewClient, which opens a glossary dialog or another plant's detail screen.
 */
package net.bralavex.wildedibles.full.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import net.bralavex.wildedibles.full.GlobalData;
import net.bralavex.wildedibles.full.R;
import net.bralavex.wildedibles.full.common.SimpleDialog;
import net.bralavex.wildedibles.full.datamodel.Plant;

public class PlantDetailInfoActivity extends Activity {
	
	/**
	 * Found in onCreate before any helper runs; all three helpers write to these views.
	 */
	TextView titleTv = null;
	TextView termTv = null;
	WebView bodyWv = null;
	
	/**
	 * Set only when the plant id extra names a plant in the map; showPlantInfo and showRecipesInfo
	 * read it and run only after it is set.
	 */
	Plant plant = null;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.plant_detail_showinfo);
		titleTv = (TextView)findViewById(R.id.title_bar_text);
		termTv = (TextView)findViewById(R.id.display_bundle_term_tv);
		bodyWv = (WebView)findViewById(R.id.display_bundle_body_wv);
		bodyWv.setWebViewClient(new LinkWebViewClient());
		bodyWv.getSettings().setBuiltInZoomControls(true);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String plantId = extras.getString(GlobalData.ExtraPlantIdKey);
			// The glossary marker is compared ignoring case and checked before the map lookup, so
			// it never reaches plantHashData; a missing or unknown id shows nothing and leaves the
			// layout's defaults.
			if(plantId!=null && plantId.equalsIgnoreCase(GlobalData.ExtraPlantIDGlossary)){
				showGlossaryInfo();
			}else if(plantId!=null){
				plant = GlobalData.plantHashData.get(plantId);
				if(plant!=null){
					showPlantInfo();
				}
			}
		}
		
	}
	
	private void showGlossaryInfo(){
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			String termString = extras.getString(GlobalData.ExtraTermsKey);
			if(termString!=null){
				titleTv.setText(termString);
				termTv.setVisibility(View.GONE);
				// The term is both the title and the key into the glossary map; the body is loaded
				// as HTML with no base URL.
				bodyWv.loadDataWithBaseURL(null, GlobalData.glossary.get(termString), "text/html", "utf-8", null);
			}
		}
	}
	
	private void showRecipesInfo(){
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			// -1 is the default when the index extra is absent, and then nothing is loaded; any
			// other value indexes the plant's recipe array directly.
			int rid = extras.getInt(GlobalData.ExtraIntgerValueKey, -1);
			if(rid!=-1){
				titleTv.setText(plant.getRecipeArray()[rid].getTitle());
				termTv.setVisibility(View.GONE);
				bodyWv.loadDataWithBaseURL(null, plant.getRecipeArray()[rid].getDirections(), "text/html", "utf-8", null);
			}
		}
	}
	
	private void showPlantInfo(){
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String termString = extras.getString(GlobalData.ExtraTermsKey);
			String plantDetailName = extras.getString(GlobalData.ExtraPlantDetailNameKey);
			if (plantDetailName != null) {
				// The recipes section name, compared ignoring case, goes to the recipe page; any
				// other name is passed to getHtmlInformationString as the section to render.
				if (plantDetailName.equalsIgnoreCase(GlobalData.PlantDetailName_Recipes)) {
					showRecipesInfo();
				} else {
					titleTv.setText(plant.getTitle());
					if(plant.isPoisonous()){
						findViewById(R.id.bundle_title_layout).setBackgroundResource(R.drawable.header_red);
					}

					// With a term extra the term line shows it above the body; without one the
					// term line is hidden.
					if (termString != null) {
						termTv.setText(termString);
						bodyWv.getSettings().setSupportZoom(true);
						bodyWv.getSettings().setBuiltInZoomControls(true);
					} else {
						termTv.setVisibility(View.GONE);
					}
					bodyWv.loadDataWithBaseURL(null, plant.getHtmlInformationString(plantDetailName), "text/html", "utf-8", null);
				}
			}
		}
	}
	
	private class LinkWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String[] splitUrlString = url.split("://");
			
			if("define".equals(splitUrlString[0])){
				SimpleDialog myDialog = new SimpleDialog(PlantDetailInfoActivity.this, splitUrlString[1], GlobalData.glossary.get(splitUrlString[1]));
				myDialog.show();
			}else if("plant".equals(splitUrlString[0])){
				Intent intent = new Intent(PlantDetailInfoActivity.this, PlantDetailActivity.class);
				intent.putExtra(GlobalData.ExtraPlantIdKey, splitUrlString[1]);
				startActivity(intent);
			}
			
			// Returning true for every URL stops the web view from loading any link itself; links
			// with other schemes just do nothing.
			return true;
		}
	}
}
