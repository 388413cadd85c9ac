/*
 * Stores and reads the game's user settings and saved progress in one Android SharedPreferences
 * file, reached through a single eagerly created instance. Each public getter or setter goes
 * through a typed private helper, and every helper goes through getPreferences(). getPreferences()
 * opens the file the first time it is needed, using a name built from the GameConfig prefix.
 * Progress slots use keys built from a difficulty and an index, and resetProgress() scans all keys
 * to zero those slots.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.games.GameConfig;

public class SettingsStore {
    /**
     * Stays null until the first getPreferences() call, then caches the opened file for all later
     * reads and writes.
     */
    private SharedPreferences prefs = null;

    /**
     * Created when the class loads, so getInstance() never returns null and needs no locking.
     */
    private static volatile SettingsStore instance = new SettingsStore();

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        return instance;
    }

    /**
     * Every read goes through getPreferences(), so the first read of any setting is what opens the
     * preferences file.
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    private String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    /**
     * Each write uses its own editor and apply(). The new value is visible to the next read at
     * once, while the write to disk happens in the background.
     */
    private void putBoolean(String key, boolean value) {
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    private void putString(String key, String value) {
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putString(key, value);
        edit.apply();
    }

    private void putInt(String key, int value) {
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public boolean isBiggerNumbers() {
        return getBoolean("bigger_numbers", false);
    }

    public void setRememberToRate(boolean b) {
        putBoolean("remember_to_rate", b);
    }

    public boolean isCheck() {
        return getBoolean("check", false);
    }

    public boolean isColorCompleted() {
        return getBoolean("color_completed", true);
    }

    public boolean isColorDirection() {
        return getBoolean("color_direction", true);
    }

    public boolean isColorError() {
        return getBoolean("color_error", true);
    }

    public boolean isColorOptions() {
        return getBoolean("color_options", true);
    }

    public boolean isColorSelected() {
        return getBoolean("color_selected", true);
    }

    public boolean isGrid() {
        return getBoolean("grid", true);
    }

    public boolean isJump() {
        return getBoolean("jump", false);
    }

    public boolean isNightMode() {
        return getBoolean("night_mode", false);
    }

    public boolean isNumberCount() {
        return getBoolean("number_count", true);
    }

    /**
     * Only the exact stored string "automatic" gives true; any other stored value gives false, and
     * an unset key gives true through the default.
     */
    public boolean isPencilModeAutomatic() {
        return getString("pencil_mode", "automatic").equals("automatic");
    }

    public boolean isSelectFirst() {
        return getString("select_first", "select").equals("select");
    }

    public boolean isSound() {
        return getBoolean("sound", true);
    }

    public boolean isTimer() {
        return getBoolean("timer", true);
    }

    public boolean isVibrate() {
        return getBoolean("vibrate", true);
    }

    /**
     * The key is "tutorial" followed by the number, e.g. num 3 reads "tutorial3"; unseen tutorials
     * read as false.
     */
    public boolean isTutorial(int num) {
        return getBoolean("tutorial" + num, false);
    }

    public int getErrorCount() {
        return getInt("error_count", 0);
    }

    /**
     * The name is read again on each call, but getPreferences() uses it only once, so a later
     * change to the prefix does not switch the cached file.
     */
    public String getPreferencesName() {
        return GameConfig.getInstance().getPreferencesPrefix() + "_preferences";
    }

    public String getInstallation() {
        return getString("installation", "");
    }

    /**
     * Maps the stored string to a code from 0 to 5. Unknown strings fall back to 0, the same code
     * as "automatic".
     */
    public int getKeyboardConfiguration() {
        String type = getString("keyboard_configuration", "automatic");
        if (type.equals("automatic")) {
            return 0;
        } else if (type.equals("three_rows")) {
            return 1;
        } else if (type.equals("two_rows")) {
            return 2;
        } else if (type.equals("two_rows_special")) {
            return 3;
        } else if (type.equals("one_row")) {
            return 4;
        } else if (type.equals("one_row_special")) {
            return 5;
        } else {
            return 0;
        }
    }

    public void setSize(int sizeCode) {
        putInt("size", sizeCode);
    }

    public int getSize() {
        // Returns 4 when no size has ever been stored.
        return getInt("size", 4);
    }

    /**
     * The last_* getters return -1 when nothing has been stored yet.
     */
    public int getLastDifficulty() {
        return getInt("last_difficulty", -1);
    }

    public int getLastLevel() {
        return getInt("last_level", -1);
    }

    public int getLastLocale() {
        return getInt("last_locale", -1);
    }

    public int getLastPack() {
        return getInt("last_pack", -1);
    }

    /**
     * Needs GameConfig to hold a usable context on the first call; after that the cached instance
     * is returned without touching the context.
     */
    public SharedPreferences getPreferences() {
        if (prefs == null) {
            prefs = GameConfig.getInstance().getContext().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * The key joins both numbers with underscores, e.g. difficulty 2, index 5 gives
     * "progress_slot_2_5". Slots never written read as 0.
     */
    public int getProgressSlot(int difficulty, int index) {
        return getInt("progress_slot_" + difficulty + "_" + index, 0);
    }

    public boolean isConsent() {
        return getBoolean("consent", false);
    }

    public boolean isRememberToRate() {
        return getBoolean("remember_to_rate", true);
    }

    public boolean isShopping() {
        return getBoolean("shopping", false);
    }

    /**
     * Zeroes the slots instead of removing them, so their keys stay in the file. Any key that
     * begins with "progress_slot" matches, and each match is written with its own apply().
     */
    public void resetProgress() {
        final Map<String, ?> allEntries = getPreferences().getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            if (entry.getKey().startsWith("progress_slot")) {
                putInt(entry.getKey(), 0);
            }
        }
    }

    public void setConsent(boolean b) {
        putBoolean("consent", b);
    }

    public void setErrorCount(int errorCount) {
        putInt("error_count", errorCount);
    }

    public void setInstallation(String timestamp) {
        putString("installation", timestamp);
    }

    public void setLastDifficulty(int lastDifficulty) {
        putInt("last_difficulty", lastDifficulty);
    }

    public void setLastLevel(int level) {
        putInt("last_level", level);
    }

    public void setLastLocale(int locale) {
        putInt("last_locale", locale);
    }

    public void setLastPack(int pack) {
        putInt("last_pack", pack);
    }

    public void setNightMode(boolean b) {
        putBoolean("night_mode", b);
    }

    /**
     * Writes under the same key scheme that getProgressSlot reads, so the two must stay in step.
     */
    public void setProgressSlot(int difficulty, int index, int levelWidth) {
        putInt("progress_slot_" + difficulty + "_" + index, levelWidth);
    }

    public void setShopping(boolean b) {
        putBoolean("shopping", b);
    }

    public void setTutorial(int num, boolean b) {
        putBoolean("tutorial" + num, b);
    }
}
