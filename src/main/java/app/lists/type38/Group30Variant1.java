package app.lists.type38;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.ItemSpec;

/**
 * Empty: this build never runs this game, and its loader treats an empty list as nothing to play.
 */
public class Group30Variant1 {
    private static ArrayList<ItemSpec> items = new ArrayList<>();

    /**
     * Every call returns this one shared static list, so caller edits persist.
     */
    public static ArrayList<ItemSpec> getItems(Context context) {
        return items;
    }
}
