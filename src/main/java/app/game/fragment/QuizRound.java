/*
 * Runs a ten-round multiple-choice quiz that shows an image and four text buttons, one of which
 * holds the right answer's text. The caller builds it, hands over the views and settings through
 * bind, calls startGame with the country list, and then calls tick repeatedly to run each round's
 * countdown. Each button press goes to onChoice. A right answer adds points to the ScoreView, and
 * the ScoreView's update callback calls nextRound. nextRound either draws a new question from the
 * countries not yet asked or, after the tenth round, shows the result card and reports leaderboard
 * scores and achievements through the callbacks object and AnalyticsHelper. The remaining-country
 * pool, the round counter, the per-round miss count and the awaitingScore flag are shared along
 * these paths.
 */
package app.game.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import app.crossword.LevelCodes;
import app.games.GameConfig;
import app.storage.SettingsStore;
import ui.AppConfig;
import ui.BaseFragment.MultiplayerCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Controls a multiple-choice quiz game.
 */
public class QuizRound {
    /**
     * Random source handed in through bind; it picks the right button's position and the countries
     * for each round.
     */
    private Random random = null;
    /**
     * Floor for getFinalScore, set by setBaseScore; nothing else in this class changes it.
     */
    private long baseScore=0;
    /**
     * Highest ScoreView value seen at the end of a game. startGame does not reset it, so it
     * carries across games played on the same instance, and it is the value sent to the
     * leaderboards.
     */
    private long bestScore=0;
    /**
     * Countdown for the current round. nextRound sets it to 250, tick lowers it by one per call
     * and clamps it at 0, and a right answer changes the score by timeLeft-250, so 180 left gives
     * -70.
     */
    private int timeLeft=0;
    private Resources resources = null;
    /**
     * Set once the last round is played; while it is true, tick stops rewriting the toolbar, so
     * the final subtitle set in nextRound stays.
     */
    private boolean finished = false;
    /**
     * True from a right answer until the next ScoreView update; while it is set, tick holds the
     * countdown and the score listener knows that update should start the next round.
     */
    private boolean awaitingScore = false;
    /**
     * Set through setPaused and cleared at the start of every round; while it is true, tick does
     * not lower timeLeft.
     */
    private boolean paused = false;
    /**
     * Difficulty code tested with LevelCodes.isEasy and isMedium, both for styling in bind and for
     * choosing the leaderboard set at game end.
     */
    private int gameMode = 0;
    /**
     * Region index; values 0 to 5 pick a leaderboard and a perfect-game achievement at the end of
     * a type-26 game, and other values report neither.
     */
    private int region = 0;
    /**
     * Passed to getTextVariant to pick the text shown for each country.
     */
    private int language = 0;
    private Toolbar toolbar = null;
    /**
     * Subtitle text view from LayoutHolder; while it is visible, tick does not count down.
     */
    private TextView hintView = null;
    /**
     * Shown only when the game ends, and optionsLayout is hidden at the same moment.
     */
    private CardView resultCard = null;
    private LinearLayout optionsLayout = null;
    private ImageView flagImage = null;
    private Button nextButton = null;
    private Button choiceButton1 = null;
    private Button choiceButton2 = null;
    private Button choiceButton3 = null;
    private Button choiceButton4 = null;
    private TextView scoreLabel = null;
    private ScoreView scoreView = null;
    private ProgressBar progressBar = null;
    /**
     * Receiver for leaderboard and achievement reports at game end; when it is null, those reports
     * and the analytics calls beside them are skipped.
     */
    private MultiplayerCallbacks achievements = null;

