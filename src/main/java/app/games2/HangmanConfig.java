/*
 * Fixed settings for hangman, built by the constructor into inherited ViewProperties fields. Most
 * values come from hangman-specific StringIds constants. startX and startY are read from
 * RemoteDefaults instead. The constructor ends by assigning one int array to both marginArray and
 * paddingArray, so those two fields share storage.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.IconIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.RemoteDefaults;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class HangmanConfig extends ViewProperties {
    public static final int titleResId = AnimRes.hangman;

    public HangmanConfig() {
        this.text = "com.example.hangman";
        this.description = "Hangman";
        // The four hangman key parts are joined in order 1 to 4.
        this.hint = RsaKeyParts.hangmanKeyPart1 + RsaKeyParts.hangmanKeyPart2 + RsaKeyParts.hangmanKeyPart3 + RsaKeyParts.hangmanKeyPart4;
        this.paddingTop = StringIds.hangmanPaddingTop;
        this.gameType = IconIds.hangman;
        this.appIndex = 3;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_FIRST_AD_UNIT_ID";
        this.imageUrl = "YOUR_SECOND_AD_UNIT_ID";
        this.maxLines = 1;
        this.dirty = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "hangman_ads";
        this.shadowColor = "hangman_ads";
        this.borderColor = "hangman_ads";
        this.backgroundColor = "hangman_ads";
        this.textColor = "hangman_ads";
        this.hintColor = "hangman_ads";
        this.collapsed = true;
        this.retained = true;
        // spanCount takes the commonMarginEnd constant, the same one other configs assign to
        // marginEnd, so changing it affects both meanings.
        this.spanCount = StringIds.commonMarginEnd;
        this.soundEnabled = false;
        this.droppable = true;
        this.editable = true;
        this.multiline = true;
        this.refreshing = true;
        // These two coordinates come from RemoteDefaults; every other hangman number comes from
        // StringIds.
        this.startX = RemoteDefaults.hangmanStartX;
        this.startY = RemoteDefaults.hangmanStartY;
        this.endY = StringIds.hangmanEndY;
        this.durationMs = StringIds.hangmanDurationMs;
        this.repeatCount = StringIds.hangmanRepeatCount;
        this.order = LayoutIds.hangman;
        this.appNameRes = StringIds.hangmanLayoutMode;
        this.hasShadow = true;
        this.hasBadge = true;
        this.widthMode = StringIds.hangmanWidthMode;
        this.heightMode = StringIds.hangmanHeightMode;
        this.lineSpacing = StringIds.hangmanLineSpacing;
        // letterSpacing is fed from the constant named hangmanParagraphSpacing.
        this.letterSpacing = StringIds.hangmanParagraphSpacing;
        // Default breakpoint first, then the hangman-specific one.
        this.breakpoints = new int[]{StringIds.defaultBreakpoint, StringIds.hangmanBreakpoint};
        this.showOnStart = false;
        this.showOnIdle = false;
        this.shadowLevel = StringIds.hangmanShadowLevel;
        this.dropOffsetX = StringIds.hangmanDropOffsetX;
        this.glowRadius = StringIds.hangmanGlowRadius;
        this.allowRotate = true;
        // A single array object is assigned to both marginArray and paddingArray, so a write
        // through either field shows through the other. The values 9, 2, 3, 13, 4, 1 are kept in
        // that exact unsorted order.
        int[] sequence = {9, 2, 3, 13, 4, 1};
        this.marginArray = sequence;
        this.paddingArray = sequence;
    }
}
