// Stand-in for the Play Store's side of the in-app billing service: it answers as for a user who has paid nothing; only a test's own recordPurchase call adds an owned purchase.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Owns no purchases and knows no product details; a purchase flow ends at once, cancelled, without
 * a purchase. The app never calls recordPurchase or clearPurchases.
 */
public final class StoreBillingService extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final StoreBillingService instance = new StoreBillingService();

    // Parallel lists of the owned purchases: store JSON, its signature and its token.
    private final ArrayList<String> purchaseData = new ArrayList<>();
    private final ArrayList<String> signatures = new ArrayList<>();
    private final ArrayList<String> tokens = new ArrayList<>();

    private StoreBillingService() {
    }

    static StoreBillingService getInstance() {
        return instance;
    }

    /**
     * For tests only: the store then reports the purchase as owned until it is consumed. The JSON
     * is the store's purchase JSON (productId, purchaseToken, developerPayload, ...).
     */
    public static void recordPurchase(String purchaseJson, String signature) throws JSONException {
        String token = new JSONObject(purchaseJson).optString("purchaseToken");
        synchronized (instance) {
            instance.purchaseData.add(purchaseJson);
            instance.signatures.add(signature);
            instance.tokens.add(token);
        }
    }

    /** For tests only: forgets every recorded purchase. */
    public static void clearPurchases() {
        synchronized (instance) {
            instance.purchaseData.clear();
            instance.signatures.clear();
            instance.tokens.clear();
        }
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        // Always empty here, whatever SKUs are asked for; the store lists the details of each
        // product it knows.
        bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        // The store returns a BUY_INTENT to launch; this stub gives none and answers "user
        // cancelled" at once.
        bundle.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        for (String json : purchaseData) {
            try {
                skus.add(new JSONObject(json).optString("productId"));
            } catch (JSONException e) {
                skus.add("");
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchaseData));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        int index = tokens.indexOf(purchaseToken);
        if (purchaseToken == null || purchaseToken.isEmpty() || index < 0) {
            return RESULT_ITEM_NOT_OWNED;
        }
        purchaseData.remove(index);
        signatures.remove(index);
        tokens.remove(index);
        return RESULT_OK;
    }
}
