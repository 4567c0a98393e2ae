/*
 * Feeds small XML strings to each of the five WildediblesXMLParser entry points and checks what
 * they return. The first test shows that record elements are found whatever their letter case,
 * that their child elements become properties, and that other elements are skipped. The second
 * shows a null result both when no record element appears and when the XML is cut off or
 * unbalanced.
 */
package net.bralavex.wildedibles.full.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import net.bralavex.wildedibles.full.datamodel.Plant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WildediblesXMLParserTest {

	/**
	 * Turns inline XML text into the stream the parsers read; the texts here are plain ASCII, so
	 * the default charset of getBytes leaves them unchanged.
	 */
	private static InputStream xml(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	@Test
	public void recordsAreMatchedIgnoringCaseAndTheirChildrenBecomeProperties() {
		// The note element and the newline between records are skipped, so only the two plant
		// records count, in document order.
		List<Plant> plants = WildediblesXMLParser.parserPlantData(xml(
				"<plants><PLANT><id>7</id><title>Ramps</title></PLANT>\n<Plant><id>8</id></Plant><note>x</note></plants>"));
		assertEquals(2, plants.size());
		assertEquals("Ramps", plants.get(0).getTitle());
		assertEquals("8", plants.get(1).getId());
		// A child absent from a record leaves its property unset, so the getter gives null.
		assertNull(plants.get(1).getTitle());
		assertEquals("3", WildediblesXMLParser.parserSimilarPlantData(xml("<a><SIMILARPLANT><plant_id>3</plant_id></SIMILARPLANT></a>"))[0].getPlantId());
		assertEquals("4", WildediblesXMLParser.parserPoisonousLookalikesData(xml("<a><poisonouslookalike><poisonous_plant_id>4</poisonous_plant_id></poisonouslookalike></a>"))[0].getPoisonousPlantId());
		assertEquals("5", WildediblesXMLParser.parserPlantImagesData(xml("<a><PlantImage><id>5</id></PlantImage></a>")).get(0).getID());
		assertEquals("Soup", WildediblesXMLParser.parserRecipeData(xml("<a><RECIPE><title>Soup</title></RECIPE></a>"))[0].getTitle());
	}

	@Test
	public void eachParserGivesNullWithoutARecordOrForBrokenXml() {
		assertNull(WildediblesXMLParser.parserPlantData(xml("<plants><recipe><id>1</id></recipe></plants>")));
		// The first plant is complete, yet the unclosed second one makes the whole call return
		// null rather than a partial list.
		assertNull(WildediblesXMLParser.parserPlantData(xml("<plants><plant><id>1</id></plant><plant><id>2</plants>")));
		assertNull(WildediblesXMLParser.parserSimilarPlantData(xml("<a></a>")));
		assertNull(WildediblesXMLParser.parserSimilarPlantData(xml("<a><similarPlant><name>x</similarPlant>")));
		assertNull(WildediblesXMLParser.parserPoisonousLookalikesData(xml("<a><similarPlant><name>x</name></similarPlant></a>")));
		assertNull(WildediblesXMLParser.parserPoisonousLookalikesData(xml("<a><poisonousLookalike></a>")));
		assertNull(WildediblesXMLParser.parserPlantImagesData(xml("<a/>")));
		assertNull(WildediblesXMLParser.parserPlantImagesData(xml("<a><plantImage>")));
		assertNull(WildediblesXMLParser.parserRecipeData(xml("")));
		assertNull(WildediblesXMLParser.parserRecipeData(xml("<a><recipe><id>1</id></recipe><recipe></a>")));
	}
}
