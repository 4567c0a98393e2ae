package net.bralavex.wildedibles.full.datamodel;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import net.bralavex.wildedibles.full.GlobalData;

/**
 * This data model class contains various image properties.
 * It contains only accessor/mutator methods and holds potentially large amounts of data.
 *
 */
public class PlantImage {
	
	/**
	 * Every image property is kept as a string under its key. Adding the same key again replaces
	 * the earlier value.
	 */
	private HashMap<String, String> imageData = new HashMap<String, String>();
	
	
	
	/**
	 * Adds a property for a specific key string.
	 * 
	 * @param item	the title of the property
	 * @param data	the property value
	 */
	public void addPlantImageProperty(String item, String data){
		
		imageData.put(item, data);
		
	}
	

	/**
	 * 
	 * @param key	the property's key
	 * @return		the property value
	 */
	public String getInfoValueWithKey(String key){
		
		return imageData.get(key);
		
	}
	
	public String getTitle(){
		return imageData.get("title");
	}
	
	public String getPlantID(){
		return imageData.get("plant_id");
	}
	
	public String getID(){
		return imageData.get("id");
	}
	
	public String getCaption(){
		return imageData.get("caption");
	}
	
	/**
	 * Only the string "1" counts as true. A missing key, null or any other value, such as "true",
	 * gives false.
	 */
	public Boolean isPoisonous(){
		String pstr = imageData.get("poisonous");
		if (pstr != null && pstr.equalsIgnoreCase("1")){
			return true;
		}
		else return false;
	}
	
	public Boolean isPrimaryImage(){
		String pstr = imageData.get("primaryImage");
		if (pstr != null && pstr.equalsIgnoreCase("1")){
			return true;
		}
		else return false;
	}
	
	public Boolean isPrimaryIdentifyingImage(){
		String pstr = imageData.get("primaryIdentifyingImage");
		if (pstr != null && pstr.equalsIgnoreCase("1")){
			return true;
		}
		else return false;
	}
	
	/**
	 * 
	 * @return		The drawable for this image
	 */
	public Drawable getImageDrawable(){
		Drawable brd = null;
		// Returns null when there is no main activity, the plant id has no entry, or the asset
		// cannot be opened, so callers get no image instead of an exception.
		try {
			if (GlobalData.mainActivity != null) {
				
				Plant pp = GlobalData.plantHashData.get(getPlantID());
				if (pp != null){
					String name = pp.getTitle().replace(' ', '_');
					// Spaces in the plant title become underscores. A plant titled "Wild Garlic"
					// with id 7 and image id 3 reads "PlantImages/Wild_Garlic/7-3.jpg".
					InputStream is = GlobalData.mainActivity.getAssets().open("PlantImages/"+name+"/"+pp.getId()+"-"+getID()+".jpg");
					brd = Drawable.createFromStream(is, null);
					is.close();
				}
				
			}
		} catch (IOException e) {
		}
		return brd;
	}
	
	/**
	 * 
	 * @return		The title of the plant.
	 */
public String getPlantTitle() {
	Plant plant = GlobalData.plantHashData.get(this.getPlantID());
	// Gives an empty string, not null, when the plant id has no entry.
	if (plant == null) return "";
	else return plant.getTitle();
}


}
