/*
 * Fixed settings for the word search snake game, built by the constructor into inherited
 * ViewProperties fields. It sets more fields than most configs, including animation frame,
 * duration and easing styles, text sizing and spacing. widthMode and lineSpacing come from shared
 * constants that WordsConfig also reads. The constructor ends with a 43-entry paddingArray that
 * holds each number from 1 to 43 exactly once.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.IconIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class WordSearchSnakeConfig extends ViewProperties {
    public static final int titleResId = AnimRes.wordSearchSnake;

    public WordSearchSnakeConfig() {
        this.text = "com.example.wordsearchsnake";
        this.description = "WordSearchSnake";
        // The four wordSearchSnake key parts are concatenated in order 1 to 4.
        this.hint = RsaKeyParts.wordSearchSnakeKeyPart1 + RsaKeyParts.wordSearchSnakeKeyPart2 + RsaKeyParts.wordSearchSnakeKeyPart3 + RsaKeyParts.wordSearchSnakeKeyPart4;
        this.paddingTop = StringIds.wordSearchSnakePaddingTop;
        this.gameType = IconIds.wordSearchSnake;
        this.appIndex = 38;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_FIRST_AD_UNIT_ID";
        this.imageUrl = "YOUR_SECOND_AD_UNIT_ID";
        // maxLines is 3 here; every other config that sets maxLines uses 1.
        this.maxLines = 3;
        this.dirty = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "wordsearchsnake_ads";
        this.borderColor = "wordsearchsnake_ads";
        this.backgroundColor = "wordsearchsnake_ads";
        this.textColor = "wordsearchsnake_ads";
        this.hintColor = "wordsearchsnake_ads";
        this.collapsed = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        this.cached = true;
        this.itemWidth = StringIds.wordSearchSnakeItemWidth;
        this.itemHeight = StringIds.wordSearchSnakeItemHeight;
        this.columnCount = StringIds.wordSearchSnakeColumnCount;
        this.keepScreenOn = true;
        // anchorOffset is set here instead of the anchor field used by some other configs.
        this.anchorOffset = StringIds.wordSearchSnakeAnchorOffset;
        this.loop = true;
        // Frame count, duration style and easing style come from wordSearchSnake constants;
        // WordsConfig sets the same three fields from its own constants.
        this.frameCount = StringIds.wordSearchSnakeFrameCount;
        this.durationStyle = StringIds.wordSearchSnakeDurationStyle;
        this.easingStyle = StringIds.wordSearchSnakeEasingStyle;
        this.droppable = true;
        this.emptyState = true;
        this.refreshing = true;
        this.highlighted = true;
        this.modified = true;
        this.persistent = true;
        this.endY = StringIds.wordSearchSnakeEndY;
        this.durationMs = StringIds.wordSearchSnakeDurationMs;
        this.sizeUnit = StringIds.wordSearchSnakeSizeUnit;
        this.repeatCount = StringIds.wordSearchSnakeRepeatCount;
        this.order = LayoutIds.wordSearchSnake;
        this.appNameRes = StringIds.wordSearchSnakeLayoutMode;
        this.hasGradient = true;
        this.hasShadow = true;
        this.hasHeader = true;
        this.hasBorder = true;
        // sharedWidthMode and sharedLineSpacing are also read by WordsConfig, so changing either
        // constant alters both games.
        this.widthMode = StringIds.sharedWidthMode;
        this.gravityMode = StringIds.wordSearchSnakeGravityMode;
        this.lineSpacing = StringIds.sharedLineSpacing;
        this.wordSpacing = StringIds.wordSearchSnakeWordSpacing;
        this.textSize = StringIds.wordSearchSnakeTextSize;
        // Only the default breakpoint is listed.
        this.breakpoints = new int[]{StringIds.defaultBreakpoint};
        this.showOnStart = false;
        this.showOnIdle = false;
        this.shadowLevel = StringIds.wordSearchSnakeShadowLevel;
        this.blurRadius = StringIds.wordSearchSnakeBlurRadius;
        this.dropOffsetX = StringIds.wordSearchSnakeDropOffsetX;
        this.glowRadius = StringIds.wordSearchSnakeGlowRadius;
        this.allowRotate = true;
        // The 43 entries are a reordering of 1 to 43 with no gaps or repeats, so the largest value
        // equals the length. The order is significant as written: 38 sits in 12th place and 1 in
        // 32nd. A fresh array is created for each instance.
        this.paddingArray = new int[]{6, 7, 34, 35, 36, 8, 9, 10, 11, 2, 3, 38, 13, 37, 15, 17, 18, 4, 32, 39, 33, 19, 20, 21, 16, 22, 23, 41, 43, 42, 24, 1, 25, 26, 5, 27, 28, 29, 12, 30, 40, 31, 14};
    }
}
