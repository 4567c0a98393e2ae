/*
 * Turns XML from an input stream into data-model objects for plants, similar plants, poisonous
 * lookalikes, plant images and recipes. Each static method runs the same pull-parser loop and
 * differs only in the element name that opens an item and the type it fills. A start tag with that
 * name creates a new object, the first text after each child start tag becomes a property keyed by
 * the child's tag name, and the matching end tag adds the object to the result. Each method
 * returns null when nothing is found or parsing fails, and none of them closes the stream it is
 * given.
 */
package net.bralavex.wildedibles.full.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.datamodel.PlantImage;
import net.bralavex.wildedibles.full.datamodel.Recipe;
import net.bralavex.wildedibles.full.datamodel.SimilarPlant;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WildediblesXMLParser {
	
	/**
	 * These are the element names that open and close one item. They are matched ignoring case, so
	 * <Plant> and <PLANT> also count.
	 */
	private final static String plantItem = "plant";
	private final static String similarPlantItem = "similarPlant";
	private final static String poisonousLookalikeItem = "poisonousLookalike";
	private final static String recipeItem = "recipe";
	private final static String plantImageItem = "plantImage";

	/**
	 * Parses every plant element into a Plant: <plant><title>Nettle</title><id>7</id></plant>
	 * gives one Plant with properties title=Nettle and id=7. Returns a modifiable ArrayList, or
	 * null when no plant element was found or the XML could not be read.
	 */
	public static List<Plant> parserPlantData(InputStream istm) {

		Vector<Plant> plants = new Vector<Plant>();

		// True between an item's start and end tags, so child tags and text outside any item are
		// ignored.
		Boolean isPlant = false;

		Plant item = null;
		String tag = null;
		String text;

		// A child start tag sets this and the first text event after it clears it, so only that
		// text is stored and whitespace between later tags cannot overwrite the property.
		Boolean flag = false;
		int eventType;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			// No charset is given, so the reader decodes with the platform default.
			xpp.setInput(new InputStreamReader(istm));

			eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					String name = xpp.getName();
					if (name.equalsIgnoreCase(plantItem)) {
						isPlant = true;
						// A new item replaces any unfinished one, so an item whose end tag never
						// arrives is dropped.
						item = new Plant();
					} else if (isPlant) {
						tag = name;
						flag = true;
					}
					break;

				case XmlPullParser.END_TAG:
					if (xpp.getName().equalsIgnoreCase(plantItem)) {
						// Items reach the result only here, at their own end tag.
						plants.add(item);
						isPlant = false;
					}
					break;

				case XmlPullParser.TEXT:
					text = xpp.getText();
					if (isPlant && flag) {
						item.addPlantProperty(tag, text);
						flag = false;
					}
					break;
				}

				eventType = xpp.next();
			}

			int cnt = plants.size();

			if (cnt > 0) {
				// Copies the vector into a plain ArrayList for the caller.
				return new ArrayList<Plant>(Arrays.asList(plants.toArray(new Plant[cnt])));
			}

		} catch (XmlPullParserException e) {
			// Errors are only printed, and the method then falls through to return null, the same
			// result as input with no items.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Runs the same loop as the plant parser, but items open at similarPlant elements. The result
	 * is a SimilarPlant array, or null when none were found or parsing failed.
	 */
	public static SimilarPlant[] parserSimilarPlantData(InputStream istm) {

		Vector<SimilarPlant> plants = new Vector<SimilarPlant>();

		Boolean isPlant = false;

		SimilarPlant item = null;
		String tag = null;
		String text;

		Boolean flag = false;
		int eventType;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new InputStreamReader(istm));

			eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					String name = xpp.getName();
					if (name.equalsIgnoreCase(similarPlantItem)) {
						isPlant = true;
						item = new SimilarPlant();
					} else if (isPlant) {
						tag = name;
						flag = true;
					}
					break;

				case XmlPullParser.END_TAG:
					if (xpp.getName().equalsIgnoreCase(similarPlantItem)) {
						plants.add(item);
						isPlant = false;
					}
					break;

				case XmlPullParser.TEXT:
					text = xpp.getText();
					if (isPlant && flag) {
						item.addProperty(tag, text);
						flag = false;
					}
					break;
				}

				eventType = xpp.next();
			}

			int cnt = plants.size();

			if (cnt > 0) {
				SimilarPlant[] rarray= new SimilarPlant[cnt];
				// copyInto fills the array in the vector's order, which is document order.
				plants.copyInto(rarray);
				return rarray;

			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads poisonousLookalike elements into SimilarPlant objects, so lookalikes and similar
	 * plants share one type and differ only in the element they come from. Returns null when there
	 * are no items or an error occurs.
	 */
	public static SimilarPlant[] parserPoisonousLookalikesData(InputStream istm) {

		Vector<SimilarPlant> plants = new Vector<SimilarPlant>();

		Boolean isPlant = false;

		SimilarPlant item = null;
		String tag = null;
		String text;

		Boolean flag = false;
		int eventType;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new InputStreamReader(istm));

			eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					String name = xpp.getName();
					if (name.equalsIgnoreCase(poisonousLookalikeItem)) {
						isPlant = true;
						item = new SimilarPlant();
					} else if (isPlant) {
						tag = name;
						flag = true;
					}
					break;

				case XmlPullParser.END_TAG:
					if (xpp.getName().equalsIgnoreCase(poisonousLookalikeItem)) {
						plants.add(item);
						isPlant = false;
					}
					break;

				case XmlPullParser.TEXT:
					text = xpp.getText();
					if (isPlant && flag) {
						item.addProperty(tag, text);
						flag = false;
					}
					break;
				}

				eventType = xpp.next();
			}

			int cnt = plants.size();

			if (cnt > 0) {
				SimilarPlant[] rarray= new SimilarPlant[cnt];
				plants.copyInto(rarray);
				return rarray;

			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Reads plantImage elements into PlantImage objects through addPlantImageProperty and returns
	 * them as a modifiable list, or null.
	 */
	public static List<PlantImage> parserPlantImagesData(InputStream istm) {

		Vector<PlantImage> plants = new Vector<PlantImage>();

		Boolean isPlant = false;

		PlantImage item = null;
		String tag = null;
		String text;

		Boolean flag = false;
		int eventType;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new InputStreamReader(istm));

			eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					String name = xpp.getName();
					if (name.equalsIgnoreCase(plantImageItem)) {
						isPlant = true;
						item = new PlantImage();
					} else if (isPlant) {
						tag = name;
						flag = true;
					}
					break;

				case XmlPullParser.END_TAG:
					if (xpp.getName().equalsIgnoreCase(plantImageItem)) {
						plants.add(item);
						isPlant = false;
					}
					break;

				case XmlPullParser.TEXT:
					text = xpp.getText();
					if (isPlant && flag) {
						item.addPlantImageProperty(tag, text);
						flag = false;
					}
					break;
				}

				eventType = xpp.next();
			}

			int cnt = plants.size();

			if (cnt > 0) {
				return new ArrayList<PlantImage>(Arrays.asList(plants.toArray(new PlantImage[cnt])));
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads recipe elements into Recipe objects and returns an array in document order, or null
	 * when no recipe was found or parsing failed.
	 */
	public static Recipe[] parserRecipeData(InputStream istm) {

		Vector<Recipe> recipes = new Vector<Recipe>();

		Boolean isPlant = false;

		Recipe item = null;
		String tag = null;
		String text;

		Boolean flag = false;
		int eventType;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new InputStreamReader(istm));

			eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					String name = xpp.getName();
					if (name.equalsIgnoreCase(recipeItem)) {
						isPlant = true;
						item = new Recipe();
					} else if (isPlant) {
						tag = name;
						flag = true;
					}
					break;

				case XmlPullParser.END_TAG:
					if (xpp.getName().equalsIgnoreCase(recipeItem)) {
						recipes.add(item);
						isPlant = false;
					}
					break;

				case XmlPullParser.TEXT:
					text = xpp.getText();
					if (isPlant && flag) {
						item.addProperty(tag, text);
						flag = false;
					}
					break;
				}

				eventType = xpp.next();
			}

			int cnt = recipes.size();

			if (cnt > 0) {
				Recipe[] rarray= new Recipe[cnt];
				recipes.copyInto(rarray);
				return rarray;

			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return null;
	}

}
