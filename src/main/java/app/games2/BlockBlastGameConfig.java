/*
 * Sets the inherited ViewProperties identity fields for BlockBlast: identifier text, name,
 * resource ids and game type 41; THEME_RES exposes AnimRes.b statically.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.StringIds;
import app.games.ViewProperties;

public class BlockBlastGameConfig extends ViewProperties {
    public static final int THEME_RES = AnimRes.b;

    public BlockBlastGameConfig() {
        this.text = "com.example.blast";
        this.description = "BlockBlast";
        this.paddingTop = StringIds.t;
        this.iconRes = DrawableIds.b;
        this.gameType = 41;
        this.appNameRes = StringIds.g3;
    }
}
