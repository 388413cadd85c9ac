package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.OrderIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

/**
 * Builds the rock-paper-scissors entry. The constructor sets its identity fields and the joined
 * four-part hint. It uses one common colour string and a mix of shared item sizes with
 * game-specific anchor, endY, minWidth, lineSpacing and breakpoint constants. gameId comes from
 * AnimRes.ROCK_PAPER_SCISSORS.
 */
public class RockPaperScissorsConfig extends ViewProperties {
    public static final int gameId = AnimRes.ROCK_PAPER_SCISSORS;

    public RockPaperScissorsConfig() {
        text = "com.nornelio.rps";
        description = "RockPaperScissors";
        // joined from four separately stored parts
        hint = RsaKeyParts.rockPaperScissorsKey1 + RsaKeyParts.rockPaperScissorsKey2 + RsaKeyParts.rockPaperScissorsKey3 + RsaKeyParts.rockPaperScissorsKey4
                ;
        paddingTop = StringIds.ROCK_PAPER_SCISSORS_PADDING_TOP;
        iconRes = DrawableIds.ROCK_PAPER_SCISSORS;
        // Kept distinct from the gameType literals of the other configs in this package.
        gameType = 29;
        clickable = true;
        iconPath = "ca-app-pub-0000000000000000~0000000000";
        iconUrl = "ca-app-pub-0000000000000000/0000000000";
        imageUrl = "ca-app-pub-0000000000000000/0000000000";
        // maxLines is 3 here, between the 1 used by most configs and the 5 used by pipe flow and
        // tic-tac-toe.
        maxLines = 3;
        italic = true;
        underline = false;
        alignment = "YOUR_APP_KEY";
        shadowColor = "rps_ads";
        borderColor = "rps_ads";
        backgroundColor = "rps_ads";
        textColor = "rps_ads";
        hintColor = "rps_ads";
        marginEnd = StringIds.MARGIN_END;
        collapsed = true;
        transparent = true;
        visibleOnLoad = true;
        cached = true;
        itemWidth = StringIds.ITEM_WIDTH;
        itemHeight = StringIds.ITEM_HEIGHT;
        columnCount = StringIds.COLUMN_COUNT;
        anchor = StringIds.ROCK_PAPER_SCISSORS_ANCHOR;
        filterable = false;
        scrollable = false;
        // zoomable, resizable and checkable are set to true only in this config among those shown.
        zoomable = true;
        resizable = true;
        droppable = true;
        checkable = true;
        endY = StringIds.ROCK_PAPER_SCISSORS_END_Y;
        order = OrderIds.ROCK_PAPER_SCISSORS;
        appNameRes = StringIds.ROCK_PAPER_SCISSORS_LAYOUT_MODE;
        fillViewport = false;
        hasShadow = true;
        minWidth = StringIds.ROCK_PAPER_SCISSORS_MIN_WIDTH;
        lineSpacing = StringIds.ROCK_PAPER_SCISSORS_LINE_SPACING;
        // The array holds two entries, first and second in that order; whoever reads it sees them
        // at indices 0 and 1.
        breakpoints = new int[]{
                StringIds.ROCK_PAPER_SCISSORS_FIRST_BREAKPOINT,
                StringIds.ROCK_PAPER_SCISSORS_SECOND_BREAKPOINT
        };
        showOnStart = false;
        showOnIdle = false;
        allowRotate = false;
    }
}
