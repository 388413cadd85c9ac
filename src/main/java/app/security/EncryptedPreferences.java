/*
 * Wraps SharedPreferences so values can be written encrypted through StringCipher and read back
 * decrypted. Writes are batched in one editor until applyChanges commits them, and getString does
 * not see them before that.
 */
package app.security;

import android.content.SharedPreferences;

public class EncryptedPreferences {

    // Created lazily on the first write and released by applyChanges().
    private SharedPreferences.Editor editor;
    private final SharedPreferences prefs;
    private final StringCipher cipher;

    public EncryptedPreferences(SharedPreferences prefs, StringCipher cipher) {
        this.prefs = prefs;
        this.cipher = cipher;
        this.editor = null;
    }

    /**
     * Uses apply(), so the disk write is asynchronous. Clearing editor makes the next put open a
     * fresh one.
     */
    public void applyChanges() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    /**
     * Missing keys and values that fail to decrypt both yield defaultValue. Values stored by
     * putString are still passed through decrypt.
     */
    public String getString(String key, String defaultValue) {
        String val = prefs.getString(key, null);
        try {
            return val != null ? cipher.decrypt(val) : defaultValue;
        } catch (DecryptionException e) {
            return defaultValue;
        }
    }

    public void putEncryptedString(String key, String value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        String val = cipher.encrypt(value);
        editor.putString(key, val);
    }

    public void putString(String key, String value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(key, value);
    }
}
