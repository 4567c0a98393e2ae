package net.bralavex.wildedibles.full.datamodel;

import java.util.HashMap;

/**
 * A simple data-model object for just holding a recipe
 * 
 *
 */
public class Recipe {
	
	
	/**
	 * Every recipe field is kept as a string under its key. The getters read fixed keys and return
	 * null for any key that was never added.
	 */
	private HashMap<String, String> linkedPlantData = new HashMap<String, String>();
	
	/**
	 * Adds a property to the recipe.
	 * 
	 * @param item
	 * @param data
	 */
	public void addProperty(String item, String data){
		linkedPlantData.put(item, data);
	}

	public String getInfoValueWithKey(String key){
		
		return linkedPlantData.get(key);
		
	}
	
	public String getPlantId(){
		return linkedPlantData.get("plant_id");
	}
	
	public String getId(){
		return linkedPlantData.get("id");
	}
	
	public String getTitle(){
		return linkedPlantData.get("title");
	}
	
	public String getDirections(){
		return linkedPlantData.get("directions");
	}
	
}
