/*
 * Minimal settings for the world explorer entry: the constructor assigns only text, description,
 * paddingTop, gameType, appIndex and appNameRes, with no key string, labels or layout order, so
 * every other inherited ViewProperties field keeps its initial value.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.IconIds;
import app.game.fragment.StringIds;
import app.games.ViewProperties;

public class WorldExplorerConfig extends ViewProperties {
    public static final int titleResId = AnimRes.worldExplorer;

    public WorldExplorerConfig() {
        this.text = "com.example.worldexplorer";
        this.description = "WorldExplorer";
        this.paddingTop = StringIds.worldExplorerPaddingTop;
        this.gameType = IconIds.worldExplorer;
        this.appIndex = 22;
        this.appNameRes = StringIds.worldExplorerLayoutMode;
    }
}
