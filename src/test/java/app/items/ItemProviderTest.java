/*
 * Checks what ItemProvider.getItems returns for each game type and subtype. The configured game
 * type with subtype 16 gives the English category list, unmapped pairs give null, and type 6
 * shares type 3's lists.
 */
package app.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.categories.EnglishCategories;
import app.crossword.ItemSpec;
import app.games.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class ItemProviderTest {

    @Test
    public void theWheelGetsTheEnglishCategoriesEachWithEntries() {
        Context context = RuntimeEnvironment.getApplication();
        GameConfig.getInstance().setContext(context);
        // The wheel asks with its game type, as GameViewWheelOfLuck does.
        ArrayList<ItemSpec> categories = ItemProvider.getItems(context, GameConfig.getInstance().getGameType(), 16);

        // assertSame requires the very same list object, not an equal copy, so the provider
        // returns the category loader's own list.
        assertSame(EnglishCategories.loadCategories(context), categories);
        assertFalse(categories.isEmpty());
        assertEquals("Animals", categories.get(0).getNameForType(0));
        for (ItemSpec category : categories) {
            // Every category needs at least two entries, and its name is the failure message.
            assertTrue(category.getNameForType(0), category.getItems().size() >= 2);
        }
    }

    @Test
    public void unmappedTypesAndSubtypesGiveNull() {
        Context context = RuntimeEnvironment.getApplication();
        // Type 7 has no list for subtype 5, and type 99 is not mapped at all; both give null, not
        // an empty list.
        assertNull(ItemProvider.getItems(context, 7, 5));
        assertNull(ItemProvider.getItems(context, 99, 16));
        // Word search falls back to the type 3 lists, and gives null past them.
        assertSame(ItemProvider.getItems(context, 3, 16), ItemProvider.getItems(context, 6, 16));
        assertNull(ItemProvider.getItems(context, 6, 17));
        // For type 7 and subtype 16, getItem with 1000 as its last argument gives null instead of
        // throwing.
        assertNull(ItemProvider.getItem(context, 7, 16, 1000));
    }
}
