package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.OrderIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

/**
 * Builds the Sudoku entry. Its shape closely follows KakuroConfig, with the same shared StringIds
 * colours, spacings and flags, Sudoku-specific sizes and the same NUMBER_PUZZLE order. It sets a
 * few extra fields, saving, hasRipple, hasCorners, sidePadding, progressColor, bottomPadding,
 * hoverColor and dropOffsetY, and leaves out others, such as the headerless layout fields Kakuro
 * assigns. gameId comes from AnimRes.SUDOKU.
 */
public class SudokuConfig extends ViewProperties {
    public static final int gameId = AnimRes.SUDOKU;

    public SudokuConfig() {
        text = "com.nornelio.sudoku";
        description = "Sudoku";
        // joined from four separately stored parts
        hint = RsaKeyParts.sudokuKey1 + RsaKeyParts.sudokuKey2 + RsaKeyParts.sudokuKey3 + RsaKeyParts.sudokuKey4
                ;
        paddingTop = StringIds.SUDOKU_PADDING_TOP;
        iconRes = DrawableIds.SUDOKU;
        // Kept distinct from the gameType literals of the other configs in this package.
        gameType = 17;
        clickable = true;
        iconPath = "ca-app-pub-0000000000000000~0000000000";
        iconUrl = "ca-app-pub-0000000000000000/0000000000";
        imageUrl = "ca-app-pub-0000000000000000/0000000000";
        maxLines = 1;
        italic = true;
        bold = true;
        underline = false;
        alignment = "YOUR_APP_KEY";
        shadowColor = "sudoku_ads";
        borderColor = "sudoku_ads";
        backgroundColor = "sudoku_ads";
        textColor = "sudoku_ads";
        hintColor = "sudoku_ads";
        marginEnd = StringIds.MARGIN_END;
        focusable = true;
        collapsed = true;
        transparent = true;
        visibleOnLoad = true;
        cached = true;
        preloaded = true;
        retained = true;
        itemWidth = StringIds.ITEM_WIDTH;
        itemHeight = StringIds.ITEM_HEIGHT;
        columnCount = StringIds.COLUMN_COUNT;
        // rowCount uses the shared ROW_COUNT here, whereas Kakuro uses its own row constant.
        rowCount = StringIds.ROW_COUNT;
        frameCount = StringIds.FRAME_COUNT;
        durationStyle = StringIds.DURATION_STYLE;
        easingStyle = StringIds.EASING_STYLE;
        droppable = true;
        swipeable = true;
        expandableItem = true;
        emptyState = true;
        refreshing = true;
        dirty = true;
        // saving is set only in this config among those shown.
        saving = true;
        modified = true;
        landscape = true;
        locked = true;
        endX = StringIds.SUDOKU_END_X;
        endY = StringIds.SUDOKU_END_Y;
        durationMs = StringIds.SUDOKU_DURATION_MS;
        // Shared with KakuroConfig, so both entries carry the same order value.
        order = OrderIds.NUMBER_PUZZLE;
        appNameRes = StringIds.SUDOKU_LAYOUT_MODE;
        enableScroll = false;
        hasBorder = true;
        hasIcon = true;
        hasTitle = true;
        hasSubtitle = true;
        hasAction = true;
        hasCloseButton = true;
        hasDivider = true;
        hasProgress = true;
        hasPlaceholder = true;
        hasOverlay = true;
        hasRipple = true;
        hasElevation = true;
        // hasCorners is assigned false explicitly here and is not set by any other config shown.
        hasCorners = false;
        hasGradient = true;
        // Cell sizes, shadow offset and radius, cell margin and tint come from Sudoku constants.
        // cellPadding and strokeSize read the shared values that Kakuro also uses.
        cellWidth = StringIds.SUDOKU_CELL_WIDTH;
        shadowOffset = StringIds.SUDOKU_SHADOW_OFFSET;
        cellHeight = StringIds.SUDOKU_CELL_HEIGHT;
        shadowRadius = StringIds.SUDOKU_SHADOW_RADIUS;
        cellPadding = StringIds.CELL_PADDING;
        strokeSize = StringIds.STROKE_SIZE;
        cellMargin = StringIds.SUDOKU_CELL_MARGIN;
        tintColor = StringIds.SUDOKU_TINT_COLOR;
        rowSpacing = StringIds.ROW_SPACING;
        rippleColor = StringIds.RIPPLE_COLOR;
        // sidePadding and progressColor are Sudoku-only fields among these configs.
        sidePadding = StringIds.SUDOKU_SIDE_PADDING;
        progressColor = StringIds.SUDOKU_PROGRESS_COLOR;
        rightMargin = StringIds.RIGHT_MARGIN;
        inactiveColor = StringIds.INACTIVE_COLOR;
        rowSpacing = StringIds.ROW_SPACING;
        rippleColor = StringIds.RIPPLE_COLOR;
        columnSpacing = StringIds.COLUMN_SPACING;
        overlayColor = StringIds.OVERLAY_COLOR;
        headerHeight = StringIds.HEADER_HEIGHT;
        highlightColor = StringIds.HIGHLIGHT_COLOR;
        dividerColor = StringIds.DIVIDER_COLOR;
        footerHeight = StringIds.FOOTER_HEIGHT;
        iconTint = StringIds.ICON_TINT;
        badgeColor = StringIds.BADGE_COLOR;
        topPadding = StringIds.TOP_PADDING;
        trackColor = StringIds.TRACK_COLOR;
        thumbColor = StringIds.THUMB_COLOR;
        selectedColor = StringIds.SELECTED_COLOR;
        focusedColor = StringIds.FOCUSED_COLOR;
        disabledColor = StringIds.DISABLED_COLOR;
        pressedColor = StringIds.PRESSED_COLOR;
        bottomPadding = StringIds.SUDOKU_BOTTOM_PADDING;
        hoverColor = StringIds.SUDOKU_HOVER_COLOR;
        showOnStart = false;
        showOnIdle = false;
        shadowLevel = StringIds.SHADOW_LEVEL;
        blurRadius = StringIds.BLUR_RADIUS;
        spreadRadius = StringIds.SPREAD_RADIUS;
        // dropOffsetX uses a Sudoku constant, while dropOffsetY takes the shared DROP_OFFSET that
        // Kakuro assigns to dropOffsetX.
        dropOffsetX = StringIds.SUDOKU_DROP_OFFSET;
        dropOffsetY = StringIds.DROP_OFFSET;
        glowRadius = StringIds.GLOW_RADIUS;
        allowRotate = false;
    }
}
