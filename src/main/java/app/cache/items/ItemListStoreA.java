/*
 * Holds one static item list shared across the process; getItems ignores its Context and returns
 * that same list on every call.
 */
package app.cache.items;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.ItemSpec;

public class ItemListStoreA {
    private static ArrayList<ItemSpec> items = new ArrayList<>();

    public static ArrayList<ItemSpec> getItems(Context context) {
        return items;
    }
}
