/*
 * Holds one plant as a map of string properties keyed by tag name, plus lists of similar plants,
 * poisonous lookalikes, recipes and images. Properties are filled through addPlantProperty, as the
 * XML parser does, and read back through getters that each look up a fixed key and return null
 * when that key was never set. From these it builds display text: an HTML summary for list rows,
 * edible/medicinal and poison labels, and full HTML pages for a named information section. Images
 * are loaded from the app's assets through GlobalData.mainActivity and are only available while
 * that reference is set.
 */
package net.bralavex.wildedibles.full.datamodel;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

import net.bralavex.wildedibles.full.GlobalData;

public class Plant implements Comparable<Plant> {

	
	/**
	 * Fallback text shown in HTML pages for a section whose property is missing.
	 */
	private final static String stringNotAvailable = "Not available.";
	
	/**
	 * Keys are case-sensitive, so a getter finds a value only when the XML element was spelled
	 * exactly like its key.
	 */
	private HashMap<String, String>  plantData;
	private Vector<SimilarPlant> similarPlants;
	private Vector<SimilarPlant> poisonousLookalikes;
	private Vector<Recipe> recipes;
	private Vector<PlantImage> plantImages;
	
	/**
	 * Every plant compares equal, so a stable sort such as Collections.sort leaves plants in their
	 * existing order.
	 */
	@Override
	public int compareTo(Plant another) {
		return 0;
	}
	public Plant(){
		plantData = new HashMap<String, String> ();
		// All five collections are created here, so the array getters and has methods never see
		// null.
		similarPlants = new Vector<SimilarPlant>();
		poisonousLookalikes = new Vector<SimilarPlant>();
		recipes = new Vector<Recipe>();		
		plantImages = new Vector<PlantImage>();
	}
	
	/**
	 * A second value for the same key replaces the first.
	 */
	public void addPlantProperty(String item, String data){
		plantData.put(item, data);
	}
	
	public void addPlantImage(PlantImage pimg){
		plantImages.add(pimg);
	}
	
	public void addSimilarPlant(SimilarPlant splant){
		similarPlants.add(splant);
	}
	
	public void addPoisonousLookalikes(SimilarPlant splant){
		poisonousLookalikes.add(splant);
	}
	
	public void addRecipe(Recipe recipe){
		recipes.add(recipe);
	}
	
	/**
	 * Returns a new array copy of the images in insertion order, or null rather than an empty
	 * array when there are none. The other array getters follow the same rule.
	 */
	public PlantImage[] getPlantImagesArray(){
		PlantImage[] lparray;
		if (plantImages.size() ==0){
			lparray = null;
		}else {
			lparray = new PlantImage[plantImages.size()];
			plantImages.copyInto(lparray);
		}
		return lparray;
	}
	
	public SimilarPlant[] getPoisonousLookalikesArray(){
		SimilarPlant[] lparray;
		if (poisonousLookalikes.size() ==0){
			lparray = null;
		}else {
			lparray = new SimilarPlant[poisonousLookalikes.size()];
			poisonousLookalikes.copyInto(lparray);
		}
		return lparray;
	}
	
	public SimilarPlant[] getSimilarPlantArray(){
		SimilarPlant[] lparray;
		if (similarPlants.size() ==0){
			lparray = null;
		}else {
			lparray = new SimilarPlant[similarPlants.size()];
			similarPlants.copyInto(lparray);
		}
		return lparray;
	}
	
	public Recipe[] getRecipeArray(){
		Recipe[] lparray;
		if (recipes.size() ==0){
			lparray = null;
		}else {
			lparray = new Recipe[recipes.size()];
			recipes.copyInto(lparray);
		}
		return lparray;
	}
	
