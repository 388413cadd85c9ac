/*
 * Returns one static list shared by all callers; the Context argument is ignored, so edits are
 * seen everywhere.
 */
package billing.cache;

import android.content.Context;

import java.util.ArrayList;

import app.crossword.ItemSpec;

public class SkuCacheA {
    private static ArrayList<ItemSpec> skus = new ArrayList<>();
    public static ArrayList<ItemSpec> getSkus(Context context) {
        return skus;
    }
}