    /**
     * Full list given to startGame. It is never shrunk by the rounds, so the pool can be refilled
     * from it, and its first entry's getSize picks the IQ leaderboard.
     */
    private ArrayList<Crossword> countries = null;
    /**
     * Countries not yet used as a right answer in this game. Each round removes its answer, so no
     * answer repeats, and the game end refills the pool from countries.
     */
    private ArrayList<Crossword> remainingCountries = null;
    /**
     * Right answer for the current round; label and countryName both hold its text, and flagResId
     * holds its getIndex value.
     */
    private Choice answer =null;
    /**
     * Wrong options for the current round; only countryName is filled, while label stays empty and
     * flagResId is 0.
     */
    private Choice wrongOne =null;
    private Choice wrongTwo =null;
    private Choice wrongThree =null;
    /**
     * Current round number; startGame sets it to 0 and its first nextRound raises it to 1, so
     * rounds 1 to 10 are shown.
     */
    private int round = 1;
    /**
     * Rounds per game; startGame sets it to 10, and nextRound ends the game when round reaches it.
     */
    private int totalRounds =10;
    /**
     * Drawn fresh in nextRound; showChoices puts the answer on this button, and onChoice compares
     * each press against it.
     */
    private int correctIndex = 0; // 1-based index in buttons for correct choice
    private int roundsWon = 0;
    /**
     * Misses in the current round, reset by nextRound. It sets the bonus for a later right answer:
     * 0 misses earn 1000 and 3 misses earn 250.
     */
    private int attempts = 0;
    /**
     * Misses over the whole game; only startGame resets it.
     */
    private int mistakes = 0;
    /**
     * Reaching 10, at most one per round, triggers the perfect-game achievements at game end.
     */
    private int perfectCount = 0; //answers right on the first try
    /**
     * Shown as the toolbar title on every tick until the game ends.
     */
    private String title = "";

    /**
     * @param context can be null
     */
    public QuizRound(Context context) {
        // Only clears finished; the context is not used, so views and resources must come later
        // through bind, before startGame or tick.
        resetState(context);
    }

    /**
     * A pressed button
     * @param choice from 1 to 4
     */
    private void onChoice(int choice) {
        // A press on the right button ends the round: points are added, all buttons lock, and the
        // ScoreView update that follows moves play on through the listener set in startGame.
        if(correctIndex==choice) {
            // Set before the points are added, so the score listener treats the coming update as
            // the end of the round and tick stops the countdown. The listener clears it after one
            // call, so only one update advances the round.
            awaitingScore = true;
            // The bonus falls by 250 per earlier miss: 0 misses give 1000, 2 give 500, and 3, the
            // most possible with four buttons, give 250.
            addScore(250*(4-attempts));//bonus
            // Time penalty from 0 down to -250; for example, timeLeft 200 adds -50, and addScore
            // takes its non-positive branch for this value.
            addScore(timeLeft-250);
            markRight(choice);
            // Counts rounds won without any miss.
            if(attempts==0) {
                perfectCount++;
            }

            // Locks every button so nothing can score again before showChoices re-enables them for
            // the next round.
            nextButton.setEnabled(false);
            choiceButton1.setEnabled(false);
            choiceButton2.setEnabled(false);
            choiceButton3.setEnabled(false);
            choiceButton4.setEnabled(false);

            return;
        }

        // A miss raises both the round and the game counters, which lowers the bonus of a later
        // right answer; markWrong also disables the pressed button so it cannot be pressed twice.
        attempts++;
        mistakes++;
        markWrong(choice);
    }

    /**
     * Correct answer chosen
     * @param choice the button pressed
     */
    private void markRight(int choice) {
        // Disables the pressed button and paints it in the right-answer color; a value outside 1
        // to 4 changes nothing.
        switch(choice) {
            case 1:
                choiceButton1.setEnabled(false);
                choiceButton1.setBackgroundColor(resources.getColor(ColorIds.correctAnswer));
                choiceButton1.setTextColor(resources.getColor(ColorIds.buttonText));
                break;
            case 2:
                choiceButton2.setEnabled(false);
                choiceButton2.setBackgroundColor(resources.getColor(ColorIds.correctAnswer));
                choiceButton2.setTextColor(resources.getColor(ColorIds.buttonText));
                break;
            case 3:
                choiceButton3.setEnabled(false);
                choiceButton3.setBackgroundColor(resources.getColor(ColorIds.correctAnswer));
                choiceButton3.setTextColor(resources.getColor(ColorIds.buttonText));
                break;
            case 4:
                choiceButton4.setEnabled(false);
                choiceButton4.setBackgroundColor(resources.getColor(ColorIds.correctAnswer));
                choiceButton4.setTextColor(resources.getColor(ColorIds.buttonText));
                break;
        }
    }

