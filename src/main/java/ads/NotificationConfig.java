/*
 * Holds static defaults and a notification hook that only writes a debug log line; SetupChecker
 * warns when updateIntervalMillis differs from one day in milliseconds.
 */
package ads;

import android.content.Context;

public class NotificationConfig {
    private static volatile NotificationConfig instance = new NotificationConfig();
    public static String notificationType = "notification";
    public static int updateIntervalMillis = 24 * 60 * 60 * 1000;

    private NotificationConfig() {
    }

    public static NotificationConfig getInstance() {
        return instance;
    }

    public void updateNotification(Context context) {
        ui.DebugLog.logNotification("updateNotification");
    }
}
