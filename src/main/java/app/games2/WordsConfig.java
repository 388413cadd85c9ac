/*
 * Fixed settings for the words game, written by the constructor into inherited ViewProperties
 * fields. It shares its width mode and line spacing constants with the word search snake config.
 * It uses its own animation duration constant rather than the common one. It reads one constant
 * into both shadowLevel and blurRadius, and sets a four-entry paddingArray.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.IconIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class WordsConfig extends ViewProperties {
    public static final int titleResId = AnimRes.words;

    public WordsConfig() {
        this.text = "com.example.words";
        this.description = "Words";
        // The four words key parts are joined in order 1 to 4.
        this.hint = RsaKeyParts.wordsKeyPart1 + RsaKeyParts.wordsKeyPart2 + RsaKeyParts.wordsKeyPart3 + RsaKeyParts.wordsKeyPart4;
        this.paddingTop = StringIds.wordsPaddingTop;
        this.gameType = IconIds.words;
        this.appIndex = 18;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_FIRST_AD_UNIT_ID";
        this.imageUrl = "YOUR_SECOND_AD_UNIT_ID";
        this.maxLines = 1;
        this.dirty = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "words_ads";
        this.borderColor = "words_ads";
        this.backgroundColor = "words_ads";
        this.textColor = "words_ads";
        this.hintColor = "words_ads";
        this.collapsed = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        // wordsAnimationDuration replaces the commonAnimationDuration constant that several other
        // configs use.
        this.animationDuration = StringIds.wordsAnimationDuration;
        this.itemWidth = StringIds.wordsItemWidth;
        this.itemHeight = StringIds.wordsItemHeight;
        // keepScreenOn and loop are written explicitly as false, where the word search snake
        // config sets both true.
        this.keepScreenOn = false;
        this.loop = false;
        this.frameCount = StringIds.wordsFrameCount;
        this.durationStyle = StringIds.wordsDurationStyle;
        this.easingStyle = StringIds.wordsEasingStyle;
        this.droppable = true;
        this.emptyState = true;
        this.refreshing = true;
        this.reorderable = true;
        this.highlighted = false;
        this.persistent = true;
        this.endY = StringIds.wordsEndY;
        this.durationMs = StringIds.wordsDurationMs;
        this.order = LayoutIds.words;
        this.appNameRes = StringIds.wordsLayoutMode;
        this.hasShadow = true;
        // Shared constants also read by WordSearchSnakeConfig; changing them affects both games.
        this.widthMode = StringIds.sharedWidthMode;
        this.lineSpacing = StringIds.sharedLineSpacing;
        this.breakpoints = new int[]{StringIds.defaultBreakpoint};
        this.showOnStart = false;
        this.showOnIdle = false;
        // shadowLevel and blurRadius both read wordsShadowStyle, so they always hold the same
        // value and change together if the constant changes.
        this.shadowLevel = StringIds.wordsShadowStyle;
        this.blurRadius = StringIds.wordsShadowStyle;
        this.dropOffsetX = StringIds.wordsDropOffsetX;
        this.dropOffsetY = StringIds.wordsDropOffsetY;
        this.glowRadius = StringIds.wordsGlowRadius;
        this.allowRotate = true;
        // Holds 2, 3, 1, 25; the first three match DictionaryGameConfig's array in the same order.
        // A new array is built per instance.
        this.paddingArray = new int[]{2, 3, 1, 25};
    }
}
