package ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.Locale;

/**
 * Time labels, system bar sizes and installed-package checks.
 */
public class TimeFormatter {

    //region Time

    /**
     * Milliseconds as "05s", "02m 05s" or "1h 02m 05s"; zero or a negative value (no record) gives
     * "00s", the text the level lists treat as not played.
     */
    public static String formatTime(long millis) {
        // Sub-second remainders are dropped: 65,999 ms is 65 s, shown as "01m 05s"; 3,725,000 ms
        // gives "1h 02m 05s".
        long seconds = millis > 0 ? millis / 1000L : 0;
        long hours = seconds / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        seconds = seconds % 60L;
        if (hours > 0) {
            // Hours have no padding and no upper bound. Locale.ENGLISH keeps ASCII digits in every
            // locale, so the "00s" text always matches.
            return String.format(Locale.ENGLISH, "%dh %02dm %02ds", hours, minutes, seconds);
        }
        if (minutes > 0) {
            return String.format(Locale.ENGLISH, "%02dm %02ds", minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02ds", seconds);
    }

    public static String format(long millis) {
        return formatTime(millis);
    }

    //endregion

    //region System bars

    public static int resolveStatusBarHeight(Context context) {
        return getDimension(context, "status_bar_height");
    }

    /**
     * Zero on devices without an on-screen navigation bar.
     */
    public static int resolveNavBarHeight(Context context) {
        try {
            Resources res = context.getResources();
            // Where this platform flag is missing, a device with a hardware menu key is taken to
            // have no navigation bar.
            int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean hasNavBar = id > 0 ? res.getBoolean(id) : !ViewConfiguration.get(context).hasPermanentMenuKey();
            if (!hasNavBar) {
                return 0;
            }
            boolean landscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Depends on the orientation at call time, so a value kept across a rotation goes
            // stale.
            return getDimension(context, landscape ? "navigation_bar_height_landscape" : "navigation_bar_height");
        } catch (Exception ex) {
            return 0;
        }
    }

    public static int getNavigationBarHeight(Context context) {
        return resolveNavBarHeight(context);
    }

    private static int getDimension(Context context, String name) {
        try {
            Resources res = context.getResources();
            int id = res.getIdentifier(name, "dimen", "android");
            // getIdentifier gives 0 for an unknown name, which yields a height of 0.
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    //endregion

    //region Packages

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * True when the Google Play Store app is installed.
     */
    public static boolean isStoreInstalled(Context context) {
        return isPackageInstalled(context, "com.android.vending") || isPackageInstalled(context, "com.google.market");
    }

    //endregion

}
