/*
 * Fixed settings for the dictionary game, held in a ViewProperties subclass. The no-argument
 * constructor fills inherited fields with literals and with constants from StringIds, IconIds,
 * LayoutIds and RsaKeyParts. titleResId exposes an AnimRes value without building an instance. The
 * class has no methods of its own, so all behaviour depends on how other code reads the fields it
 * sets.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.IconIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class DictionaryGameConfig extends ViewProperties {
    /**
     * Static and final, so callers read it straight from the class and every instance reports the
     * same value.
     */
    public static final int titleResId = AnimRes.dictionary;

    public DictionaryGameConfig() {
        this.text = "com.example.dictionary";
        this.description = "DictionaryGame";
        // The four parts are concatenated in order 1 to 4; swapping any two changes the resulting
        // string.
        this.hint = RsaKeyParts.dictionaryKeyPart1 + RsaKeyParts.dictionaryKeyPart2 + RsaKeyParts.dictionaryKeyPart3 + RsaKeyParts.dictionaryKeyPart4;
        this.paddingTop = StringIds.dictionaryPaddingTop;
        this.gameType = IconIds.dictionary;
        this.appIndex = 5;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_FIRST_AD_UNIT_ID";
        this.imageUrl = "YOUR_SECOND_AD_UNIT_ID";
        this.maxLines = 1;
        this.dirty = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "dictionary_ads";
        this.borderColor = "dictionary_ads";
        this.backgroundColor = "dictionary_ads";
        this.textColor = "dictionary_ads";
        this.hintColor = "dictionary_ads";
        this.hovered = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        this.animationDuration = StringIds.commonAnimationDuration;
        this.itemWidth = StringIds.dictionaryItemWidth;
        this.itemHeight = StringIds.dictionaryItemHeight;
        this.soundEnabled = false;
        this.interactive = true;
        this.endY = StringIds.dictionaryEndY;
        this.durationMs = StringIds.dictionaryDurationMs;
        this.sizeUnit = StringIds.dictionarySizeUnit;
        this.repeatCount = StringIds.dictionaryRepeatCount;
        this.weightValue = StringIds.dictionaryWeightValue;
        this.priority = StringIds.dictionaryPriority;
        this.order = LayoutIds.dictionary;
        this.appNameRes = StringIds.dictionaryLayoutMode;
        this.fillViewport = false;
        this.hasBorder = true;
        // Holds only the default breakpoint; the quiz configs add a second entry and the jigsaw
        // configs use a different one.
        this.breakpoints = new int[]{StringIds.defaultBreakpoint};
        this.showOnStart = false;
        this.allowRotate = true;
        // Holds 2, 3 and 1, so each of 1 to 3 appears once. The array is created inside the
        // constructor, so every instance gets its own copy and a write to one does not affect
        // another.
        this.paddingArray = new int[]{2, 3, 1};
    }
}
