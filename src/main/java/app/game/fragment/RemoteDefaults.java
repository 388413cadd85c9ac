/*
 * Holds six XML resource ids from the app's R class as static fields; each refers to a compiled
 * XML file read through the app's resources.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class RemoteDefaults {
    public static final int a = R.xml.item_a;
    public static final int c = R.xml.item_c;
    public static final int e = R.xml.item_e;
    public static final int hangmanStartX = R.xml.hangman_start_x;
    public static final int hangmanStartY = R.xml.hangman_start_y;
    public static final int remote_config_defaults = R.xml.remote_config_defaults;
}
