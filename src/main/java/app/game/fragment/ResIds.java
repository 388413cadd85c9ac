/*
 * Holds one resource attribute identifier, assigned once when the class loads.
 */
package app.game.fragment;

public final class ResIds {
    public static final int attrId;

    static {
        attrId = 2130968579;
    }
}
