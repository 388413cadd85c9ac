/*
 * Runs a ten-round multiple-choice arithmetic quiz on views handed in through bindViews, and
 * reports the outcome when the last round ends. bindViews must run before start, because start,
 * tickTimer and the round logic use the stored views. start resets the counters, installs the
 * click and score listeners, and calls nextRound. nextRound either builds a question with the
 * inner ProblemGenerator and passes it to bindChoices, or, once currentRound reaches totalRounds,
 * hides the board, shows the result card and submits results. A correct click sets
 * waitingForNextRound and adds points, and the score listener then calls nextRound, so rounds
 * advance through score updates rather than directly.
 */
package app.game.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.nornelio.wordsbase.view.ScoreView;

import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.LayoutHolder;
import app.crossword.CodeMapper;
import app.crossword.Crossword;
import app.storage.SettingsStore;
import ui.AppConfig;
import ui.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

// The MathQuizScreen class manages a series of multiple-choice questions as a math quiz.
public class MathQuizScreen {
    /**
     * Shared generator stored by bindViews; it picks the correct button slot in nextRound and
     * every operand, sign and ordering in ProblemGenerator, so a seeded instance repeats the same
     * quiz.
     */
    private Random random = null;
    /**
     * Level passed to start: 1, 2 and 3 select operand ranges, decoy offsets and the result codes
     * sent at game end, while any other value leaves every operand and option at 0 and reports
     * nothing.
     */
    private int difficulty = 0;
    /**
     * Floor set through setBaseScore; getFinalScore never returns less than this.
     */
    private long baseScore = 0;
    /**
     * Highest score-view value seen at the end of a game; start does not reset it, so a weaker
     * later game still submits the earlier best.
     */
    private long bestScore = 0;
    /**
     * Ticks left in the current round: nextRound sets 250, tickTimer lowers it to no less than 0,
     * and a correct answer adds timeLeft - 250 points, so the time term runs from -250 to 0.
     */
    private int timeLeft = 0;
    private Resources resources = null;
    /**
     * Set when the last round ends; while true, tickTimer stops rewriting the toolbar, so the
     * final subtitle from nextRound stays.
     */
    private boolean gameFinished = false;
    /**
     * Set by a correct answer and cleared by the score listener installed in start; while set,
     * tickTimer holds the countdown and the next score update calls nextRound.
     */
    private boolean waitingForNextRound = false;
    /**
     * Set through setPaused to hold the countdown; nextRound clears it for every new question.
     */
    private boolean timerPaused = false;
    private Toolbar toolbar = null;
    /**
     * Content layout taken from LayoutHolder in bindViews; the countdown halts while it is
     * visible, and start hides it.
     */
    private LinearLayout bannerView = null;
    private CardView resultCard = null;
    private LinearLayout gameLayout = null;
    private TextView question = null;
    private Button nextButton = null;
    private Button answerButton1 = null;
    private Button answerButton2 = null;
    private Button answerButton3 = null;
    private Button answerButton4 = null;
    private TextView scoreLabel = null;
    private ScoreView scoreView = null;
    private ProgressBar timerBar = null;
    /**
     * Receiver of the score and perfect-game results at game end; when null, nextRound sends
     * neither.
     */
    private BaseFragment.MultiplayerCallbacks achievements = null;
    /**
     * Supplies the toolbar title and the source string given to ProblemGenerator.
     */
    private Crossword crossword = null;
    /**
     * Holds the expression as prompt and the result as label; answerChoice1 to answerChoice3 hold
     * the three decoy labels with empty prompts.
     */
    private MathQuizScreen.Choice correctChoice = null;
    private MathQuizScreen.Choice answerChoice1 = null;
    private MathQuizScreen.Choice answerChoice2 = null;
    private MathQuizScreen.Choice answerChoice3 = null;
    /**
     * Counts rounds shown so far; start resets it to 0 and its closing nextRound call raises it
     * to 1 for the first question.
     */
    private int currentRound = 1;
    /**
     * With currentRound starting at 0, ten questions are built before nextRound ends the game;
     * perfectRounds is compared against the same 10.
     */
    private int totalRounds = 10;
    /**
     * Slot 1 to 4 of the correct answer, drawn in nextRound and compared with the clicked slot in
     * onAnswerSelected.
     */
    private int correctAnswerIndex = 0;
    private int currentAnswerIndex = 0;
    /**
     * Wrong picks in the current round; nextRound resets it and onAnswerSelected uses it to scale
     * the bonus.
     */
    private int mistakeCount = 0;
    /**
     * Wrong picks over the whole game; only start resets it.
     */
    private int totalMistakes = 0;
    /**
     * Rounds answered without a wrong pick; only the value 10, every round clean, triggers the
     * perfect-game result.
     */
    private int perfectRounds = 0;
    /**
     * Quiz type 0 to 7 from start; it picks the expression kind in ProblemGenerator and, with
     * difficulty, the result codes.
     */
    private int mathQuizType = 0;

