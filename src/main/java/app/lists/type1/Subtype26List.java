/*
 * Serves one static ItemSpec list that starts empty, and calls disable on every entry each time
 * CreditManager reports feature 26 unlocked.
 */
package app.lists.type1;

import android.content.Context;

import java.util.ArrayList;

import ads.CreditManager;
import app.crossword.ItemSpec;

public class Subtype26List {
    private static ArrayList<ItemSpec> items = new ArrayList<>();

    public static ArrayList<ItemSpec> getItems(Context context) {
        if (CreditManager.getInstance().isFeatureUnlocked(26)) {
            // This repeats on every call; with an empty list nothing happens.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).disable();
            }
        }
        return items;
    }
}
