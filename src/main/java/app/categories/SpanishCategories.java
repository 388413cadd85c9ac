/*
 * Builds the seven Spanish categories once, loading each ItemSpec's items from ItemCatalog, then
 * naming and disabling it. From then on it returns the cached static list.
 */
package app.categories;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.ItemSpec;
import app.entries.ItemCatalog;

public class SpanishCategories {
	private static ArrayList<ItemSpec> categories = new ArrayList<ItemSpec>();
	/**
	 * Callers share the returned list, so changes to it or to its entries, such as enabling a
	 * category, persist for later calls.
	 */
	public static ArrayList<ItemSpec> loadCategories(Context context) {
		if (categories.size() == 0) {	
			// Here the alphabetical order by Spanish name matches the second argument, which
			// counts 1 through 7. The first argument is 26 for each.
			ItemSpec category = new ItemSpec (26, 1, 1);
			ItemCatalog.addAnimals(context, category.getItems());
			category.setName ("Animales");
			category.disable();
			categories.add(category);

			category = new ItemSpec (26, 2, 1);
			ItemCatalog.addFood(context, category.getItems());
			category.setName ("Comida");
			category.disable();
			categories.add(category);

			category = new ItemSpec (26, 3, 1);
			ItemCatalog.addSports(context, category.getItems());
			category.setName ("Deportes");
			category.disable();
			categories.add(category);

			category = new ItemSpec (26, 4, 1);
			ItemCatalog.addFamily(context, category.getItems());
			category.setName ("Familia");
			category.disable();
			categories.add(category);

			category = new ItemSpec (26, 5, 1);
			ItemCatalog.addFruits(context, category.getItems());
			category.setName ("Frutas");
			category.disable();
			categories.add(category);

			category = new ItemSpec (26, 6, 1);
			ItemCatalog.addBodyParts(context, category.getItems());
			category.setName ("Partes del Cuerpo");
			category.disable();
			categories.add(category);

			category = new ItemSpec (26, 7, 1);
			ItemCatalog.addProfessions(context, category.getItems());
			category.setName ("Profesiones");
			category.disable();
			categories.add(category);
											
		}
		return categories;
	}
}
