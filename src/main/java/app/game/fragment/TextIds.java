/*
 * Exposes two plurals resource ids from the app's R class as static fields.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class TextIds {
    public static final int quantityTextId = R.plurals.quantity_text;
    public static final int capTextId = R.plurals.cap_text;
}
