/*
 * Shows the game's settings screen on top of the deprecated PreferenceActivity API. onCreate picks
 * a day or night theme, inflates the preference XML and caches each preference in a static field.
 * It then gives each row a title and an HTML summary from GameConfig, and removes the row from its
 * category unless the config shows it. Change listeners keep the summaries of the list preferences
 * in step with the chosen value. onPostCreate inserts a toolbar above the list,
 * onPreferenceTreeClick carries out the action rows, and onPause asks for a backup of the changed
 * settings.
 */
package com.nornelio.wordsbase;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import app.game.fragment.AnimRes;
import app.game.fragment.AttrIds;
import app.game.fragment.ResourceIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.game.fragment.ThemeIds;
import app.game.fragment.XmlIds;

import ui.AppConfig;

import app.games.GameConfig;

import app.storage.SettingsStore;
import app.storage.StatsDatabase;

import ads.AppIntegrityChecker;
import ads.BillingManager;
import ads.ConsentManager;
import ads.NetworkUtil;
import ads.NotchHelper;
import ads.ThemeApplier;

import app.ui.SnackbarUtil;
import app.ui.ToastUtil;

/**
 * The deprecation warnings come from PreferenceActivity and its addPreferencesFromResource and
 * findPreference calls, which the whole class relies on.
 */
@SuppressWarnings("deprecation")
public class Settings extends PreferenceActivity {

    private PreferenceScreen mainScreen = null;
    /**
     * These fields are static, so every instance shares them, and each onCreate overwrites them;
     * the anonymous listeners and onWindowFocusChanged read them rather than capturing locals.
     */
    private static PreferenceCategory generalCategory = null;
    private static PreferenceCategory gameplayCategory = null;
    private static PreferenceCategory otherCategory = null;
    private static CheckBoxPreference nightModePreference = null;
    private static CheckBoxPreference timerPreference = null;
    private static CheckBoxPreference soundPreference = null;
    private static CheckBoxPreference vibratePreference = null;
    private static CheckBoxPreference gridPreference = null;
    private static CheckBoxPreference numberCountPreference = null;
    private static ListPreference selectFirstPreference = null;
    private static ListPreference pencilModePreference = null;
    private static ListPreference keyboardConfigPreference = null;
    private static CheckBoxPreference colorCompletedPreference = null;
    private static CheckBoxPreference colorDirectionPreference = null;
    private static CheckBoxPreference colorErrorPreference = null;
    private static CheckBoxPreference colorSelectedPreference = null;
    private static CheckBoxPreference colorOptionsPreference = null;
    private static CheckBoxPreference checkPreference = null;
    private static CheckBoxPreference biggerNumbersPreference = null;
    private static CheckBoxPreference permanentAutofillPreference = null;
    private static CheckBoxPreference jumpPreference = null;
    private static CheckBoxPreference reminderPreference = null;
    private static Preference restorePreference = null;
    private static Preference resetPreference = null;
    private static Preference privacyPreference = null;
    private static Preference licensePreference = null;
    private static Preference consentPreference = null;
    private static Preference versionPreference = null;

    /**
     * Set from the "quick_settings" intent extra; when true, only the gameplay category stays on
     * screen and the toolbar shows the quick settings title.
     */
    private boolean quickSettings = false;

