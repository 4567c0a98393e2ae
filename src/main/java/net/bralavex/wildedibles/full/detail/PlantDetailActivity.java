/*
 * Shows one plant's detail page, reading the plant from the shared GlobalData collections and
 * building three sections of buttons that open the other detail activities. onCreate sets up the
 * window and layout, then initView picks the plant from the intent extras, fills the header texts
 * and primary image, turns the page red for a poisonous plant, and creates one button per
 * buttonTitles entry. Each button's id encodes its index into buttonTitles; the shared click
 * listener decodes that index to choose a launcher, and isEnableButton greys out buttons whose
 * plant data is missing. Every launcher passes the plant id, so the next activity can look the
 * plant up again.
 */
package net.bralavex.wildedibles.full.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bralavex.wildedibles.full.GlobalData;
import net.bralavex.wildedibles.full.R;
import net.bralavex.wildedibles.full.datamodel.Plant;

/**
 * This is the default activity shown when bringing up what is called the Plant Detail Page.
 * It contains buttons which can then launch activities showing certain fields from the plant
 * object in a more detail text "webview" type of context.
 * 
 *
 */
public class PlantDetailActivity extends Activity{

	/**
	 * Set once by initView. The launchers and isEnableButton read it, so they only work after a
	 * plant was found.
	 */
	private Plant plant;
	
	/**
	 * Added to a button's index to form its view id, so the click listener can get the index back
	 * by subtracting it.
	 */
	private final int buttonIdBase = 100000000;
	
