/*
 * Builds the English word categories for the crossword and keeps them in a static field. Each
 * entry is an ItemSpec whose item list is filled from StringTable, then given a display label and
 * disabled before it is appended. loadCategories is the only entry point, so the Context passed on
 * the first call decides the content, and every later call gets that same list back.
 */
package app.categories;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.ItemSpec;
import app.entries.StringTable;

public class EnglishCategories {
	/**
	 * Shared cache for every call. Empty means not yet built, and once loadCategories has run it
	 * holds eighteen entries.
	 */
	private static ArrayList<ItemSpec> categories = new ArrayList<ItemSpec>();
	/**
	 * Returns the cached list itself, not a copy, so a caller that adds, removes or re-enables
	 * entries changes what every later caller sees.
	 */
	public static ArrayList<ItemSpec> loadCategories(Context context) {
		// Emptiness is the only build trigger. Later calls skip the whole block and ignore their
		// context argument.
		if (categories.size() == 0) {
			// The first constructor argument is 16 for every English category, while the second
			// differs per category, running 1, 2, then 4 through 19. Entries are appended in
			// alphabetical order of their names.
			ItemSpec category = new ItemSpec (16, 1, 1);
			// The list from getItems() is handed to StringTable to be filled before the name is
			// set.
			StringTable.addAnimals(context, category.getItems());
			category.setName ("Animals");
			// Every category is added in the disabled state.
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 2, 1);
			StringTable.addClothes(context, category.getItems());
			category.setName ("Clothes");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 4, 1);
			StringTable.addConstructionSite(context, category.getItems());
			category.setName ("Construction Site");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 5, 1);
			StringTable.addCountries(context, category.getItems());
			category.setName ("Countries");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 6, 1);
			StringTable.addFruitsAndVegetables(context, category.getItems());
			category.setName ("Fruits & Vegetables");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 7, 1);
			StringTable.addHouseBabysRoom(context, category.getItems());
			category.setName ("House: Baby's Room");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 8, 1);
			StringTable.addHouseBathroom(context, category.getItems());
			category.setName ("House: Bathroom");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 9, 1);
			StringTable.addHouseBedroom(context, category.getItems());
			category.setName ("House: Bedroom");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 10, 1);
			StringTable.addHouseDiningRoom(context, category.getItems());
			category.setName ("House: Dining Room");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 11, 1);
			StringTable.addHouseKitchen(context, category.getItems());
			category.setName ("House: Kitchen");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 12, 1);
			StringTable.addHouseLivingRoom(context, category.getItems());
			category.setName ("House: Living Room");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 13, 1);
			StringTable.addHumanBody(context, category.getItems());
			category.setName ("Human Body");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 14, 1);
			StringTable.addNames(context, category.getItems());
			category.setName ("Names");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 15, 1);
			StringTable.addObjects(context, category.getItems());
			category.setName ("Objects");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 16, 1);
			StringTable.addOfficeEquipment(context, category.getItems());
			category.setName ("Office Equipment");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 17, 1);
			StringTable.addProfessions(context, category.getItems());
			category.setName ("Professions");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 18, 1);
			StringTable.addSports(context, category.getItems());
			category.setName ("Sports");
			category.disable();
			categories.add(category);

			category = new ItemSpec (16, 19, 1);
			StringTable.addWorkshopTools(context, category.getItems());
			category.setName ("Workshop Tools");
			category.disable();
			categories.add(category);
								
		}
		return categories;
	}
}
