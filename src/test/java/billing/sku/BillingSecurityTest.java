/*
 * Tests BillingSecurity.verifyPurchase with a freshly generated RSA key pair. JSON signed with
 * SHA1withRSA and Base64 encoded must verify against the key built by generatePublicKey. Edited
 * JSON, an empty signature or an empty key must all fail.
 */
package billing.sku;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class BillingSecurityTest {

    @Test
    public void acceptsAPurchaseSignedWithTheKeyAndRefusesItOnceChanged() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A new 2048-bit key is generated on every run, so the test relies on no stored key.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String json = "{\"productId\":\"wheelofluck_all\",\"purchaseToken\":\"t1\",\"developerPayload\":\"15wheelofluck_all\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(json.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 output on one line with no line breaks.
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        assertTrue(BillingSecurity.verifyPurchase(BillingSecurity.generatePublicKey(publicKey), json, signature));
        // Changing only the product id breaks the signature, which was made over the original
        // bytes.
        assertFalse(BillingSecurity.verifyPurchase(BillingSecurity.generatePublicKey(publicKey),
                json.replace("wheelofluck_all\",\"purchaseToken", "wheelofluck_easy\",\"purchaseToken"), signature));
        // An empty signature is refused with false rather than an exception.
        assertFalse(BillingSecurity.verifyPurchase(BillingSecurity.generatePublicKey(publicKey), json, ""));
        // This build's key parts are empty: no key, so no purchase verifies.
        assertNull(BillingSecurity.generatePublicKey(""));
        // The null key from generatePublicKey("") makes verifyPurchase return false instead of
        // throwing.
        assertFalse(BillingSecurity.verifyPurchase(BillingSecurity.generatePublicKey(""), json, signature));
    }
}
