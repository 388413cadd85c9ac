package billing.sku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one inventory query found: the owned purchases and the store's product details, by SKU.
 */
public class Inventory {

    private final Map<String, SkuDetails> skuMap = new HashMap<>();
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    Inventory() {
    }

    /** Null when the store sent no details for this SKU. */
    public SkuDetails getSku(String sku) {
        return skuMap.get(sku);
    }

    /** Null when the SKU is not owned. */
    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    List<String> getOwnedSkus() {
        // A copy, so callers may change the list without touching the inventory; its order follows
        // the HashMap and is not fixed.
        return new ArrayList<>(purchaseMap.keySet());
    }

    void addSkuDetails(SkuDetails details) {
        // A later entry with the same product id replaces the earlier one, so each SKU holds one
        // detail and one purchase.
        skuMap.put(details.getProductId(), details);
    }

    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }
}
