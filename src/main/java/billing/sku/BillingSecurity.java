package billing.sku;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the store's signature on a purchase: an RSA signature (SHA1withRSA) over the purchase
 * JSON, made with the store's private key and checked with the app's public key.
 */
public class BillingSecurity {

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * Reads a Base64 X.509 (SubjectPublicKeyInfo) RSA key; null when the text is no such key, so
     * every later check with it fails.
     */
    public static PublicKey generatePublicKey(String encodedPublicKey) {
        // An empty key gives null at once, and verifyPurchase refuses a null key.
        if (TextUtils.isEmpty(encodedPublicKey)) {
            return null;
        }
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * True only when signature (Base64) is a valid signature of signedData under publicKey; a
     * missing key, data or signature is refused.
     */
    public static boolean verifyPurchase(PublicKey publicKey, String signedData, String signature) {
        if (publicKey == null || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // Decoding sits inside the try, so a signature that is not Base64 reads as invalid
            // instead of throwing.
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(publicKey);
            // The JSON is verified as UTF-8 bytes of the exact text, so re-serialized or
            // re-encoded JSON fails even when its content matches.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(signatureBytes);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
