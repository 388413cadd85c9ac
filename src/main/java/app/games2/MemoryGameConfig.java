/*
 * Builds the memory game entry. The constructor sets its identity fields and joins the hint from
 * four RsaKeyParts values. It gives the colour fields one common string and sizes the grid from
 * memory-specific constants. gameId takes its value from AnimRes.MEMORY_GAME.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.OrderIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class MemoryGameConfig extends ViewProperties {
    public static final int gameId = AnimRes.MEMORY_GAME;

    public MemoryGameConfig() {
        text = "com.nornelio.memory";
        description = "MemoryGame";
        // joined from four separately stored parts
        hint = RsaKeyParts.memoryGameKey1 + RsaKeyParts.memoryGameKey2 + RsaKeyParts.memoryGameKey3 + RsaKeyParts.memoryGameKey4
                ;
        paddingTop = StringIds.MEMORY_GAME_PADDING_TOP;
        iconRes = DrawableIds.MEMORY_GAME;
        // Kept distinct from the gameType literals of the other configs in this package.
        gameType = 8;
        clickable = true;
        iconPath = "ca-app-pub-0000000000000000~0000000000";
        iconUrl = "ca-app-pub-0000000000000000/0000000000";
        imageUrl = "ca-app-pub-0000000000000000/0000000000";
        maxLines = 1;
        italic = true;
        underline = false;
        alignment = "YOUR_APP_KEY";
        shadowColor = "memory_ads";
        borderColor = "memory_ads";
        backgroundColor = "memory_ads";
        textColor = "memory_ads";
        hintColor = "memory_ads";
        marginEnd = StringIds.MARGIN_END;
        // hovered is set here and in TicTacToeConfig, and in no other config shown.
        hovered = true;
        transparent = true;
        visibleOnLoad = true;
        cached = true;
        // itemWidth, itemHeight and columnCount come from memory-specific constants rather than
        // the shared ITEM_WIDTH, ITEM_HEIGHT and COLUMN_COUNT, so edits to the shared values leave
        // this grid unchanged.
        itemWidth = StringIds.MEMORY_GAME_ITEM_WIDTH;
        itemHeight = StringIds.MEMORY_GAME_ITEM_HEIGHT;
        columnCount = StringIds.MEMORY_GAME_COLUMN_COUNT;
        soundEnabled = false;
        filterable = false;
        dirty = true;
        reorderable = true;
        repeatCount = StringIds.MEMORY_GAME_REPEAT_COUNT;
        order = OrderIds.MEMORY_GAME;
        appNameRes = StringIds.MEMORY_GAME_LAYOUT_MODE;
        fillViewport = false;
        hasShadow = true;
        enableScroll = false;
        // minWidth and lineSpacing use their own constants, as in the peg solitaire, pipe flow and
        // rock-paper-scissors configs.
        minWidth = StringIds.MEMORY_GAME_MIN_WIDTH;
        lineSpacing = StringIds.MEMORY_GAME_LINE_SPACING;
        showOnStart = false;
        allowRotate = false;
    }
}