    /**
     * Only clears gameFinished; no view exists until bindViews is called.
     */
    public MathQuizScreen(Context context) {
        this.initialize(context);
    }

    // The button click event handler for a choice
    private void onAnswerSelected(int index) {
        // Comparison is by slot number, so markers appended to button text do not affect scoring.
        if (this.correctAnswerIndex == index) {
            // Set before the points are added, so whenever the score listener next fires it
            // advances the round.
            this.waitingForNextRound = true;
            // The bonus falls by 250 per wrong pick: 0 mistakes give 1000, 2 give 500, 3 give 250.
            // Wrong buttons are disabled once picked, so at most three mistakes occur in a round.
            this.addScore((4 - this.mistakeCount) * 250);
            // Never positive: answering after 40 ticks gives 210 - 250 = -40 points, and a round
            // whose timer ran out gives -250.
            this.addScore(this.timeLeft - 250);
            this.markCorrect(index);
            if (this.mistakeCount == 0) {
                ++this.perfectRounds;
            }

            // Disabling every button blocks further clicks on this question while the round waits
            // to advance; bindChoices enables them again.
            this.nextButton.setEnabled(false);
            this.answerButton1.setEnabled(false);
            this.answerButton2.setEnabled(false);
            this.answerButton3.setEnabled(false);
            this.answerButton4.setEnabled(false);
        } else {
            // A wrong pick only counts and greys out that button; the player keeps guessing among
            // the rest.
            ++this.mistakeCount;
            ++this.totalMistakes;
            this.markWrong(index);
        }

    }

    /**
     * Gives the slot the correct background and disables it; indexes outside 1 to 4 change
     * nothing.
     */
    private void markCorrect(int index) {
        switch (index) {
            case 1:
                this.answerButton1.setEnabled(false);
                this.answerButton1.setBackgroundColor(this.resources.getColor(BoardUtils.correctBackground));
                this.answerButton1.setTextColor(this.resources.getColor(BoardUtils.answerText));
                break;
            case 2:
                this.answerButton2.setEnabled(false);
                this.answerButton2.setBackgroundColor(this.resources.getColor(BoardUtils.correctBackground));
                this.answerButton2.setTextColor(this.resources.getColor(BoardUtils.answerText));
                break;
            case 3:
                this.answerButton3.setEnabled(false);
                this.answerButton3.setBackgroundColor(this.resources.getColor(BoardUtils.correctBackground));
                this.answerButton3.setTextColor(this.resources.getColor(BoardUtils.answerText));
                break;
            case 4:
                this.answerButton4.setEnabled(false);
                this.answerButton4.setBackgroundColor(this.resources.getColor(BoardUtils.correctBackground));
                this.answerButton4.setTextColor(this.resources.getColor(BoardUtils.answerText));
        }

    }

    /**
     * Like markCorrect but with the wrong background; only the clicked button is disabled.
     */
    private void markWrong(int index) {
        switch (index) {
            case 1:
                this.answerButton1.setEnabled(false);
                this.answerButton1.setBackgroundColor(this.resources.getColor(BoardUtils.wrongBackground));
                this.answerButton1.setTextColor(this.resources.getColor(BoardUtils.answerText));
                break;
            case 2:
                this.answerButton2.setEnabled(false);
                this.answerButton2.setBackgroundColor(this.resources.getColor(BoardUtils.wrongBackground));
                this.answerButton2.setTextColor(this.resources.getColor(BoardUtils.answerText));
                break;
            case 3:
                this.answerButton3.setEnabled(false);
                this.answerButton3.setBackgroundColor(this.resources.getColor(BoardUtils.wrongBackground));
                this.answerButton3.setTextColor(this.resources.getColor(BoardUtils.answerText));
                break;
            case 4:
                this.answerButton4.setEnabled(false);
                this.answerButton4.setBackgroundColor(this.resources.getColor(BoardUtils.wrongBackground));
                this.answerButton4.setTextColor(this.resources.getColor(BoardUtils.answerText));
        }

    }

    private void initialize(Context context) {
        this.gameFinished = false;
    }

