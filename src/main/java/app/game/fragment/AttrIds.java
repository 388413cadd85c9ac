/*
 * Exposes one theme attribute id from the app's R class as a static field.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class AttrIds {
    public static final int actionBarSize = R.attr.actionBarSize;
}
