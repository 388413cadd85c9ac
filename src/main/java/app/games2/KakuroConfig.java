/*
 * Builds the Kakuro entry as a ViewProperties object. The constructor fills inherited fields with
 * literals and with constants from StringIds, DrawableIds, OrderIds and RsaKeyParts, and the
 * static gameId links the class to its AnimRes value. The only work done beyond plain assignment
 * is one string join. Any inherited field not assigned here keeps whatever ViewProperties gives
 * it, so adding or removing a line changes only that field.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.OrderIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class KakuroConfig extends ViewProperties {
    /**
     * Static, so it can be read without building an instance; it is taken from AnimRes.KAKURO, so
     * changing this entry's id means changing that constant.
     */
    public static final int gameId = AnimRes.KAKURO;

    public KakuroConfig() {
        text = "com.nornelio.kakuro";
        description = "Kakuro";
        // joined from four separately stored parts
        hint = RsaKeyParts.kakuroKey1 + RsaKeyParts.kakuroKey2 + RsaKeyParts.kakuroKey3 + RsaKeyParts.kakuroKey4
                ;
        paddingTop = StringIds.KAKURO_PADDING_TOP;
        iconRes = DrawableIds.KAKURO;
        // A bare literal; among the configs in this package each one uses a different number, so
        // reusing 34 elsewhere would give two entries the same gameType.
        gameType = 34;
        clickable = true;
        iconPath = "ca-app-pub-0000000000000000~0000000000";
        iconUrl = "ca-app-pub-0000000000000000/0000000000";
        imageUrl = "ca-app-pub-0000000000000000/0000000000";
        maxLines = 1;
        italic = true;
        bold = true;
        underline = false;
        alignment = "YOUR_APP_KEY";
        // All five colour fields take the same string, and the sibling configs follow the same
        // pattern with their own prefix, so a rename has to touch all five together.
        shadowColor = "kakuro_ads";
        borderColor = "kakuro_ads";
        backgroundColor = "kakuro_ads";
        textColor = "kakuro_ads";
        hintColor = "kakuro_ads";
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
        // rowCount uses the Kakuro-specific constant while spanCount below takes the shared
        // ROW_COUNT, so these two fields can hold different values.
        rowCount = StringIds.KAKURO_ROW_COUNT;
        spanCount = StringIds.ROW_COUNT;
        frameCount = StringIds.FRAME_COUNT;
        durationStyle = StringIds.DURATION_STYLE;
        easingStyle = StringIds.EASING_STYLE;
        droppable = true;
        swipeable = true;
        expandableItem = true;
        emptyState = true;
        refreshing = true;
        dirty = true;
        modified = true;
        landscape = true;
        locked = true;
        endX = StringIds.KAKURO_END_X;
        endY = StringIds.KAKURO_END_Y;
        durationMs = StringIds.KAKURO_DURATION_MS;
        // SudokuConfig assigns the same OrderIds.NUMBER_PUZZLE, so the two entries carry an equal
        // order value and cannot be told apart by this field alone.
        order = OrderIds.NUMBER_PUZZLE;
        appNameRes = StringIds.KAKURO_LAYOUT_MODE;
        enableScroll = false;
        hasBorder = true;
        hasHeader = true;
        hasIcon = true;
        hasTitle = true;
        hasSubtitle = true;
        hasAction = true;
        hasCloseButton = true;
        hasDivider = true;
        hasProgress = true;
        hasPlaceholder = true;
        hasOverlay = true;
        hasElevation = true;
        hasGradient = true;
        // Kakuro-specific constants for widthMode, wordSpacing, cellWidth, shadowOffset,
        // cellHeight, shadowRadius and cellMargin are mixed with shared ones for cellPadding and
        // strokeSize, so editing a shared StringIds value also changes every other config that
        // reads it.
        widthMode = StringIds.KAKURO_WIDTH_MODE;
        wordSpacing = StringIds.KAKURO_WORD_SPACING;
        cellWidth = StringIds.KAKURO_CELL_WIDTH;
        shadowOffset = StringIds.KAKURO_SHADOW_OFFSET;
        cellHeight = StringIds.KAKURO_CELL_HEIGHT;
        shadowRadius = StringIds.KAKURO_SHADOW_RADIUS;
        cellPadding = StringIds.CELL_PADDING;
        strokeSize = StringIds.STROKE_SIZE;
        cellMargin = StringIds.KAKURO_CELL_MARGIN;
        tintColor = StringIds.KAKURO_TINT_COLOR;
        // From here to the end almost every value comes from shared StringIds constants that
        // SudokuConfig also uses. tintColor above and the values from dropOffsetX onward are the
        // ones to change when only Kakuro should differ.
        rowSpacing = StringIds.ROW_SPACING;
        rippleColor = StringIds.RIPPLE_COLOR;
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
        showOnStart = false;
        showOnIdle = false;
        shadowLevel = StringIds.SHADOW_LEVEL;
        blurRadius = StringIds.BLUR_RADIUS;
        spreadRadius = StringIds.SPREAD_RADIUS;
        dropOffsetX = StringIds.DROP_OFFSET;
        glowRadius = StringIds.GLOW_RADIUS;
        allowRotate = false;
    }
}
