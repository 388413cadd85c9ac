/*
 * Builds the math game entry. The constructor sets identity fields, a four-part hint, a shared set
 * of colour strings and a mix of math-specific and shared StringIds layout values, and gameId ties
 * it to AnimRes.MATH_GAME.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.OrderIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class MathGameConfig extends ViewProperties {
    public static final int gameId = AnimRes.MATH_GAME;

    public MathGameConfig() {
        text = "com.nornelio.math";
        description = "MathGame";
        // joined from four separately stored parts
        hint = RsaKeyParts.mathGameKey1 + RsaKeyParts.mathGameKey2 + RsaKeyParts.mathGameKey3 + RsaKeyParts.mathGameKey4
                ;
        paddingTop = StringIds.MATH_GAME_PADDING_TOP;
        iconRes = DrawableIds.MATH_GAME;
        // Kept distinct from the gameType literals of the other configs in this package.
        gameType = 15;
        clickable = true;
        iconPath = "ca-app-pub-0000000000000000~0000000000";
        iconUrl = "ca-app-pub-0000000000000000/0000000000";
        imageUrl = "ca-app-pub-0000000000000000/0000000000";
        maxLines = 1;
        italic = true;
        underline = false;
        alignment = "YOUR_APP_KEY";
        shadowColor = "math_ads";
        borderColor = "math_ads";
        backgroundColor = "math_ads";
        textColor = "math_ads";
        hintColor = "math_ads";
        marginEnd = StringIds.MARGIN_END;
        // pressed is set to true here and in none of the other configs shown.
        pressed = true;
        transparent = true;
        visibleOnLoad = true;
        cached = true;
        // animationDuration, durationStyle and the values from endY to priority use math-specific
        // constants, while itemWidth, itemHeight and columnCount share the generic ones, so only
        // the latter follow edits made for other games.
        animationDuration = StringIds.MATH_GAME_ANIMATION_DURATION;
        itemWidth = StringIds.ITEM_WIDTH;
        itemHeight = StringIds.ITEM_HEIGHT;
        columnCount = StringIds.COLUMN_COUNT;
        durationStyle = StringIds.MATH_GAME_DURATION_STYLE;
        autoPlay = false;
        filterable = false;
        reorderable = true;
        endY = StringIds.MATH_GAME_END_Y;
        durationMs = StringIds.MATH_GAME_DURATION_MS;
        sizeUnit = StringIds.MATH_GAME_SIZE_UNIT;
        repeatCount = StringIds.MATH_GAME_REPEAT_COUNT;
        weightValue = StringIds.MATH_GAME_WEIGHT_VALUE;
        priority = StringIds.MATH_GAME_PRIORITY;
        // Unlike Kakuro and Sudoku, this entry has its own OrderIds value.
        order = OrderIds.MATH_GAME;
        appNameRes = StringIds.MATH_GAME_LAYOUT_MODE;
        fillViewport = false;
        hasBorder = true;
        enableScroll = false;
        showOnStart = false;
        allowRotate = false;
    }
}
