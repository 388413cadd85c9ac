/*
 * Calls disable() on each entry of the class-wide static ItemSpec list and returns that same list;
 * the Context argument plays no part.
 */
package app.callbacks;

import android.content.Context;

import app.crossword.ItemSpec;

import java.util.ArrayList;

public class ItemRefreshF {
    private static ArrayList<ItemSpec> items = new ArrayList<>();

    public static ArrayList<ItemSpec> refreshAll(Context ctx) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).disable();
        }
        return items;
    }
}
