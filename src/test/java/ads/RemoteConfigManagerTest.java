/*
 * Checks that RemoteConfigManager's bundled defaults reach AppIntegrityChecker. A minimum version
 * above the app's version first blocks features. After initRemoteConfig and one pass of the main
 * looper, a fresh checkVersion allows them again.
 */
package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.games.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void theDefaultsFileIsAppliedWhenNoFetchBringsValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig.getInstance().setContext(activity.getApplicationContext());
        AppIntegrityChecker checker = AppIntegrityChecker.getInstance();
        // 30000 is above the manifest version code, so this checkVersion turns features off.
        checker.setVersionLimits(30000, 1);
        checker.checkVersion(activity);
        assertFalse(checker.isFeatureAllowed(activity, false));

        RemoteConfigManager.getInstance().initRemoteConfig(activity);
        // Idling the main looper runs the remote-config callbacks that apply the defaults when no
        // fetch brings values.
        shadowOf(Looper.getMainLooper()).idle();

        // The defaults set no minimum version, so nothing is blocked any more.
        checker.checkVersion(activity);
        assertTrue(checker.isFeatureAllowed(activity, false));
    }
}
