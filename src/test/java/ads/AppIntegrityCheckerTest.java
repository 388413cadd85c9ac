/*
 * Exercises the AppIntegrityChecker singleton under Robolectric. One test checks the signature
 * lookup and the flagged-package scan in the test environment. The other sets version limits and
 * reads the feature and action gates after each checkVersion. Both tests need GameConfig to hold
 * the application context, and the checker's limits are shared state that the second test resets
 * at its end.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.games.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class AppIntegrityCheckerTest {

    @Before
    public void setUp() {
        // GameConfig reads package and configuration data through this context, so it is set again
        // before every test and the result does not depend on test order.
        GameConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signatureCheckFailsWithTheLookupCodeAndFindsNoFlaggedPackage() {
        // The configuration's signed package is not installed here: the check stops at its lookup.
        assertEquals(12289, AppIntegrityChecker.getInstance().verifySignature());
        assertEquals(0, AppIntegrityChecker.getInstance().checkInstalledPackages());
    }

    @Test
    public void versionBelowTheRemoteMinimumDegradesFeaturesThenActions() {
        AppIntegrityChecker checker = AppIntegrityChecker.getInstance();
        // The manifest's version code is 20300.
        checker.setVersionLimits(20300, 2);
        // A minimum equal to the manifest version is not below it, so features stay allowed.
        checker.checkVersion(RuntimeEnvironment.getApplication());
        assertTrue(checker.isFeatureAllowed(RuntimeEnvironment.getApplication(), false));

        // With the minimum raised to 30000, a second argument of 1 turns off features but keeps
        // actions; with 2, below, actions are turned off as well.
        checker.setVersionLimits(30000, 1);
        checker.checkVersion(RuntimeEnvironment.getApplication());
        assertFalse(checker.isFeatureAllowed(RuntimeEnvironment.getApplication(), false));
        assertTrue(checker.isActionAllowed(RuntimeEnvironment.getApplication(), false));

        checker.setVersionLimits(30000, 2);
        checker.checkVersion(RuntimeEnvironment.getApplication());
        assertFalse(checker.isActionAllowed(RuntimeEnvironment.getApplication(), false));

        // Zero limits followed by checkVersion restore the shared singleton, so later tests in the
        // same process are not blocked.
        checker.setVersionLimits(0, 0);
        checker.checkVersion(RuntimeEnvironment.getApplication());
    }
}