	private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
		public void onClick(View v){
			// For example, a view id of 100000005 gives i = 5, which opens the similar plants
			// page. Ids outside the 0..12 range match no case and do nothing.
			int i = v.getId()-buttonIdBase;
			switch(i){
			
			// These indexes open the generic info page, with the button's own title as the section
			// key. Indexes 5 and 11 have dedicated pages.
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
				goDetailInfoPageWithKeyString(buttonTitles[i]);
				break;
			case 11:
				goRecipesPage();
				break;
			case 5:
				goSimilarPlantsPage();
				break;
			}
		}
	};
	
	/**
	 * These two values split buttonTitles into three sections: indexes 0 to 2, 3 to 7, and 8 to
	 * the end.
	 */
	private final int startIndex2 = 3;
	private final int startIndex3 = 8;
	
	/**
	 * Order matters. Each index is tied to the switch cases in mButtonClickListener and
	 * isEnableButton, and to the section boundaries above, so inserting or reordering a title
	 * shifts every later case.
	 */
	private final String[] buttonTitles = new String[]{
			"General Info",
			"Habitat",
			"Seasons",
			"How to Spot",
			"Positive Identification",
			"Similar Plants",
			"Similar Plants Explained",
			"Cautions",
			"Harvesting",
			"Food Uses",
			"Nutrition",
			"Recipes",
			"Medicinal Uses"
			};
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android requires this call before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.plant_detail);
		initView();
	}

	/**
	 * Initialize the main view, setting some simple items like plant name title and scientific name.
	 * Also set the Poisonous Lookalikes button depending on whether it has items
	 * in that list.
	 * Most other fields are set to be "button" type fields to bring up the detail info pages.
	 * Possibly change the background color of the main background and button background section to red if the plant is poisonous.
	 * 
	 */
	private void initView() {
		// With no extras at all, the page keeps the layout's default contents and no buttons are
		// built.
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			
			// Bundle.getInt returns 0 when the key is absent. So an intent with neither key falls
			// back to the first plant, provided plantArray is not empty.
			int plantIndex = extras.getInt(GlobalData.ExtraPlantIndexKey); 
			String plantId = extras.getString(GlobalData.ExtraPlantIdKey);
			
			// An id takes precedence over an index when both are present.
			if (plantId != null){
				plant = GlobalData.plantHashData.get(plantId);
			}
			else if (plantIndex >= 0 && plantIndex < GlobalData.plantArray.size()){
				plant = GlobalData.plantArray.get(plantIndex);
			}
			else {
				// An index that is out of range leaves plant null, and the page stays unpopulated.
				return;
			}
			
			
			// A plant id with no match in plantHashData also leaves the page unpopulated.
			if (plant != null){
			
			TextView nameOfPlant = (TextView) findViewById(R.id.display_one_plant_title_tv);
			TextView scientificName = (TextView) findViewById(R.id.display_one_plant_scientific_name_tv);
			
			
			nameOfPlant.setText(Html.fromHtml("<font size=\"4\" color=\"#4d0c63\"> <big><b>" + plant.getTitle() + "</b></big></font>"));
			scientificName.setText(Html.fromHtml("<font size=\"2\" color=\"#000000\"> <b>" + plant.getScientificName() + "</b></font>"));
			
			View.OnClickListener listener = new View.OnClickListener() {
				public void onClick(View view) {
					goImagesViewPage();
				}
			};
			
			ImageView mainImageView = (ImageView) findViewById(R.id.display_one_plant_main_image);
			// Tapping the main image opens the gallery of all of this plant's images.
			mainImageView.setImageDrawable(plant.getPrimaryImageDrawable());
			mainImageView.setOnClickListener(listener);
			
			TextView edibleMedicinalTv = (TextView) findViewById(R.id.display_one_edible_medicinal_tv);
			TextView fullEcoStatusTv = (TextView) findViewById(R.id.display_one_plant_eco_status_tv);
			TextView fullPlantTypeTv = (TextView) findViewById(R.id.display_one_plant_plant_type_tv);
			TextView harvestableTv = (TextView) findViewById(R.id.display_one_plant_harvestable_tv);
			TextView habitatsTv = (TextView) findViewById(R.id.display_one_plant_primary_habitats_tv);
			
			edibleMedicinalTv.setText(plant.getEdibleMedicinalText());
			fullEcoStatusTv.setText(plant.getFullEcoStatusText());
			fullPlantTypeTv.setText(plant.getFullPlantTypeText());
			// The season and habitat texts are inserted into HTML, so any markup inside them is
			// rendered.
			harvestableTv.setText(Html.fromHtml("<B>Harvestable: </B>"+plant.getFullSeasonsText()));
			habitatsTv.setText(Html.fromHtml("<B>Primary Habitat: </B>"+plant.getFullHabitatsText()));
			
			// if the plant is poisonous then change background colors
			if (plant.isPoisonous()){
				// Three separate views are recoloured: the main background, the title bar and the
				// button section.
				View mainView = findViewById(R.id.detail_view_main_linearlayout);
				mainView.setBackgroundResource(R.color.WE_background_red);
				View titleBarView = findViewById(R.id.detail_title_bar);
				titleBarView.setBackgroundResource(R.drawable.header_red);
				View buttonViewLayout = findViewById(R.id.display_one_plant_button_section_layout);
				buttonViewLayout.setBackgroundResource(R.color.WE_background_red);
				
			}
			
			//set the poisonous warning text (if present)
			TextView poisonousStatusTV = (TextView) findViewById(R.id.display_one_plant_poisonous_lookalikes_tv);
			String str = plant.getPoisonWarningString();
			// A null warning removes the text view from the layout entirely (GONE), rather than
			// showing it empty.
			if (str == null){
				poisonousStatusTV.setVisibility(View.GONE);
			}
			else poisonousStatusTV.setText(plant.getPoisonWarningString());
			
			//set the poisonous lookalikes button if necessary

			View poisonousLookalikesLauncher = findViewById(R.id.display_one_plant_poisonous_lookalikes_section);
			// The listener below is attached in both cases. It can only fire when the section is
			// visible.
			if (plant.hasPoisonousLookalikes()){
				poisonousLookalikesLauncher.setVisibility(View.VISIBLE);
			}
			else poisonousLookalikesLauncher.setVisibility(View.GONE);
			
			poisonousLookalikesLauncher.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					goPoisonousLookalikesPage();
				}
			});
			
			
			LinearLayout layout = (LinearLayout) findViewById(R.id.display_one_plant_finding_buttons_section);
			// Builds the first section (indexes 0 to 2). The grey divider goes before every button
			// except the first, so it only ever sits between buttons.
			for (int i=0; i<startIndex2; i++){
				if (i>0){
					ImageView linegrey = new ImageView(this); 
					linegrey.setBackgroundResource(R.drawable.line_grey);
					layout.addView(linegrey);
					
				}
				Button button = new Button(this);
				button.setBackgroundColor(Color.WHITE);
				button.setTextAppearance(this, R.style.buttonOnDisplayOnePlantActivity);
				button.setText(buttonTitles[i]);
				button.setGravity(Gravity.LEFT);
				// Encodes index i in the id; mButtonClickListener relies on this.
				button.setId(buttonIdBase+i);

				// A disabled button still receives the listener, but Android delivers no clicks to
				// it.
				if (!isEnableButton(i)){
					button.setTextColor(Color.GRAY);
					button.setEnabled(false);
				}

				layout.addView(button);
				
			
				button.setOnClickListener(mButtonClickListener);
			
			}
			
			

				
			
			//Identifying
			layout = (LinearLayout) findViewById(R.id.display_one_plant_identifying_buttons_section);
			// Builds the identifying section (indexes 3 to 7), including both similar-plant
			// entries.
			for (int i=startIndex2; i<startIndex3; i++){
				if (i>startIndex2){
					ImageView linegrey = new ImageView(this); 
					linegrey.setBackgroundResource(R.drawable.line_grey);
					layout.addView(linegrey);
					

				}
				Button button = new Button(this);
				button.setBackgroundColor(Color.WHITE);
				button.setTextAppearance(this, R.style.buttonOnDisplayOnePlantActivity);
				button.setText(buttonTitles[i]);
				button.setGravity(Gravity.LEFT);
				button.setId(buttonIdBase+i);

				if (!isEnableButton(i)){
					button.setTextColor(Color.GRAY);
					button.setEnabled(false);
				}
				
				layout.addView(button);
				
				
				
				button.setOnClickListener(mButtonClickListener);
				
			}
			// Add in the usages
			
			layout = (LinearLayout) findViewById(R.id.display_one_plant_using_buttons_section);
			
			// if this plant is poisonous we hide the using buttons
			if (plant.isPoisonous()){
				// INVISIBLE keeps the section's space in the layout while hiding it; no usage
				// buttons are created for a poisonous plant.
				layout.setVisibility(View.INVISIBLE);
				TextView usingText = (TextView)findViewById(R.id.using_text_view);
				usingText.setVisibility(View.INVISIBLE);
			}
			else{
				// Builds the usage section, from startIndex3 through the last title (indexes 8 to
				// 12).
				for (int i=startIndex3 ; i<buttonTitles.length; i++){
					if (i>startIndex3){
						ImageView linegrey = new ImageView(this); 
						linegrey.setBackgroundResource(R.drawable.line_grey);
						layout.addView(linegrey);
						
					}
					Button button = new Button(this);
					button.setBackgroundColor(Color.WHITE);
					button.setTextAppearance(this, R.style.buttonOnDisplayOnePlantActivity);
					button.setText(buttonTitles[i]);
					button.setGravity(Gravity.LEFT);
					button.setId(buttonIdBase+i);
					
					if (!isEnableButton(i)){
						button.setTextColor(Color.GRAY);
						button.setEnabled(false);
					}
					
					layout.addView(button);
					
					
					
					button.setOnClickListener(mButtonClickListener);
				}
			}
			
			// The title bar repeats the plain plant title, without the HTML styling used in the
			// header.
			TextView tv = (TextView) this.findViewById(R.id.title_bar_text);
			tv.setText(plant.getTitle());
			
			}
			}
			
		
				
		}
	
	
	/**
	 * Launches the detail page that shows information from a specific tab of the Plant Detail Data
	 * 
	 * @param keystring		the key string related to the tab, taken from the button title
	 */
    private void goDetailInfoPageWithKeyString(String keystring){
    	
        // The target page gets the plant id plus the button title, which serves as the name of the
        // section to show.
        Intent intent = new Intent(this, PlantDetailInfoActivity.class);
        
        intent.putExtra(GlobalData.ExtraPlantIdKey, plant.getId());
        intent.putExtra(GlobalData.ExtraPlantDetailNameKey, keystring);
        this.startActivity(intent);
        
    }
    
    /**
	 * Launches the similar plants page.
	 * 
	 */
    private void goSimilarPlantsPage(){
        // This launcher and the three below pass only the plant id; each target looks the plant up
        // itself.
        Intent intent = new Intent(this, PlantDetailSimilarActivity.class);
        intent.putExtra(GlobalData.ExtraPlantIdKey, plant.getId());
        this.startActivity(intent);
        
    }

    /**
	 * Launches the recipes page.
	 * 
	 */
    private void goRecipesPage(){
        Intent intent = new Intent(this, PlantDetailRecipes.class);
        intent.putExtra(GlobalData.ExtraPlantIdKey, plant.getId());
        this.startActivity(intent);
        
    }
    
    /**
	 * Launches the poisonous lookalikes page.
	 * 
	 */
    private void goPoisonousLookalikesPage(){
        Intent intent = new Intent(this, PlantDetailPoisonousLookalikesActivity.class);
        intent.putExtra(GlobalData.ExtraPlantIdKey, plant.getId());
        this.startActivity(intent);
        
    }

    /**
	 * Launches the images gallery page.
	 * 
	 */
    private void goImagesViewPage(){
    	Intent intent = new Intent(this, PlantDetailImagesActivity.class);
    	intent.putExtra(GlobalData.ExtraPlantIdKey, plant.getId());
    	this.startActivity(intent);
    }

	/**
	 * Decides from the plant's data whether index i's button should be active. Index 0 is always
	 * enabled. Indexes 5, 6 and 11 ask the plant's has-methods, and every other index checks that
	 * its field is non-null. An index outside 0..12 returns false.
	 */
	private Boolean isEnableButton(int i) {
		Boolean enable = false;
		switch (i){
		
		case 0:
			enable = true;
			break;
		case 1:
			if (plant.getHabitat() != null){
				enable = true;
			}
			else enable = false;
			break;
			
		case 2:
			if (plant.getSeason() != null){
				enable = true;
			}
			else enable = false;
			break;
		case 3:
			if (plant.getHowToSpot() != null){
				enable = true;
			}
			else enable = false;
			break;
			
		case 4:
			if (plant.getPositiveId() != null){
				enable = true;
			}
			else enable = false;
			break;
		case 5:
			// Indexes 5 and 6 share this test, so both similar-plant buttons are enabled or
			// disabled together.
			enable = plant.hasSimilarPlants();
			break;
		case 6:
			enable = plant.hasSimilarPlants();
			break;
		case 7:
			if (plant.getCautions() != null){
				enable = true;
			}
			else enable = false;
			break;
		case 8:
			if (plant.getHarvesting() != null){
				enable = true;
			}
			else enable = false;
			break;
		case 9:
			if (plant.getFullFoodUses() != null){
				enable = true;
			}
			else enable = false;
			break;
		case 10:
			if (plant.getNutrition() != null){
				enable = true;
			}
			else enable = false;
			break;
		case 11:
			enable = plant.hasRecipes();
			break;	
		case 12:
			if (plant.getMedicinalUses() != null){
				enable = true;
			}
			else enable = false;
			break;
		
		
		}
		return enable;
	}
}
