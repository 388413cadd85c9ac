/*
 * One named int constant, separate from the same-named class in app.game.fragment.
 */
package app.ids2;

public final class StringIds {
    public static final int stringTitle = 2131886328;
}
