/*
 * Fixed settings for the cities jigsaw puzzle, assigned by the constructor into fields inherited
 * from ViewProperties. Its per-game values identify the puzzle. Item size, column count,
 * drawables, durations, breakpoint and the shadow and glow settings all come from jigsaw constants
 * also used by the animals, flowers and landscapes configs. Editing any of those constants
 * therefore changes every jigsaw config together.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.DrawableIds;
import app.game.fragment.IconIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

/**
 * Holds the settings for the cities jigsaw. Only the text, key, icon, index, resource names and
 * appNameRes differ from the other jigsaw configs.
 */
public class JigsawPuzzleCitiesConfig extends ViewProperties {
    /**
     * Static and final, so it is readable from the class without creating a config.
     */
    public static final int titleResId = AnimRes.jigsawCities;

    public JigsawPuzzleCitiesConfig() {
        this.text = "com.example.jigsaw.cities";
        this.description = "JigsawPuzzleCities";
        // The four jigsawCities key parts are concatenated in order 1 to 4.
        this.hint = RsaKeyParts.jigsawCitiesKeyPart1 + RsaKeyParts.jigsawCitiesKeyPart2 + RsaKeyParts.jigsawCitiesKeyPart3 + RsaKeyParts.jigsawCitiesKeyPart4;
        this.paddingTop = StringIds.jigsawCitiesPaddingTop;
        this.gameType = IconIds.jigsawCities;
        // appIndex 12 follows the animals jigsaw at 11 and precedes flowers at 13 and landscapes
        // at 14.
        this.appIndex = 12;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_FIRST_AD_UNIT_ID";
        this.imageUrl = "YOUR_SECOND_AD_UNIT_ID";
        this.maxLines = 1;
        this.dirty = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "jigsaw_cities_ads";
        this.shadowColor = "jigsaw_cities_ads";
        this.borderColor = "jigsaw_cities_ads";
        this.backgroundColor = "jigsaw_cities_ads";
        this.textColor = "jigsaw_cities_ads";
        this.hintColor = "jigsaw_cities_ads";
        this.marginEnd = StringIds.commonMarginEnd;
        this.dragging = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        this.cached = true;
        this.fading = true;
        this.animationDuration = StringIds.commonAnimationDuration;
        this.itemWidth = StringIds.jigsawItemWidth;
        this.itemHeight = StringIds.jigsawItemHeight;
        // Column count is a shared jigsaw constant, not a per-city value.
        this.columnCount = StringIds.jigsawColumnCount;
        // Background, gap length and corner radius are read from DrawableIds, so they match the
        // other jigsaw configs.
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
        // LayoutIds.puzzle is the same layout id used by the fifteen puzzle and the other jigsaws.
        this.order = LayoutIds.puzzle;
        this.appNameRes = StringIds.jigsawCitiesLayoutMode;
        this.hasBorder = true;
        // Holds just jigsawBreakpoint, without the default breakpoint.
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
