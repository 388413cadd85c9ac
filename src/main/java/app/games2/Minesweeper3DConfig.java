/*
 * Sets only the identity fields of the 3D minesweeper entry: id, package-style text, description,
 * padding, icon, gameType and layout string.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.StringIds;
import app.games.ViewProperties;

public class Minesweeper3DConfig extends ViewProperties {
    public static final int gameId = AnimRes.MINESWEEPER_3D;

    /**
     * No hint, colours or order are assigned, so those fields keep the ViewProperties values.
     */
    public Minesweeper3DConfig() {
        text = "com.wiirecords.minesweeper3d";
        description = "Minesweeper3D";
        paddingTop = StringIds.MINESWEEPER_3D_PADDING_TOP;
        iconRes = DrawableIds.MINESWEEPER_3D;
        gameType = 20;
        appNameRes = StringIds.MINESWEEPER_3D_LAYOUT_MODE;
    }
}