    @Override
    public void onBackPressed() {
        // The finish call and the custom back transition follow the default handling, so leaving
        // by the back key animates the same way as the toolbar's navigation button.
        super.onBackPressed();
        finish();
        overridePendingTransition(AnimRes.backEnter, AnimRes.backExit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Apply config
        GameConfig.getInstance().setContext(getApplicationContext());

        // Apply theme
        setTheme(SettingsStore.getInstance().isNightMode() ? ThemeIds.settingsNight : ThemeIds.settingsDay);

        // Call super
        super.onCreate(savedInstanceState);

        // Set content view
        setContentView(LayoutIds.settings);

        // Add preferences
        addPreferencesFromResource(XmlIds.settings);

        // Get parameters
        Intent i = getIntent();
        // When the extra is absent, getBooleanExtra returns false and the full settings screen is
        // shown.
        if(i != null) quickSettings = getIntent().getBooleanExtra("quick_settings", false);

        // Apply background color
        ThemeApplier.getInstance().applyBackgroundPrimary(findViewById(ResourceIds.background));

        // Apply list divider color
        ListView listView = getListView();
        ThemeApplier.getInstance().applyDividerColor(listView);

        // Get preference screen and categories
        mainScreen = (PreferenceScreen)getPreferenceScreen().findPreference("main");
        generalCategory = (PreferenceCategory)getPreferenceScreen().findPreference("general");
        gameplayCategory = (PreferenceCategory)getPreferenceScreen().findPreference("gameplay");
        otherCategory = (PreferenceCategory)getPreferenceScreen().findPreference("other");

        // Get preferences
        pencilModePreference = (ListPreference)getPreferenceScreen().findPreference("pencil_mode");
        selectFirstPreference = (ListPreference)getPreferenceScreen().findPreference("select_first");
        keyboardConfigPreference = (ListPreference)getPreferenceScreen().findPreference("keyboard_configuration");
        timerPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("timer");
        soundPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("sound");
        vibratePreference = (CheckBoxPreference)getPreferenceScreen().findPreference("vibrate");
        biggerNumbersPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("bigger_numbers");
        gridPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("grid");
        checkPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("check");
        numberCountPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("number_count");
        colorCompletedPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("color_completed");
        colorDirectionPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("color_direction");
        colorErrorPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("color_error");
        colorSelectedPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("color_selected");
        colorOptionsPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("color_options");
        permanentAutofillPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("permanent_autofill");
        nightModePreference = (CheckBoxPreference)getPreferenceScreen().findPreference("night_mode");
        jumpPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("jump");
        reminderPreference = (CheckBoxPreference)getPreferenceScreen().findPreference("reminder");
        restorePreference = getPreferenceScreen().findPreference("restore");
        resetPreference = getPreferenceScreen().findPreference("reset");
        privacyPreference = getPreferenceScreen().findPreference("privacy");
        licensePreference = getPreferenceScreen().findPreference("license");
        consentPreference = getPreferenceScreen().findPreference("consent");
        versionPreference = getPreferenceScreen().findPreference("version");

        // Set preference title, summary, contents and default value
        setTitleRes(nightModePreference, GameConfig.getInstance().getNightModeTitle());
        setSummaryHtml(nightModePreference, GameConfig.getInstance().getNightModeSummary());
        removeUnlessShown(generalCategory, nightModePreference, GameConfig.getInstance().isNightModeShown());
        setTitleRes(timerPreference, GameConfig.getInstance().getTimerTitle());
        setSummaryHtml(timerPreference, GameConfig.getInstance().getTimerSummary());
        removeUnlessShown(generalCategory, timerPreference, GameConfig.getInstance().isTimerShown());
        setTitleRes(soundPreference, GameConfig.getInstance().getSoundTitle());
        setSummaryHtml(soundPreference, GameConfig.getInstance().getSoundSummary());
        removeUnlessShown(generalCategory, soundPreference, GameConfig.getInstance().isSoundShown());
        setTitleRes(vibratePreference, GameConfig.getInstance().getVibrateTitle());
        setSummaryHtml(vibratePreference, GameConfig.getInstance().getVibrateSummary());
        removeUnlessShown(generalCategory, vibratePreference, GameConfig.getInstance().isVibrateShown());
        setTitleRes(gridPreference, GameConfig.getInstance().getGridTitle());
        setSummaryHtml(gridPreference, GameConfig.getInstance().getGridSummary());
        removeUnlessShown(gameplayCategory, gridPreference, GameConfig.getInstance().isGridShown());
        setTitleRes(selectFirstPreference, GameConfig.getInstance().getSelectFirstTitle());
        // The first summary is chosen from the stored value, because the change listener further
        // down fires only when the user picks a new value.
        setSummaryHtml(selectFirstPreference, SettingsStore.getInstance().isSelectFirst() ? GameConfig.getInstance().getSelectFirstSelectSummary() : GameConfig.getInstance().getSelectFirstOtherSummary());
        removeUnlessShown(gameplayCategory, selectFirstPreference, GameConfig.getInstance().isSelectFirstShown());
        setTitleRes(pencilModePreference, GameConfig.getInstance().getPencilModeTitle());
        setSummaryHtml(pencilModePreference, SettingsStore.getInstance().isPencilModeAutomatic() ? GameConfig.getInstance().getPencilModeAutomaticSummary() : GameConfig.getInstance().getPencilModeManualSummary());
        removeUnlessShown(gameplayCategory, pencilModePreference, GameConfig.getInstance().isPencilModeShown());
        setTitleRes(keyboardConfigPreference, GameConfig.getInstance().getKeyboardTitle());
        // Stored values 0 to 5 each pick a keyboard summary; any other value leaves the XML
        // summary unchanged.
        switch (SettingsStore.getInstance().getKeyboardConfiguration()) {
            case 0: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardAutomaticSummary()); break;
            case 1: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardThreeRowsSummary()); break;
            case 2: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardTwoRowsSummary()); break;
            case 3: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardTwoRowsSpecialSummary()); break;
            case 4: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardOneRowSummary()); break;
            case 5: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardOneRowSpecialSummary()); break;
        }
        removeUnlessShown(gameplayCategory, keyboardConfigPreference, GameConfig.getInstance().isKeyboardShown());
        setTitleRes(colorCompletedPreference, GameConfig.getInstance().getColorCompletedTitle());
        setSummaryHtml(colorCompletedPreference, GameConfig.getInstance().getColorCompletedSummary());
        removeUnlessShown(gameplayCategory, colorCompletedPreference, GameConfig.getInstance().isColorCompletedShown());
        setTitleRes(colorDirectionPreference, GameConfig.getInstance().getColorDirectionTitle());
        setSummaryHtml(colorDirectionPreference, GameConfig.getInstance().getColorDirectionSummary());
        removeUnlessShown(gameplayCategory, colorDirectionPreference, GameConfig.getInstance().isColorDirectionShown());
        setTitleRes(colorErrorPreference, GameConfig.getInstance().getColorErrorTitle());
        setSummaryHtml(colorErrorPreference, GameConfig.getInstance().getColorErrorSummary());
        removeUnlessShown(gameplayCategory, colorErrorPreference, GameConfig.getInstance().isColorErrorShown());
        setTitleRes(colorSelectedPreference, GameConfig.getInstance().getColorSelectedTitle());
        setSummaryHtml(colorSelectedPreference, GameConfig.getInstance().getColorSelectedSummary());
        removeUnlessShown(gameplayCategory, colorSelectedPreference, GameConfig.getInstance().isColorSelectedShown());
        setTitleRes(colorOptionsPreference, GameConfig.getInstance().getColorOptionsTitle());
        setSummaryHtml(colorOptionsPreference, GameConfig.getInstance().getColorOptionsSummary());
        removeUnlessShown(gameplayCategory, colorOptionsPreference, GameConfig.getInstance().isColorOptionsShown());
        setTitleRes(checkPreference, GameConfig.getInstance().getCheckTitle());
        setSummaryHtml(checkPreference, GameConfig.getInstance().getCheckSummary());
        removeUnlessShown(gameplayCategory, checkPreference, GameConfig.getInstance().isCheckShown());
        setTitleRes(numberCountPreference, GameConfig.getInstance().getNumberCountTitle());
        setSummaryHtml(numberCountPreference, GameConfig.getInstance().getNumberCountSummary());
        removeUnlessShown(gameplayCategory, numberCountPreference, GameConfig.getInstance().isNumberCountShown());
        setTitleRes(biggerNumbersPreference, GameConfig.getInstance().getBiggerNumbersTitle());
        setSummaryHtml(biggerNumbersPreference, GameConfig.getInstance().getBiggerNumbersSummary());
        removeUnlessShown(gameplayCategory, biggerNumbersPreference, GameConfig.getInstance().isBiggerNumbersShown());
        setTitleRes(permanentAutofillPreference, GameConfig.getInstance().getPermanentAutofillTitle());
        setSummaryHtml(permanentAutofillPreference, GameConfig.getInstance().getPermanentAutofillSummary());
        removeUnlessShown(gameplayCategory, permanentAutofillPreference, GameConfig.getInstance().isPermanentAutofillShown());
        setTitleRes(jumpPreference, GameConfig.getInstance().getJumpTitle());
        setSummaryHtml(jumpPreference, GameConfig.getInstance().getJumpSummary());
        removeUnlessShown(gameplayCategory, jumpPreference, GameConfig.getInstance().isJumpShown());
        setTitleRes(reminderPreference, GameConfig.getInstance().getReminderTitle());
        setSummaryHtml(reminderPreference, GameConfig.getInstance().getReminderSummary());
        // The reminder's default value comes from GameConfig rather than from the XML.
        setDefault(reminderPreference, GameConfig.getInstance().isReminderDefault());
        // The reminder row stays only when the config both shows it and reports it as supported.
        removeUnlessShown(otherCategory, reminderPreference, GameConfig.getInstance().isReminderShown() && GameConfig.getInstance().isReminderSupported());
        setTitleRes(restorePreference, GameConfig.getInstance().getRestoreTitle());
        setSummaryHtml(restorePreference, GameConfig.getInstance().getRestoreSummary());
        // The restore row needs three things at once: the config shows it, the installed package
        // check returns 0, and billing is enabled.
        removeUnlessShown(otherCategory, restorePreference, GameConfig.getInstance().isRestoreShown() && AppIntegrityChecker.getInstance().checkInstalledPackages() == 0 && AppConfig.billingEnabled);
        setTitleRes(resetPreference, GameConfig.getInstance().getResetTitle());
        setSummaryHtml(resetPreference, GameConfig.getInstance().getResetSummary());
        removeUnlessShown(otherCategory, resetPreference, GameConfig.getInstance().isResetShown());
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            int integrity = AppIntegrityChecker.getInstance().checkInstalledPackages();
            // The summary is the version name, followed by the check result as eight hex digits
            // when it is nonzero; for example, "2.3" with a result of 26 becomes "2.3
            // (0x0000001A)".
            versionPreference.setSummary((info != null ?  info.versionName + (integrity != 0 ? " (" + String.format("0x%08X", integrity) + ")" : "") : ""));
        } catch (Exception e1) {
            // Any failure while reading the package info or the check result drops the version row
            // instead of leaving it with a stale summary.
            removeUnlessShown(otherCategory, versionPreference, false);
        }
        setTitleRes(privacyPreference, GameConfig.getInstance().getPrivacyTitle());
        setSummaryHtml(privacyPreference, GameConfig.getInstance().getPrivacySummary());
        removeUnlessShown(otherCategory, privacyPreference, GameConfig.getInstance().isPrivacyShown());
        setTitleRes(licensePreference, GameConfig.getInstance().getLicenseTitle());
        setSummaryHtml(licensePreference, GameConfig.getInstance().getLicenseSummary());
        removeUnlessShown(otherCategory, licensePreference, GameConfig.getInstance().isLicenseShown());
        setTitleRes(consentPreference, GameConfig.getInstance().getConsentTitle());
        setSummaryHtml(consentPreference, ConsentManager.getInstance().isConsentGiven() ? GameConfig.getInstance().getConsentGivenSummary() : GameConfig.getInstance().getConsentNotGivenSummary());
        // The consent row is kept only when the config shows it and ConsentManager reports that
        // this activity needs consent.
        removeUnlessShown(otherCategory, consentPreference, GameConfig.getInstance().isConsentShown() && ConsentManager.getInstance().needsConsent(this));

        // Update summary when select first changes
        if (GameConfig.getInstance().isSelectFirstShown()) {
            selectFirstPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The string "select" gets the select summary, and any other value gets the
                    // other summary; returning true lets the new value be saved.
                    setSummaryHtml(selectFirstPreference, newValue.toString().equals("select") ? GameConfig.getInstance().getSelectFirstSelectSummary() : GameConfig.getInstance().getSelectFirstOtherSummary());
                    return true;
                }
            });
        }

        // Update summary when pencil mode changes
        if (GameConfig.getInstance().isPencilModeShown()) {
            pencilModePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    setSummaryHtml(pencilModePreference, newValue.toString().equals("automatic") ? GameConfig.getInstance().getPencilModeAutomaticSummary() : GameConfig.getInstance().getPencilModeManualSummary());
                    return true;
                }
            });
        }

        // Update summary when keyboard configuration changes
        if (GameConfig.getInstance().isKeyboardShown()) {
            keyboardConfigPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Maps the list entry string to the same 0 to 5 codes that SettingsStore
                    // returns, so an unknown string falls back to 0 and the automatic summary.
                    int config = 0;
                    if (newValue.equals("automatic")) config = 0;
                    else if (newValue.equals("three_rows")) config = 1;
                    else if (newValue.equals("two_rows")) config = 2;
                    else if (newValue.equals("two_rows_special")) config = 3;
                    else if (newValue.equals("one_row")) config = 4;
                    else if (newValue.equals("one_row_special")) config = 5;
                    // Mirrors the switch in onCreate, so the summary after a change matches the
                    // one shown when the screen reopens.
                    switch (config) {
                        case 0: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardAutomaticSummary()); break;
                        case 1: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardThreeRowsSummary()); break;
                        case 2: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardTwoRowsSummary()); break;
                        case 3: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardTwoRowsSpecialSummary()); break;
                        case 4: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardOneRowSummary()); break;
                        case 5: setSummaryHtml(keyboardConfigPreference, GameConfig.getInstance().getKeyboardOneRowSpecialSummary()); break;
                    }
                    return true;
                }
            });
        }

        // Quick settings only show the gameplay category
        if(quickSettings) {
            // In quick mode the general and other categories are removed whole, whatever they
            // still contain.
            mainScreen.removePreference(generalCategory);
            mainScreen.removePreference(otherCategory);
        }

        // Remove empty categories
        if(generalCategory.getPreferenceCount() == 0) mainScreen.removePreference(generalCategory);
        if(gameplayCategory.getPreferenceCount() == 0) mainScreen.removePreference(gameplayCategory);
        if(otherCategory.getPreferenceCount() == 0) mainScreen.removePreference(otherCategory);
    }

    private void setDefault(Preference preference, boolean value) {
        // A null preference is ignored, which covers keys missing from the XML.
        if(preference == null) return;
        preference.setDefaultValue(value);
    }

    private void setSummaryHtml(Preference preference, int summary) {
        // An id of 0 means GameConfig has no summary, so the current one is kept; otherwise the
        // resource text is parsed as HTML.
        if(preference == null || summary == 0) return;
        try {
            //noinspection deprecation
            preference.setSummary(Html.fromHtml(getText(summary).toString()));
        } catch (Exception e) {
            // If HTML parsing throws, the raw resource text is used as a plain summary.
            preference.setSummary(summary);
        }
    }

    private void setTitleRes(Preference preference, int title) {
        if(preference == null || title == 0) return;
        preference.setTitle(title);
    }

    private void removeUnlessShown(PreferenceCategory category, Preference preference, boolean show) {
        // A row is removed only when show is false; a null category or preference makes the call a
        // no-op.
        if(category == null || preference == null || show) return;
        category.removePreference(preference);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        try {
            // The superclass gets the first chance to create the view; a non-null result is used
            // as it stands.
            View v = super.onCreateView(name, context, attrs);
            if (v != null) return v;
            // Below API 21, the standard widgets named here are replaced by their AppCompat
            // versions so the form controls pick up the theme tint on older platforms.
            if (Build.VERSION.SDK_INT < 21) {
                final int keyDisabled = -1;
                final int keyEditText = 0;
                final int keySpinner = 1;
                final int keyCheckBox = 2;
                final int keyRadioButton = 3;
                final int keyCheckedTextView = 4;
                int key = keyDisabled;
                // The tag name is matched exactly, so only the five plain framework names are
                // swapped; any other name keeps keyDisabled and falls through to null.
                switch (name) {
                    case "EditText":
                        key = keyEditText;
                        break;
                    case "Spinner":
                        key = keySpinner;
                        break;
                    case "CheckBox":
                        key = keyCheckBox;
                        break;
                    case "RadioButton":
                        key = keyRadioButton;
                        break;
                    case "CheckedTextView":
                        key = keyCheckedTextView;
                        break;
                }
                if (key == keyEditText) return new AppCompatEditText(this, attrs);
                if (key == keySpinner) return new AppCompatSpinner(this, attrs);
                if (key == keyCheckBox) return new AppCompatCheckBox(this, attrs);
                if (key == keyRadioButton) return new AppCompatRadioButton(this, attrs);
                if (key == keyCheckedTextView) return new AppCompatCheckedTextView(this, attrs);
            }
            // Returning null lets the layout inflater create the view itself.
            return null;
        } catch (Exception ignored) {
            // If creating an AppCompat widget throws, the superclass result is returned, which may
            // also be null.
            return super.onCreateView(name, context, attrs);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // dataChanged asks the backup service to schedule a backup, so setting changes made on
            // this screen get saved; any failure is ignored.
            BackupManager backupManager = new BackupManager(this);
            backupManager.dataChanged();
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The toolbar is added here, after onCreate has built the list, because the code walks the
        // list's parents to find where to put it.
        super.onPostCreate(savedInstanceState);

        // Set toolbar
        try {
            LinearLayout bar;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Assumes the list sits three levels below a LinearLayout; any other hierarchy
                // throws a cast or null error, which the catch below absorbs, and the screen then
                // has no toolbar.
                LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
                bar = (LinearLayout) LayoutInflater.from(this).inflate(LayoutIds.settingsToolbar, root, false);
                ThemeApplier.getInstance().applyBackgroundPrimary(bar.findViewById(ResourceIds.background));
                ThemeApplier.getInstance().applyButtonBackground(bar.findViewById(ResourceIds.buttonBackground));
                // Index 0 places the bar above the list inside the vertical layout.
                root.addView(bar, 0);
            }
            else {
                ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
                ListView content = (ListView) root.getChildAt(0);
                // On older platforms the list is detached and then added back before the bar, so
                // the bar is drawn last and overlaps the top of the list.
                root.removeAllViews();
                bar = (LinearLayout) LayoutInflater.from(this).inflate(LayoutIds.settingsToolbar, root, false);
                ThemeApplier.getInstance().applyBackgroundPrimary(bar.findViewById(ResourceIds.background));
                ThemeApplier.getInstance().applyButtonBackground(bar.findViewById(ResourceIds.buttonBackground));

                final int actionBarSize;
                TypedValue typedValue = new TypedValue();
                // The bar height comes from the theme's action bar size; the fallback,
                // bar.getHeight(), is 0 for a view that has not been laid out yet, which gives no
                // top padding.
                if (getTheme().resolveAttribute(AttrIds.actionBarSize, typedValue, true)) {
                    actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
                } else {
                    actionBarSize = bar.getHeight();
                }
                // Top padding equal to the bar height keeps the first row from sitting under the
                // overlaid bar.
                content.setPadding(0, actionBarSize, 0, 0);

                root.addView(content);
                root.addView(bar);
            }
            Toolbar toolbar = (Toolbar) bar.findViewById(ResourceIds.toolbar);
            // The title matches the mode chosen by the intent extra.
            toolbar.setTitle(quickSettings ? StringIds.quickSettingsTitle : StringIds.settingsTitle);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // Uses the same back transition as onBackPressed.
                    overridePendingTransition(AnimRes.backEnter, AnimRes.backExit);
                }
            });
        }
        catch (Exception ignored) {

        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {

        if(preference.getKey().equals("license")) { // Show license

            // Get text
            int[] sections = GameConfig.getInstance().getLicenseTexts();
            // With no license texts, nothing is shown and false is returned without calling the
            // superclass.
            if(sections.length == 0) return false;
            String text = getText(sections[0]).toString();
            // Sections are joined with a separator; for example, three texts produce two
            // separators between them.
            for (int i = 1; i < sections.length; i++) {
                text += "<br><br>===============================<br><br>";
                text += getText(sections[i]).toString();
            }

            // Show dialog
            View dialogView = LayoutInflater.from(this).inflate(LayoutIds.licenseDialog, null);
            TextView textView = (TextView)dialogView.findViewById(ResourceIds.dialogText);
            // The text is shrunk with a small tag, and LinkMovementMethod makes any links in it
            // clickable.
            textView.setText(Html.fromHtml("<small>" + text + "</small>"));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            ThemeApplier.getInstance().applyBackgroundAccent(dialogView);
            ThemeApplier.getInstance().applyLinkTextColors(textView);
            // The dialog theme follows the stored night mode setting, like the activity theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, SettingsStore.getInstance().isNightMode() ? ThemeIds.dialogNight : ThemeIds.dialogDay));
            builder.setView(dialogView);
            // The OK listener does nothing; the dialog closes by itself when the button is
            // pressed.
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            builder.show();
        }
        else if(preference.getKey().equals("privacy")) { // Show privacy policy
            // The privacy page opens in a browser only when the device is online; if no activity
            // can handle the intent, the exception is ignored, and when offline a snackbar says
            // there is no connection.
            if(NetworkUtil.isOnline(getApplicationContext())) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("http://www.puzzlemaker.example/privacy.html"));
                    startActivity(browserIntent);
                } catch (Exception e3) {

                }
            }
            else {
                SnackbarUtil.showSnackbar(getApplicationContext(), getListView(), getText(StringIds.noConnection).toString(), 0);
            }
        }
        else if(preference.getKey().equals("restore")) { // Restore previous purchases

            // Purchases are queried only when the device is online; otherwise the same
            // no-connection snackbar appears.
            if(NetworkUtil.isOnline(getApplicationContext())) BillingManager.getInstance().queryInventory(getApplicationContext(), true);
            else SnackbarUtil.showSnackbar(getApplicationContext(), getListView(), getText(StringIds.noConnection).toString(), 0);

        }
        else if(preference.getKey().equals("reset")) { // Reset profile

            // Nothing is cleared until the user confirms; "no" just closes the dialog.
            new AlertDialog.Builder(new ContextThemeWrapper(this, SettingsStore.getInstance().isNightMode() ? ThemeIds.dialogNight : ThemeIds.dialogDay))
                .setMessage(StringIds.resetConfirm)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            StatsDatabase.clear();
                            // Besides the statistics, stored progress is reset only for game type
                            // 6 or 10.
                            if (GameConfig.getInstance().getGameType() == 6 || GameConfig.getInstance().getGameType() == 10) {
                                SettingsStore.getInstance().resetProgress();
                            }
                            // The backup service is told about the change, so the cleared data
                            // replaces the earlier backup; any failure during the reset is
                            // swallowed and no toast is shown.
                            BackupManager backupManager = new BackupManager(Settings.this);
                            backupManager.dataChanged();
                            ToastUtil.showToastResource(Settings.this, StringIds.resetDone, 1, null);
                        } catch (Exception ignored) {

                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
        }
        else if(preference.getKey().equals("consent")) { // Reset consent
            // The consent row's summary is not updated here; onWindowFocusChanged refreshes it
            // when the window regains focus.
            ConsentManager.getInstance().resetConsent(this);
        }
        else if(preference.getKey().equals("night_mode")) { // Toggle night mode

            // recreate runs onCreate again, and onCreate picks the day or night theme from
            // SettingsStore.
            recreate();
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Window insets are applied again on each resume, since the window may have been set up
        // again while paused.
        NotchHelper.getInstance().applyWindowInsets(getWindow());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NotchHelper.getInstance().applyWindowInsets(getWindow());
        // The consent summary is refreshed on every focus change, so it reflects a consent flow
        // that ran in another window or dialog.
        setSummaryHtml(consentPreference, ConsentManager.getInstance().isConsentGiven() ? GameConfig.getInstance().getConsentGivenSummary() : GameConfig.getInstance().getConsentNotGivenSummary());
    }
}
