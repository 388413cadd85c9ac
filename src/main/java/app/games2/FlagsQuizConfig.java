/*
 * Fixed settings for the flags quiz. The constructor fills inherited ViewProperties fields from
 * literals and from flagsQuiz and common constants. The quiz layout id is shared with the icons
 * quiz. The two-entry breakpoints array lists the default breakpoint first and the flags-specific
 * one second.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.IconIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class FlagsQuizConfig extends ViewProperties {
    public static final int titleResId = AnimRes.flagsQuiz;

    public FlagsQuizConfig() {
        this.text = "com.example.flags";
        this.description = "FlagsQuiz";
        // The four flagsQuiz key parts are concatenated in order 1 to 4.
        this.hint = RsaKeyParts.flagsQuizKeyPart1 + RsaKeyParts.flagsQuizKeyPart2 + RsaKeyParts.flagsQuizKeyPart3 + RsaKeyParts.flagsQuizKeyPart4;
        this.paddingTop = StringIds.flagsQuizPaddingTop;
        this.gameType = IconIds.flagsQuiz;
        this.appIndex = 26;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_FIRST_AD_UNIT_ID";
        this.imageUrl = "YOUR_SECOND_AD_UNIT_ID";
        this.maxLines = 1;
        this.dirty = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "flags_ads";
        this.borderColor = "flags_ads";
        this.backgroundColor = "flags_ads";
        this.textColor = "flags_ads";
        this.hintColor = "flags_ads";
        this.marginEnd = StringIds.commonMarginEnd;
        this.animationDuration = StringIds.commonAnimationDuration;
        this.collapsed = true;
        this.transparent = true;
        this.visibleOnLoad = true;
        this.itemWidth = StringIds.flagsQuizItemWidth;
        this.itemHeight = StringIds.flagsQuizItemHeight;
        this.anchor = StringIds.flagsQuizAnchor;
        this.soundEnabled = false;
        this.interactive = true;
        this.endY = StringIds.flagsQuizEndY;
        this.durationMs = StringIds.flagsQuizDurationMs;
        this.repeatCount = StringIds.flagsQuizRepeatCount;
        // LayoutIds.quiz is shared with IconsQuizConfig, so both games use the same layout id.
        this.order = LayoutIds.quiz;
        this.appNameRes = StringIds.flagsQuizLayoutMode;
        this.fillViewport = false;
        this.hasBorder = true;
        // Default breakpoint first, then flagsQuizBreakpoint. IconsQuizConfig uses the opposite
        // order, so code that reads entries by position gets different values for the two quizzes.
        this.breakpoints = new int[]{StringIds.defaultBreakpoint, StringIds.flagsQuizBreakpoint};
        this.showOnStart = false;
        this.allowRotate = false;
    }
}
