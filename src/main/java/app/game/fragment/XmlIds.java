/*
 * Exposes the settings XML resource id from the generated R class.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class XmlIds {
    public static final int settings = R.xml.settings;
}
