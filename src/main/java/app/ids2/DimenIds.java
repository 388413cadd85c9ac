/*
 * Holds one int constant under a dimension name for symbolic use.
 */
package app.ids2;

public final class DimenIds {
    public static final int dimenPadding = 2131165283;
}
