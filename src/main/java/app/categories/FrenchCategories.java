/*
 * Builds and caches the French category list in a static field on the first call. It fills each
 * ItemSpec's items from EntryCatalog, then names and disables it; later calls return the same
 * six-entry list.
 */
package app.categories;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.ItemSpec;
import app.entries.EntryCatalog;

public class FrenchCategories {
	private static ArrayList<ItemSpec> categories = new ArrayList<ItemSpec>();
	public static ArrayList<ItemSpec> loadCategories(Context context) {
		if (categories.size() == 0) {
			// Entries go in alphabetical order of their French names, so the second constructor
			// argument runs 2, 1, 4, 5, 6, 7 rather than counting up. The first argument is 136
			// throughout.
			ItemSpec category = new ItemSpec (136, 2, 1);
			EntryCatalog.addFood(context, category.getItems());
			category.setName ("Aliments");
			category.disable();
			categories.add(category);

			category = new ItemSpec (136, 1, 1);
			EntryCatalog.addAnimals(context, category.getItems());
			category.setName ("Animaux");
			category.disable();
			categories.add(category);

			category = new ItemSpec (136, 4, 1);
			EntryCatalog.addFamily(context, category.getItems());
			category.setName ("Famille");
			category.disable();
			categories.add(category);

			category = new ItemSpec (136, 5, 1);
			EntryCatalog.addFruits(context, category.getItems());
			category.setName ("Fruits");
			category.disable();
			categories.add(category);

			category = new ItemSpec (136, 6, 1);
			EntryCatalog.addBodyParts(context, category.getItems());
			category.setName ("Parties du Corps");
			category.disable();
			categories.add(category);

			category = new ItemSpec (136, 7, 1);
			EntryCatalog.addProfessions(context, category.getItems());
			category.setName ("Profession");
			category.disable();
			categories.add(category);
									
		}
		return categories;
	}
}
