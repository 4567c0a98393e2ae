/*
 * Holds static state shared across the app's screens: the loaded plant list, lookup maps, glossary
 * arrays, Intent extra keys and preference keys. The main activity stores itself in mainActivity
 * during onCreate, and its initPlantsList reads plantArray, so the list has to be filled before
 * that call.
 */
package net.bralavex.wildedibles.full;

import java.util.HashMap;
import java.util.List;

import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.datamodel.PlantImage;

public class GlobalData {

	public static WildediblesMainActivity mainActivity = null;
	
	public static final String ExtraIntgerValueKey = "IntegerValueKey";
	public static final String ExtraPlantDetailNameKey = "PlantDetailNameKey";
	public static final String ExtraPlantIndexKey = "PlantIndexKey";
	public static final String ExtraPlantIdKey = "PlantIdKey";
	public static final String ExtraTermsKey = "TermsKey";
	public static final String ExtraPlantIDGlossary = "Show_Glossary";
	public static final String PlantDetailName_Recipes = "Recipes";
	
	/**
	 * Starts null. MainListItemAdapter copies it in its constructor, and the main activity uses
	 * indexOf on it to turn a filtered row back into an index into the full list.
	 */
	public static List<Plant> plantArray = null;
	public static List<PlantImage> plantImageArray = null;
	public static HashMap<String,Plant> plantHashData = new HashMap<String,Plant>();
	public static String [] glossaryTermsArray = null;
	public static String [] glossaryDefintionsArray = null;
	public static HashMap<String,String> glossary = new HashMap<String, String>();
	
	public static final String PreferenceKeyIsDisableWelcome = "isDisableWelcome";
	public static final String PreferenceKeyIsDisableDisclamber = "isDisableDisclamber";
}
