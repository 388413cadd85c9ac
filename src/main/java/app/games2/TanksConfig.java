package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.StringIds;
import app.games.ViewProperties;

/**
 * Sets only the identity fields of the tanks entry; everything else keeps the ViewProperties
 * values.
 */
public class TanksConfig extends ViewProperties {
    public static final int gameId = AnimRes.TANKS;

    public TanksConfig() {
        text = "com.nornelio.tanks";
        description = "TANKS";
        paddingTop = StringIds.TANKS_PADDING_TOP;
        iconRes = DrawableIds.TANKS;
        // Kept distinct from the gameType literals of the other configs in this package.
        gameType = 39;
        appNameRes = StringIds.TANKS_LAYOUT_MODE;
    }
}
