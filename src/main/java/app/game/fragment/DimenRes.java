/*
 * Holds seventeen dimension resource ids from the app's R class as static fields, in mixed
 * upper-case and camel-case names.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class DimenRes {
    /**
     * Each field is a resource id, not a size: callers get pixels through the app's resources, for
     * example Resources.getDimensionPixelSize; using the id itself as a pixel count would give a
     * meaningless size.
     */
    public static final int PADDING_HORIZONTAL = R.dimen.padding_horizontal;
    public static final int PADDING_VERTICAL = R.dimen.padding_vertical;
    public static final int TEXT_SIZE = R.dimen.text_size;
    public static final int definitionQuestionSize = R.dimen.definition_question_size;
    public static final int padding = R.dimen.padding;
    public static final int questionTextSize = R.dimen.question_text_size;
    public static final int scoreCardHeight = R.dimen.score_card_height;
    public static final int scoreTextSize = R.dimen.score_text_size;
    public static final int wordQuestionSize = R.dimen.word_question_size;
    public static final int SPACING = R.dimen.spacing;
    public static final int SPACING_VERTICAL = R.dimen.spacing_vertical;
    public static final int EDGE_SPACING = R.dimen.edge_spacing;
    public static final int EDGE_SPACING_VERTICAL = R.dimen.edge_spacing_vertical;
    public static final int card_margin = R.dimen.card_margin;
    public static final int grid_spacing = R.dimen.grid_spacing;
    public static final int smallTextSize = R.dimen.small_text_size;
    public static final int summaryTextSize = R.dimen.summary_text_size;
}
