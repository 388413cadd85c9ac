package app.lists.type3;

import android.content.Context;

import java.util.ArrayList;

import app.categories.ItalianCategories;
import app.crossword.ItemSpec;

/**
 * The Italian categories (subtype 46), built and cached by ItalianCategories.
 */
public class Subtype46List {
    /**
     * Passes the context straight through; this class keeps no list of its own.
     */
    public static ArrayList<ItemSpec> getItems(Context context) {
        return ItalianCategories.loadCategories(context);
    }
}
