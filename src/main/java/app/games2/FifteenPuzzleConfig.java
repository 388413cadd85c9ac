/*
 * Fixed settings for the fifteen puzzle, built by the constructor from literals and shared
 * constants into inherited ViewProperties fields. One value is derived inside the constructor:
 * itemWidth copies paddingTop, so the order of those two assignments matters. The layout id is the
 * puzzle layout also used by the four jigsaw configs. Key parts, icon id and per-game StringIds
 * values tie this instance to the fifteen puzzle.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.IconIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class FifteenPuzzleConfig extends ViewProperties {
    public static final int titleResId = AnimRes.fifteenPuzzle;

    public FifteenPuzzleConfig() {
        this.text = "com.example.fifteen";
        this.description = "FifteenPuzzle";
        // The key string is the four fifteenPuzzle parts joined in order 1 to 4.
        this.hint = RsaKeyParts.fifteenPuzzleKeyPart1 + RsaKeyParts.fifteenPuzzleKeyPart2 + RsaKeyParts.fifteenPuzzleKeyPart3 + RsaKeyParts.fifteenPuzzleKeyPart4;
        this.paddingTop = StringIds.fifteenPuzzlePaddingTop;
        this.gameType = IconIds.fifteenPuzzle;
        this.appIndex = 9;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_FIRST_AD_UNIT_ID";
        this.imageUrl = "YOUR_SECOND_AD_UNIT_ID";
        this.maxLines = 1;
        this.dirty = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "fifteen_ads";
        this.shadowColor = "fifteen_ads";
        this.borderColor = "fifteen_ads";
        this.backgroundColor = "fifteen_ads";
        this.textColor = "fifteen_ads";
        this.hintColor = "fifteen_ads";
        this.marginEnd = StringIds.commonMarginEnd;
        this.scrollable = true;
        this.hovered = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        this.cached = true;
        this.fading = true;
        this.animationDuration = StringIds.commonAnimationDuration;
        // itemWidth copies paddingTop instead of reading its own constant. This must stay after
        // paddingTop is assigned; placed earlier, it would copy the field's inherited value.
        this.itemWidth = this.paddingTop;
        this.itemHeight = StringIds.fifteenPuzzleItemHeight;
        // The edge values are literals, not constants: top 3, left 4, right 8.
        this.topEdge = 3;
        this.leftEdge = 4;
        this.rightEdge = 8;
        this.keepScreenOn = true;
        this.anchor = StringIds.fifteenPuzzleAnchor;
        this.soundEnabled = false;
        this.highlighted = true;
        this.interactive = true;
        this.persistent = true;
        this.emptyState = true;
        this.slidingEnabled = true;
        this.endY = StringIds.fifteenPuzzleEndY;
        this.durationMs = StringIds.fifteenPuzzleDurationMs;
        // LayoutIds.puzzle is shared with every jigsaw config, so a change to that layout affects
        // all of them.
        this.order = LayoutIds.puzzle;
        this.repeatCount = StringIds.fifteenPuzzleRepeatCount;
        this.appNameRes = StringIds.fifteenPuzzleLayoutMode;
        this.fillViewport = false;
        this.hasFooter = false;
        this.hasBorder = true;
        this.showOnStart = false;
        this.blurRadius = StringIds.fifteenPuzzleBlurRadius;
        // Rotation is disabled for this game.
        this.allowRotate = false;
    }
}