    /**
     * A wrong answer chosen
     * @param choice the button pressed
     */
    private void markWrong(int choice) {
        // Same as markRight but with the wrong-answer color; the button stays disabled until
        // showChoices resets all four.
        switch(choice) {
            case 1:
                choiceButton1.setEnabled(false);
                choiceButton1.setBackgroundColor(resources.getColor(ColorIds.wrongAnswer));
                choiceButton1.setTextColor(resources.getColor(ColorIds.buttonText));
                break;
            case 2:
                choiceButton2.setEnabled(false);
                choiceButton2.setBackgroundColor(resources.getColor(ColorIds.wrongAnswer));
                choiceButton2.setTextColor(resources.getColor(ColorIds.buttonText));
                break;
            case 3:
                choiceButton3.setEnabled(false);
                choiceButton3.setBackgroundColor(resources.getColor(ColorIds.wrongAnswer));
                choiceButton3.setTextColor(resources.getColor(ColorIds.buttonText));
                break;
            case 4:
                choiceButton4.setEnabled(false);
                choiceButton4.setBackgroundColor(resources.getColor(ColorIds.wrongAnswer));
                choiceButton4.setTextColor(resources.getColor(ColorIds.buttonText));
                break;
        }
    }

    /**
     * @param context can be null
     */
    private void resetState(Context context) {
        finished = false;
    }

