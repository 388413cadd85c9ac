package app.lists.type7;

import android.content.Context;

import java.util.ArrayList;

import app.categories.GermanCategories;
import app.crossword.ItemSpec;

/**
 * The German categories (subtype 96), built and cached by GermanCategories.
 */
public class Subtype96List {
    /**
     * Each call goes straight to GermanCategories, and the context is passed through unchanged.
     */
    public static ArrayList<ItemSpec> getItems(Context context) {
        return GermanCategories.loadCategories(context);
    }
}
