/*
 * Fixed settings for the icons quiz, written by the constructor into inherited ViewProperties
 * fields. It shares the quiz layout id with the flags quiz. It lists its own breakpoint before the
 * default one, and one two-element array serves as both marginArray and paddingArray.
 */
package app.games2;

import app.game.fragment.AnimRes;
import app.game.fragment.IconIds;
import app.game.fragment.LayoutIds;
import app.game.fragment.StringIds;
import app.games.RsaKeyParts;
import app.games.ViewProperties;

public class IconsQuizConfig extends ViewProperties {
    public static final int titleResId = AnimRes.iconsQuiz;

    public IconsQuizConfig() {
        this.text = "com.example.icons";
        this.description = "IconsQuiz";
        // The four iconsQuiz key parts are concatenated in order 1 to 4.
        this.hint = RsaKeyParts.iconsQuizKeyPart1 + RsaKeyParts.iconsQuizKeyPart2 + RsaKeyParts.iconsQuizKeyPart3 + RsaKeyParts.iconsQuizKeyPart4;
        this.paddingTop = StringIds.iconsQuizPaddingTop;
        this.gameType = IconIds.iconsQuiz;
        this.appIndex = 16;
        this.clickable = true;
        this.iconPath = "YOUR_ADMOB_APP_ID";
        this.iconUrl = "YOUR_FIRST_AD_UNIT_ID";
        this.imageUrl = "YOUR_SECOND_AD_UNIT_ID";
        this.maxLines = 1;
        this.dirty = true;
        this.underline = false;
        this.alignment = "YOUR_APP_KEY";
        this.shadowColor = "icons_ads";
        this.borderColor = "icons_ads";
        this.backgroundColor = "icons_ads";
        this.textColor = "icons_ads";
        this.hintColor = "icons_ads";
        this.soundEnabled = false;
        this.interactive = true;
        this.endY = StringIds.iconsQuizEndY;
        this.durationMs = StringIds.iconsQuizDurationMs;
        this.repeatCount = StringIds.iconsQuizRepeatCount;
        this.order = LayoutIds.quiz;
        this.appNameRes = StringIds.iconsQuizLayoutMode;
        this.hasBorder = true;
        this.fillViewport = false;
        // iconsQuizBreakpoint comes first here, while FlagsQuizConfig puts the default first;
        // positional reads differ between the two quizzes.
        this.breakpoints = new int[]{StringIds.iconsQuizBreakpoint, StringIds.defaultBreakpoint};
        this.showOnStart = false;
        this.allowRotate = true;
        // One array object {2, 1} backs both marginArray and paddingArray, so changing an element
        // through one field changes it for the other.
        int[] sequence = {2, 1};
        this.marginArray = sequence;
        this.paddingArray = sequence;
    }
}
