/*
 * Assigns the BoxTopple identity to inherited ViewProperties fields: identifier text, name, two
 * StringIds ids, a DrawableIds icon and game type 19; THEME_RES is AnimRes.c.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.StringIds;
import app.games.ViewProperties;

public class BoxToppleGameConfig extends ViewProperties {
    public static final int THEME_RES = AnimRes.c;

    public BoxToppleGameConfig() {
        this.text = "com.example.boxtopple";
        this.description = "BoxTopple";
        this.paddingTop = StringIds.u;
        this.iconRes = DrawableIds.c;
        this.gameType = 19;
        this.appNameRes = StringIds.h3;
    }
}
