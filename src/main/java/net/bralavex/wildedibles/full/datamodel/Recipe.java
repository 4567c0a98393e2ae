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
	private HashMap<String, String> recipeData = new HashMap<String, String>();
	
	/**
	 * Adds a property to the recipe.
	 * 
	 * @param item
	 * @param data
	 */
	public void addProperty(String item, String data){
		recipeData.put(item, data);
	}

	public String getInfoValueWithKey(String key){
		
		return recipeData.get(key);
		
	}
	
	public String getPlantId(){
		return recipeData.get("plant_id");
	}
	
	public String getId(){
		return recipeData.get("id");
	}
	
	public String getTitle(){
		return recipeData.get("title");
	}
	
	public String getDirections(){
		return recipeData.get("directions");
	}
	
}