    // Shows the results when the game is finished, otherwise sets up the next round
    private void nextRound() {
        // Equality test: start sets currentRound to 0 and each question raises it, so this branch
        // runs on the call after the tenth question is answered.
        if (this.currentRound == this.totalRounds) {
            this.gameFinished = true;
            this.question.setVisibility(View.GONE);
            this.nextButton.setVisibility(View.GONE);
            this.answerButton1.setVisibility(View.GONE);
            this.answerButton2.setVisibility(View.GONE);
            this.answerButton3.setVisibility(View.GONE);
            this.answerButton4.setVisibility(View.GONE);
            this.scoreLabel.setVisibility(View.GONE);
            this.scoreView.setVisibility(View.GONE);
            this.timerBar.setVisibility(View.GONE);
            // With the timer setting on, the subtitle shows the final score and the points suffix;
            // otherwise it is cleared, matching the score view hidden in start.
            if (SettingsStore.getInstance().isTimer()) {
                this.toolbar.setSubtitle(this.scoreView.getValue() + " " + this.resources.getText(StringIds.pointsSuffix));
            } else {
                this.toolbar.setSubtitle("");
            }

            // bestScore only ever rises, and it, not this game's value, is what gets submitted.
            long value = this.scoreView.getValue();
            if (this.bestScore < value) {
                this.bestScore = value;
            }

            this.resultCard.setVisibility(View.VISIBLE);
            this.gameLayout.setVisibility(View.GONE);
            // Results go out only when callbacks were bound. The second analytics argument is
            // difficulty × 100 + type + 1, from 101 to 308.
            if (this.achievements != null) {
                switch (this.difficulty) {
                    case 1:
                        switch (this.mathQuizType) {
                            case 0:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_EASY1", 101L, this.bestScore);
                                // Codes here follow 1631 + (difficulty - 1) × 8 + type; for
                                // example, medium type 2 gives 1641. A difficulty or type outside
                                // the listed cases submits nothing.
                                this.achievements.onTimer(CodeMapper.mapCode(1631), this.bestScore);
                                break;
                            case 1:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_EASY2", 102L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1632), this.bestScore);
                                break;
                            case 2:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_EASY3", 103L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1633), this.bestScore);
                                break;
                            case 3:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_EASY4", 104L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1634), this.bestScore);
                                break;
                            case 4:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_EASY5", 105L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1635), this.bestScore);
                                break;
                            case 5:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_EASY6", 106L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1636), this.bestScore);
                                break;
                            case 6:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_EASY7", 107L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1637), this.bestScore);
                                break;
                            case 7:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_EASY8", 108L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1638), this.bestScore);
                        }
                        break;
                    case 2:
                        switch (this.mathQuizType) {
                            case 0:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_MEDIUM1", 201L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1639), this.bestScore);
                                break;
                            case 1:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_MEDIUM2", 202L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1640), this.bestScore);
                                break;
                            case 2:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_MEDIUM3", 203L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1641), this.bestScore);
                                break;
                            case 3:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_MEDIUM4", 204L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1642), this.bestScore);
                                break;
                            case 4:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_MEDIUM5", 205L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1643), this.bestScore);
                                break;
                            case 5:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_MEDIUM6", 206L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1644), this.bestScore);
                                break;
                            case 6:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_MEDIUM7", 207L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1645), this.bestScore);
                                break;
                            case 7:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_MEDIUM8", 208L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1646), this.bestScore);
                        }
                        break;
                    case 3:
                        switch (this.mathQuizType) {
                            case 0:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_HARD1", 301L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1647), this.bestScore);
                                break;
                            case 1:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_HARD2", 302L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1648), this.bestScore);
                                break;
                            case 2:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_HARD3", 303L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1649), this.bestScore);
                                break;
                            case 3:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_HARD4", 304L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1650), this.bestScore);
                                break;
                            case 4:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_HARD5", 305L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1651), this.bestScore);
                                break;
                            case 5:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_HARD6", 306L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1652), this.bestScore);
                                break;
                            case 6:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_HARD7", 307L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1653), this.bestScore);
                                break;
                            case 7:
                                AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_HARD8", 308L, this.bestScore);
                                this.achievements.onTimer(CodeMapper.mapCode(1654), this.bestScore);
                        }
                }

                // Needs all ten rounds answered without a single wrong pick.
                if (this.perfectRounds == 10) {
                    switch (this.difficulty) {
                        case 1:
                            switch (this.mathQuizType) {
                                case 0:
                                    // Codes here follow 1601 + (difficulty - 1) × 8 + type; for
                                    // example, hard type 0 gives 1617.
                                    this.achievements.onResult(CodeMapper.mapCode(1601));
                                    break;
                                case 1:
                                    this.achievements.onResult(CodeMapper.mapCode(1602));
                                    break;
                                case 2:
                                    this.achievements.onResult(CodeMapper.mapCode(1603));
                                    break;
                                case 3:
                                    this.achievements.onResult(CodeMapper.mapCode(1604));
                                    break;
                                case 4:
                                    this.achievements.onResult(CodeMapper.mapCode(1605));
                                    break;
                                case 5:
                                    this.achievements.onResult(CodeMapper.mapCode(1606));
                                    break;
                                case 6:
                                    this.achievements.onResult(CodeMapper.mapCode(1607));
                                    break;
                                case 7:
                                    this.achievements.onResult(CodeMapper.mapCode(1608));
                            }
                            break;
                        case 2:
                            switch (this.mathQuizType) {
                                case 0:
                                    this.achievements.onResult(CodeMapper.mapCode(1609));
                                    break;
                                case 1:
                                    this.achievements.onResult(CodeMapper.mapCode(1610));
                                    break;
                                case 2:
                                    this.achievements.onResult(CodeMapper.mapCode(1611));
                                    break;
                                case 3:
                                    this.achievements.onResult(CodeMapper.mapCode(1612));
                                    break;
                                case 4:
                                    this.achievements.onResult(CodeMapper.mapCode(1613));
                                    break;
                                case 5:
                                    this.achievements.onResult(CodeMapper.mapCode(1614));
                                    break;
                                case 6:
                                    this.achievements.onResult(CodeMapper.mapCode(1615));
                                    break;
                                case 7:
                                    this.achievements.onResult(CodeMapper.mapCode(1616));
                            }
                            break;
                        case 3:
                            switch (this.mathQuizType) {
                                case 0:
                                    this.achievements.onResult(CodeMapper.mapCode(1617));
                                    break;
                                case 1:
                                    this.achievements.onResult(CodeMapper.mapCode(1618));
                                    break;
                                case 2:
                                    this.achievements.onResult(CodeMapper.mapCode(1619));
                                    break;
                                case 3:
                                    this.achievements.onResult(CodeMapper.mapCode(1620));
                                    break;
                                case 4:
                                    this.achievements.onResult(CodeMapper.mapCode(1621));
                                    break;
                                case 5:
                                    this.achievements.onResult(CodeMapper.mapCode(1622));
                                    break;
                                case 6:
                                    this.achievements.onResult(CodeMapper.mapCode(1623));
                                    break;
                                case 7:
                                    this.achievements.onResult(CodeMapper.mapCode(1624));
                            }
                    }
                }
            }

            // Runs at the end of every game, whether or not callbacks were bound.
            InitFlag.getInstance().setReady();
        } else {
            // nextInt(4) yields 0 to 3, so the slot is 1 to 4.
            this.correctAnswerIndex = this.random.nextInt(4) + 1;
            this.mistakeCount = 0;
            // Matches the timer bar maximum of 250 set in start.
            this.timeLeft = 250;
            // A pause set through setPaused does not carry over into the next question.
            this.timerPaused = false;
            ++this.currentRound;
            this.nextButton.setVisibility(View.GONE);
            // Each question draws fresh operands from the shared random.
            ProblemGenerator problem = new ProblemGenerator(this.crossword.getSource());
            // Only the correct choice carries the prompt; the decoys need just labels.
            this.correctChoice = new MathQuizScreen.Choice(problem.getExpression(), problem.getAnswer(), false);
            this.answerChoice1 = new MathQuizScreen.Choice("", problem.getOptions().get(0), true);
            this.answerChoice2 = new MathQuizScreen.Choice("", problem.getOptions().get(1), true);
            this.answerChoice3 = new MathQuizScreen.Choice("", problem.getOptions().get(2), true);
            // Must follow the four Choice assignments, since bindChoices reads all of them.
            this.bindChoices();
        }

    }

