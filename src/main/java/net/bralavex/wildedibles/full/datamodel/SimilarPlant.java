package net.bralavex.wildedibles.full.datamodel;

import java.util.HashMap;

/**
 * This is a data-model object for a single instance of a SimilarPlant
 * 
 *
 */
public class SimilarPlant {
	
	
	/**
	 * Every field is kept as a string under its key, and adding a key again replaces its value.
	 * The getters read fixed keys and return null for any key that was never added.
	 */
	private HashMap<String, String> linkedPlantData = new HashMap<String, String>();
	
	/**
	 * Adds a property to the SimilarPlant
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
	
	public String getSimilarPlantId(){
		return linkedPlantData.get("similar_plant_id");
	}
	
	public String getPoisonousPlantId(){
		return linkedPlantData.get("poisonous_plant_id");
	}
	
	public String getName(){
		return linkedPlantData.get("name");
	}
	
	public String getType(){
		return linkedPlantData.get("type");
	}
	
}
