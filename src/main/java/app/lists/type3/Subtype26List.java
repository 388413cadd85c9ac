package app.lists.type3;

import android.content.Context;

import java.util.ArrayList;

import app.categories.SpanishCategories;
import app.crossword.ItemSpec;

/**
 * The Spanish categories (subtype 26), built and cached by SpanishCategories.
 */
public class Subtype26List {
    /**
     * Passes the context straight through; this class keeps no list of its own.
     */
    public static ArrayList<ItemSpec> getItems(Context context) {
        return SpanishCategories.loadCategories(context);
    }
}
