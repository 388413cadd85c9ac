/*
 * Holds view ids from the app's R class as static fields for findViewById on inflated layouts. An
 * id only finds a view inside a layout that declares it; elsewhere the lookup returns null.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class ViewIds {
    public static final int gameView = R.id.game_view;
    public static final int gameLayout = R.id.game_layout;
    public static final int keyboard = R.id.keyboard_view;
    public static final int scoreTotal = R.id.score_total;
    public static final int scoreView = R.id.score_view;
    public static final int wheelStatus = R.id.wheel_status;
    public static final int wheelMessage = R.id.wheel_message;
    public static final int progressBar = R.id.progress_bar;
    public static final int upperLayout = R.id.upper_layout;
    public static final int lowerScroll = R.id.lower_scroll;
    public static final int questionView = R.id.question_view;
    /**
     * The five button ids from first to fifth are separate ints with no guaranteed numeric order,
     * so code must list them by name rather than compute one from another.
     */
    public static final int firstButton = R.id.first_button;
    public static final int secondButton = R.id.second_button;
    public static final int thirdButton = R.id.third_button;
    public static final int fourthButton = R.id.fourth_button;
    public static final int fifthButton = R.id.fifth_button;
    /**
     * The field name drops the quiz prefix of quiz_content_layout; search for that id when tracing
     * which layout declares this view.
     */
    public static final int contentLayout = R.id.quiz_content_layout;
    public static final int extraLayout = R.id.extra_layout;
    public static final int extraText = R.id.extra_text;
    public static final int firstInfoText = R.id.first_info_text;
    public static final int secondInfoText = R.id.second_info_text;
    public static final int firstInfoScroll = R.id.first_info_scroll;
    public static final int secondInfoScroll = R.id.second_info_scroll;
}
