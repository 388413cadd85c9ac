/*
 * Builds the peg solitaire entry. The constructor sets its identity fields and the joined
 * four-part hint. It gives the colour fields one common string and takes most sizes from
 * peg-solitaire-specific StringIds constants. gameId comes from AnimRes.PEG_SOLITAIRE.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.OrderIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class PegSolitaireConfig extends ViewProperties {
    public static final int gameId = AnimRes.PEG_SOLITAIRE;

    public PegSolitaireConfig() {
        text = "com.nornelio.pegsolitaire";
        description = "PegSolitaire";
        // joined from four separately stored parts
        hint = RsaKeyParts.pegSolitaireKey1 + RsaKeyParts.pegSolitaireKey2 + RsaKeyParts.pegSolitaireKey3 + RsaKeyParts.pegSolitaireKey4
                ;
        paddingTop = StringIds.PEG_SOLITAIRE_PADDING_TOP;
        iconRes = DrawableIds.PEG_SOLITAIRE;
        // Kept distinct from the gameType literals of the other configs in this package.
        gameType = 30;
        clickable = true;
        iconPath = "ca-app-pub-0000000000000000~0000000000";
        iconUrl = "ca-app-pub-0000000000000000/0000000000";
        imageUrl = "ca-app-pub-0000000000000000/0000000000";
        maxLines = 1;
        italic = true;
        underline = false;
        alignment = "YOUR_APP_KEY";
        shadowColor = "pegsolitaire_ads";
        shadowColor = "pegsolitaire_ads";
        borderColor = "pegsolitaire_ads";
        backgroundColor = "pegsolitaire_ads";
        textColor = "pegsolitaire_ads";
        hintColor = "pegsolitaire_ads";
        marginEnd = StringIds.MARGIN_END;
        // animationDuration uses its own constant here, as MathGameConfig does with its own.
        animationDuration = StringIds.PEG_SOLITAIRE_ANIMATION_DURATION;
        dragging = true;
        transparent = true;
        visibleOnLoad = true;
        // Item sizes are peg-solitaire-specific, like those in MemoryGameConfig and unlike the
        // shared ones in the other configs.
        itemWidth = StringIds.PEG_SOLITAIRE_ITEM_WIDTH;
        itemHeight = StringIds.PEG_SOLITAIRE_ITEM_HEIGHT;
        muted = true;
        filterable = false;
        emptyState = true;
        swipeable = true;
        selectable = true;
        endY = StringIds.PEG_SOLITAIRE_END_Y;
        durationMs = StringIds.PEG_SOLITAIRE_DURATION_MS;
        // This entry has its own OrderIds value.
        order = OrderIds.PEG_SOLITAIRE;
        appNameRes = StringIds.PEG_SOLITAIRE_LAYOUT_MODE;
        enableScroll = false;
        hasShadow = true;
        hasSubtitle = true;
        minWidth = StringIds.PEG_SOLITAIRE_MIN_WIDTH;
        // cellPadding and strokeSize use game-specific constants, whereas Kakuro and Sudoku read
        // the shared CELL_PADDING and STROKE_SIZE.
        cellPadding = StringIds.PEG_SOLITAIRE_CELL_PADDING;
        lineSpacing = StringIds.PEG_SOLITAIRE_LINE_SPACING;
        strokeSize = StringIds.PEG_SOLITAIRE_STROKE_SIZE;
        showOnIdle = false;
        showOnStart = false;
        blurRadius = StringIds.PEG_SOLITAIRE_BLUR_RADIUS;
        allowRotate = false;
    }
}
