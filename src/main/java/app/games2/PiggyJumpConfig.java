/*
 * Sets only the identity fields of the piggy jump entry; every other field keeps the value
 * ViewProperties gives it.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.StringIds;
import app.games.ViewProperties;

public class PiggyJumpConfig extends ViewProperties {
    public static final int gameId = AnimRes.PIGGY_JUMP;

    public PiggyJumpConfig() {
        text = "com.nornelio.piggyjump";
        description = "PiggyJump";
        paddingTop = StringIds.PIGGY_JUMP_PADDING_TOP;
        iconRes = DrawableIds.PIGGY_JUMP;
        // Kept distinct from the gameType literals of the other configs in this package.
        gameType = 21;
        appNameRes = StringIds.PIGGY_JUMP_LAYOUT_MODE;
    }
}
