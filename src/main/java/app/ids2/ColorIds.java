/*
 * Groups four int constants under colour names so callers refer to them symbolically.
 */
package app.ids2;

public final class ColorIds {
    public static final int colorPrimary = 2131099706;
    public static final int colorSecondary = 2131099707;
    public static final int colorAccent = 2131099708;
    public static final int colorSurface = 2131099709;
}
