/*
 * Exposes one compile-time int constant named resId.
 */
package app.res.styles;

public final class StyleIds {
    public static final int resId = 2130968622;
}
