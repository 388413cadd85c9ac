package app.lists.type3;

import android.content.Context;

import java.util.ArrayList;

import app.categories.FrenchCategories;
import app.crossword.ItemSpec;

/**
 * The French categories (subtype 136), built and cached by FrenchCategories.
 */
public class Subtype136List {
    /**
     * Passes the context straight through; this class keeps no list of its own.
     */
    public static ArrayList<ItemSpec> getItems(Context context) {
        return FrenchCategories.loadCategories(context);
    }
}
