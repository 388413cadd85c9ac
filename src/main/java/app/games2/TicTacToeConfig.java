/*
 * Builds the tic-tac-toe entry. The constructor sets its identity fields and the joined four-part
 * hint. It gives the colour fields one common string and takes item sizes from the shared
 * constants. It differs from the others in its own margin constants and in a persistent flag.
 * gameId comes from AnimRes.TIC_TAC_TOE.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.OrderIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class TicTacToeConfig extends ViewProperties {
    public static final int gameId = AnimRes.TIC_TAC_TOE;

    public TicTacToeConfig() {
        text = "com.nornelio.tictactoe";
        description = "TicTacToe";
        // joined from four separately stored parts
        hint = RsaKeyParts.ticTacToeKey1 + RsaKeyParts.ticTacToeKey2 + RsaKeyParts.ticTacToeKey3 + RsaKeyParts.ticTacToeKey4
                ;
        paddingTop = StringIds.TIC_TAC_TOE_PADDING_TOP;
        iconRes = DrawableIds.TIC_TAC_TOE;
        // Kept distinct from the gameType literals of the other configs in this package.
        gameType = 4;
        clickable = true;
        iconPath = "ca-app-pub-0000000000000000~0000000000";
        iconUrl = "ca-app-pub-0000000000000000/0000000000";
        imageUrl = "ca-app-pub-0000000000000000/0000000000";
        maxLines = 5;
        italic = true;
        bold = true;
        underline = false;
        alignment = "YOUR_APP_KEY";
        shadowColor = "tictactoe_ads";
        borderColor = "tictactoe_ads";
        backgroundColor = "tictactoe_ads";
        textColor = "tictactoe_ads";
        hintColor = "tictactoe_ads";
        // marginEnd uses a tic-tac-toe constant instead of the shared MARGIN_END the other configs
        // read. marginTop is set nowhere else among those shown.
        marginEnd = StringIds.TIC_TAC_TOE_MARGIN_END;
        marginTop = StringIds.TIC_TAC_TOE_MARGIN_TOP;
        hovered = true;
        transparent = true;
        visibleOnLoad = true;
        cached = true;
        itemWidth = StringIds.ITEM_WIDTH;
        itemHeight = StringIds.ITEM_HEIGHT;
        columnCount = StringIds.COLUMN_COUNT;
        durationStyle = StringIds.TIC_TAC_TOE_DURATION_STYLE;
        autoPlay = false;
        soundEnabled = false;
        filterable = false;
        // persistent is set only in this config among those shown.
        persistent = true;
        repeatCount = StringIds.TIC_TAC_TOE_REPEAT_COUNT;
        order = OrderIds.TIC_TAC_TOE;
        appNameRes = StringIds.TIC_TAC_TOE_LAYOUT_MODE;
        fillViewport = false;
        enableScroll = false;
        showOnStart = false;
        showOnIdle = false;
        allowRotate = false;
    }
}
