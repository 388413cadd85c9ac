/*
 * Holds three plurals resource ids from the app's R class; no version logic lives here.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class VersionManager {
    public static final int PIPE_FLOW = R.plurals.pipe_flow;
    public static final int b = R.plurals.item_b;
    public static final int movesPlural = R.plurals.moves_plural;
}