    // Sets the text of the buttons
    private void bindChoices() {
        this.question.setText(this.correctChoice.getPrompt());
        String correctMarker = "";
        String decoyMarker = "";
        // With showMarkers on, the correct label gains "*" and decoys "#"; all three decoys are
        // built with decoy true, so every other button is marked.
        if (AppConfig.showMarkers) {
            correctMarker = "*";
            decoyMarker = "#";
        }

        // Re-enables what onAnswerSelected and markWrong disabled, and restores colors changed by
        // markCorrect and markWrong.
        this.nextButton.setEnabled(true);
        this.answerButton1.setEnabled(true);
        this.answerButton2.setEnabled(true);
        this.answerButton3.setEnabled(true);
        this.answerButton4.setEnabled(true);
        this.answerButton1.setBackgroundColor(this.resources.getColor(BoardUtils.answerBackground));
        this.answerButton2.setBackgroundColor(this.resources.getColor(BoardUtils.answerBackground));
        this.answerButton3.setBackgroundColor(this.resources.getColor(BoardUtils.answerBackground));
        this.answerButton4.setBackgroundColor(this.resources.getColor(BoardUtils.answerBackground));
        this.answerButton1.setTextColor(this.resources.getColor(BoardUtils.answerText));
        this.answerButton2.setTextColor(this.resources.getColor(BoardUtils.answerText));
        this.answerButton3.setTextColor(this.resources.getColor(BoardUtils.answerText));
        this.answerButton4.setTextColor(this.resources.getColor(BoardUtils.answerText));
        // The correct label goes on its slot and the decoys fill the other three; for slot 3,
        // decoy 1 lands on button 2, decoy 2 on button 1 and decoy 3 on button 4. The decoys are
        // already shuffled, so their placement carries no pattern.
        switch (this.correctAnswerIndex) {
            case 1:
                this.answerButton1.setText(this.correctChoice.getLabel() + correctMarker);
                this.answerButton2.setText(this.answerChoice1.getLabel() + (this.answerChoice1.isDecoy() ? decoyMarker : ""));
                this.answerButton3.setText(this.answerChoice2.getLabel() + (this.answerChoice2.isDecoy() ? decoyMarker : ""));
                this.answerButton4.setText(this.answerChoice3.getLabel() + (this.answerChoice3.isDecoy() ? decoyMarker : ""));
                break;
            case 2:
                this.answerButton2.setText(this.correctChoice.getLabel() + correctMarker);
                this.answerButton1.setText(this.answerChoice1.getLabel() + (this.answerChoice1.isDecoy() ? decoyMarker : ""));
                this.answerButton3.setText(this.answerChoice2.getLabel() + (this.answerChoice2.isDecoy() ? decoyMarker : ""));
                this.answerButton4.setText(this.answerChoice3.getLabel() + (this.answerChoice3.isDecoy() ? decoyMarker : ""));
                break;
            case 3:
                this.answerButton3.setText(this.correctChoice.getLabel() + correctMarker);
                this.answerButton2.setText(this.answerChoice1.getLabel() + (this.answerChoice1.isDecoy() ? decoyMarker : ""));
                this.answerButton1.setText(this.answerChoice2.getLabel() + (this.answerChoice2.isDecoy() ? decoyMarker : ""));
                this.answerButton4.setText(this.answerChoice3.getLabel() + (this.answerChoice3.isDecoy() ? decoyMarker : ""));
                break;
            case 4:
                this.answerButton4.setText(this.correctChoice.getLabel() + correctMarker);
                this.answerButton2.setText(this.answerChoice1.getLabel() + (this.answerChoice1.isDecoy() ? decoyMarker : ""));
                this.answerButton3.setText(this.answerChoice2.getLabel() + (this.answerChoice2.isDecoy() ? decoyMarker : ""));
                this.answerButton1.setText(this.answerChoice3.getLabel() + (this.answerChoice3.isDecoy() ? decoyMarker : ""));
        }

    }

