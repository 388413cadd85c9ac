/*
 * Checks CreditManager's balance bookkeeping end to end. The first read grants GameConfig's
 * initial credits, adding and spending change the balance, and an overdraw is refused. A stored
 * balance that was changed outside the manager then reads as zero.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.games.GameConfig;
import app.security.EncryptedPreferences;
import app.storage.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class CreditManagerTest {

    @Test
    public void theBalanceIsGrantedSpentAddedAndReadsZeroOnceTamperedWith() {
        GameConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        CreditManager credits = CreditManager.getInstance();
        int initial = GameConfig.getInstance().getInitialCredits();

        // ensureBalance grants the initial amount on first use; later calls return the stored
        // balance.
        assertEquals(initial, credits.ensureBalance());
        credits.addCredits(5);
        assertTrue(credits.useCredits(3));
        // After +5 and -3 the balance is initial + 2, so spending initial + 3 would go below zero;
        // it is refused and the balance is left unchanged, as the next assertion shows.
        assertFalse(credits.useCredits(initial + 3));
        assertEquals(initial + 2, credits.ensureBalance());

        // A balance whose checksum no longer matches reads as 0.
        EncryptedPreferences prefs = UserPrefs.getInstance().getPrefs();
        // Writing the encrypted entry directly goes around the manager, so its stored checksum no
        // longer matches the value.
        prefs.putEncryptedString("user_location", "0");
        prefs.applyChanges();
        assertEquals(0, credits.ensureBalance());
        assertFalse(credits.hasCredits(1));
    }
}
