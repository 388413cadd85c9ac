/*
 * Runs a four-choice quiz in which each round draws an entry from the word list, parses it into
 * question text, answers and distractors, places the right answer behind a random button from 1 to
 * 4 and fills the other three with decoys. bind must run before start, because start and every
 * other method use the views, resources and Random that bind stores. start resets the counters,
 * wires each button to answer and opens the first round through nextRound. answer scores the tap
 * and colours the buttons, and the ScoreView score-updated callback then calls nextRound once the
 * round is resolved. tick lowers timeLeft and refreshes the toolbar, and in timed mode a wrong
 * answer or an expired count sets totalRounds to the current round so that the next nextRound
 * shows the summary built from history.
 */
package app.game.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.nornelio.wordsbase.view.ScoreView;

import app.crossword.CodeMapper;
import app.crossword.Crossword;
import app.crossword.LevelCodes;
import app.storage.SettingsStore;
import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.LayoutHolder;
import ui.AppConfig;
import ui.BaseFragment.MultiplayerCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class QuizGame {

    /**
     * Shared by the whole game: it picks the correct slot, the entries and the answers, and the
     * Question constructor uses it to shuffle. It is set only by bind.
     */
    private java.util.Random random = null;
    /**
     * Level code passed to start; LevelCodes.isMedium on it turns on word mode, which swaps prompt
     * and answer in Option.
     */
    private int mode = 0;
    /**
     * Set by bind; the value 3 turns on timed mode, where one wrong answer or a count below zero
     * ends the game.
     */
    private int difficulty = 0;
    /**
     * submitScore reports the largest of baseScore, bestScore and the ScoreView value.
     */
    private long baseScore = 0;
    /**
     * Raised to the ScoreView value whenever a game ends with a higher score.
     */
    private long bestScore = 0;
    /**
     * Reset to 250 each round, lowered by one per counting tick and held at 0 or above; an untimed
     * correct answer adds timeLeft - 250, so 40 ticks in gives 210 - 250 = -40 points.
     */
    private int timeLeft = 0;
    /**
     * HTML lines appended once per round and shown in the summary when the game ends.
     */
    private String history = "";

    private Resources resources = null;
    /**
     * Set once the summary is shown; it stops tick from rewriting the toolbar title.
     */
    private boolean finished = false;
    /**
     * True from a resolving answer until the ScoreView callback advances the round; while true the
     * countdown stops.
     */
    private boolean answered = false;
    private boolean paused = false;

    /**
     * Toolbar and subtitle text come from LayoutHolder in bind; the countdown only runs while the
     * subtitle text is not visible.
     */
    private Toolbar toolbar = null;
    private TextView timerView = null;
    private CardView resultCard = null;
    private LinearLayout gameLayout = null;
    private LinearLayout summaryLayout = null;
    private TextView summaryText = null;
    private TextView questionText = null;
    private Button nextButton = null;
    private Button firstButton = null;
    private Button secondButton = null;
    private Button thirdButton = null;
    private Button fourthButton = null;
    private TextView scoreLabel = null;
    private ScoreView scoreView = null;
    private ProgressBar progressBar = null;

    private MultiplayerCallbacks listener = null;

    /**
     * Entries passed to start; each getSource string is parsed by Question.
     */
    private ArrayList<Crossword> words = null;
    /**
     * Holds the current entry's question text and the answer picked for it; the three decoys fill
     * the other buttons.
     */
    private Option currentOption = null;
    private Option decoyOne = null;
    private Option decoyTwo = null;
    private Option decoyThree = null;
    /**
     * Starts at 0 in start and is raised by nextRound before each round, so the first shown round
     * is 1.
     */
    private int round = 1;
    /**
     * Ten rounds by default; timed mode ends the game early by lowering it to the current round.
     */
    private int totalRounds = 10;
    private int correctChoice = 0; //1, 2, 3 or 4 for correct option
    /**
     * Counts wrong taps in the current untimed round and lowers the bonus for a correct answer.
     */
    private int answerCount = 0;
    private int mistakes = 0;
    private int totalMistakes = 0; //long term
    /**
     * Counts answers that were right on the first try; it drives the listener results.
     */
    private int correctAnswers = 0;

    /**
     * Views are not usable until bind has been called.
     */
    public QuizGame(Context context) {
        initialize(context);
    }

    /**
     * Only clears finished; every view reference stays null until bind.
     */
    private void initialize(Context context) {

        finished = false;

    }

    /**
     * Each call lowers timeLeft by one while the round is open and reacts when the count drops
     * below zero.
     */
    public void tick() {
        //Countdown timer if not paused
        if (!answered && !scoreView.isEnabled() && timerView.getVisibility() != View.VISIBLE && !paused) {
            timeLeft -= 1;
        }

        // In untimed mode an expired count only clamps to zero, so the player can still answer,
        // with the lowest time bonus.
        if (timeLeft < 0) {

            // Timed mode treats an expired count as a loss: every button is dimmed, then the
            // correct one is recoloured.
            if (isTimedMode()) {
                //Lose immediately
                dimButton(1);
                dimButton(2);
                dimButton(3);
                dimButton(4);

                // Runs after the dims so the right-answer colour wins on the correct button.
                lockButton(correctChoice);

                //Clear score indicator
                scoreView.clear();
                // With answered set, the ScoreView callback that follows clear calls nextRound,
                // which ends the game.
                answered = true; //gift an answer

                // Makes the round == totalRounds check in nextRound true, so the next call shows
                // the summary.
                totalRounds = round; //end
            }

            // Holds the floor at 0, so an untimed bonus of timeLeft - 250 never goes below -250.
            timeLeft = 0;
        }

        if (!finished) {

            if (isTimedMode()) {
                if (isWordMode()) {
                    toolbar.setTitle(StringIds.wordQuizTitle);
                } else {
                    toolbar.setTitle(StringIds.definitionQuizTitle);
                }
                // Timed games have no fixed length, so the subtitle shows only the round number.
                toolbar.setSubtitle(String.format("" + resources.getText(StringIds.roundFormat),round));

            } else {
                if (isWordMode()) {
                    toolbar.setTitle(StringIds.wordQuizTitle);
                } else {
                    toolbar.setTitle(StringIds.definitionQuizTitle);
                }
                // Untimed subtitle shows the round out of the total, for example round 3 of 10.
                toolbar.setSubtitle(String.format("" + resources.getText(StringIds.roundOfTotalFormat),round,totalRounds));
            }
        }
    }

    /**
     * Marks the ScoreView finished, reports the best known score to the listener and returns it.
     */
    public long submitScore() {
        scoreView.setFinished(true);

        // Example: ScoreView 1200, bestScore 1500 and baseScore 900 return 1500.
        long scoreValue = Math.max(scoreView.getValue(),Math.max(bestScore,baseScore));

        // With no listener nothing is reported, but the value is still returned.
        if (listener != null) {
            if (isWordMode()) {
                AnalyticsHelper.getInstance().trackTiming("DG_LEADERBOARD_WORD", 2, scoreValue);
                listener.onTimer(CodeMapper.mapCode(417), scoreValue);
            } else {
                AnalyticsHelper.getInstance().trackTiming("DG_LEADERBOARD_DEF", 1, scoreValue);
                listener.onTimer(CodeMapper.mapCode(413), scoreValue);
            }
        }

        return scoreValue;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    /**
     * Requires bind first. It resets all per-game counters and the view state, then starts round
     * 1.
     */
    public void start(ArrayList<Crossword> sourceWords, int level) {

        words = sourceWords;
        mode = level;

        round = 0;
        answerCount = 0;
        mistakes = 0;
        totalMistakes = 0;
        correctAnswers = 0;

        // Restored because a timed game that ended early left totalRounds at its last round.
        totalRounds = 10;

        //Reset game score
        scoreView.setTotal(0);
        // The round moves on only after the ScoreView reports an update, so the score shown before
        // the next question is settled; the flag is cleared each time so a later update does not
        // skip a round.
        scoreView.setOnScoreUpdatedListener(new ScoreView.OnScoreUpdatedListener() {
            @Override
            public void onScoreUpdated(long value) {
                if (answered) nextRound();
                answered = false;
            }
        });

        // Each button passes its fixed index 1 to 4 to answer, which compares it with
        // correctChoice.
        firstButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answer(1);
            }
        }));

        secondButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answer(2);
            }
        }));

        thirdButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answer(3);
            }
        }));

        fourthButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answer(4);
            }
        }));

        // Shows the question and the four buttons and hides the result card and summary left from
        // an earlier game.
        gameLayout.setVisibility(View.VISIBLE);
        questionText.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.VISIBLE);
        fourthButton.setVisibility(View.VISIBLE);
        timerView.setVisibility(View.GONE);

        resultCard.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.GONE);
        summaryText.setVisibility(View.GONE);

        finished = false;

        if (isWordMode()) {
            // The size comes from a pixel dimension and is passed to setTextSize as raw pixels.
            questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(DimenRes.wordQuestionSize));
            toolbar.setTitle(StringIds.wordQuizTitle);
        } else {
            questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(DimenRes.definitionQuestionSize));
            toolbar.setTitle(StringIds.definitionQuizTitle);
        }

        // The timer setting controls the bar and the score views; INVISIBLE keeps the bar's layout
        // space while GONE frees it.
        if (SettingsStore.getInstance().isTimer()){
            progressBar.setVisibility(View.VISIBLE);
            scoreLabel.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            scoreLabel.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
        }

        // 250 matches the per-round starting value of timeLeft.
        progressBar.setMax(250);
        progressBar.setProgress(250);

        // Cleared here so the summary lists only this game's rounds.
        history = "";
        //Start first round
        nextRound();
    }

    public void setPaused(boolean enabled) {
        paused = enabled;
    }

    /**
     * Handles a tap on button index: a match with correctChoice scores and locks the round, a miss
     * either ends a timed game or dims that button for another try.
     */
    private void answer(int index) {
        //Answer Question
        if (correctChoice == index) {

            //Correct answer
            answered = true;

            // Timed mode gives one point per right answer; untimed mode gives (4 - mistakes) * 250
            // plus timeLeft - 250, so one mistake with 200 ticks left adds 750 and -50, 700 in
            // total.
            if (isTimedMode()) {
                awardPoints(1);
            } else {
                //simulate quick bonus
                awardPoints((4 - mistakes) * 250);
                awardPoints(timeLeft - 250);
            }

            lockButton(index);

            // Only first-try answers count; each one sends a result to the listener, and a second
            // result is sent when the count reaches exactly 10.
            if (mistakes == 0) {
                correctAnswers += 1;

                if (listener != null) {
                    if (isWordMode()) {
                        listener.onResult(CodeMapper.mapCode(406));

                        if (correctAnswers == 10) {
                            listener.onResult(CodeMapper.mapCode(405));
                        }
                    } else {
                        listener.onResult(CodeMapper.mapCode(403));

                        if (correctAnswers == 10) {
                            listener.onResult(CodeMapper.mapCode(402));
                        }
                    }
                }
            }

            // All buttons are disabled so no further tap can score again before the next round.
            nextButton.setEnabled(false);
            firstButton.setEnabled(false);
            secondButton.setEnabled(false);
            thirdButton.setEnabled(false);
            fourthButton.setEnabled(false);

        } else {
            //Incorrect answer
            if (isTimedMode()) {
                //Clear score indicator
                scoreView.clear();
                // With answered set, the ScoreView callback after clear calls nextRound, which
                // sees round == totalRounds and ends the game.
                answered = true; //gift an answer

                //END GAME

                totalRounds = round; //end

                nextButton.setEnabled(false);
                firstButton.setEnabled(false);
                secondButton.setEnabled(false);
                thirdButton.setEnabled(false);
                fourthButton.setEnabled(false);

                // The tapped button gets the wrong-answer colour with translucent light text, the
                // other buttons are dimmed, and then the correct one is recoloured by lockButton.
                switch (index) {
                    case 1: {
                        firstButton.setBackgroundColor(resources.getColor(ColorIds.wrongAnswer));
                        firstButton.setTextColor(0x66DDDDDD);

                        dimButton(2);
                        dimButton(3);
                        dimButton(4);
                        break;
                    }
                    case 2: {
                        secondButton.setBackgroundColor(resources.getColor(ColorIds.wrongAnswer));
                        secondButton.setTextColor(0x66DDDDDD);

                        dimButton(1);
                        dimButton(3);
                        dimButton(4);
                        break;
                    }
                    case 3: {
                        thirdButton.setBackgroundColor(resources.getColor(ColorIds.wrongAnswer));
                        thirdButton.setTextColor(0x66DDDDDD);

                        dimButton(1);
                        dimButton(2);
                        dimButton(4);
                        break;
                    }
                    case 4: {
                        fourthButton.setBackgroundColor(resources.getColor(ColorIds.wrongAnswer));
                        fourthButton.setTextColor(0x66DDDDDD);

                        dimButton(1);
                        dimButton(2);
                        dimButton(3);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                lockButton(correctChoice);
            } else {
                // A miss in untimed mode lowers this round's bonus by 250 and disables only the
                // tapped button, so the round stays open.
                mistakes += 1;
                totalMistakes += 1;
                dimButton(index);
                //Try again
            }
        }
    }

    /**
     * The fourth argument to addPoints is 3 in timed mode, 1 for a positive value and 2 for zero
     * or less; setFinished(false) reopens the ScoreView for more points.
     */
    public void awardPoints(int value) {
        scoreView.addPoints(value, 1, 0, isTimedMode()?3:value>0?1:2);
        scoreView.setFinished(false);
    }

    private boolean isWordMode() {
        return LevelCodes.isMedium(mode);
    }

    private boolean isTimedMode() {
        // Timed mode is chosen by difficulty alone, not by mode.
        return difficulty == 3;
    }

    /**
     * Either ends the game, when round has reached totalRounds, or sets up the next question with
     * a new correct slot, prompt and three decoys.
     */
    private void nextRound() {

        if (round == totalRounds) {
            finished = true;

            questionText.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
            thirdButton.setVisibility(View.GONE);
            fourthButton.setVisibility(View.GONE);

            scoreLabel.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);

            // The untimed subtitle shows the final points when the timer setting is on and is
            // emptied otherwise; timed games keep their round subtitle.
            if (!isTimedMode()) {
                if (SettingsStore.getInstance().isTimer()) {
                    toolbar.setSubtitle(scoreView.getValue() + " " + resources.getText(StringIds.pointsLabel));
                } else {
                    toolbar.setSubtitle("");
                }
            }

            // bestScore only rises, so it holds the highest result across games played with this
            // instance.
            long bestScoreRegister = scoreView.getValue();
            if (bestScore < bestScoreRegister) {
                bestScore = bestScoreRegister;
            }

            gameLayout.setVisibility(View.GONE);
            resultCard.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.VISIBLE);
            summaryText.setVisibility(View.VISIBLE);

            // Reports the best score, a completion result and, if any first-try answers were made,
            // three score values, each under a code from CodeMapper.
            if (listener != null) {

                if (isWordMode()) {
                    AnalyticsHelper.getInstance().trackTiming("MA_LEADERBOARD_HARD8", 2, bestScore);
                    listener.onTimer(CodeMapper.mapCode(417), bestScore);
                    listener.onResult(CodeMapper.mapCode(404));
                } else {
                    AnalyticsHelper.getInstance().trackTiming("DG_ACHIEVEMENT_DEF_SUGGEST", 1, bestScore);
                    listener.onTimer(CodeMapper.mapCode(413), bestScore);
                    listener.onResult(CodeMapper.mapCode(401));
                }

                if (correctAnswers > 0) {
                    listener.onScore(CodeMapper.mapCode(418), correctAnswers);
                    listener.onScore(CodeMapper.mapCode(419), correctAnswers);
                    listener.onScore(CodeMapper.mapCode(407), correctAnswers);
                }
            }

            // history is built as HTML with bold and line-break tags, so it is parsed rather than
            // shown as plain text.
            summaryText.setText(Html.fromHtml(history));

            InitFlag.getInstance().setReady();

        } else {

            // nextInt(4) gives 0 to 3, so the correct slot is 1 to 4.
            correctChoice = random.nextInt(4) + 1;
            mistakes = 0; //reset
            // Each round starts a full count, unpaused.
            timeLeft = 250;
            paused = false;

            // Raised before the question is drawn, so the toolbar shows the round in progress.
            round += 1;
            if (isTimedMode()) {
                nextButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.GONE);
            }

            // The entry is chosen at random from the whole list, with no check against earlier
            // rounds.
            Question question = new Question(words.get(random.nextInt(words.size())).getSource());
            currentOption = new Option(question.getQuestion(), question.pickAnswer(random),false);

            if (isWordMode()) {
                // Word mode lists the answer in bold before the prompt, and definition mode lists
                // the prompt first; both end with a blank line.
                history += "<b>" + currentOption.getAnswer() + "</b>: " + currentOption.getPrompt() + "<br><br>";
            } else {
                history += "<b>" + currentOption.getPrompt() + "</b>: " + currentOption.getAnswer() + "<br><br>";
            }

            // Word mode always takes decoys from other entries. Definition mode uses the entry's
            // own distractors first and fills the rest from other entries, for example two
            // distractors plus one answer from another entry.
            switch (isWordMode() ? 0 : question.getDistractors().size()) {

                case 0: {
                    Question decoyQuestion = pickQuestion();
                    decoyOne = new Option(decoyQuestion.getQuestion(), decoyQuestion.pickAnswer(random), false);
                    decoyQuestion = pickQuestion();
                    decoyTwo = new Option(decoyQuestion.getQuestion(), decoyQuestion.pickAnswer(random), false);
                    decoyQuestion = pickQuestion();
                    decoyThree = new Option(decoyQuestion.getQuestion(), decoyQuestion.pickAnswer(random), false);
                    break;
                }
                case 1: {
                    //First distractor
                    decoyOne = new Option(question.getQuestion(), question.getDistractors().get(0), true);
                    Question decoyQuestion = pickQuestion();
                    decoyTwo = new Option(decoyQuestion.getQuestion(), decoyQuestion.pickAnswer(random), false);
                    decoyQuestion = pickQuestion();
                    decoyThree = new Option(decoyQuestion.getQuestion(), decoyQuestion.pickAnswer(random), false);
                    break;
                }
                case 2: {
                    //First distractor
                    decoyOne = new Option(question.getQuestion(), question.getDistractors().get(0), true);
                    decoyTwo = new Option(question.getQuestion(), question.getDistractors().get(1), true);
                    Question decoyQuestion = pickQuestion();
                    decoyThree = new Option(decoyQuestion.getQuestion(), decoyQuestion.pickAnswer(random), false);
                    break;
                }
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9: {
                    //First distractor
                    decoyOne = new Option(question.getQuestion(), question.getDistractors().get(0), true);
                    decoyTwo = new Option(question.getQuestion(), question.getDistractors().get(1), true);
                    decoyThree = new Option(question.getQuestion(), question.getDistractors().get(2), true);
                    break;
                }
            }


            // Writes the prompt and all four button labels for the round just prepared.
            updateButtons();
        }
    }

    /**
     * Draws random entries until one's question text differs from the question text of the current
     * option and all three decoys. In word mode getAnswer and in definition mode getPrompt both
     * return that text. Decoys left from the previous round are still set during the first picks,
     * so they are excluded too. The loop only ends if the list holds such an entry.
     */
    private Question pickQuestion() {

        boolean valid = false;
        Question question = null;

        while (!valid) {

            question = new Question(words.get(random.nextInt(words.size())).getSource());

            if (isWordMode()) {
                //Avoid duplicates
                if ((currentOption == null || !question.getQuestion().equals(currentOption.getAnswer()))
                        && (decoyOne == null || !question.getQuestion().equals(decoyOne.getAnswer()))
                        && (decoyTwo == null || !question.getQuestion().equals(decoyTwo.getAnswer()))
                        && (decoyThree == null || !question.getQuestion().equals(decoyThree.getAnswer()))) {
                    valid = true;
                }
            } else {
                //Avoid duplicates
                if ((currentOption == null || !question.getQuestion().equals(currentOption.getPrompt()))
                    && (decoyOne == null || !question.getQuestion().equals(decoyOne.getPrompt()))
                    && (decoyTwo == null || !question.getQuestion().equals(decoyTwo.getPrompt()))
                    && (decoyThree == null || !question.getQuestion().equals(decoyThree.getPrompt()))) {
                    valid = true;
                }
            }
        }

        return question;
    }

    /**
     * Disables the button at choice and gives it the right-answer colour; values outside 1 to 4 do
     * nothing.
     */
    private void lockButton(int choice) {
        switch (choice) {
            case 1: {
                firstButton.setEnabled(false);
                firstButton.setBackgroundColor(resources.getColor(ColorIds.rightAnswer));
                firstButton.setTextColor(resources.getColor(ColorIds.answerText));
                break;
            }
            case 2: {
                secondButton.setEnabled(false);
                secondButton.setBackgroundColor(resources.getColor(ColorIds.rightAnswer));
                secondButton.setTextColor(resources.getColor(ColorIds.answerText));
                break;
            }
            case 3: {
                thirdButton.setEnabled(false);
                thirdButton.setBackgroundColor(resources.getColor(ColorIds.rightAnswer));
                thirdButton.setTextColor(resources.getColor(ColorIds.answerText));
                break;
            }
            case 4: {
                fourthButton.setEnabled(false);
                fourthButton.setBackgroundColor(resources.getColor(ColorIds.rightAnswer));
                fourthButton.setTextColor(resources.getColor(ColorIds.answerText));
                break;
            }
        }
    }

    /**
     * Stores the views, listener, resources, difficulty and Random used by every other method; the
     * toolbar and subtitle text are taken from the LayoutHolder singleton rather than from the
     * arguments.
     */
    public void bind(CardView resultCard, LinearLayout gameLayout, LinearLayout summaryLayout, TextView summaryText, MultiplayerCallbacks listener, boolean isAmazonDevice, Typeface typeFace, int language, Resources resources, TextView questionText, Button nextButton, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, int difficulty, TextView scoreLabel, ScoreView scoreView, ProgressBar timerBar, java.util.Random random) {
        this.toolbar = LayoutHolder.getInstance().getToolbar();
        this.timerView = LayoutHolder.getInstance().getSubtitleText();
        this.resultCard = resultCard;
        this.gameLayout = gameLayout;
        this.summaryLayout = summaryLayout;
        this.summaryText = summaryText;
        this.listener = listener;
        this.resources = resources;
        this.questionText = questionText;
        this.nextButton = nextButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton =  fourthButton;
        this.difficulty = difficulty;
        this.scoreLabel = scoreLabel;
        this.scoreView =  scoreView;
        this.progressBar = timerBar;
        this.random = random;
    }

    /**
     * Seeds the floor that submitScore reports even before a game is played.
     */
    public void setBaseScore(int value) {
        baseScore = value;
    }

    /**
     * Resets all four buttons to enabled with default colours, puts the correct answer on button
     * correctChoice and the decoys on the rest.
     */
    private void updateButtons() {

        // When AppConfig.markAnswers is set, the correct label gets a star and hinted decoys get a
        // hash.
        String state = AppConfig.markAnswers ? "*" : "";
        String flag = AppConfig.markAnswers ? "#" : "";
        questionText.setText(currentOption.getPrompt());

        nextButton.setEnabled(true);
        firstButton.setEnabled(true);
        secondButton.setEnabled(true);
        thirdButton.setEnabled(true);
        fourthButton.setEnabled(true);

        firstButton.setBackgroundColor(resources.getColor(ColorIds.answerBackground));
        secondButton.setBackgroundColor(resources.getColor(ColorIds.answerBackground));
        thirdButton.setBackgroundColor(resources.getColor(ColorIds.answerBackground));
        fourthButton.setBackgroundColor(resources.getColor(ColorIds.answerBackground));

        firstButton.setTextColor(resources.getColor(ColorIds.answerText));
        secondButton.setTextColor(resources.getColor(ColorIds.answerText));
        thirdButton.setTextColor(resources.getColor(ColorIds.answerText));
        fourthButton.setTextColor(resources.getColor(ColorIds.answerText));

        // The decoys fill the free slots in varying orders; with correctChoice 3, decoyOne goes to
        // the second button, decoyTwo to the first and decoyThree to the fourth.
        switch (correctChoice) {
            case 1: {
                firstButton.setText(currentOption.getAnswer() + state);
                secondButton.setText(decoyOne.getAnswer() + (decoyOne.isHinted() ? flag : ""));
                thirdButton.setText(decoyTwo.getAnswer() + (decoyTwo.isHinted() ? flag : ""));
                fourthButton.setText(decoyThree.getAnswer() + (decoyThree.isHinted() ? flag : ""));
                break;
            }
            case 2: {
                secondButton.setText(currentOption.getAnswer() + state);
                firstButton.setText(decoyOne.getAnswer() + (decoyOne.isHinted() ? flag : ""));
                thirdButton.setText(decoyTwo.getAnswer() + (decoyTwo.isHinted() ? flag : ""));
                fourthButton.setText(decoyThree.getAnswer() + (decoyThree.isHinted() ? flag : ""));
                break;
            }
            case 3: {
                thirdButton.setText(currentOption.getAnswer() + state);
                secondButton.setText(decoyOne.getAnswer() + (decoyOne.isHinted() ? flag : ""));
                firstButton.setText(decoyTwo.getAnswer() + (decoyTwo.isHinted() ? flag : ""));
                fourthButton.setText(decoyThree.getAnswer() + (decoyThree.isHinted() ? flag : ""));
                break;
            }
            case 4: {
                fourthButton.setText(currentOption.getAnswer() + state);
                secondButton.setText(decoyOne.getAnswer() + (decoyOne.isHinted() ? flag : ""));
                thirdButton.setText(decoyTwo.getAnswer() + (decoyTwo.isHinted() ? flag : ""));
                firstButton.setText(decoyThree.getAnswer() + (decoyThree.isHinted() ? flag : ""));
                break;
            }
            default: break;
        }
    }

    /**
     * Disables the button at index and gives it the dimmed colour; values outside 1 to 4 do
     * nothing.
     */
    private void dimButton(int index) {
        switch (index) {
            case 1: {
                firstButton.setEnabled(false);
                firstButton.setBackgroundColor(resources.getColor(ColorIds.dimmedAnswer));
                firstButton.setTextColor(resources.getColor(ColorIds.answerText));
                break;
            }
            case 2: {
                secondButton.setEnabled(false);
                secondButton.setBackgroundColor(resources.getColor(ColorIds.dimmedAnswer));
                secondButton.setTextColor(resources.getColor(ColorIds.answerText));
                break;
            }
            case 3: {
                thirdButton.setEnabled(false);
                thirdButton.setBackgroundColor(resources.getColor(ColorIds.dimmedAnswer));
                thirdButton.setTextColor(resources.getColor(ColorIds.answerText));
                break;
            }
            case 4: {
                fourthButton.setEnabled(false);
                fourthButton.setBackgroundColor(resources.getColor(ColorIds.dimmedAnswer));
                fourthButton.setTextColor(resources.getColor(ColorIds.answerText));
                break;
            }
        }
    }

    /**
     * Holds an entry's question text and one answer or distractor. It is an inner class because
     * the role of each value follows the game's word mode: in word mode the question text is the
     * button label and the answer is the prompt, otherwise the reverse.
     */
    public class Option {

        private String first = "";
        private String second = "";
        private boolean hinted = false;

        public Option(String firstValue, String secondValue, boolean hint) {
            first = firstValue;
            second = secondValue;
            hinted = hint;
        }

        public String getAnswer() {
            return isWordMode() ? first : second;
        }

        public String getPrompt() {
            return isWordMode() ? second : first;
        }

        public boolean isHinted() {
            return hinted;
        }
    }

    /**
     * Parses a source string of the form question##answers or question##answers$$distractors, with
     * items inside each part separated by @ or @@.
     */
    private class Question {

        private String question = "";
        private ArrayList<String> answers = new ArrayList<>();
        private ArrayList<String> distractors = new ArrayList<>();

        public Question(String source) {
            //Load one question
            String[] blocks = source.split("##");

            // Any other number of ## blocks leaves the question empty and both lists empty, so
            // pickAnswer returns an empty string.
            if (blocks.length == 2) {

                question = blocks[0]; //Question

                String[] segments = blocks[1].split("\\$\\$");
                //Check for 1 : answers
                //Check for 2 : answers and distractors
                if (segments.length == 1) {
                    String answerString = segments[0];

                    //No distractors:
                    String[] answerBlocks = answerString.replaceAll("@@","%%").replaceAll("@","%%").replaceAll("%%", "@@").split("@@");

                    for (int i = 0; i < answerBlocks.length; i++) {
                        answers.add(answerBlocks[i]);
                    }

                } else if (segments.length == 2) {

                    //Answers
                    String answerString = segments[0];
                    String[] answerBlocks = answerString.replaceAll("@@","%%").replaceAll("@","%%").replaceAll("%%", "@@").split("@@");

                    for (int i = 0; i < answerBlocks.length; i++) {
                        answers.add(answerBlocks[i]);
                    }

                    //Distractors
                    String distractorString =  segments[1];
                    String[] distractorBlocks = distractorString.replaceAll("@@","%%").replaceAll("@","%%").replaceAll("%%", "@@").split("@@");

                    for (int i = 0; i < distractorBlocks.length; i++) {
                        distractors.add(distractorBlocks[i]);
                    }
                }
            }

            // Uses the game's Random, so the distractor order, and with it which three distractors
            // are used, changes with each parse.
            Collections.shuffle(answers, random);
            Collections.shuffle(distractors, random);

        }

        /**
         * Returns an empty string for an entry with no answers; otherwise it draws a random answer
         * with the game's Random field.
         */
        public String pickAnswer(Random random) {
            if (answers.size() == 0) {
                return "";
            } else if (answers.size() > 0) {
                return answers.get(QuizGame.this.random.nextInt(answers.size()));
            } else {
                return answers.get(0);
            }
        }

        public String getQuestion() {
            return question;
        }

        /**
         * Returns the live list, shuffled at construction.
         */
        public ArrayList<String> getDistractors() {
            return distractors;
        }
    }
}