	/**
	 * Reads any property by its raw key, including keys without a dedicated getter.
	 */
	public String getInfoValueWithKey(String key){
		return plantData.get(key);
	}
	/**
	 * Only the text 1 counts as poisonous. A missing key, 0, true or any other text gives false.
	 */
	public Boolean isPoisonous(){
		String pstr = plantData.get("poisonous");
		if (pstr ==null || !pstr.equalsIgnoreCase("1"))
			return false;
		return true;
	}
	public String getTitle(){
		return plantData.get("title");
	}
	public String getFullPlantTypeText(){
		return plantData.get("fullPlantTypeText");
	}
	public String getScientificName(){
		return plantData.get("scientificName");
	}
	public String getFullPrimarySeasonsText(){
		return plantData.get("fullPrimarySeasonsText");
	}
	public String getCommonNames(){
		return plantData.get("commonNames");
	}
	public String getId(){
		return plantData.get("id");
	}
	public String getPrimaryImage(){
		return plantData.get("primaryImage");
	}
	public String getFullEdiblePartsText(){
		return plantData.get("fullEdiblePartsText");
	}
	public String getMedicinalUses(){
		return plantData.get("medicinalUses");
	}
	public String getFullEcoStatusText(){
		return plantData.get("fullEcoStatusText");
	}
	public String getFullSeasonsText() {
		return plantData.get("fullSeasonsText");
	}
	
	public String getFullHabitatsText() {
		return plantData.get("fullHabitatsText");	
	}
	
	public String getHabitat() {
		return plantData.get("habitat");
	}
	
	public String getSeason() {
		return plantData.get("season");
	}
	
	public String getHowToSpot() {
		return plantData.get("howToSpot");	
	}
	
	public String getPositiveId() {
		return plantData.get("positiveId");
	}
	
	public String getCautions() {
		return plantData.get("cautions");
	}
	
	public String getHarvesting() {
		return plantData.get("harvesting");
	}
	
	public String getFullFoodUses() {
		return plantData.get("fullFoodUses");
	}
	
	public String getNutrition() {
		return plantData.get("nutrition");
	}
	public String getPlantGroup() {
		return plantData.get("plantGroup");
	}

	public String getGeneralInfo() {
		return plantData.get("generalInfo");
	}
	
	public String getPlantRange() {
		return plantData.get("plantRange");
	}
	
	public String getCooking() {
		return plantData.get("cooking");
	}

	public String getSimilarPlants() {
		return plantData.get("similarPlants");
	}
	
	public String getPlaceOfOrigin() {
		return plantData.get("placeOfOrigin");
	}
	
	public String getFullPrimaryHabitatsText(){
		return plantData.get("fullPrimaryHabitatsText");	
	}
	
	public Boolean hasRecipes(){
		return !recipes.isEmpty();
	}
	
	public Boolean hasPoisonousLookalikes(){
		return !poisonousLookalikes.isEmpty();
	}

	/**
	 * Applies the same rule as isPoisonous, read from the poisonousPart key.
	 */
	public Boolean hasPoisonousParts(){
		String pstr = plantData.get("poisonousPart");
		if (pstr ==null || !pstr.equalsIgnoreCase("1"))
			return false;
		return true;
	}
	
	public Boolean hasSimilarPlants(){
		return !similarPlants.isEmpty();
	}
	
	/**
	 * Loads PlantImages/<title>/thumb.jpg with spaces in the title turned into underscores, so the
	 * title Wild Garlic opens PlantImages/Wild_Garlic/thumb.jpg. Returns null when mainActivity is
	 * not set or the asset cannot be opened.
	 */
	public Drawable getThumbImageDrawable(){
		InputStream is;
		Drawable d = null;
		try {
			if (GlobalData.mainActivity != null){
				String imageName = getTitle().replace(' ','_');
				is = GlobalData.mainActivity.getAssets().open("PlantImages/" + imageName +"/thumb.jpg");
				d = Drawable.createFromStream(is, null);			
				is.close();
			}
		} catch (IOException e) {
			d = null;
		}

		return d;		
	}
	/**
	 * Builds the file name from id and primaryImage: title Wild Garlic, id 12 and primaryImage 3
	 * give PlantImages/Wild_Garlic/12-3.jpg. Returns null when the activity or the asset is
	 * missing.
	 */
	public Drawable getPrimaryImageDrawable(){
		InputStream is;
		Drawable d = null;
		try {
			if (GlobalData.mainActivity != null){
				String imageName = getTitle().replace(' ','_');
				is = GlobalData.mainActivity.getAssets().open("PlantImages/" + imageName + "/" + getId() 
						+ "-" + getPrimaryImage() + ".jpg" );
				d = Drawable.createFromStream(is, null);			
				is.close();
			}
		} catch (IOException e) {
			d = null;
		}

		return d;		
	}
	
