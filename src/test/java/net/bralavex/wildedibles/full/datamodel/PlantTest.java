/*
 * Builds Plant objects from key and value properties, the same way parsed records fill them, and
 * checks the flags, labels, warnings and HTML sections derived from them. Each test varies which
 * properties are present to reach each branch and fallback text.
 */
package net.bralavex.wildedibles.full.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlantTest {

	/**
	 * Takes alternating keys and values, so the argument count must be even; plant() with no
	 * arguments gives a Plant with no properties.
	 */
	private static Plant plant(String... keysAndValues) {
		Plant plant = new Plant();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			plant.addPlantProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return plant;
	}

	@Test
	public void onlyOneMarksAPlantOrItsPartsPoisonous() {
		assertTrue(plant("poisonous", "1").isPoisonous());
		assertFalse(plant("poisonous", "0").isPoisonous());
		assertFalse(plant("poisonous", "true").isPoisonous());
		assertFalse(plant().isPoisonous());
		assertTrue(plant("poisonousPart", "1").hasPoisonousParts());
		// Only the exact string 1 counts: a leading space is not trimmed away, and poisonous and
		// poisonousPart are read as separate keys.
		assertFalse(plant("poisonousPart", " 1").hasPoisonousParts());
		assertFalse(plant("poisonous", "1").hasPoisonousParts());
	}

	@Test
	public void edibleMedicinalTextNamesWhatThePlantOffers() {
		assertEquals("Edible Plant", plant("fullEdiblePartsText", "Leaves").getEdibleMedicinalText());
		assertEquals("Medicinal Plant", plant("medicinalUses", "Tea").getEdibleMedicinalText());
		// An empty fullEdiblePartsText still counts as present here, so together with
		// medicinalUses it gives the combined label.
		assertEquals("Edible / Medicinal Plant", plant("fullEdiblePartsText", "", "medicinalUses", "Tea").getEdibleMedicinalText());
		assertNull(plant().getEdibleMedicinalText());
	}

	@Test
	public void poisonWarningTellsOfPartsAndLookalikes() {
		// The warning depends on the poisonousPart flag and on whether any lookalike was added;
		// with neither, the result is null.
		Plant both = plant("poisonousPart", "1");
		both.addPoisonousLookalikes(new SimilarPlant());
		assertEquals("Has poisonous parts and lookalikes", both.getPoisonWarningString());
		Plant lookalikes = plant();
		lookalikes.addPoisonousLookalikes(new SimilarPlant());
		assertEquals("This plant has poisonous lookalikes", lookalikes.getPoisonWarningString());
		assertEquals("This plant has poisonous parts.", plant("poisonousPart", "1").getPoisonWarningString());
		assertNull(plant().getPoisonWarningString());
	}

	@Test
	public void htmlSectionsShowTheDataOrTheirFallbacks() {
		Plant plant = plant("fullFoodUses", "Salads", "commonNames", "Ramps");
		String general = plant.getHtmlInformationString("General Info");
		assertTrue(general.contains("<h2>General Info</h2>"));
		assertTrue(general.contains("Family information is not available for this plant."));
		assertTrue(general.contains("<B>Alternatively Known As</B> Ramps"));
		assertTrue(general.contains("No further information is available."));
		assertTrue(plant.getHtmlInformationString("Cautions").contains("No cautions given."));
		// Missing fields give fixed fallback sentences, such as Not available., instead of empty
		// markup.
		assertTrue(plant.getHtmlInformationString("Habitat").contains("<strong>Primary Habitats: </strong>Not available."));
		String food = plant.getHtmlInformationString("Food Uses");
		assertTrue(food.contains("<strong>Food Uses: </strong>Salads"));
		assertTrue(food.contains("<strong>Parts to Use: </strong>Not available."));
		assertTrue(plant.getHtmlInformationString("Positive Identification").contains("<h2>Positive Identification</h2> <br>Not available."));
		// Section names match case-sensitively, and a name with no section, such as Recipes, gives
		// an empty string rather than null.
		assertEquals("", plant.getHtmlInformationString("food uses"));
		assertEquals("", plant.getHtmlInformationString("Recipes"));
	}
}
