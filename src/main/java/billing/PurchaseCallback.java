package billing;

/**
 * Told by BillingManager after it has applied a purchase or an inventory query; consume is true
 * when a consumable was found, so the credits change once the store confirms its consumption.
 */
public interface PurchaseCallback {
    /**
     * When consume is true, the credits have not changed yet at this call.
     */
    void onPurchasesUpdated(boolean success, boolean consume);
}
