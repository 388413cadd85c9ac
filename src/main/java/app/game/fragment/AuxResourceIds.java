/*
 * Integer constants for resource identifiers: two fixed literals and two menu ids read from the
 * generated R class.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

/**
 * Resource identifier constants.
 */

@SuppressWarnings({"unused"})
public final class AuxResourceIds {
    // Fixed literals, unlike the R references below, so they do not follow regenerated resource
    // ids.
    public static final int auxResIdA = 2131558400;
    public static final int auxResIdB = 2131558401;
    public static final int mainMenu = R.menu.main_menu;
    public static final int gameMenu = R.menu.game_menu;
}
