/*
 * Holds seven color resource ids from the app's R class as static fields; they are ids, not color
 * values, so they must be resolved through resources before use.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class BoardUtils {
    public static final int TEXT_COLOR = R.color.text_color;
    public static final int TITLE_COLOR = R.color.title_color;
    public static final int BACKGROUND_COLOR = R.color.background_color;
    public static final int answerBackground = R.color.answer_background;
    public static final int answerText = R.color.answer_text;
    public static final int correctBackground = R.color.correct_background;
    public static final int wrongBackground = R.color.wrong_background;
}
