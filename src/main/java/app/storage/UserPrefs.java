/*
 * Keeps user data in one of two EncryptedPreferences stores. getPrefs() checks on every call
 * whether PlayerHolder has a non-empty player id and picks the store for that case. Each store is
 * built once per case, keyed by the package name and either the player id or the device id, and
 * its backing XML file is remembered. recordUser() writes a timestamp together with a checksum of
 * it. getUserTimestamp() returns the timestamp only when that checksum still matches.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

import ads.PlayerHolder;
import app.games.GameConfig;
import app.security.EncryptedPreferences;
import app.security.PrefsObfuscator;
import ui.StringCodec;

public class UserPrefs {
    /**
     * Each store, and its file field, is filled in lazily by getPrefs() the first time that case
     * is used.
     */
    private EncryptedPreferences keyedPrefs = null;
    private EncryptedPreferences plainPrefs = null;
    private File keyedPrefsFile = null;
    private File plainPrefsFile = null;

    private static volatile UserPrefs instance = new UserPrefs();

    // Placeholder salt values
    private static final byte[] keyedSalt = new byte[20];
    private static final byte[] plainSalt = new byte[20];

    private UserPrefs() {
    }

    public static UserPrefs getInstance() {
        return instance;
    }

    private String getSecureString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    private void putKeyedString(String key, String value) {
        getPrefs().putEncryptedString(key, value);
        getPrefs().applyChanges();
    }

    private void putPlainString(String key, String value) {
        getPrefs().putString(key, value);
        getPrefs().applyChanges();
    }

    /**
     * Returns null for the current case until getPrefs() has built that case's store.
     */
    public File getPrefsFile() {
        if (!TextUtils.isEmpty(PlayerHolder.getInstance().getPlayerId())) {
            return keyedPrefsFile;
        } else {
            return plainPrefsFile;
        }
    }

    /**
     * Once built, a store keeps the player id it was created with, even if PlayerHolder later
     * reports a different one.
     */
    public EncryptedPreferences getPrefs() {
        if (!TextUtils.isEmpty(PlayerHolder.getInstance().getPlayerId())) {
            if (keyedPrefs == null) {
                SharedPreferences prefs =
                        GameConfig.getInstance().getContext().getSharedPreferences(getKeyedPrefsName(), Context.MODE_PRIVATE);
                keyedPrefs = new EncryptedPreferences(prefs, new PrefsObfuscator(keyedSalt,
                        GameConfig.getInstance().getContext().getPackageName(), PlayerHolder.getInstance().getPlayerId()));
                keyedPrefsFile = new File(GameConfig.getInstance().getContext().getFilesDir() + "/../shared_prefs/" + getKeyedPrefsName() + ".xml");
            }
            return keyedPrefs;
        } else {
            if (plainPrefs == null) {
                SharedPreferences prefs =
                        GameConfig.getInstance().getContext().getSharedPreferences(getPlainPrefsName(), Context.MODE_PRIVATE);
                plainPrefs = new EncryptedPreferences(prefs, new PrefsObfuscator(plainSalt,
                        GameConfig.getInstance().getContext().getPackageName(), StringCodec.getDeviceId(GameConfig.getInstance().getContext())));
                plainPrefsFile = new File(GameConfig.getInstance().getContext().getFilesDir() + "/../shared_prefs/" + getPlainPrefsName() + ".xml");
            }
            return plainPrefs;
        }
    }

    /**
     * Returns "-1" when nothing has been recorded. It returns "0" when the file has a nonzero
     * modification time and user_location differs from checksum("APR" + timestamp). If the time is
     * 0, the check is skipped.
     */
    public String getUserTimestamp() {
        String timestamp = getSecureString("user_timestamp", "-1");
        if (timestamp.equals("-1")) {
            return timestamp;
        }
        long time = getPrefsFile() != null ? getPrefsFile().lastModified() : 0;
        String location = getSecureString("user_location", "0");
        if (time != 0 && !location.equals(StringCodec.checksum("APR" + timestamp))) {
            return "0";
        }
        return timestamp;
    }

    /**
     * user_balance is written with putString and the other three keys with putEncryptedString.
     * Each put is followed by its own applyChanges().
     */
    public void recordUser(int timestamp) {
        putPlainString("user_balance", "" + timestamp);
        putKeyedString("user_timestamp", "" + timestamp);
        putKeyedString("user_location", StringCodec.checksum("APR" + timestamp));
        putKeyedString("user_sha1", "" + System.currentTimeMillis());
    }

    public String getKeyedPrefsName() {
        return "obprefgpg";
    }

    public String getPlainPrefsName() {
        return "obprefngpg";
    }
}
