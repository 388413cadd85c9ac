/*
 * Holds eight style resource ids from the app's R class as static fields: a dark and a light
 * theme, then day and night variants of popup, dialog and settings styles.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class ThemeIds {
    public static final int darkTheme = R.style.dark_theme;
    public static final int lightTheme = R.style.light_theme;
    public static final int popupThemeDay = R.style.popup_theme_day;
    public static final int popupThemeNight = R.style.popup_theme_night;
    public static final int dialogDay = R.style.dialog_day;
    public static final int dialogNight = R.style.dialog_night;
    public static final int settingsDay = R.style.settings_day;
    public static final int settingsNight = R.style.settings_night;
}
