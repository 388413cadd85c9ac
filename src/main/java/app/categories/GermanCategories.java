/*
 * Fills a static list with six German categories on the first call. Each is an ItemSpec whose
 * items come from EntryRegistry, named and disabled, and that same list is returned on every call.
 */
package app.categories;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.ItemSpec;
import app.entries.EntryRegistry;

public class GermanCategories {
	private static ArrayList<ItemSpec> categories = new ArrayList<ItemSpec>();
	public static ArrayList<ItemSpec> loadCategories(Context context) {
		// Only an empty cache triggers the build.
		if (categories.size() == 0) {
			// Listed alphabetically by German name, from Berufe to Tiere, which makes the second
			// argument go 7, 4, 6, 2, 5, 1. The first argument stays 96.
			ItemSpec category = new ItemSpec (96, 7, 1);
			EntryRegistry.addProfessions(context, category.getItems());
			category.setName ("Berufe");
			category.disable();
			categories.add(category);

			category = new ItemSpec (96, 4, 1);
			EntryRegistry.addFamily(context, category.getItems());
			category.setName ("Familie");
			category.disable();
			categories.add(category);

			category = new ItemSpec (96, 6, 1);
			EntryRegistry.addBodyParts(context, category.getItems());
			category.setName ("Körperteile");
			category.disable();
			categories.add(category);

			category = new ItemSpec (96, 2, 1);
			EntryRegistry.addFood(context, category.getItems());
			category.setName ("Nahrungsmittel");
			category.disable();
			categories.add(category);

			category = new ItemSpec (96, 5, 1);
			EntryRegistry.addSports(context, category.getItems());
			category.setName ("Sport");
			category.disable();
			categories.add(category);

			category = new ItemSpec (96, 1, 1);
			EntryRegistry.addAnimals(context, category.getItems());
			category.setName ("Tiere");
			category.disable();
			categories.add(category);
									
		}
		return categories;
	}
}