    /**
     * Counts down one tick per call only while no answer is pending, the score view is disabled,
     * the content layout is hidden and the game is unpaused; the clamp below keeps timeLeft at 0
     * or above.
     */
    public void tickTimer() {
        if (!this.waitingForNextRound && !this.scoreView.isEnabled() && this.bannerView.getVisibility() != View.VISIBLE && !this.timerPaused) {
            --this.timeLeft;
        }

        if (this.timeLeft < 0) {
            this.timeLeft = 0;
        }

        // Rewrites the toolbar each tick until the game ends, then leaves the final subtitle in
        // place.
        if (!this.gameFinished) {
            this.toolbar.setTitle(crossword.getFallbackText());
            // The round format receives currentRound and totalRounds, for example 3 and 10.
            this.toolbar.setSubtitle(String.format("" + this.resources.getText(StringIds.roundFormat), this.currentRound, this.totalRounds));
        }

    }

    /**
     * Marks the score view finished and returns the largest of its value, bestScore and baseScore;
     * 4200, 5100 and 3000 give 5100. addScore clears the finished mark again.
     */
    public long getFinalScore() {
        this.scoreView.setFinished(true);
        return Math.max(this.scoreView.getValue(), Math.max(this.bestScore, this.baseScore));
    }

    public int getTimeLeft() {
        return this.timeLeft;
    }

