/*
 * Exposes one plurals resource id from the app's R class as a static field.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class ModeIds {
    public static final int a = R.plurals.item_a;
}
