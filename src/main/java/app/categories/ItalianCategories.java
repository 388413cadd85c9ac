/*
 * Creates the five Italian categories once from ItemListBuilder item lists, each named and
 * disabled, and hands back the cached static list on every call.
 */
package app.categories;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.ItemSpec;
import app.entries.ItemListBuilder;

public class ItalianCategories {
	private static ArrayList<ItemSpec> categories = new ArrayList<ItemSpec>();
	/**
	 * The context is used only on the call that finds the cache empty.
	 */
	public static ArrayList<ItemSpec> loadCategories(Context context) {
		if (categories.size() == 0) {
			// Alphabetical by Italian name: Alimenti comes before Animali, so the second argument
			// goes 2, 1, 4, 6, 7. The value 46 is used as the first argument for all.
			ItemSpec category = new ItemSpec (46, 2, 1);
			ItemListBuilder.addFood(context, category.getItems());
			category.setName ("Alimenti");
			category.disable();
			categories.add(category);

			category = new ItemSpec (46, 1, 1);
			ItemListBuilder.addAnimals(context, category.getItems());
			category.setName ("Animali");
			category.disable();
			categories.add(category);

			category = new ItemSpec (46, 4, 1);
			ItemListBuilder.addFamily(context, category.getItems());
			category.setName ("Famiglia");
			category.disable();
			categories.add(category);

			category = new ItemSpec (46, 6, 1);
			ItemListBuilder.addBodyParts(context, category.getItems());
			category.setName ("Parti del Corpo");
			category.disable();
			categories.add(category);

			category = new ItemSpec (46, 7, 1);
			ItemListBuilder.addProfessions(context, category.getItems());
			category.setName ("Professioni");
			category.disable();
			categories.add(category);
									
		}
		return categories;
	}
}