	/**
	 * Builds the HTML for a list row. The title is coloured #DD1111 for poisonous plants and
	 * #4d0c63 otherwise, followed by the plant type, then the scientific name for poisonous plants
	 * or the primary harvest seasons for the rest, then the common names. StringBuffer appends a
	 * missing property as the text null.
	 */
	public String getListInfoHtmlString(){
		StringBuffer detailedInfoString = new StringBuffer(); 
		detailedInfoString.append("<font size=\"4\" color=\"" + (isPoisonous() ? "#DD1111" : "#4d0c63") +"\"> <big><b>");
		detailedInfoString.append(getTitle());
		detailedInfoString.append("</b></big></font>   <br>  <font size=\"2\" color=\"#000000\"> <b>");
		detailedInfoString.append(getFullPlantTypeText());
		if (isPoisonous()){
			detailedInfoString.append("</b><br>" + getScientificName());
		}else{
			detailedInfoString.append("</b><br>Harvest: ");
			detailedInfoString.append(getFullPrimarySeasonsText());
		}
		detailedInfoString.append("<br>");
		detailedInfoString.append("</font><font size=\"2\"  color=\"#000000\"> ");			
		detailedInfoString.append(getCommonNames());	
		detailedInfoString.append("</font>");	
		return detailedInfoString.toString();	
	}
	/**
	 * Labels the plant by which of fullEdiblePartsText and medicinalUses are set. Both give Edible
	 * / Medicinal Plant, only one gives Edible Plant or Medicinal Plant, and neither gives null.
	 */
	public String getEdibleMedicinalText(){
		String s = null;

		String edibleParts = getFullEdiblePartsText(); 
		String medicinalUses = getMedicinalUses();
		if (edibleParts !=null || medicinalUses != null){
			if (edibleParts != null && medicinalUses == null){
				s="Edible Plant";
			}else if (edibleParts ==null && medicinalUses != null){
				s="Medicinal Plant";
			} else if (edibleParts != null && medicinalUses != null){
				s="Edible / Medicinal Plant";
			}
		}
		
		return s;
	}
	/**
	 * Lookalikes are checked before poisonous parts so that a plant with both gets the combined
	 * message. Returns null when neither applies.
	 */
	public String getPoisonWarningString(){
		String s = null;
		if (hasPoisonousLookalikes()){
			if (hasPoisonousParts())
				s = "Has poisonous parts and lookalikes";
			else
				s = "This plant has poisonous lookalikes";
		} else if (hasPoisonousParts()){
			s = "This plant has poisonous parts.";
		}
		return s;
	}
	