    /**
     * Starts the next round, or ends the game when all rounds are played.
     */
    private void nextRound() {
        // Game end; because round starts at 1, this is reached from the score update after the
        // tenth right answer.
        if(round == totalRounds) { //all rounds completed
            finished = true;
            flagImage.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            choiceButton1.setVisibility(View.GONE);
            choiceButton2.setVisibility(View.GONE);
            choiceButton3.setVisibility(View.GONE);
            choiceButton4.setVisibility(View.GONE);
            scoreLabel.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // With the timer setting on, the subtitle shows the final ScoreView value and the
            // points text; otherwise it is cleared.
            if (SettingsStore.getInstance().isTimer()) {
                toolbar.setSubtitle(scoreView.getValue()+" "+resources.getText(StringIds.points));
            }else {
                toolbar.setSubtitle("");
            }

            // bestScore keeps the larger of its old value and this game's score, so a weaker later
            // game does not lower what is reported.
            long f = scoreView.getValue();
            if(bestScore<f) bestScore = f;
            resultCard.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.GONE);
            // Reports go out only when a callbacks object exists; game types other than 16 and 26
            // report nothing.
            if(achievements!=null){
                switch (GameConfig.getInstance().getGameType()) {
                    case 16://IQ game.
                        // The first country's getSize picks one of five IQ leaderboards; any other
                        // size skips the leaderboard but still reports the play and the counts
                        // below.
                        switch (countries.get(0).getSize()) {
                            case 1:
                                AnalyticsHelper.getInstance().trackTiming("IQ_LEADERBOARD_"+1,1, bestScore);
                                achievements.onTimer(CodeMapper.mapCode(1706), bestScore);break;
                            case 2:AnalyticsHelper.getInstance().trackTiming("IQ_LEADERBOARD_"+2,2, bestScore);
                                achievements.onTimer(CodeMapper.mapCode(1707), bestScore);break;
                            case 3:AnalyticsHelper.getInstance().trackTiming("IQ_LEADERBOARD_"+3,3, bestScore);
                                achievements.onTimer(CodeMapper.mapCode(1708), bestScore);break;
                            case 4:AnalyticsHelper.getInstance().trackTiming("IQ_LEADERBOARD_"+4,4, bestScore);
                                achievements.onTimer(CodeMapper.mapCode(1709), bestScore);break;
                            case 5:AnalyticsHelper.getInstance().trackTiming("IQ_LEADERBOARD_"+5,5, bestScore);
                                achievements.onTimer(CodeMapper.mapCode(1710), bestScore);break;
                        }
                        AnalyticsHelper.getInstance().trackEvent("IQ_ACHIEVEMENT_PLAY_GAME");
                        achievements.onResult(CodeMapper.mapCode(1701));
                        // Ten first-try answers means every round of the game was answered without
                        // a miss.
                        if(perfectCount==10) {
                            AnalyticsHelper.getInstance().trackEvent("IQ_ACHIEVEMENT_PERFECT_GAME");
                            achievements.onResult(CodeMapper.mapCode(1702));
                        }
                        // The same first-try count is sent to three counting achievements; nothing
                        // is sent when it is 0.
                        if(perfectCount>0) {
                            AnalyticsHelper.getInstance().trackEvent("IQ_ACHIEVEMENT_COUNT_50");
                            achievements.onScore(CodeMapper.mapCode(1703),perfectCount);
                            AnalyticsHelper.getInstance().trackEvent("IQ_ACHIEVEMENT_COUNT_100");
                            achievements.onScore(CodeMapper.mapCode(1704),perfectCount);
                            AnalyticsHelper.getInstance().trackEvent("IQ_ACHIEVEMENT_COUNT_200");
                            achievements.onScore(CodeMapper.mapCode(1705),perfectCount);
                        }

                        break;
                    case 26: //Flag game.
                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PLAY");
                        achievements.onResult(CodeMapper.mapCode(2101));
                        if(perfectCount>0) {
                            AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_COUNT_100");
                            achievements.onScore(CodeMapper.mapCode(2114),perfectCount);
                            AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_COUNT_500");
                            achievements.onScore(CodeMapper.mapCode(2115),perfectCount);
                            AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_COUNT_1000");
                            achievements.onScore(CodeMapper.mapCode(2116),perfectCount);
                        }
                        // Type-26 leaderboards are split by difficulty, then by region; a mode
                        // that is neither easy nor medium, or a region outside 0 to 5, sends no
                        // leaderboard or perfect-game report.
                        if(LevelCodes.isEasy(gameMode)) {
                            switch (region){
                                case 0:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_FLAGS_WORLD",0, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2117), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_FLAGS_WORLD");
                                        achievements.onResult(CodeMapper.mapCode(2102));
                                    }
                                    break;
                                case 1:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_FLAGS_AFRICA",1, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2118), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_FLAGS_AFRICA");
                                        achievements.onResult(CodeMapper.mapCode(2103));
                                    }
                                    break;
                                case 2:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_FLAGS_AMERICA",2, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2119), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_FLAGS_AMERICA");
                                        achievements.onResult(CodeMapper.mapCode(2104));
                                    }
                                    break;
                                case 3:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_FLAGS_ASIA",3, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2120), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_FLAGS_ASIA");
                                        achievements.onResult(CodeMapper.mapCode(2105));
                                    }
                                    break;
                                case 4:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_FLAGS_EUROPE",4, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2121), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_FLAGS_EUROPE");
                                        achievements.onResult(CodeMapper.mapCode(2106));
                                    }
                                    break;
                                case 5:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_FLAGS_OCEANIA",5, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2122), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_FLAGS_OCEANIA");
                                        achievements.onResult(CodeMapper.mapCode(2107));
                                    }
                                    break;
                            }
                        }else if (LevelCodes.isMedium(gameMode)) {
                            // Same region table as the easy branch, but with its own leaderboard
                            // and perfect-game codes.
                            switch (region){
                                case 0:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_MAPS_WORLD",0, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2123), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_MAPS_WORLD");
                                        achievements.onResult(CodeMapper.mapCode(2108));
                                    }
                                    break;
                                case 1:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_MAPS_AFRICA",1, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2124), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_MAPS_AFRICA");
                                        achievements.onResult(CodeMapper.mapCode(2109));
                                    }
                                    break;
                                case 2:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_MAPS_AMERICA",2, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2125), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_MAPS_AMERICA");
                                        achievements.onResult(CodeMapper.mapCode(2110));
                                    }
                                    break;
                                case 3:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_MAPS_ASIA",3, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2126), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_MAPS_ASIA");
                                        achievements.onResult(CodeMapper.mapCode(2111));
                                    }
                                    break;
                                case 4:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_MAPS_EUROPE",4, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2127), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_MAPS_EUROPE");
                                        achievements.onResult(CodeMapper.mapCode(2112));
                                    }
                                    break;
                                case 5:
                                    AnalyticsHelper.getInstance().trackTiming("FQ_LEADERBOARD_MAPS_OCEANIA",5, bestScore);
                                    achievements.onTimer(CodeMapper.mapCode(2128), bestScore);
                                    if(perfectCount==10) {
                                        AnalyticsHelper.getInstance().trackEvent("FQ_ACHIEVEMENT_PERFECT_MAPS_OCEANIA");
                                        achievements.onResult(CodeMapper.mapCode(2113));
                                    }
                                    break;
                            }
                        }
                        break;
                }
            }

            // Refills the pool from the full list so a new game can start from all countries.
            remainingCountries = new ArrayList<>(this.countries);
            // Marks the game end on the InitFlag singleton after all reporting is done.
            InitFlag.getInstance().setReady();
            return;
        }

        // New question: the answer goes on a random button from 1 to 4, the miss count and
        // countdown restart, and any pause left from the previous round is dropped.
        correctIndex = random.nextInt(4)+1;
        attempts = 0;
        timeLeft = 250;
        paused = false;
        round++;
        // The next button stays hidden during play.
        nextButton.setVisibility(View.GONE);
        // Working copy of the pool: the answer and each picked wrong option are removed from it so
        // each later pick draws from the rest. Each round needs at least four entries with
        // distinct texts in the pool, so over ten rounds the list given to startGame must hold at
        // least 13.
        ArrayList<Crossword> countriesList = new ArrayList<>(remainingCountries);
        Collections.shuffle(countriesList);
        Crossword country = countriesList.get(random.nextInt(countriesList.size()));
        // Game type 16 passes true as the second getTextVariant argument; every other type passes
        // false.
        boolean useNative = GameConfig.getInstance().getGameType()==16;
        // Both label and name hold the shown text, and the country's getIndex becomes the image
        // resource that showChoices displays.
        answer = new Choice(country.getTextVariant(language,useNative),country.getTextVariant(language,useNative),country.getIndex(),false);
        countriesList.remove(country);
        // Removed from the pool, so later rounds neither ask it again nor offer it as a wrong
        // option.
        remainingCountries.remove(country);
        country = countriesList.get(random.nextInt(countriesList.size()));
        // Redraws while the text matches the answer, since a different entry can carry the same
        // text.
        while(country.getTextVariant(language,useNative).equals(answer.getLabel())) { //country name equals the correct answer
            country = countriesList.get(random.nextInt(countriesList.size()));
        }
        wrongOne = new Choice("", country.getTextVariant(language,useNative), 0, false);

        countriesList.remove(country);

        country = countriesList.get(random.nextInt(countriesList.size()));
        // Rejects texts equal to the answer or to the first wrong option, so the buttons show
        // distinct texts.
        while(country.getTextVariant(language,useNative).equals(answer.getLabel())
                || country.getTextVariant(language,useNative).equals(wrongOne.getCountryName())) { //country name equals the correct answer or one of the already assigned wrong choices
            country = countriesList.get(random.nextInt(countriesList.size()));
        }
        wrongTwo = new Choice("", country.getTextVariant(language,useNative), 0,false);

        countriesList.remove(country);
        country = countriesList.get(random.nextInt(countriesList.size()));
        // Third wrong option, checked against all three texts already chosen.
        while(country.getTextVariant(language,useNative).equals(answer.getLabel())
                || country.getTextVariant(language,useNative).equals(wrongOne.getCountryName())
                || country.getTextVariant(language,useNative).equals(wrongTwo.getCountryName()) ) {
            country = countriesList.get(random.nextInt(countriesList.size()));
        }
        wrongThree =  new Choice("", country.getTextVariant(language,useNative), 0,false);

        // Must come after all four Choice fields are set for this round.
        showChoices();
    }

    /**
     * Shows the choices on buttons
     */
    private void showChoices() {
        // The resource id is the answer's getIndex value stored in nextRound.
        flagImage.setImageResource(answer.getFlagResId());
        if(GameConfig.getInstance().getGameType()==16) {
            // Tinted white for game type 16.
            flagImage.setColorFilter(Color.WHITE);
        }
        // With AppConfig.showAnswers on, the right button's text gets a '*' suffix; a wrong option
        // gets '#' only when its marked flag is set.
        String markedAnswer = AppConfig.showAnswers ? "*":"";//1st appended
        String markedChoices = AppConfig.showAnswers ? "#":""; //2nd appended
        {
            // Re-enables and repaints all four buttons, undoing markRight and markWrong from the
            // previous round.
            nextButton.setEnabled(true);
            choiceButton1.setEnabled(true);
            choiceButton2.setEnabled(true);
            choiceButton3.setEnabled(true);
            choiceButton4.setEnabled(true);

            choiceButton1.setBackgroundColor(resources.getColor(ColorIds.buttonBackground));
            choiceButton2.setBackgroundColor(resources.getColor(ColorIds.buttonBackground));
            choiceButton3.setBackgroundColor(resources.getColor(ColorIds.buttonBackground));
            choiceButton4.setBackgroundColor(resources.getColor(ColorIds.buttonBackground));

            choiceButton1.setTextColor(resources.getColor(ColorIds.buttonText));
            choiceButton2.setTextColor(resources.getColor(ColorIds.buttonText));
            choiceButton3.setTextColor(resources.getColor(ColorIds.buttonText));
            choiceButton4.setTextColor(resources.getColor(ColorIds.buttonText));
        }


        // The answer goes on the correctIndex button and the three wrong options fill the rest;
        // the wrong option that would have sat on that button moves to button 1, so with
        // correctIndex 3, button 1 shows wrongTwo.
        switch(correctIndex) {
            case 1:
                choiceButton1.setText(answer.getLabel()+markedAnswer);
                choiceButton2.setText(wrongOne.getCountryName()+(wrongOne.isMarked()?markedChoices:""));
                choiceButton3.setText(wrongTwo.getCountryName()+(wrongTwo.isMarked()?markedChoices:""));
                choiceButton4.setText(wrongThree.getCountryName()+(wrongThree.isMarked()?markedChoices:""));
                break;
            case 2:
                choiceButton2.setText(answer.getLabel()+markedAnswer);
                choiceButton1.setText(wrongOne.getCountryName()+(wrongOne.isMarked()?markedChoices:""));
                choiceButton3.setText(wrongTwo.getCountryName()+(wrongTwo.isMarked()?markedChoices:""));
                choiceButton4.setText(wrongThree.getCountryName()+(wrongThree.isMarked()?markedChoices:""));
                break;
            case 3:
                choiceButton3.setText(answer.getLabel()+markedAnswer);
                choiceButton2.setText(wrongOne.getCountryName()+(wrongOne.isMarked()?markedChoices:""));
                choiceButton1.setText(wrongTwo.getCountryName()+(wrongTwo.isMarked()?markedChoices:""));
                choiceButton4.setText(wrongThree.getCountryName()+(wrongThree.isMarked()?markedChoices:""));
                break;
            case 4:
                choiceButton4.setText(answer.getLabel()+markedAnswer);
                choiceButton2.setText(wrongOne.getCountryName()+(wrongOne.isMarked()?markedChoices:""));
                choiceButton3.setText(wrongTwo.getCountryName()+(wrongTwo.isMarked()?markedChoices:""));
                choiceButton1.setText(wrongThree.getCountryName()+(wrongThree.isMarked()?markedChoices:""));
                break;
        }
    }

    /**
     * Counts down the timer and refreshes the toolbar title.
     */
    public void tick() {
        // The countdown stops while a right answer awaits its score update, while scoreView is
        // enabled, while the hint view is visible, and while paused; otherwise each call takes one
        // unit off timeLeft.
        if(!awaitingScore && !scoreView.isEnabled() && hintView.getVisibility()!=View.VISIBLE) {
            if (!paused) {
                timeLeft--;
            }
        }

        // Clamped so the time penalty in onChoice never goes below -250.
        if(timeLeft<0) {
            timeLeft = 0;
        }

        // Rewrites the title and round subtitle on every call until the game ends, for example
        // round 3 and 10 formatted into the roundOfTotal string.
        if(!finished) {
            toolbar.setTitle(title);
            toolbar.setSubtitle(String.format(""+resources.getText(StringIds.roundOfTotal),round, totalRounds));
        }
    }

    /**
     * @return the final score
     */
    public long getFinalScore() {
        // Refreshes the ScoreView first so its value is current, then returns the largest of that
        // value, bestScore and baseScore; for example, 900, 1200 and 500 give 1200.
        scoreView.refresh(true);
        return Math.max(scoreView.getValue(),Math.max(bestScore,baseScore));
    }

    /**
     * @return remaining quiz time
     */
    public int getTimeLeft() {
        // 0 before the first round, then between 0 and 250.
        return timeLeft;
    }

    /**
     * Needs bind to have run first, since it uses the bound views; it resets the per-game counters
     * but not bestScore.
     */
    public void startGame(ArrayList<Crossword> countries, int gameMode, String title) {
        this.countries = countries;
        this.title = title;
        round = 0;
        roundsWon = 0;
        attempts = 0;
        mistakes = 0;
        perfectCount = 0;
        totalRounds = 10;
        // The ScoreView total restarts from 0 for the new game.
        scoreView.setTotal(0);

        //go to the next round once the score update arrives

        scoreView.setOnScoreUpdatedListener(new ScoreView.OnScoreUpdatedListener() {
            @Override
            public void onScoreUpdated(long value) {
                if (awaitingScore) {
                    nextRound();
                }

                awaitingScore = false;
            }
        });


        //setup the buttons
        choiceButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChoice(1);
            }
        });
        choiceButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChoice(2);
            }
        });
        choiceButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChoice(3);
            }
        });
        choiceButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChoice(4);
            }
        });

        // Undoes the end-of-game layout left by a previous game.
        optionsLayout.setVisibility(View.VISIBLE);
        flagImage.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        choiceButton1.setVisibility(View.VISIBLE);
        choiceButton2.setVisibility(View.VISIBLE);
        choiceButton3.setVisibility(View.VISIBLE);
        choiceButton4.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);
        resultCard.setVisibility(View.GONE);
        finished = false;

        // The timer setting decides whether the progress bar and score are shown; the bar is
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        if(SettingsStore.getInstance().isTimer()) {
            progressBar.setVisibility(View.VISIBLE);
            scoreLabel.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.INVISIBLE);
            scoreLabel.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
        }

        progressBar.setMax(250);

        progressBar.setProgress(250); //initial timeLeft is 250 too

        // A separate copy, so removing asked countries leaves the caller's list unchanged.
        remainingCountries = new ArrayList<>(this.countries);

        // Raises round from 0 to 1 and shows the first question.
        nextRound();
    }

    /**
     * Pauses or resumes the countdown.
     */
    public void setPaused(boolean paused) {
        // Read only by tick; nextRound clears it at each new round, so a pause does not carry into
        // the next question.
        this.paused = paused;
    }

    /**
     * Sets the initial score.
     */
    public void setBaseScore(int score) {
        // Used only as a lower bound in getFinalScore.
        this.baseScore = score;
    }

    /**
     * Binds the base elements (controls).
     */
    public void bind(CardView resultCard, final LinearLayout optionsLayout, MultiplayerCallbacks achievements, boolean purchased, Typeface typeface, int language, Resources resources,
        ImageView flagImage, Button nextButton, Button choiceButton1, Button choiceButton2, Button choiceButton3, Button choiceButton4,
    int region, TextView scoreLabel, ScoreView scoreView, ProgressBar progressBar, Random random, int gameMode) {
        // The toolbar and hint view come from the LayoutHolder singleton rather than from the
        // arguments. Everything else is stored for startGame, tick and the round methods, so bind
        // must run before them.
        toolbar = LayoutHolder.getInstance().getToolbar();
        hintView = LayoutHolder.getInstance().getSubtitleText();
        this.resultCard = resultCard;
        this.optionsLayout = optionsLayout;
        this.achievements = achievements;
        this.language = language;
        this.resources = resources;
        this.flagImage = flagImage;
        this.nextButton = nextButton;
        this.choiceButton1 = choiceButton1;
        this.choiceButton2 = choiceButton2;
        this.choiceButton3 = choiceButton3;
        this.choiceButton4 = choiceButton4;
        this.scoreLabel = scoreLabel;
        this.scoreView = scoreView;
        this.progressBar = progressBar;
        this.random = random;
        this.gameMode = gameMode;
        this.region = region;

        //styling for the flag game
        if(GameConfig.getInstance().getGameType()==26) {
            // Score colors come from the GameConfig context's resources, not from the resources
            // argument.
            scoreLabel.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(ColorIds.scoreText));
            scoreView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(ColorIds.scoreText));

            // Padding base in pixels; 16 gives 8, 32, 8, 32 in easy mode and 8 on every side in
            // medium mode.
            final int paddingPx = GameConfig.getInstance().getContext().getResources().getDimensionPixelSize(DimenRes.padding);
            // Easy mode clears the image parent's background and uses tall vertical padding,
            // medium mode gives the parent a solid background with even padding, and other modes
            // keep the existing styling. The cast requires the image's parent to be a ViewGroup.
            if (LevelCodes.isEasy(gameMode)) {
                ((ViewGroup)this.flagImage.getParent()).setBackgroundColor(0);
                this.flagImage.setPadding(paddingPx/2,paddingPx*2,paddingPx/2,paddingPx*2);

                scoreView.setBackgroundColor(0xDDF0F0F0);//mostly opaque light gray
            }else if (LevelCodes.isMedium(gameMode)) {
                ((ViewGroup)this.flagImage.getParent()).setBackgroundColor(0xFFFFFFFF);
                this.flagImage.setPadding(paddingPx/2,paddingPx/2,paddingPx/2,paddingPx/2);

                scoreView.setBackgroundColor(0xDDFFFFFF);
            }
        }
    }

    /**
     * Adds or subtracts points.
     */
    public void addScore(int delta) {
        // Positive deltas pass 1 as the last argument, while zero or negative ones pass 2;
        // refresh(false) follows every change.
        scoreView.addPoints(delta, 1, 0,delta>0?1:2);
        scoreView.refresh(false);
    }

    /**
     * Represents a quiz choice.
     */
    public class Choice {
        /**
         * Shown text for the right answer; empty for wrong options.
         */
        private String label = "";
        /**
         * Text shown on a wrong option's button; equal to label for the right answer.
         */
        private String countryName = "";
        /**
         * Image resource id for the right answer; 0 for wrong options.
         */
        private int flagResId = 0;
        /**
         * When this is set and showAnswers is on, showChoices appends '#' to a wrong option's
         * text; nextRound builds every Choice with it false.
         */
        private boolean marked = false;

        /**
         * Parameter order is label, shown name, image id, marked flag.
         */
        public Choice( String label, String name, int resId, boolean marked) {
            this.label = label;
            this.countryName = name;
            this.marked = marked;
            this.flagResId = resId;
        }

        public String getLabel() {
            return label;
        }

        public int getFlagResId() {
            return flagResId;
        }

        public String getCountryName() {
            return countryName;
        }

        public boolean isMarked(){
            return marked;
        }
    }

}
