/*
 * Exposes one style resource id from the app's R class as a static field.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class DialogStyles {
    public static final int dialogTheme = R.style.dialog_theme;
}
