/*
 * Wraps Firebase Analytics as a process-wide singleton. init must run before logAdNetworkValue,
 * because init fetches the Firebase instance from the game context and turns collection on. Only
 * the ad-network value becomes an event; the other store and tracking methods have empty bodies
 * and accept any arguments with no effect.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.games.GameConfig;

public class AnalyticsHelper {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static volatile AnalyticsHelper instance = new AnalyticsHelper();

    private FirebaseAnalytics analytics = null;

    private AnalyticsHelper() {
    }

    public static AnalyticsHelper getInstance() {
        return instance;
    }

    public void logAdNetworkValue(long adNetwork) {
        try {
            Bundle bundle = new Bundle();
            // The cast keeps only the low 32 bits of the long.
            bundle.putInt("value", (int) adNetwork);
            // If init has not run, analytics is null and the resulting exception lands in the
            // catch, so the event is dropped without notice.
            analytics.logEvent("ad_network", bundle);
        } catch (Exception exc) {
            // do nothing
        }
    }

    public void logStoreEvent(String category, String event, String info) {
        // Intentionally blank.
    }

    public void logPurchaseValue(String reference, String productTag, String currency, double value) {
        // Intentionally blank.
    }

    public void init() {
        analytics = FirebaseAnalytics.getInstance(GameConfig.getInstance().getContext());
        analytics.setAnalyticsCollectionEnabled(true);
    }

    public void trackStart() {
        // Intentionally blank.
    }

    public void trackEvent(String name) {
        // Intentionally blank.
    }

    public void trackTiming(String category, long value, long duration) {
        // Intentionally blank.
    }

    public void trackProperty(String category, String value) {
        // Intentionally blank.
    }

    public void trackScreen(final Activity activity, final String name) {
        // Intentionally blank.
    }
}
