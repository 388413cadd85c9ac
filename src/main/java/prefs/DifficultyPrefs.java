package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.games.GameConfig;

/**
 * The products the store reports as owned. BillingManager writes each one after every verified
 * purchase or inventory query (the product's name when owned, "not" + name otherwise) and
 * CreditManager.updateFlags reads them; a product never written reads as "".
 */
public class DifficultyPrefs {

    /**
     * Created eagerly and never replaced, so every caller shares one instance; the values live in
     * the preferences, not here.
     */
    private static volatile DifficultyPrefs instance = new DifficultyPrefs();

    private DifficultyPrefs() {
    }

    public static DifficultyPrefs getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences() {
        // Looked up on each call through GameConfig's context; any failure here makes reads return
        // "" and drops writes.
        return GameConfig.getInstance().getContext().getSharedPreferences("purchases", Context.MODE_PRIVATE);
    }

    private String read(String key) {
        try {
            return getPreferences().getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    private void write(String key, String value) {
        try {
            // apply stores in the background, but the new value reads back from memory at once.
            getPreferences().edit().putString(key, value).apply();
        } catch (Exception e) {
            // Not stored: the next inventory query writes it again.
        }
    }

    public void setAll(String value) {
        write("all", value);
    }

    public void setEasy(String value) {
        write("easy", value);
    }

    public void setMedium(String value) {
        write("medium", value);
    }

    public void setHard(String value) {
        write("hard", value);
    }

    public void setEnglish(String value) {
        write("english", value);
    }

    public void setAds(String value) {
        write("ads", value);
    }

    /** The all-products value. */
    public String getPack() {
        // Holds "all" when owned and "notall" otherwise; AppConfig.isPurchased compares with
        // "all".
        return read("all");
    }

    /** The easy value. */
    public String getDifficulty() {
        return read("easy");
    }

    /** The medium value. */
    public String getMode() {
        return read("medium");
    }

    /** The hard value. */
    public String getRank() {
        return read("hard");
    }

    /** The english value. */
    public String getLanguage() {
        return read("english");
    }

    /** The ads value. */
    public String getFilter() {
        return read("ads");
    }
}
