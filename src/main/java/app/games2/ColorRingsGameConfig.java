/*
 * Fills inherited ViewProperties fields with the ColorRings identity: identifier text, name,
 * StringIds and DrawableIds ids and game type 40; THEME_RES holds AnimRes.v.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.StringIds;
import app.games.ViewProperties;

public class ColorRingsGameConfig extends ViewProperties {
    public static final int THEME_RES = AnimRes.v;

    public ColorRingsGameConfig() {
        this.text = "com.example.rings";
        this.description = "ColorRings";
        this.paddingTop = StringIds.O;
        this.iconRes = DrawableIds.v;
        this.gameType = 40;
        this.appNameRes = StringIds.j3;
    }
}
