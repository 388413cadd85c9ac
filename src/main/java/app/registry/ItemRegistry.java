/*
 * Lazily seeds one shared static list with a single disabled ItemSpec and returns that same list
 * to every caller.
 */
package app.registry;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.ItemSpec;

public class ItemRegistry {

    private static ArrayList<ItemSpec> items = new ArrayList<>();

    public static ArrayList<ItemSpec> getItems(Context context) {
        // Seeding runs whenever the list is empty, so a caller that empties it gets it reseeded
        // next call.
        if(items.size() == 0) {
            var item = new ItemSpec(6,0,4);
            item.disable();
            items.add(item);
        }
        return items;
    }
}
