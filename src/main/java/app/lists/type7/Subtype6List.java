package app.lists.type7;

import android.content.Context;

import java.util.ArrayList;

import app.categories.PortugueseCategories;
import app.crossword.ItemSpec;

/**
 * The Portuguese categories (subtype 6), built and cached by PortugueseCategories.
 */
public class Subtype6List {
    /**
     * Each call goes straight to PortugueseCategories, and the context is passed through
     * unchanged.
     */
    public static ArrayList<ItemSpec> getItems(Context context) {
        return PortugueseCategories.loadCategories(context);
    }
}
