/*
 * Tests BillingManager against Robolectric's unpaid store. A fresh init must report back through
 * the listener and leave every pack preference at its locked "not..." value. A purchase whose
 * developer payload does not match its SKU must be refused without unlocking anything. The manager
 * and the preference stores are shared singletons, so each test sets GameConfig's context and the
 * first one disposes any earlier client.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.games.GameConfig;
import billing.sku.BillingResult;
import billing.sku.Purchase;
import prefs.DifficultyPrefs;
import ui.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        GameConfig.getInstance().setContext(context);
    }

    @Test
    public void theUnpaidStoreLeavesEveryPackLocked() throws Exception {
        final boolean[] updated = {false};
        // The listener sets a flag in a one-element array, because a lambda can only capture
        // effectively final locals.
        BillingManager.getInstance().setListener((success, consume) -> updated[0] = true);
        // Another test's screen may have set billing up already: start from a new client.
        BillingManager.getInstance().dispose(context);
        BillingManager.getInstance().init(context);
        // Billing setup finishes asynchronously. The loop drains the main looper and sleeps 10 ms,
        // up to 500 times (about five seconds), and stops as soon as the listener has fired.
        for (int i = 0; i < 500 && !updated[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(updated[0]);

        // Each preference reads as its "not..." form, the locked state for that pack.
        assertEquals("notall", DifficultyPrefs.getInstance().getPack());
        assertEquals("noteasy", DifficultyPrefs.getInstance().getDifficulty());
        assertEquals("notmedium", DifficultyPrefs.getInstance().getMode());
        assertEquals("nothard", DifficultyPrefs.getInstance().getRank());
        assertEquals("notenglish", DifficultyPrefs.getInstance().getLanguage());
        assertEquals("notads", DifficultyPrefs.getInstance().getFilter());
        assertFalse(AppConfig.isPurchased());
        // updateFlags recomputes the unlock state from what is stored before isUnlocked reads it.
        CreditManager.getInstance().updateFlags();
        assertFalse(CreditManager.getInstance().isUnlocked());
    }

    @Test
    public void aPurchaseWhosePayloadDoesNotMatchItsSkuIsRefused() throws Exception {
        String sku = GameConfig.getInstance().getSkuAll();
        // The developer payload is the SKU with a "99" prefix, which this test treats as not
        // matching the product.
        Purchase purchase = new Purchase("inapp", "{\"orderId\":\"o1\",\"productId\":\"" + sku
                + "\",\"purchaseToken\":\"t1\",\"developerPayload\":\"99" + sku + "\"}", "c2lnbmF0dXJl");

        // The purchase listener is called directly with result code 0, as if the store had
        // completed the flow, so only the manager's own checks can refuse this purchase.
        BillingManager.getInstance().purchaseListener.onPurchaseFinished(new BillingResult(0, "OK"), purchase);

        assertNotEquals("all", DifficultyPrefs.getInstance().getPack());
        assertNotEquals("ads", DifficultyPrefs.getInstance().getFilter());
        assertFalse(AppConfig.isPurchased());
    }
}
