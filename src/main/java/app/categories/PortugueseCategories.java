/*
 * Builds the eight Portuguese categories on the first call and keeps them in a static list that
 * every later call returns unchanged. Each ItemSpec receives its items from EntryLists through
 * getItems(), then gets its display name and is disabled before being appended.
 */
package app.categories;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.ItemSpec;
import app.entries.EntryLists;

public class PortugueseCategories {
	private static ArrayList<ItemSpec> categories = new ArrayList<ItemSpec>();
	public static ArrayList<ItemSpec> loadCategories(Context context) {
		// A non-empty cache skips construction entirely, and the returned list is that same shared
		// instance.
		if (categories.size() == 0) {	
			// Order is alphabetical by Portuguese name, Animais to Profissões, so the second
			// argument reads 1, 8, 7, 2, 3, 6, 9, 10. The first argument is 6 for all eight.
			ItemSpec category = new ItemSpec (6, 1, 1);
			EntryLists.addAnimals(context, category.getItems());
			category.setName ("Animais");
			category.disable();
			categories.add(category);

			category = new ItemSpec (6, 8, 1);
			EntryLists.addCars(context, category.getItems());
			category.setName ("Carros");
			category.disable();
			categories.add(category);

			category = new ItemSpec (6, 7, 1);
			EntryLists.addSports(context, category.getItems());
			category.setName ("Esportes");
			category.disable();
			categories.add(category);

			category = new ItemSpec (6, 2, 1);
			EntryLists.addFruitsAndVegetables(context, category.getItems());
			category.setName ("Frutas e Vegetais");
			category.disable();
			categories.add(category);

			category = new ItemSpec (6, 3, 1);
			EntryLists.addPlaces(context, category.getItems());
			category.setName ("Localidades");
			category.disable();
			categories.add(category);

			category = new ItemSpec (6, 6, 1);
			EntryLists.addNames(context, category.getItems());
			category.setName ("Nomes");
			category.disable();
			categories.add(category);

			category = new ItemSpec (6, 9, 1);
			EntryLists.addObjects(context, category.getItems());
			category.setName ("Objetos");
			category.disable();
			categories.add(category);

			category = new ItemSpec (6, 10, 1);
			EntryLists.addProfessions(context, category.getItems());
			category.setName ("Profissões");
			category.disable();
			categories.add(category);
									
		}
		return categories;
	}
}
