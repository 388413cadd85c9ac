/*
 * Writes debug-level log lines under one shared tag, prefixing each message with its category in
 * brackets; for example, logAds with its flag on writes the [ADS] prefix followed by the message.
 * Each method checks its own AppConfig flag and logs nothing while that flag is false. Callers
 * still build the message string before the check, so their string concatenation always runs.
 */
package ui;

import android.util.Log;

/**
 * Debug logger
 *
 */
public class DebugLog {

    //region Log

    public static void logAds(String message) {
        if (AppConfig.logAds) {
            Log.d("WordsApp", "[ADS] " + message);
        }
    }

    public static void logBilling(String message) {
        if (AppConfig.logBilling) {
            Log.d("WordsApp", "[BILLING] " + message);
        }
    }

    public static void logGame(String message) {
        if (AppConfig.logGame) {
            Log.d("WordsApp", "[GAME] " + message);
        }
    }

    public static void logMultiplayer(String message) {
        if (AppConfig.logMultiplayer) {
            Log.d("WordsApp", "[MULTIPLAYER] " + message);
        }
    }

    public static void logNotification(String message) {
        if (AppConfig.logNotification) {
            Log.d("WordsApp", "[NOTIFICATION] " + message);
        }
    }

    public static void logPromo(String message) {
        if (AppConfig.logPromo) {
            Log.d("WordsApp", "[PROMO] " + message);
        }
    }

    public static void logShop(String message) {
        if (AppConfig.logShop) {
            Log.d("WordsApp", "[SHOP] " + message);
        }
    }

    public static void logVersion(String message) {
        if (AppConfig.logVersion) {
            Log.d("WordsApp", "[VERSION] " + message);
        }
    }

    //endregion

}