	/**
	 * Returns a full HTML page for the section whose title equals keyString exactly, such as
	 * Habitat or Food Uses, and an empty string for any other key. Missing properties are replaced
	 * through handleNullString with a fallback chosen per section.
	 */
	public String getHtmlInformationString(String keyString){
		
		// This page head, with inline CSS for h2 headings and div/p text, is put before every
		// section.
		String startHtmlWithCssString = "<HTML><head><style type=\"text/css\">"                
				+"h2  { color: #550b3e; font-size: 16px; line-height: 18px; font-weight: bold;"
				+ "font-family: \"Helvetica Neue\", Arial, sans-serif; }"
				+"div, p { font-size: 14px; line-height: 14px;"
				+ "font-family: \"Helvetica Neue\", Arial, sans-serif; margin-bottom: 14px; }"    
				+"</style></head><body>";
		
		String endHtml = "</body></html>";
		StringBuffer sb = new StringBuffer();
		
		if (keyString.equals("General Info")){
			sb.append(startHtmlWithCssString
					+ "<div class=\"content\"> <h2>General Info</h2> <br>"
					+ "<B>Family</B> " 
					+ (getPlantGroup() == null ? "Family information is not available for this plant." : getPlantGroup())
					+ "<BR><BR><B>Alternatively Known As</B> "
					+ (getCommonNames() == null ? "Common Names are not available." : getCommonNames())
					+ "<BR><BR>"
					+ (getGeneralInfo() == null ? "No further information is available." : getGeneralInfo())
					+ "</div> </div>"
					+ endHtml);
		
		}else if (keyString.equals("Habitat")){
			
			sb.append(startHtmlWithCssString
					+ "<div class=\"content\"> <h2>Habitat</h2> <br>"
					+ handleNullString(getHabitat(), "Habitat information not available.")	 
					+ "</div>"
					+ "<div>"
					+ "<strong>Primary Habitats: </strong>"
					+ handleNullString(getFullPrimaryHabitatsText(), stringNotAvailable) 
					+ "<BR> <BR> <strong>Secondary Habitats: </strong>"
					+ handleNullString(getFullHabitatsText(), stringNotAvailable)
					+ "</div> <h2>Range</h2>"
					+ "<div>"
					+ handleNullString(getPlantRange(), stringNotAvailable)
					+ "</div> <h2>Place of Origin</h2>"
					+ "<div>"
					+ getPlaceOfOrigin()
					+ "</div> </div>"
					+ endHtml);				
			
		}else if (keyString.equals("Seasons")){
			
			sb.append(startHtmlWithCssString
					+ "<div class=\"content\"> <h2>Seasons</h2> <br>"
					+ "<strong>Primary Seasons:</strong> "
					+ handleNullString(getFullPrimarySeasonsText(), stringNotAvailable)
					+ "<br/> <strong>Other Seasons:</strong> "
					+ handleNullString(getFullSeasonsText(), stringNotAvailable)
					+ "<div> <br>"
					+ handleNullString(getSeason(), stringNotAvailable)
					+ "</div> </div>"
					+ endHtml);
			
		}else if (keyString.equals("How to Spot")){
			
			sb.append(startHtmlWithCssString
					+ "<div id=\"content\" class=\"content\"> <div> <h2>How to Spot</h2>"
					+ handleNullString(getHowToSpot(), stringNotAvailable)
					+ "</div></div>"
					+ endHtml);
			
		} else if (keyString.equals("Positive Identification")){
			
			sb.append(startHtmlWithCssString
					+ "<div class=\"content\"> <h2>Positive Identification</h2> <br>"
					+ handleNullString(getPositiveId(), stringNotAvailable)	
					+ "</div></div>"
					+ endHtml);
			
		}else if (keyString.equals("Similar Plants Explained")){			
			sb.append(startHtmlWithCssString
					+ "<div class=\"content\"> <h2>Similar Plants</h2> <br>"
					+ handleNullString(getSimilarPlants(), stringNotAvailable)
					+ "</div>"
					+ endHtml);
			
		} else if (keyString.equals("Cautions")){
			
			sb.append(startHtmlWithCssString
					+ "<div class=\"content\"> <h2>Cautions</h2> <br>"
					+ handleNullString(getCautions(), "No cautions given.")	//special case
					+ "</div>"
					+ endHtml);
			
		}else if (keyString.equals("Harvesting")){
			
			sb.append(startHtmlWithCssString
					+ "<div class=\"content\"> <h2>Harvesting</h2> <br>"
					+ handleNullString(getHarvesting(), stringNotAvailable)
					+ "</div>"
					+ endHtml);
			
		} else if (keyString.equals("Food Uses")){
			sb.append(startHtmlWithCssString
					+ "<div class=\"content\"> <h2>Food Uses</h2> <br>"
					+ "<strong>Food Uses: </strong>"
					+ handleNullString(getFullFoodUses(), stringNotAvailable)
					+ "<br> <strong>Parts to Use: </strong>" 
					+ handleNullString(getFullEdiblePartsText(), stringNotAvailable) 
					+ "<br><br> <div>"
					+ handleNullString(getCooking(), stringNotAvailable)	
					+ "</div> </div>"
					+ endHtml);
			
		}else if (keyString.equals("Nutrition")){
			sb.append(startHtmlWithCssString
					+ "<div class=\"content\"> <h2>Nutrition</h2> <br>"
					+ handleNullString(getNutrition(), stringNotAvailable)
					+ "</div> </div>"
					+ endHtml);
		
		}else if (keyString.equals("Medicinal Uses")){
			sb.append(startHtmlWithCssString
					+ "<div class=\"content\"> <h2>Medicinal Uses</h2> <br>"
					+ handleNullString(getMedicinalUses(), stringNotAvailable)
					+ "</div> </div>"
					+ endHtml);
		}	
		
		return sb.toString();
	}
	
	/**
	 * Only null is replaced, and an empty string is returned as it is.
	 */
	private String handleNullString(String testString, String replacementString){
		String s = testString;
		if (s == null)
			s = replacementString;
		return s;
	}
}
