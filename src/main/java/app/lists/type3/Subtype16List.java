package app.lists.type3;

import android.content.Context;

import java.util.ArrayList;

import app.categories.EnglishCategories;
import app.crossword.ItemSpec;

/**
 * The English categories (subtype 16), built and cached by EnglishCategories.
 */
public class Subtype16List {
    /**
     * Passes the context straight through; this class keeps no list of its own.
     */
    public static ArrayList<ItemSpec> getItems(Context context) {
        return EnglishCategories.loadCategories(context);
    }
}
