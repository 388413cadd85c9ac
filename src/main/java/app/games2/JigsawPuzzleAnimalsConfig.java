/*
 * Fixed settings for the animals jigsaw puzzle. The constructor writes literals and constants into
 * inherited ViewProperties fields. Apart from per-game identity values (text, description, key
 * parts, paddingTop, icon id, appIndex, appNameRes and the string labels), every value comes from
 * constants shared with the cities, flowers and landscapes jigsaw configs. Changing a jigsaw*
 * constant in StringIds or DrawableIds therefore changes all four puzzles at once. The layout id
 * is the puzzle layout also used by the fifteen puzzle.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.IconIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class JigsawPuzzleAnimalsConfig extends ViewProperties {
    public static final int titleResId = AnimRes.jigsawAnimals;

    public JigsawPuzzleAnimalsConfig() {
        this.text = "com.example.jigsaw.animals";
        this.description = "JigsawPuzzleAnimals";
        // The four jigsawAnimals key parts are joined in order 1 to 4.
        this.hint = RsaKeyParts.jigsawAnimalsKeyPart1 + RsaKeyParts.jigsawAnimalsKeyPart2 + RsaKeyParts.jigsawAnimalsKeyPart3 + RsaKeyParts.jigsawAnimalsKeyPart4;
        this.paddingTop = StringIds.jigsawAnimalsPaddingTop;
        this.gameType = IconIds.jigsawAnimals;
        // appIndex 11; the cities, flowers and landscapes jigsaws use 12, 13 and 14.
        this.appIndex = 11;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_FIRST_AD_UNIT_ID";
        this.imageUrl = "YOUR_SECOND_AD_UNIT_ID";
        this.maxLines = 1;
        this.dirty = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "jigsaw_animals_ads";
        this.shadowColor = "jigsaw_animals_ads";
        this.borderColor = "jigsaw_animals_ads";
        this.backgroundColor = "jigsaw_animals_ads";
        this.textColor = "jigsaw_animals_ads";
        this.hintColor = "jigsaw_animals_ads";
        this.marginEnd = StringIds.commonMarginEnd;
        this.dragging = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        this.cached = true;
        this.fading = true;
        this.animationDuration = StringIds.commonAnimationDuration;
        this.itemWidth = StringIds.jigsawItemWidth;
        this.itemHeight = StringIds.jigsawItemHeight;
        this.columnCount = StringIds.jigsawColumnCount;
        // These three values come from DrawableIds rather than StringIds and are the same for
        // every jigsaw config.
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
        // The puzzle layout id is shared with FifteenPuzzleConfig.
        this.order = LayoutIds.puzzle;
        this.appNameRes = StringIds.jigsawAnimalsLayoutMode;
        this.hasBorder = true;
        // Only jigsawBreakpoint is listed; the default breakpoint used by most other configs is
        // absent.
        this.breakpoints = new int[]{StringIds.jigsawBreakpoint};
        this.showOnStart = false;
        this.showOnIdle = false;
        // The shadow, blur, spread and glow values that follow are shared jigsaw constants.
        this.shadowLevel = StringIds.jigsawShadowLevel;
        this.blurRadius = StringIds.jigsawBlurRadius;
        this.spreadRadius = StringIds.jigsawSpreadRadius;
        this.glowRadius = StringIds.jigsawGlowRadius;
        this.allowRotate = false;
    }
}
