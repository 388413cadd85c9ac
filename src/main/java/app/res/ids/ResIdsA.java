/*
 * Exposes one compile-time int constant named resId.
 */
package app.res.ids;

public final class ResIdsA {
    public static final int resId = 2130968811;
}
