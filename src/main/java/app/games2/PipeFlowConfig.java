/*
 * Builds the pipe flow entry and carries the most behaviour of these configs. It adds a flag read
 * at construction, a VersionManager display mode and two five-entry string arrays. Its placeholder
 * and error message reuse names from the first of those arrays. The rest follows the common
 * pattern of identity fields, a four-part hint, one shared colour string and mostly
 * pipe-flow-specific StringIds sizes.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.OrderIds;
import app.game.fragment.StringIds;
import app.game.fragment.VersionManager;
import app.games.RsaKeyParts;
import app.games.ViewProperties;
import ui.BuildConfigFlags;

public class PipeFlowConfig extends ViewProperties {
    public static final int gameId = AnimRes.PIPE_FLOW;

    public PipeFlowConfig() {
        text = "com.nornelio.pipeflow";
        // The description does not match the class name, unlike the other configs here.
        description = "ColorPipes1";
        // joined from four separately stored parts
        hint = RsaKeyParts.pipeFlowKey1 + RsaKeyParts.pipeFlowKey2 + RsaKeyParts.pipeFlowKey3 + RsaKeyParts.pipeFlowKey4
                ;
        paddingTop = StringIds.PIPE_FLOW_PADDING_TOP;
        iconRes = DrawableIds.PIPE_FLOW;
        gameType = 27;
        clickable = true;
        iconPath = "ca-app-pub-0000000000000000~0000000000";
        iconUrl = "ca-app-pub-0000000000000000/0000000000";
        imageUrl = "ca-app-pub-0000000000000000/0000000000";
        // maxLines is 5 here, as in TicTacToeConfig; most of the other configs use 1.
        maxLines = 5;
        italic = true;
        underline = false;
        alignment = "YOUR_APP_KEY";
        shadowColor = "flow_ads";
        borderColor = "flow_ads";
        backgroundColor = "flow_ads";
        textColor = "flow_ads";
        hintColor = "flow_ads";
        marginEnd = StringIds.MARGIN_END;
        collapsed = true;
        transparent = true;
        visibleOnLoad = true;
        cached = true;
        preloaded = true;
        itemWidth = StringIds.ITEM_WIDTH;
        itemHeight = StringIds.ITEM_HEIGHT;
        columnCount = StringIds.COLUMN_COUNT;
        rowCount = StringIds.ROW_COUNT;
        keepScreenOn = true;
        // anchorOffset and frameCount take the same constant, so they always hold equal values.
        anchorOffset = StringIds.PIPE_FLOW_FRAME_COUNT;
        loop = true;
        frameCount = StringIds.PIPE_FLOW_FRAME_COUNT;
        durationStyle = StringIds.PIPE_FLOW_DURATION_STYLE;
        easingStyle = StringIds.PIPE_FLOW_EASING_STYLE;
        // Unlike every other field, this one is not fixed. It is read from BuildConfigFlags each
        // time a config is constructed, so its value depends on that flag's setting.
        droppable = BuildConfigFlags.getBooleanFlag("STORE_SUPPORT");
        emptyState = true;
        loading = true;
        errorState = true;
        refreshing = true;
        dirty = true;
        repeatCount = StringIds.PIPE_FLOW_REPEAT_COUNT;
        endY = StringIds.PIPE_FLOW_END_Y;
        // The chained assignment gives both fields the same value. durationMs is assigned first
        // and then copied into delayMs.
        delayMs = durationMs = StringIds.PIPE_FLOW_DURATION_MS;
        order = OrderIds.PIPE_FLOW;
        showIcon = true;
        showShadow = true;
        showDivider = false;
        displayMode = VersionManager.PIPE_FLOW;
        // The last name is the same string given to the colour fields above. Entries four and
        // three are reused below as placeholder and errorMessage.
        itemNames = new String[]{
                "flow_hints1",
                "flow_hints2",
                "flow_hints3",
                "flow_hints4",
                "flow_ads"
        };
        // Five entries, the same count as itemNames, stored as digit strings rather than ints, so
        // a reader has to parse them.
        itemValues = new String[]{
                "3",
                "10",
                "20",
                "50",
                "0"
        };
        placeholder = "flow_hints4";
        errorMessage = "flow_hints3";
        // A constant expression, evaluated to 3 at compile time.
        touchSlop = 1 + 2;
        minHeight = 1;
        appNameRes = StringIds.PIPE_FLOW_LAYOUT_MODE;
        hasGradient = true;
        enableScroll = false;
        hasBorder = true;
        hasShadow = true;
        hasTitle = true;
        hasSubtitle = true;
        minWidth = StringIds.PIPE_FLOW_MIN_WIDTH;
        lineSpacing = StringIds.PIPE_FLOW_LINE_SPACING;
        cellHeight = StringIds.PIPE_FLOW_CELL_HEIGHT;
        shadowRadius = StringIds.PIPE_FLOW_SHADOW_RADIUS;
        cellPadding = StringIds.PIPE_FLOW_CELL_PADDING;
        strokeSize = StringIds.PIPE_FLOW_STROKE_SIZE;
        cellMargin = StringIds.PIPE_FLOW_READ_ONLY;
        showOnIdle = false;
        blurRadius = StringIds.PIPE_FLOW_BLUR_RADIUS;
        spreadRadius = StringIds.PIPE_FLOW_SPREAD_RADIUS;
        dropOffsetX = StringIds.PIPE_FLOW_DROP_OFFSET;
        pulseCount = 1;
        shakeCount = 1;
        transitionStyle = StringIds.PIPE_FLOW_TRANSITION_STYLE;
        allowRotate = false;
    }
}
