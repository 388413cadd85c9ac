/*
 * Parses a JSON product description once in the constructor and keeps the raw text plus four
 * extracted values, which the getters return unchanged.
 */
package billing.sku;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    String json;

    String productId;
    String price;
    long priceAmountMicros;
    String title;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        json = jsonSkuDetails;
        // Malformed JSON throws JSONException here; a missing key instead gives optString's empty
        // string or optLong's 0.
        JSONObject object = new JSONObject(json);
        productId = object.optString("productId");
        String type = object.optString("type");
        price = object.optString("price");
        priceAmountMicros = object.optLong("price_amount_micros");
        title = object.optString("title");
        String description = object.optString("description");
    }

    public String getPrice() { return price; }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Returns the stored raw JSON, not the parsed fields.
        return "SkuDetails:" + json;
    }
}
