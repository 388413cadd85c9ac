/*
 * Reports whether the device has a connected active network. The ConnectivityManager is fetched
 * once and cached in a static field, and on that first fetch the platform's default HTTP proxy
 * host and port are copied into the system properties.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.util.Properties;

public class NetworkUtil {

    private static ConnectivityManager connectivityManager;

    private static boolean isNetworkConnected(Context context) {
        if (!initConnectivity(context)) {
            return false;
        }
        // No active network counts as offline.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            return info.isConnected();
        }
        return false;
    }

    /**
     * Returns true on both paths; the context of the first call decides the cached manager for the
     * rest of the process.
     */
    public static boolean initConnectivity(Context context) {
        if (connectivityManager != null) {
            return true;
        }
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        applyProxySettings();
        return true;
    }

    public static boolean isOnline(Context context) {
        if (isNetworkConnected(context)) {
            return true;
        }
        return false;
    }

    private static void applyProxySettings() {
        try {
            Properties properties = System.getProperties();
            // When no default proxy is set, getDefaultHost returns null and toString throws; the
            // catch below then leaves the properties as they were.
            properties.put("http.proxyHost", Proxy.getDefaultHost().toString());
            properties.put("http.proxyPort", Integer.toString(Proxy.getDefaultPort()));
            System.setProperties(properties);
        } catch (SecurityException exc) {
            return;
        } catch (NullPointerException exc) {
            return;
        }
    }
}
