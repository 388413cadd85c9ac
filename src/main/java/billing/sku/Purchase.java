/*
 * Turns one store purchase record into fields: the constructor parses the JSON once and stores the
 * values it reads, while the untouched text and the signature are kept so that
 * BillingSecurity.verifyPurchase can check them later.
 */
package billing.sku;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: its JSON, kept verbatim because the signature covers
 * exactly those characters, and the store's signature over it.
 */
public class Purchase {

    private final String itemType;
    private final String orderId;
    private final String sku;
    private final String developerPayload;
    private final String token;
    private final String originalJson;
    private final String signature;

    /**
     * Throws JSONException when the text is not a JSON object; optString gives "" for each missing
     * key, so no field is ever null.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        JSONObject object = new JSONObject(jsonPurchaseInfo);
        orderId = object.optString("orderId");
        sku = object.optString("productId");
        developerPayload = object.optString("developerPayload");
        // Reads "token" first and falls back to "purchaseToken": {"purchaseToken":"abc"} gives
        // "abc", and neither key gives "".
        token = object.optString("token", object.optString("purchaseToken"));
    }

    String getItemType() {
        return itemType;
    }

    String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase:" + originalJson;
    }
}
