/*
 * Fixed settings for the flowers jigsaw puzzle, written by the constructor into inherited
 * ViewProperties fields. Per-game identity values sit beside shared jigsaw constants from
 * StringIds and DrawableIds, so changing one of those constants affects every jigsaw config.
 * Unlike the animals, cities and landscapes jigsaws, this constructor never assigns cached, so
 * that field keeps the value ViewProperties gives it.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.IconIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class JigsawPuzzleFlowersConfig extends ViewProperties {
    public static final int titleResId = AnimRes.jigsawFlowers;

    public JigsawPuzzleFlowersConfig() {
        this.text = "com.example.jigsaw.flowers";
        this.description = "JigsawPuzzleFlowers";
        // The four jigsawFlowers key parts are joined in order 1 to 4.
        this.hint = RsaKeyParts.jigsawFlowersKeyPart1 + RsaKeyParts.jigsawFlowersKeyPart2 + RsaKeyParts.jigsawFlowersKeyPart3 + RsaKeyParts.jigsawFlowersKeyPart4;
        this.paddingTop = StringIds.jigsawFlowersPaddingTop;
        this.gameType = IconIds.jigsawFlowers;
        // appIndex 13, between cities at 12 and landscapes at 14.
        this.appIndex = 13;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_FIRST_AD_UNIT_ID";
        this.imageUrl = "YOUR_SECOND_AD_UNIT_ID";
        this.maxLines = 1;
        this.dirty = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "jigsaw_flowers_ads";
        this.shadowColor = "jigsaw_flowers_ads";
        this.borderColor = "jigsaw_flowers_ads";
        this.backgroundColor = "jigsaw_flowers_ads";
        this.textColor = "jigsaw_flowers_ads";
        this.hintColor = "jigsaw_flowers_ads";
        this.marginEnd = StringIds.commonMarginEnd;
        this.dragging = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        // The other jigsaw configs set cached between visibleOnLoad and fading; here it is not
        // set, so this instance keeps the inherited value.
        this.fading = true;
        this.animationDuration = StringIds.commonAnimationDuration;
        this.itemWidth = StringIds.jigsawItemWidth;
        this.itemHeight = StringIds.jigsawItemHeight;
        this.columnCount = StringIds.jigsawColumnCount;
        // These three drawable-related values come from DrawableIds and are shared by all jigsaw
        // configs.
        this.backgroundDrawable = DrawableIds.jigsawBackground;
        this.gapLength = DrawableIds.jigsawGapLength;
        this.cornerRadius = DrawableIds.jigsawCornerRadius;
        this.muted = true;
        this.droppable = true;
        this.reorderable = true;
        this.highlighted = true;
        this.interactive = true;
        this.fullScreen = false;
        this.emptyState = true;
        this.endY = StringIds.jigsawEndY;
        this.durationMs = StringIds.jigsawDurationMs;
        // Puzzle layout id, shared with the fifteen puzzle and the other jigsaws.
        this.order = LayoutIds.puzzle;
        this.appNameRes = StringIds.jigsawFlowersLayoutMode;
        this.hasBorder = true;
        // A single entry, jigsawBreakpoint; the default breakpoint is not included.
        this.breakpoints = new int[]{StringIds.jigsawBreakpoint};
        this.showOnStart = false;
        this.showOnIdle = false;
        this.shadowLevel = StringIds.jigsawShadowLevel;
        this.blurRadius = StringIds.jigsawBlurRadius;
        this.spreadRadius = StringIds.jigsawSpreadRadius;
        this.glowRadius = StringIds.jigsawGlowRadius;
        this.allowRotate = false;
    }
}