    /**
     * Resets the per-game counters and listeners, then calls nextRound, which with currentRound
     * at 0 builds the first question.
     */
    public void start(Crossword crossword, int difficulty, int quizType) {
        this.crossword = crossword;
        this.difficulty = difficulty;
        this.mathQuizType = quizType;
        // 0 rather than 1, because the nextRound call at the end of start increments it before
        // showing the first question.
        this.currentRound = 0;
        this.currentAnswerIndex = 0;
        this.mistakeCount = 0;
        this.totalMistakes = 0;
        this.perfectRounds = 0;
        this.totalRounds = 10;
        this.scoreView.setTotal(0);
        // Advances rounds: it calls nextRound only while a correct answer is pending, then clears
        // the flag, so further score updates before the next correct answer do not skip questions.
        this.scoreView.setOnScoreUpdatedListener(new ScoreView.OnScoreUpdatedListener() {
            @Override
            public void onScoreUpdated(long value) {
                if (MathQuizScreen.this.waitingForNextRound) {
                    MathQuizScreen.this.nextRound();
                }

                MathQuizScreen.this.waitingForNextRound = false;
            }
        });
        // Each button reports its fixed slot number, which onAnswerSelected compares with
        // correctAnswerIndex.
        this.answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MathQuizScreen.this.onAnswerSelected(1);
            }
        });
        this.answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MathQuizScreen.this.onAnswerSelected(2);
            }
        });
        this.answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MathQuizScreen.this.onAnswerSelected(3);
            }
        });
        this.answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MathQuizScreen.this.onAnswerSelected(4);
            }
        });
        this.gameLayout.setVisibility(View.VISIBLE);
        this.question.setVisibility(View.VISIBLE);
        this.nextButton.setVisibility(View.GONE);
        this.answerButton1.setVisibility(View.VISIBLE);
        this.answerButton2.setVisibility(View.VISIBLE);
        this.answerButton3.setVisibility(View.VISIBLE);
        this.answerButton4.setVisibility(View.VISIBLE);
        // Hiding the content layout lets tickTimer count down.
        this.bannerView.setVisibility(View.GONE);
        this.resultCard.setVisibility(View.GONE);
        this.gameFinished = false;
        // The dimension is already in pixels, so it is applied with the pixel unit to avoid
        // scaling it twice.
        this.question.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.resources.getDimensionPixelSize(DimenRes.questionTextSize));
        this.toolbar.setTitle(this.crossword.getFallbackText());
        // Without the timer setting the bar becomes INVISIBLE and keeps its layout space, while
        // the score label and view are removed.
        if (SettingsStore.getInstance().isTimer()) {
            this.timerBar.setVisibility(View.VISIBLE);
            this.scoreLabel.setVisibility(View.VISIBLE);
            this.scoreView.setVisibility(View.VISIBLE);
        } else {
            this.timerBar.setVisibility(View.INVISIBLE);
            this.scoreLabel.setVisibility(View.GONE);
            this.scoreView.setVisibility(View.GONE);
        }

        // 250 matches the timeLeft given to each round.
        this.timerBar.setMax(250);
        this.timerBar.setProgress(250);
        // Must come last, once views and listeners are set, since it builds and binds the first
        // question.
        this.nextRound();
    }

    /**
     * Holds the countdown only until the next question, because nextRound clears the flag.
     */
    public void setPaused(boolean paused) {
        this.timerPaused = paused;
    }

    /**
     * Widens to long; read only as the floor in getFinalScore.
     */
    public void setBaseScore(int value) {
        this.baseScore = (long) value;
    }

    // Bind the UI elements to their functionality
    public void bindViews(CardView resultCard, LinearLayout gameLayout, BaseFragment.MultiplayerCallbacks achievements, boolean flag, Typeface typeface, int language, Resources resources, TextView question, Button nextButton, Button answerButton1, Button answerButton2, Button answerButton3, Button answerButton4, int category, TextView scoreLabel, ScoreView scoreView, ProgressBar timerBar, Random random) {
        // Toolbar and content layout come from LayoutHolder rather than from the parameters.
        this.toolbar = LayoutHolder.getInstance().getToolbar();
        this.bannerView = LayoutHolder.getInstance().getContentLayout();
        this.resultCard = resultCard;
        this.gameLayout = gameLayout;
        this.achievements = achievements;
        this.resources = resources;
        this.question = question;
        this.nextButton = nextButton;
        this.answerButton1 = answerButton1;
        this.answerButton2 = answerButton2;
        this.answerButton3 = answerButton3;
        this.answerButton4 = answerButton4;
        this.scoreLabel = scoreLabel;
        this.scoreView = scoreView;
        this.timerBar = timerBar;
        this.random = random;
    }

    /**
     * Passes 1 as the last argument for positive points and 2 otherwise, so the zero time term of
     * an instant answer goes with the penalties; then clears the finished mark set by
     * getFinalScore.
     */
    public void addScore(int points) {
        this.scoreView.addPoints(points, 1, 0, points > 0 ? 1 : 2);
        this.scoreView.setFinished(false);
    }

    /**
     * One answer entry: the prompt is shown as the question, the label becomes button text, and
     * decoy selects the "#" marker in bindChoices.
     */
    public class Choice {
        private String prompt = "";
        private String label = "";
        private boolean decoy = false;

        public Choice(String prompt, String label, boolean decoy) {
            this.prompt = prompt;
            this.label = label;
            this.decoy = decoy;
        }

        public String getPrompt() {
            return this.prompt;
        }

        public String getLabel() {
            return this.label;
        }

        public boolean isDecoy() {
            return this.decoy;
        }
    }

    /**
     * Builds one question per construction; nextRound reads its expression, answer and options
     * right after. Unqualified difficulty and random inside it are the outer fields, since it
     * declares neither.
     */
    private class ProblemGenerator {
        /**
         * Can be negative, for instance for subtraction or when third exceeds first + second.
         */
        int answer = 0;
        int option1 = 0;
        int option2 = 0;
        int option3 = 0;
        /**
         * Holds the three decoy labels in shuffled order.
         */
        ArrayList<String> options = new ArrayList<>();
        private String expression = "";

        /*
         * The ProblemGenerator class generates different mathematical problems for the current
         * quiz type. It supports addition, subtraction, multiplication, division, and composite
         * problems involving multiple operations. The source string is split but not otherwise used.
         * The number ranges depend on the difficulty level (1=Easy, 2=Medium, 3=Hard).
         */
        public ProblemGenerator(String source) {
            // Initialize variables for the problem and answer
            int third = 0;
            int first = 0;
            int second = 0;
            source.split("##");

            int rand1 = 0;
            int rand2 = 0;
            int rand3 = 0;

            // Based on the difficulty level of the problem, adjust the range of random number generated
            if (MathQuizScreen.this.difficulty != 1) {
                if (MathQuizScreen.this.difficulty != 2) {
                    if (MathQuizScreen.this.difficulty != 3) {
                        // Operands stay zero for any other difficulty level
                    } else {
                        // Hard ranges: first 200 to 999, second 100 to 499, third 0 to 249.
                        rand1 = random.nextInt( 800) + 200;
                        first += rand1;
                        rand2 = random.nextInt( 400) + 100;
                        second += rand2;
                        rand3 = random.nextInt( 250) + 0;
                        third += rand3;
                    }
                } else {
                    // Medium ranges: first 20 to 99, second 10 to 99, third 0 to 99.
                    rand1 = random.nextInt( 80) + 20;
                    first += rand1;
                    rand2 = random.nextInt( 90) + 10;
                    second += rand2;
                    rand3 = random.nextInt( 100) + 0;
                    third += rand3;
                }
            } else {
                // Easy ranges: first 2 to 9, second 1 to 9, third 0 to 9.
                rand1 = random.nextInt( 8) + 2;
                first += rand1;
                rand2 = random.nextInt(9) + 1;
                second += rand2;
                rand3 = random.nextInt( 10) + 0;
                third += rand3;
            }

            // Build the expression for the quiz type; type 0 is a simple addition problem
            switch (MathQuizScreen.this.mathQuizType) {
                case 0:
                    expression = first + " + " + second;
                    answer = first + second;
                    break;
                case 1:
                    // The order is random, so with first 3 and second 7 the question is either "3
                    // - 7" = -4 or "7 - 3" = 4.
                    if (random.nextInt(2) == 1) {
                        expression = first + " - " + second;
                        answer = first - second;
                    } else {
                        expression = second + " - " + first;
                        answer = second - first;
                    }
                    break;
                case 2:
                    // Medium replaces second with 5 to 14 and hard with 9 to 18; easy keeps 1 to
                    // 9.
                    switch (difficulty) {
                        case 2:
                            second = random.nextInt( 10) + 5;
                            break;
                        case 3:
                            second = random.nextInt( 10) + 9;
                            break;
                    }

                    // Randomly outputs multiplication questions in positive or reverse order
                    if (random.nextInt(2) == 1) {
                        expression = first + " \u00d7 " + second;
                    } else {
                        expression = second + " \u00d7 " + first;
                    }

                    // The result is the same whichever order is shown.
                    answer = first * second;
                    break;
                case 3:
                    switch (difficulty) {
                        case 2:
                            // Same divisor ranges as multiplication, so the divisor is at least 1
                            // for difficulties 1 to 3.
                            second = random.nextInt( 10) + 5;
                            break;
                        case 3:
                            second = random.nextInt( 10) + 9;
                            break;
                    }

                    // The dividend is a product, so the division has a whole result
                    expression = first * second + " \u00f7 " + second;
                    // With first 7 and second 4 the question reads "28 ÷ 4" and the answer is 7.
                    answer = first;
                    break;
                case 4:
                    // Three-term sum, for example 5 + 3 + 9 = 17 at easy.
                    expression = first + " + " + second + " + " + third;
                    answer = first + second + third;
                    break;
                case 5:
                    // At hard the subtraction may come first; both orders evaluate to first +
                    // second - third.
                    if (MathQuizScreen.this.difficulty == 3) {
                        // Output in positive or reverse order
                        if (random.nextInt(2) == 1) {
                            expression = first + " + " + second + " - " + (third < 0 ? "(" + third + ")" : Integer.valueOf(third));
                        } else {
                            expression = first + " - " + (third < 0 ? "(" + third + ")" : Integer.valueOf(third)) + " + " + second;
                        }
                    } else {
                        expression = first + " + " + second + " - " + (third < 0 ? "(" + third + ")" : Integer.valueOf(third));
                    }

                    // With first 5, second 4 and third 7 the result is 2.
                    answer = first + second - third;
                    break;
                case 6:
                    switch (difficulty) {
                        case 2:
                            // Medium lets second be 0, so the product term can vanish; hard uses 5
                            // to 14.
                            second = random.nextInt( 10) + 0;
                            break;
                        case 3:
                            second = random.nextInt( 10) + 5;
                            break;
                    }

                    // At hard one of four orderings is shown; multiplication still binds first, so
                    // "5 + 3 × 4" and "4 × 3 + 5" both give 17.
                    if (MathQuizScreen.this.difficulty == 3) {
                        // Randomly pick one of four orderings
                        if (random.nextInt(2) == 1) {
                            if (random.nextInt(2) == 1) {
                                expression = first + " \u00d7 " + second + " + " + third;
                            } else {
                                expression = third + " + " + first + " \u00d7 " + second;
                            }
                        } else {
                            if (random.nextInt(2) == 1) {
                                expression = second + " \u00d7 " + first + " + " + third;
                            } else {
                                expression = third + " + " + second + " \u00d7 " + first;
                            }
                        }
                    } else if (random.nextInt(2) == 1) {
                        expression = first + " \u00d7 " + second + " + " + third;
                    } else {
                        expression = second + " \u00d7 " + first + " + " + third;
                    }

                    answer = first * second + third;
                    break;
                case 7:
                    switch (difficulty) {
                        case 2:
                            // Medium sets second to 1 to 5 and third to 5 to 14; hard uses 5 to 9
                            // and 9 to 18; easy keeps its ranges.
                            second = random.nextInt( 5) + 1;
                            third = random.nextInt( 10) + 5;
                            break;
                        case 3:
                            second = random.nextInt( 5) + 5;
                            third = random.nextInt( 10) + 9;
                            break;
                    }

                    // The product is a multiple of second, so dividing by second leaves a whole
                    // number.
                    int product = first * second;

                    // Output in positive or reverse order
                    if (random.nextInt(2) == 1) {
                        expression = product + " \u00d7 " + third + " \u00f7 " + second;
                    } else {
                        expression = third + " \u00d7 " + product + " \u00f7 " + second;
                    }

                    // First 6, second 3 and third 5 give product 18 and "18 × 5 ÷ 3" = 30, which
                    // is 5 × 6.
                    answer = third * first;
            }

            // Generate incorrect multiple-choice options
            switch (MathQuizScreen.this.difficulty) {
                case 1:
                    // Easy decoys are the answer ±1, ±2 and ±3 with independent random signs; the
                    // magnitudes differ, so all three are distinct from each other and from the
                    // answer, e.g. answer 12 may give 13, 10 and 9.
                    option1 = answer + (random.nextInt(2) == 1 ? 1 : -1);
                    option2 = answer + (random.nextInt(2) == 1 ? 2 : -2);
                    option3 = answer + (random.nextInt(2) == 1 ? 3 : -3);
                    break;
                case 2:
                    // Medium uses offsets ±10, ±20 and ±30.
                    option1 = answer + (random.nextInt(2) == 1 ? 10 : -10);
                    option2 = answer + (random.nextInt(2) == 1 ? 20 : -20);
                    option3 = answer + (random.nextInt(2) == 1 ? 30 : -30);
                    break;
                case 3:
                    // Hard uses offsets ±10, ±20 and ±100, still all distinct.
                    option1 = answer + (random.nextInt(2) == 1 ? 10 : -10);
                    option2 = answer + (random.nextInt(2) == 1 ? 20 : -20);
                    option3 = answer + (random.nextInt(2) == 1 ? 100 : -100);
            }

            // For a difficulty outside 1 to 3 all three options stay 0, like the answer.
            options.add("" + option1);
            options.add("" + option2);
            options.add("" + option3);
            // Uses the shared random, so decoy order repeats with a seeded generator.
            Collections.shuffle(options, random);
        }

        // Get the generated answer
        public String getAnswer() {
            return "" + answer;
        }

        // Get the generated math expression
        public String getExpression() {
            return expression;
        }

        // Get the list of multiple-choice options
        public ArrayList<String> getOptions() {
            return options;
        }
    }
}
