/*
 * Plays a best-of-five weapon game against a computer opponent, using one of six packs of 3, 5, 7
 * or 9 weapons. bindViews supplies the views, difficulty, pack and random source, and startNewGame
 * then resets the scores and calls advanceRound to open round 1. The owner ticks updateTimer.
 * After the player taps a weapon, 80 ticks count down, the opponent's weapon is drawn in the third
 * of the countdown that matches the difficulty, and at expiry compareWeapons scores the round.
 * After a 101-tick pause, advanceRound opens the next round or, once a side has three wins, ends
 * the match and reports achievements.
 */
package app.game.fragment;

import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.LayoutHolder;
import ads.NotchHelper;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.crossword.CodeMapper;
import app.crossword.LevelCodes;
import app.games.GameConfig;
import ui.AppConfig;
import ui.BaseFragment;
import ui.DebugLog;

import java.util.Random;

/**
 * updateTimer, advanceRound and the other round methods change Android views, which the platform
 * only allows on the main thread, so whatever drives updateTimer has to call it there. None of the
 * fields below is synchronized.
 */
public class RpsRoundView {

    /**
     * Random source supplied by bindViews. It drives both the opponent's weapon draws and the
     * win-or-not roll in shouldOpponentWin.
     */
    private Random random;
    /**
     * Level code tested through LevelCodes.isEasy, isMedium and isHard. It sets how often the
     * opponent is steered to win and in which third of the countdown its weapon is picked.
     */
    private int difficulty;
    /**
     * Weapon pack, 1 to 6. It selects the rule table in compareWeapons, the images in
     * weaponImageRes and the number of buttons set up in startNewGame.
     */
    private int pack;
    /**
     * Receives a mapped code when the player wins a match. When it is null, neither the analytics
     * event nor the achievement is sent.
     */
    private BaseFragment.MultiplayerCallbacks achievementListener;
    /**
     * Number of usable weapons, which is also the upper bound of the opponent's random draw. It is
     * set to 0 when a match ends, which hides every button.
     */
    private int weaponCount;
    /**
     * Ticks left in the current round, 80 at its start. It only falls while a pick is in and no
     * result is showing, and it is clamped back to 0 once it passes below zero.
     */
    private int timeLeft;
    /**
     * Ticks left in the result pause, set to 100 when a round is scored. The next round starts on
     * the tick this drops below 0.
     */
    private int pauseCountdown;
    /**
     * True from the moment one side reaches three round wins until startNewGame runs. While it is
     * set, updateTimer no longer decrements timeLeft.
     */
    private boolean gameOver;
    /**
     * True during the pause after a round is scored. While it is set, updateTimer counts down
     * pauseCountdown instead of timeLeft.
     */
    private boolean resultShowing;
    /**
     * True until the player taps a weapon in a round, and true again once time runs out. While it
     * is true the countdown is frozen.
     */
    private boolean waitingForPlayer;
    /**
     * One-shot flags for the three countdown windows, cleared at every round start. They make each
     * window's work, which may include choosing the opponent's weapon, run at most once per round.
     */
    private boolean firstThirdShown;
    private boolean secondThirdShown;
    private boolean finalThirdShown;
    private Vibrator vibrator;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private TextView statusText;
    private ImageView playerWeaponView;
    private TextView playerWinsLabel;
    private LinearLayout playerWinsLayout;
    private ImageView opponentWeaponView;
    private TextView opponentWinsLabel;
    private LinearLayout opponentWinsLayout;
    private ImageView weaponButton1;
    private ImageView weaponButton2;
    private ImageView weaponButton3;
    private ImageView weaponButton4;
    private ImageView weaponButton5;
    private ImageView weaponButton6;
    private ImageView weaponButton7;
    private ImageView weaponButton8;
    private ImageView weaponButton9;
    private ImageView weaponButton10;
    private CardView restartCard;
    /**
     * String resource id of the last message chosen by compareWeapons; it is 0 until the first
     * comparison, and updateTimer only shows it when it is nonzero. chooseOpponentWeapon also
     * calls compareWeapons, so the value is rewritten on every draw and again at scoring.
     */
    private int resultMessage;
    /**
     * 1-based index of the weapon the player holds this round, or 0 when nothing has been picked
     * yet.
     */
    private int playerWeapon;
    /**
     * 1-based index of the opponent's weapon, or 0 until chooseOpponentWeapon runs in this round.
     */
    private int opponentWeapon;
    /**
     * Decisive rounds won by each side. Reaching 3 ends the match, so a match holds between three
     * and five decisive rounds.
     */
    private int playerRoundWins;
    private int opponentRoundWins;
    /**
     * Set when a round is drawn, so that advanceRound replays it under the same round number
     * instead of incrementing round.
     */
    private boolean drawLastRound;
    /**
     * Nominal match length of 5 rounds. Whether a match is over is decided by the three-win test
     * in advanceRound, not by comparing round with this value.
     */
    private int noOfRounds = 5;
    /**
     * Round number shown in the toolbar, starting at 1. It does not advance after a draw, so a
     * replayed round keeps its number.
     */
    private int round;

    /**
     * Only the game-over flag is set here. Views, settings and scores arrive through bindViews and
     * startNewGame, and bindViews has to run before startNewGame, updateTimer or refreshTitle.
     */
    public RpsRoundView(final Context context) {
        initialize(context);
    }

    /**
     * Draws the opponent's weapon so that the round's outcome follows the roll from
     * shouldOpponentWin. The outcome is judged against the weapon the player holds at this moment,
     * so a later change of pick can turn it around.
     */
    private void chooseOpponentWeapon() {

        // The roll is made once per call, and the loop below then rejects draws until the outcome
        // agrees with it.
        boolean oppWins = shouldOpponentWin();
        DebugLog.logGame("opponent should win: " + oppWins);

        int weapon;
        int result;

        // Rejection sampling: draws are repeated until the opponent wins (-1) when oppWins is
        // true, or until the player wins or draws (1 or 0) otherwise. Example in pack 1 with the
        // player on weapon 1 and oppWins true: a draw of 1 (a draw) or 3 (a player win) is
        // rejected, and only 2 ends the loop.
        do {
            // nextInt(weaponCount) yields 0 to weaponCount-1, so adding 1 matches the 1-based
            // weapon numbers. nextInt throws for a bound of 0 or less, so weaponCount must be
            // positive whenever this runs.
            weapon = random.nextInt(weaponCount) + 1;
            result = compareWeapons(weapon);
        } while ((oppWins && result != -1) || (!oppWins && result != 1 && result != 0));

        DebugLog.logGame("select opponent weapon: " + weapon);
        opponentWeapon = weapon;
        // The image is set now but kept hidden or faint; updateTimer raises its alpha to 1 only
        // when the round is scored.
        opponentWeaponView.setImageResource(weaponImageRes(pack, weapon));

        // Hard hides the opponent's pick completely, while the other levels leave a faint hint at
        // 0.05 alpha.
        if (LevelCodes.isHard(difficulty)) {
            opponentWeaponView.setAlpha(0.0f);
        } else {
            opponentWeaponView.setAlpha(0.05f);
        }
    }

    /**
     * Handles a weapon tap. The player may tap again to change the pick until time runs out, and
     * only the pick held at expiry is scored. Clearing waitingForPlayer is what lets updateTimer
     * start the countdown.
     */
    private void selectPlayerWeapon(int weapon) {
        DebugLog.logGame("select player weapon: " + weapon);
        // Re-enabling every button resets all alphas to full, which wipes the 0.6 marker of the
        // previous pick; the click handler sets the new marker after this call returns.
        setWeaponsEnabled(true);
        playerWeapon = weapon;
        playerWeaponView.setImageResource(weaponImageRes(pack, weapon));
        waitingForPlayer = false;
    }

    /**
     * Shows the first count buttons and removes the rest from the layout with GONE. For example, 5
     * shows buttons 1 to 5 and hides 6 to 10, and 0 hides them all.
     */
    public void setWeaponCount(int count) {
        weaponCount = count;
        weaponButton1.setVisibility((1 <= count) ? View.VISIBLE : View.GONE);
        weaponButton2.setVisibility((2 <= count) ? View.VISIBLE : View.GONE);
        weaponButton3.setVisibility((3 <= count) ? View.VISIBLE : View.GONE);
        weaponButton4.setVisibility((4 <= count) ? View.VISIBLE : View.GONE);
        weaponButton5.setVisibility((5 <= count) ? View.VISIBLE : View.GONE);
        weaponButton6.setVisibility((6 <= count) ? View.VISIBLE : View.GONE);
        weaponButton7.setVisibility((7 <= count) ? View.VISIBLE : View.GONE);
        weaponButton8.setVisibility((8 <= count) ? View.VISIBLE : View.GONE);
        weaponButton9.setVisibility((9 <= count) ? View.VISIBLE : View.GONE);
        weaponButton10.setVisibility((10 <= count) ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables or disables all ten buttons, visible or not. Disabled buttons are dimmed to 0.1
     * alpha, except in debug mode, where they keep full opacity while still ignoring taps.
     */
    private void setWeaponsEnabled(boolean enabled) {
        weaponButton1.setEnabled(enabled);
        weaponButton2.setEnabled(enabled);
        weaponButton3.setEnabled(enabled);
        weaponButton4.setEnabled(enabled);
        weaponButton5.setEnabled(enabled);
        weaponButton6.setEnabled(enabled);
        weaponButton7.setEnabled(enabled);
        weaponButton8.setEnabled(enabled);
        weaponButton9.setEnabled(enabled);
        weaponButton10.setEnabled(enabled);
        weaponButton1.setAlpha(enabled || AppConfig.debugMode ? 1.0f : 0.1f);
        weaponButton2.setAlpha(enabled || AppConfig.debugMode ? 1.0f : 0.1f);
        weaponButton3.setAlpha(enabled || AppConfig.debugMode ? 1.0f : 0.1f);
        weaponButton4.setAlpha(enabled || AppConfig.debugMode ? 1.0f : 0.1f);
        weaponButton5.setAlpha(enabled || AppConfig.debugMode ? 1.0f : 0.1f);
        weaponButton6.setAlpha(enabled || AppConfig.debugMode ? 1.0f : 0.1f);
        weaponButton7.setAlpha(enabled || AppConfig.debugMode ? 1.0f : 0.1f);
        weaponButton8.setAlpha(enabled || AppConfig.debugMode ? 1.0f : 0.1f);
        weaponButton9.setAlpha(enabled || AppConfig.debugMode ? 1.0f : 0.1f);
        weaponButton10.setAlpha(enabled || AppConfig.debugMode ? 1.0f : 0.1f);
    }

    /**
     * Builds a standalone square icon for one weapon of a pack, a tenth of the display width on
     * each side; for example, a 1080-pixel-wide display gives 108 by 108. It takes its context
     * from GameConfig rather than from any bound view, so it does not depend on bindViews.
     */
    public static ImageView createWeaponIcon(int pack, int weapon) {

        final ImageView icon = new ImageView(GameConfig.getInstance().getContext());
        final int iconSize = NotchHelper.getInstance().getDisplayWidth() / 10;
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);

        icon.setLayoutParams(params);
        icon.setImageResource(weaponImageRes(pack, weapon));

        return icon;
    }

    /**
     * Maps a code to a marker for the win rows: 0 gives the draw icon, 1 the lose icon and 2 the
     * win icon, while any other code yields an ImageView with no image. These codes are not the
     * 1/-1/0 results that compareWeapons returns.
     */
    private ImageView createResultIcon(int result) {

        final ImageView icon = new ImageView(GameConfig.getInstance().getContext());

        switch (result) {
            case 0: icon.setImageResource(DrawableIds.ic_rps_draw); break;
            case 1: icon.setImageResource(DrawableIds.ic_rps_lose); break;
            case 2: icon.setImageResource(DrawableIds.ic_rps_win); break;
        }

        return icon;
    }

    // Returns 1 if the player wins, -1 if the opponent wins and 0 otherwise; stores the matching message.
    private int compareWeapons(int oppWeapon) {
        // Equal weapons are a draw in every pack, so none of the tables below needs a same-weapon
        // entry.
        if (playerWeapon == oppWeapon) {
            resultMessage = StringIds.rps_draw;
            return 0;
        }
        // Each pack's table is written from the player's side. It finds playerWeapon, picks the
        // message for the unordered pair with the lower index first (so 1-vs-2 and 2-vs-1 share
        // one string), and then decides the winner. A pair missing from a table breaks out of both
        // switches to the final return 0, scoring a draw and leaving resultMessage as it was.
        switch (pack) {
            // Three-weapon cycle: 1 beats 3, 3 beats 2 and 2 beats 1. Each else branch covers
            // every other opponent value, so it does not check that the value is exactly 3 or 2.
            case 1:
                switch (playerWeapon) {
                    case 1:
                        if (oppWeapon == 2) {
                            resultMessage = StringIds.rps_result_1_2;
                            return -1;
                        } else {
                            resultMessage = StringIds.rps_result_1_3;
                            return 1;
                        }
                    case 2:
                        if (oppWeapon == 1) {
                            resultMessage = StringIds.rps_result_1_2;
                            return 1;
                        } else {
                            resultMessage = StringIds.rps_result_2_3;
                            return -1;
                        }
                    case 3:
                        if (oppWeapon == 1) {
                            resultMessage = StringIds.rps_result_1_3;
                            return -1;
                        } else {
                            resultMessage = StringIds.rps_result_2_3;
                            return 1;
                        }
                }
                break;
            // Same winning cycle as pack 1, with the pack's own message strings.
            case 2:
                switch (playerWeapon) {
                    case 1:
                        if (oppWeapon == 2) {
                            resultMessage = StringIds.rps_pack2_result_1_2;
                            return -1;
                        } else {
                            resultMessage = StringIds.rps_pack2_result_1_3;
                            return 1;
                        }
                    case 2:
                        if (oppWeapon == 1) {
                            resultMessage = StringIds.rps_pack2_result_1_2;
                            return 1;
                        } else {
                            resultMessage = StringIds.rps_pack2_result_2_3;
                            return -1;
                        }
                    case 3:
                        if (oppWeapon == 1) {
                            resultMessage = StringIds.rps_pack2_result_1_3;
                            return -1;
                        } else {
                            resultMessage = StringIds.rps_pack2_result_2_3;
                            return 1;
                        }
                }
                break;
            // Five weapons, each beating two and losing to two: 1 beats 3 and 4, 2 beats 1 and 3,
            // 3 beats 4 and 5, 4 beats 2 and 5, and 5 beats 1 and 2. Each return lists the two
            // opponents that beat the player.
            case 3:
                switch (playerWeapon) {
                    case 1:
                        if (oppWeapon == 2) resultMessage = StringIds.rps_pack3_result_1_2; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_pack3_result_1_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_pack3_result_1_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_pack3_result_1_5; else break;
                        // Example: player 1 against 5 sets the 1_5 message, and 5 is in the losing
                        // list, so the result is -1.
                        return (oppWeapon == 2 || oppWeapon == 5) ? -1 : 1;

                    case 2:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_pack3_result_1_2; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_pack3_result_2_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_pack3_result_2_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_pack3_result_2_5; else break;
                        return (oppWeapon == 4 || oppWeapon == 5) ? -1 : 1;

                    case 3:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_pack3_result_1_3; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_pack3_result_2_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_pack3_result_3_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_pack3_result_3_5; else break;
                        return (oppWeapon == 1 || oppWeapon == 2) ? -1 : 1;

                    case 4:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_pack3_result_1_4; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_pack3_result_2_4; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_pack3_result_3_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_pack3_result_4_5; else break;
                        return (oppWeapon == 1 || oppWeapon == 3) ? -1 : 1;

                    case 5:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_pack3_result_1_5; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_pack3_result_2_5; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_pack3_result_3_5; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_pack3_result_4_5; else break;
                        return (oppWeapon == 3 || oppWeapon == 4) ? -1 : 1;
                }
                break;

            // Pairs among weapons 1 to 3 reuse pack 1's messages, and weapons 4 and 5 have their
            // own. 1 beats 3 and 5, 2 beats 1 and 4, 3 beats 2 and 5, 4 beats 1 and 3, and 5 beats
            // 2 and 4.
            case 4:
                switch (playerWeapon) {
                    case 1:
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_1_2; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_1_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_pack4_result_1_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_pack4_result_1_5; else break;
                        return (oppWeapon == 2 || oppWeapon == 4) ? -1 : 1;

                    case 2:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_2; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_2_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_pack4_result_2_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_pack4_result_2_5; else break;
                        return (oppWeapon == 3 || oppWeapon == 5) ? -1 : 1;

                    case 3:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_3; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_pack4_result_3_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_pack4_result_3_5; else break;
                        return (oppWeapon == 1 || oppWeapon == 4) ? -1 : 1;

                    case 4:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_pack4_result_1_4; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_pack4_result_2_4; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_pack4_result_3_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_pack4_result_4_5; else break;
                        return (oppWeapon == 2 || oppWeapon == 5) ? -1 : 1;

                    case 5:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_pack4_result_1_5; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_pack4_result_2_5; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_pack4_result_3_5; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_pack4_result_4_5; else break;
                        return (oppWeapon == 1 || oppWeapon == 3) ? -1 : 1;
                }
                break;

            // Seven weapons, each beating three and losing to three, and each return lists the
            // three opponents that beat the player. Example: player 4 against 6 returns -1, and
            // the reverse, player 6 against 4, returns 1 because 4 is not in 6's losing list of 2,
            // 3 and 5.
            case 5:
                switch (playerWeapon) {
                    case 1:
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_1_2; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_1_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_1_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_1_5; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_1_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_1_7; else break;
                        return (oppWeapon == 2 || oppWeapon == 6 || oppWeapon == 7) ? -1 : 1;

                    case 2:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_2; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_2_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_2_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_2_5; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_2_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_2_7; else break;
                        return (oppWeapon == 3 || oppWeapon == 4 || oppWeapon == 5) ? -1 : 1;

                    case 3:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_3; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_3_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_3_5; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_3_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_3_7; else break;
                        return (oppWeapon == 1 || oppWeapon == 4 || oppWeapon == 7) ? -1 : 1;

                    case 4:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_4; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_4; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_3_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_4_5; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_4_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_4_7; else break;
                        return (oppWeapon == 1 || oppWeapon == 6 || oppWeapon == 7) ? -1 : 1;

                    case 5:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_5; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_5; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_3_5; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_4_5; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_5_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_5_7; else break;
                        return (oppWeapon == 1 || oppWeapon == 3 || oppWeapon == 4) ? -1 : 1;

                    case 6:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_6; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_6; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_3_6; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_4_6; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_5_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_6_7; else break;
                        return (oppWeapon == 2 || oppWeapon == 3 || oppWeapon == 5) ? -1 : 1;

                    case 7:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_7; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_7; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_3_7; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_4_7; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_5_7; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_6_7; else break;
                        return (oppWeapon == 2 || oppWeapon == 5 || oppWeapon == 6) ? -1 : 1;
                }
                break;

            // Nine weapons, each beating four and losing to four. The string ids for pairs among
            // weapons 1 to 7 are the same ones pack 5 uses.
            case 6:
                switch (playerWeapon) {
                    case 1:
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_1_2; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_1_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_1_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_1_5; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_1_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_1_7; else
                        if (oppWeapon == 8) resultMessage = StringIds.rps_result_1_8; else
                        if (oppWeapon == 9) resultMessage = StringIds.rps_result_1_9; else break;
                        // Example: player 1 against 8 returns 1, and player 8 against 1 returns -1
                        // because 1 is in 8's losing list.
                        return (oppWeapon == 2 || oppWeapon == 6 || oppWeapon == 7 || oppWeapon == 9) ? -1 : 1;

                    case 2:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_2; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_2_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_2_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_2_5; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_2_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_2_7; else
                        if (oppWeapon == 8) resultMessage = StringIds.rps_result_2_8; else
                        if (oppWeapon == 9) resultMessage = StringIds.rps_result_2_9; else break;
                        return (oppWeapon == 3 || oppWeapon == 4 || oppWeapon == 5 || oppWeapon == 8) ? -1 : 1;

                    case 3:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_3; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_3; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_3_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_3_5; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_3_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_3_7; else
                        if (oppWeapon == 8) resultMessage = StringIds.rps_result_3_8; else
                        if (oppWeapon == 9) resultMessage = StringIds.rps_result_3_9; else break;
                        return (oppWeapon == 1 || oppWeapon == 4 || oppWeapon == 7 || oppWeapon == 9) ? -1 : 1;

                    case 4:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_4; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_4; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_3_4; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_4_5; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_4_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_4_7; else
                        if (oppWeapon == 8) resultMessage = StringIds.rps_result_4_8; else
                        if (oppWeapon == 9) resultMessage = StringIds.rps_result_4_9; else break;
                        return (oppWeapon == 1 || oppWeapon == 6 || oppWeapon == 7 || oppWeapon == 9) ? -1 : 1;

                    case 5:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_5; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_5; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_3_5; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_4_5; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_5_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_5_7; else
                        if (oppWeapon == 8) resultMessage = StringIds.rps_result_5_8; else
                        if (oppWeapon == 9) resultMessage = StringIds.rps_result_5_9; else break;
                        return (oppWeapon == 1 || oppWeapon == 3 || oppWeapon == 4 || oppWeapon == 8) ? -1 : 1;

                    case 6:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_6; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_6; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_3_6; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_4_6; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_5_6; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_6_7; else
                        if (oppWeapon == 8) resultMessage = StringIds.rps_result_6_8; else
                        if (oppWeapon == 9) resultMessage = StringIds.rps_result_6_9; else break;
                        return (oppWeapon == 2 || oppWeapon == 3 || oppWeapon == 5 || oppWeapon == 8) ? -1 : 1;

                    case 7:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_7; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_7; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_3_7; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_4_7; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_5_7; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_6_7; else
                        if (oppWeapon == 8) resultMessage = StringIds.rps_result_7_8; else
                        if (oppWeapon == 9) resultMessage = StringIds.rps_result_7_9; else break;
                        return (oppWeapon == 2 || oppWeapon == 5 || oppWeapon == 6 || oppWeapon == 8) ? -1 : 1;

                    case 8:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_8; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_8; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_3_8; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_4_8; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_5_8; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_6_8; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_7_8; else
                        if (oppWeapon == 9) resultMessage = StringIds.rps_result_8_9; else break;
                        return (oppWeapon == 1 || oppWeapon == 3 || oppWeapon == 4 || oppWeapon == 9) ? -1 : 1;

                    case 9:
                        if (oppWeapon == 1) resultMessage = StringIds.rps_result_1_9; else
                        if (oppWeapon == 2) resultMessage = StringIds.rps_result_2_9; else
                        if (oppWeapon == 3) resultMessage = StringIds.rps_result_3_9; else
                        if (oppWeapon == 4) resultMessage = StringIds.rps_result_4_9; else
                        if (oppWeapon == 5) resultMessage = StringIds.rps_result_5_9; else
                        if (oppWeapon == 6) resultMessage = StringIds.rps_result_6_9; else
                        if (oppWeapon == 7) resultMessage = StringIds.rps_result_7_9; else
                        if (oppWeapon == 8) resultMessage = StringIds.rps_result_8_9; else break;
                        return (oppWeapon == 2 || oppWeapon == 5 || oppWeapon == 6 || oppWeapon == 7) ? -1 : 1;
                }
                break;
        }

        // Reached for a pack outside 1 to 6 or for a pair missing from a table. updateTimer treats
        // this 0 as a draw and replays the round.
        return 0;
    }

    /**
     * Builds a rule sheet for a pack with one line per weapon pair, joined by newlines, starting
     * with a newline and with none at the end. Packs 1 and 2 give 3 lines, packs 3 and 4 give 10,
     * pack 5 gives 21 and pack 6 gives 36, which is n(n-1)/2 pairs for their 3, 5, 7 or 9 weapons.
     */
    public static String buildWeaponList(int pack) {

        final StringBuilder builder = new StringBuilder();

        // The leading newline is always added, so a pack that matches no case yields just that
        // newline.
        builder.append("\n");

        switch (pack) {
            case  1:
                builder.append(resourceText(StringIds.rps_result_1_3)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_3)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_2));
                break;

            case  2:
                builder.append(resourceText(StringIds.rps_pack2_result_1_3)).append("\n");
                builder.append(resourceText(StringIds.rps_pack2_result_2_3)).append("\n");
                builder.append(resourceText(StringIds.rps_pack2_result_1_2));
                break;

            case  3:
                builder.append(resourceText(StringIds.rps_pack3_result_1_3)).append("\n");
                builder.append(resourceText(StringIds.rps_pack3_result_1_4)).append("\n");
                builder.append(resourceText(StringIds.rps_pack3_result_1_2)).append("\n");
                builder.append(resourceText(StringIds.rps_pack3_result_2_3)).append("\n");
                builder.append(resourceText(StringIds.rps_pack3_result_3_4)).append("\n");
                builder.append(resourceText(StringIds.rps_pack3_result_3_5)).append("\n");
                builder.append(resourceText(StringIds.rps_pack3_result_2_4)).append("\n");
                builder.append(resourceText(StringIds.rps_pack3_result_4_5)).append("\n");
                builder.append(resourceText(StringIds.rps_pack3_result_1_5)).append("\n");
                builder.append(resourceText(StringIds.rps_pack3_result_2_5));
                break;

            case  4:
                // Pack 4 mixes pack 1's strings for pairs among weapons 1 to 3 with its own
                // strings for pairs involving 4 or 5, the same split compareWeapons uses.
                builder.append(resourceText(StringIds.rps_result_1_3)).append("\n");
                builder.append(resourceText(StringIds.rps_pack4_result_1_5)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_2)).append("\n");
                builder.append(resourceText(StringIds.rps_pack4_result_2_4)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_3)).append("\n");
                builder.append(resourceText(StringIds.rps_pack4_result_3_5)).append("\n");
                builder.append(resourceText(StringIds.rps_pack4_result_1_4)).append("\n");
                builder.append(resourceText(StringIds.rps_pack4_result_3_4)).append("\n");
                builder.append(resourceText(StringIds.rps_pack4_result_2_5)).append("\n");
                builder.append(resourceText(StringIds.rps_pack4_result_4_5));
                break;

            case  5:
                builder.append(resourceText(StringIds.rps_result_1_3)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_4)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_5)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_2)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_6)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_7)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_3)).append("\n");
                builder.append(resourceText(StringIds.rps_result_3_5)).append("\n");
                builder.append(resourceText(StringIds.rps_result_3_6)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_4)).append("\n");
                builder.append(resourceText(StringIds.rps_result_3_4)).append("\n");
                builder.append(resourceText(StringIds.rps_result_4_5)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_5)).append("\n");
                builder.append(resourceText(StringIds.rps_result_5_6)).append("\n");
                builder.append(resourceText(StringIds.rps_result_5_7)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_6)).append("\n");
                builder.append(resourceText(StringIds.rps_result_4_6)).append("\n");
                builder.append(resourceText(StringIds.rps_result_6_7)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_7)).append("\n");
                builder.append(resourceText(StringIds.rps_result_3_7)).append("\n");
                builder.append(resourceText(StringIds.rps_result_4_7));
                break;

            case  6:
                builder.append(resourceText(StringIds.rps_result_1_3)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_4)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_5)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_8)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_2)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_6)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_7)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_9)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_3)).append("\n");
                builder.append(resourceText(StringIds.rps_result_3_5)).append("\n");
                builder.append(resourceText(StringIds.rps_result_3_6)).append("\n");
                builder.append(resourceText(StringIds.rps_result_3_8)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_4)).append("\n");
                builder.append(resourceText(StringIds.rps_result_3_4)).append("\n");
                builder.append(resourceText(StringIds.rps_result_4_5)).append("\n");
                builder.append(resourceText(StringIds.rps_result_4_8)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_5)).append("\n");
                builder.append(resourceText(StringIds.rps_result_5_6)).append("\n");
                builder.append(resourceText(StringIds.rps_result_5_7)).append("\n");
                builder.append(resourceText(StringIds.rps_result_5_9)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_6)).append("\n");
                builder.append(resourceText(StringIds.rps_result_4_6)).append("\n");
                builder.append(resourceText(StringIds.rps_result_6_7)).append("\n");
                builder.append(resourceText(StringIds.rps_result_6_9)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_7)).append("\n");
                builder.append(resourceText(StringIds.rps_result_3_7)).append("\n");
                builder.append(resourceText(StringIds.rps_result_4_7)).append("\n");
                builder.append(resourceText(StringIds.rps_result_7_9)).append("\n");
                builder.append(resourceText(StringIds.rps_result_2_8)).append("\n");
                builder.append(resourceText(StringIds.rps_result_5_8)).append("\n");
                builder.append(resourceText(StringIds.rps_result_6_8)).append("\n");
                builder.append(resourceText(StringIds.rps_result_7_8)).append("\n");
                builder.append(resourceText(StringIds.rps_result_1_9)).append("\n");
                builder.append(resourceText(StringIds.rps_result_3_9)).append("\n");
                builder.append(resourceText(StringIds.rps_result_4_9)).append("\n");
                builder.append(resourceText(StringIds.rps_result_8_9));
                break;
        }

        return builder.toString();
    }

    /**
     * Resources.getText returns a CharSequence that may carry styling, and toString keeps only the
     * plain characters.
     */
    private static String resourceText(int resId) {

        return GameConfig.getInstance().getContext().getResources().getText(resId).toString();
    }

    /**
     * Maps a pack and a 1-based weapon to a drawable. Pack 4's first three weapons use pack 1's
     * images, pack 2's third weapon reuses ic_weapon_4, and packs 5 and 6 share the ic_weapon_
     * set. Any pair not listed falls through to the default icon.
     */
    private static int weaponImageRes(int pack, int weapon) {
        switch (pack) {
            case  1: switch (weapon) {
                    case 1: return DrawableIds.ic_weapon_1;
                    case 2: return DrawableIds.ic_weapon_2;
                    case 3: return DrawableIds.ic_weapon_3;
                } break;
            case  2: switch (weapon) {
                    case 1: return DrawableIds.ic_pack2_weapon_1;
                    case 2: return DrawableIds.ic_pack2_weapon_2;
                    case 3: return DrawableIds.ic_weapon_4;
                }
                break;

            case  3: switch (weapon) {
                    case 1: return DrawableIds.ic_pack3_weapon_1;
                    case 2: return DrawableIds.ic_pack3_weapon_2;
                    case 3: return DrawableIds.ic_pack3_weapon_3;
                    case 4: return DrawableIds.ic_pack3_weapon_4;
                    case 5: return DrawableIds.ic_pack3_weapon_5;
                }
                break;

            case  4: switch (weapon) {
                    case 1: return DrawableIds.ic_weapon_1;
                    case 2: return DrawableIds.ic_weapon_2;
                    case 3: return DrawableIds.ic_weapon_3;
                    case 4: return DrawableIds.ic_pack4_weapon_4;
                    case 5: return DrawableIds.ic_pack4_weapon_5;
                }
                break;

            case  5: switch (weapon) {
                    case 1: return DrawableIds.ic_weapon_1;
                    case 2: return DrawableIds.ic_weapon_2;
                    case 3: return DrawableIds.ic_weapon_3;
                    case 4: return DrawableIds.ic_weapon_4;
                    case 5: return DrawableIds.ic_weapon_5;
                    case 6: return DrawableIds.ic_weapon_6;
                    case 7: return DrawableIds.ic_weapon_7;
                }
                break;

            case  6: switch (weapon) {
                    case 1: return DrawableIds.ic_weapon_1;
                    case 2: return DrawableIds.ic_weapon_2;
                    case 3: return DrawableIds.ic_weapon_3;
                    case 4: return DrawableIds.ic_weapon_4;
                    case 5: return DrawableIds.ic_weapon_5;
                    case 6: return DrawableIds.ic_weapon_6;
                    case 7: return DrawableIds.ic_weapon_7;
                    case 8: return DrawableIds.ic_weapon_8;
                    case 9: return DrawableIds.ic_weapon_9;
                }
                break;
        }

        return DrawableIds.ic_weapon_default;
    }

    /**
     * Only clears the game-over flag. Scores, round state and views are all set later by bindViews
     * and startNewGame.
     */
    private void initialize(Context context) {
        gameOver = false;
    }

    /**
     * Rolls 1 to 10 and compares the roll with a difficulty threshold: at most 3 on easy (30%), 5
     * on medium (50%) and 7 on hard (70%). For example, nextInt returning 4 gives a roll of 5,
     * which steers the opponent to win on medium and hard but not on easy.
     */
    public boolean shouldOpponentWin() {
        // In debug mode the opponent is never steered to win, so chooseOpponentWeapon only accepts
        // player wins or draws. An unrecognised difficulty gives the same outcome through the
        // final return.
        if (AppConfig.debugMode) return false;
        if (LevelCodes.isEasy(difficulty)) {
            return random.nextInt(10) + 1 <= 3;
        } else if (LevelCodes.isMedium(difficulty)) {
            return random.nextInt(10) + 1 <= 5;
        } else if (LevelCodes.isHard(difficulty)) {
            return random.nextInt(10) + 1 <= 7;
        }
        return false;
    }

    /**
     * Runs from startNewGame and at the end of each result pause. It either closes the match or
     * resets the per-round state and opens the next round.
     */
    private void advanceRound() {

        // Both win labels go back to no background and dark grey text at every transition, match
        // end included.
        playerWinsLabel.setBackgroundColor(Color.TRANSPARENT);
        playerWinsLabel.setTextColor(0xFF333333);

        opponentWinsLabel.setBackgroundColor(Color.TRANSPARENT);
        opponentWinsLabel.setTextColor(0xFF333333);

        // the game ends once either side has won three rounds
        if (playerRoundWins > 2 || opponentRoundWins > 2) {

            DebugLog.logGame("game finished1: " + (round == noOfRounds));
            DebugLog.logGame("game finished2: " + (playerRoundWins > 2));
            DebugLog.logGame("game finished3: " + (opponentRoundWins > 2));

            // Setting gameOver stops updateTimer from decrementing, and setWeaponCount(0) hides
            // every button so no further picks can be made.
            gameOver = true;
            progressBar.setVisibility(View.INVISIBLE);
            setWeaponCount(0);

            // A tie cannot reach this test: the match ends at the first third win, and each scored
            // round adds to one side only.
            if (playerRoundWins > opponentRoundWins) {
                toolbar.setTitle(StringIds.rps_win);
                statusText.setText(StringIds.rps_win);
            } else {
                toolbar.setTitle(StringIds.rps_lose);
                statusText.setText(StringIds.rps_lose);
            }

            playerWeaponView.setImageBitmap(null);
            opponentWeaponView.setImageBitmap(null);

            restartCard.setVisibility(View.VISIBLE);

            // Achievements are sent only for a player win with a listener present. Each of the 18
            // difficulty and pack combinations has its own analytics event and its own code, and
            // the codes count up by pack within easy, then medium, then hard.
            if (achievementListener != null) {
                if (playerRoundWins > opponentRoundWins) {
                    if (LevelCodes.isEasy(difficulty)) {
                        switch (pack) {
                            case  1: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_EASY_1"); achievementListener.onResult(CodeMapper.mapCode(2401)); break;
                            case  2: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_EASY_2"); achievementListener.onResult(CodeMapper.mapCode(2402)); break;
                            case  3: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_EASY_3"); achievementListener.onResult(CodeMapper.mapCode(2403)); break;
                            case  4: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_EASY_4"); achievementListener.onResult(CodeMapper.mapCode(2404)); break;
                            case  5: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_EASY_5"); achievementListener.onResult(CodeMapper.mapCode(2405)); break;
                            case  6: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_EASY_6"); achievementListener.onResult(CodeMapper.mapCode(2406)); break;
                        }
                    } else if (LevelCodes.isMedium(difficulty)) {
                        switch (pack) {
                            case  1: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_MEDIUM_1"); achievementListener.onResult(CodeMapper.mapCode(2407)); break;
                            case  2: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_MEDIUM_2"); achievementListener.onResult(CodeMapper.mapCode(2408)); break;
                            case  3: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_MEDIUM_3"); achievementListener.onResult(CodeMapper.mapCode(2409)); break;
                            case  4: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_MEDIUM_4"); achievementListener.onResult(CodeMapper.mapCode(2410)); break;
                            case  5: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_MEDIUM_5"); achievementListener.onResult(CodeMapper.mapCode(2411)); break;
                            case  6: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_MEDIUM_6"); achievementListener.onResult(CodeMapper.mapCode(2412)); break;
                        }
                    } else if (LevelCodes.isHard(difficulty)) {
                        switch (pack) {
                            case  1: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_HARD_1"); achievementListener.onResult(CodeMapper.mapCode(2413)); break;
                            case  2: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_HARD_2"); achievementListener.onResult(CodeMapper.mapCode(2414)); break;
                            case  3: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_HARD_3"); achievementListener.onResult(CodeMapper.mapCode(2415)); break;
                            case  4: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_HARD_4"); achievementListener.onResult(CodeMapper.mapCode(2416)); break;
                            case  5: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_HARD_5"); achievementListener.onResult(CodeMapper.mapCode(2417)); break;
                            case  6: AnalyticsHelper.getInstance().trackEvent("RPS_ACHIEVEMENT_HARD_6"); achievementListener.onResult(CodeMapper.mapCode(2418)); break;
                        }
                    }
                }
            }

            // Runs for every finished match, won or lost, whether or not a listener is set.
            InitFlag.getInstance().setReady();

        } else {
            // Brings the buttons back enabled at full alpha, since expiry in updateTimer had
            // disabled and dimmed them.
            setWeaponsEnabled(true);

            // Zeroing both picks keeps the previous round's weapons from being scored again in the
            // new round.
            playerWeapon = 0;
            opponentWeapon = 0;

            playerWeaponView.setImageBitmap(null);
            opponentWeaponView.setImageBitmap(null);

            statusText.setText(" ");

            // After a draw the number stays, so a drawn round 2 is replayed as round 2. Coming
            // from startNewGame, this step takes round from 0 to 1.
            if (!drawLastRound) {
                round++;
            }

            drawLastRound = false;
            // Refills the countdown and re-arms the three window flags, so the opponent's weapon
            // is chosen again in this round.
            timeLeft = 80;
            // The countdown stays frozen until the player taps a weapon.
            waitingForPlayer = true;
            firstThirdShown = false;
            secondThirdShown = false;
            finalThirdShown = false;

            // getText returns a CharSequence; appending an empty string turns it into the String
            // that format needs, and round is substituted into it.
            toolbar.setTitle(String.format(GameConfig.getInstance().getContext().getResources().getText(StringIds.rps_round) + "", round));

            DebugLog.logGame("next round: " + round);
        }

    }

    /**
     * Stores the collaborators and finds every view under root. startNewGame, updateTimer and
     * refreshTitle use these fields without null checks, so this must run before them. The toolbar
     * comes from LayoutHolder rather than from root.
     */
    public void bindViews(BaseFragment.MultiplayerCallbacks achievementListener, Vibrator vibrator, int difficulty, int pack, Random random, ProgressBar progressBar, View root) {

        this.achievementListener = achievementListener;
        this.vibrator = vibrator;
        this.difficulty = difficulty;
        this.pack = pack;
        this.random = random;
        this.progressBar = progressBar;

        toolbar = LayoutHolder.getInstance().getToolbar();

        statusText = root.findViewById(ResourceIds.rps_status);

        playerWeaponView = root.findViewById(ResourceIds.rps_player_weapon);
        playerWinsLayout = root.findViewById(ResourceIds.rps_player_wins);
        playerWinsLabel = root.findViewById(ResourceIds.rps_player_label);

        opponentWeaponView = root.findViewById(ResourceIds.rps_opponent_weapon);
        opponentWinsLayout = root.findViewById(ResourceIds.rps_opponent_wins);
        opponentWinsLabel = root.findViewById(ResourceIds.rps_opponent_label);

        restartCard = root.findViewById(ResourceIds.rps_restart);
        // The restart card is shown only after a match ends, and tapping it starts a fresh match
        // with the same pack and difficulty.
        restartCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewGame();
            }
        });

        weaponButton1 = root.findViewById(ResourceIds.rps_weapon_1);
        // Each button handler records its weapon and then marks the chosen button at 0.6 alpha.
        // The order matters, because selectPlayerWeapon first resets every button to full alpha.
        weaponButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPlayerWeapon(1);
                weaponButton1.setAlpha(0.6f);
            }
        });

        weaponButton2 = root.findViewById(ResourceIds.rps_weapon_2);
        weaponButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPlayerWeapon(2);
                weaponButton2.setAlpha(0.6f);
            }
        });

        weaponButton3 = root.findViewById(ResourceIds.rps_weapon_3);
        weaponButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPlayerWeapon(3);
                weaponButton3.setAlpha(0.6f);
            }
        });

        weaponButton4 = root.findViewById(ResourceIds.rps_weapon_4);
        weaponButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPlayerWeapon(4);
                weaponButton4.setAlpha(0.6f);
            }
        });

        weaponButton5 = root.findViewById(ResourceIds.rps_weapon_5);
        weaponButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPlayerWeapon(5);
                weaponButton5.setAlpha(0.6f);
            }
        });

        weaponButton6 = root.findViewById(ResourceIds.rps_weapon_6);
        weaponButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPlayerWeapon(6);
                weaponButton6.setAlpha(0.6f);
            }
        });

        weaponButton7 = root.findViewById(ResourceIds.rps_weapon_7);
        weaponButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPlayerWeapon(7);
                weaponButton7.setAlpha(0.6f);
            }
        });

        weaponButton8 = root.findViewById(ResourceIds.rps_weapon_8);
        weaponButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPlayerWeapon(8);
                weaponButton8.setAlpha(0.6f);
            }
        });

        weaponButton9 = root.findViewById(ResourceIds.rps_weapon_9);
        weaponButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPlayerWeapon(9);
                weaponButton9.setAlpha(0.6f);
            }
        });

        // setWeaponCount can show up to ten buttons; the largest pack set up in startNewGame uses
        // nine of them.
        weaponButton10 = root.findViewById(ResourceIds.rps_weapon_10);
        weaponButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPlayerWeapon(10);
                weaponButton10.setAlpha(0.6f);
            }
        });
    }

    /**
     * One tick of the game clock, called repeatedly by the owner. A round runs 81 decrements after
     * the pick (80 down to -1), then a 101-tick pause (pauseCountdown from 100 down to -1) before
     * advanceRound runs.
     */
    public void updateTimer() {

        // The countdown moves only while a pick is in, no result is showing and the match is still
        // live.
        if (!resultShowing && !gameOver && !waitingForPlayer) {
            timeLeft--;
        }

        if (resultShowing) {
            pauseCountdown--;
        }

        // This is checked every tick but only trips after a pause, because pauseCountdown
        // otherwise stays at 0 and is not decremented. The next round opens on this same tick.
        if (pauseCountdown < 0) {
            pauseCountdown = 0;
            resultShowing = false;
            advanceRound();
        }

        // The windows on timeLeft are 79 to 54, 52 to 27 and 25 to 0. The values 53 and 26 fall in
        // none, so that window's work runs one tick later, at 52 or 25. On hard the opponent picks
        // against the player's choice as it stands with 25 ticks left, while on easy the player
        // can still change the pick for most of the countdown.
        if (timeLeft < 80 && timeLeft > 53) {
            if (!firstThirdShown) {
                DebugLog.logGame("first third");
                firstThirdShown = true;
                if (LevelCodes.isEasy(difficulty)) {
                    chooseOpponentWeapon();
                }
            }
        } else if (timeLeft < 53 && timeLeft > 26) {
            if (!secondThirdShown) {
                DebugLog.logGame("second third");
                secondThirdShown = true;
                if (LevelCodes.isMedium(difficulty)) {
                    chooseOpponentWeapon();
                }
            }
        } else if (timeLeft < 26 && timeLeft >= 0) {
            // The flag also prevents repeat work while timeLeft sits at 0 through the result
            // pause.
            if (!finalThirdShown) {
                DebugLog.logGame("third third");
                finalThirdShown = true;
                if (LevelCodes.isHard(difficulty)) {
                    chooseOpponentWeapon();
                }
            }
        } else if (timeLeft < 0) {

            // Time has run out. The buttons are locked, timeLeft is clamped to 0 and the countdown
            // is frozen before scoring with the pick the player holds now.
            DebugLog.logGame("time finished");
            setWeaponsEnabled(false);
            timeLeft = 0;
            waitingForPlayer = true;

            // This call sets resultMessage for the actual pair, replacing whatever
            // chooseOpponentWeapon's draws left there. If no opponent weapon was drawn this round,
            // opponentWeapon is still 0 and is compared as it is.
            final int result = compareWeapons(opponentWeapon);
            DebugLog.logGame("round result: " + result);

            if (resultMessage != 0) {
                statusText.setText(resultMessage);
            }

            // The winner's row gets a win icon and the loser's row a lose icon, so both rows grow
            // by one per decisive round. The vibration length signals the outcome: 100 ms for a
            // win, 200 ms for a loss and 50 ms for a draw.
            if (result == 1) {
                playerRoundWins++;
                playerWinsLabel.setBackgroundColor(Color.TRANSPARENT);
                playerWinsLabel.setTextColor(0xFF333333);
                playerWinsLayout.addView(createResultIcon(2));
                opponentWinsLayout.addView(createResultIcon(1));
                if (vibrator != null) vibrator.vibrate(100);
            } else if (result == -1) {
                opponentRoundWins++;
                opponentWinsLabel.setBackgroundColor(Color.TRANSPARENT);
                opponentWinsLabel.setTextColor(0xFF333333);
                opponentWinsLayout.addView(createResultIcon(2));
                playerWinsLayout.addView(createResultIcon(1));
                if (vibrator != null) vibrator.vibrate(200);
            } else if (result == 0) {
                // A draw adds no icons and marks the round to be replayed under the same number.
                drawLastRound = true;
                if (vibrator != null) vibrator.vibrate(50);
            }

            // Reveals the opponent's weapon, which had been hidden at alpha 0 or 0.05.
            opponentWeaponView.setAlpha(1.0f);

            // Starts the result pause. pauseCountdown falls on the following ticks until it drops
            // below 0, and then advanceRound runs.
            pauseCountdown = 100;
            resultShowing = true;
        }
    }

    /**
     * Always 0. Round length in this class is measured in updateTimer ticks, not in time.
     */
    public long getRoundDuration() {
        return 0L;
    }

    /**
     * Ticks left: 80 before the pick, falling to 0 at expiry and held at 0 through the pause.
     * startNewGame sets the progress bar's range to 80 to match, but this class does not write
     * timeLeft into the bar.
     */
    public int getTimeLeft() {
        return timeLeft;
    }

    /**
     * Re-applies the toolbar title from the current scores, using the same three-win test as
     * advanceRound. It shows the round title while the match runs; otherwise it shows the win or
     * lose text and also puts that text back into the status line.
     */
    public void refreshTitle() {
        if (playerRoundWins <= 2 && opponentRoundWins <= 2) {
            toolbar.setTitle(String.format(GameConfig.getInstance().getContext().getResources().getText(StringIds.rps_round) + "", round));
        } else {
            if (playerRoundWins > opponentRoundWins) {
                toolbar.setTitle(StringIds.rps_win);
                statusText.setText(StringIds.rps_win);
            } else {
                toolbar.setTitle(StringIds.rps_lose);
                statusText.setText(StringIds.rps_lose);
            }
        }
    }

    /**
     * Resets scores and picks, sets the visible buttons and their images for the pack, and clears
     * the rows and weapon views. It then calls advanceRound, which opens round 1 because both
     * scores are 0.
     */
    public void startNewGame() {

        DebugLog.logGame("difficulty = " + difficulty);
        DebugLog.logGame("pack = " + pack);

        noOfRounds = 5;
        // round starts at 0 because advanceRound increments it before the first round is shown.
        round = 0;

        waitingForPlayer = true;
        drawLastRound = false;
        playerWeapon = 0;
        opponentWeapon = 0;
        playerRoundWins = 0;
        opponentRoundWins = 0;

        // Packs 1 and 2 use 3 weapons, packs 3 and 4 use 5, pack 5 uses 7 and pack 6 uses 9, and
        // setWeaponCount also sets the range of the opponent's draws. Any other pack matches no
        // case, so the button count and images stay as they were.
        switch (pack) {
            case 1:
            case 2:
                setWeaponCount(3);
                weaponButton1.setImageResource(weaponImageRes(pack, 1));
                weaponButton2.setImageResource(weaponImageRes(pack, 2));
                weaponButton3.setImageResource(weaponImageRes(pack, 3));
                break;
            case 3:
            case 4:
                setWeaponCount(5);
                weaponButton1.setImageResource(weaponImageRes(pack, 1));
                weaponButton2.setImageResource(weaponImageRes(pack, 2));
                weaponButton3.setImageResource(weaponImageRes(pack, 3));
                weaponButton4.setImageResource(weaponImageRes(pack, 4));
                weaponButton5.setImageResource(weaponImageRes(pack, 5));
                break;
            case 5:
                setWeaponCount(7);
                weaponButton1.setImageResource(weaponImageRes(pack, 1));
                weaponButton2.setImageResource(weaponImageRes(pack, 2));
                weaponButton3.setImageResource(weaponImageRes(pack, 3));
                weaponButton4.setImageResource(weaponImageRes(pack, 4));
                weaponButton5.setImageResource(weaponImageRes(pack, 5));
                weaponButton6.setImageResource(weaponImageRes(pack, 6));
                weaponButton7.setImageResource(weaponImageRes(pack, 7));
                break;
            case 6:
                setWeaponCount(9);
                weaponButton1.setImageResource(weaponImageRes(pack, 1));
                weaponButton2.setImageResource(weaponImageRes(pack, 2));
                weaponButton3.setImageResource(weaponImageRes(pack, 3));
                weaponButton4.setImageResource(weaponImageRes(pack, 4));
                weaponButton5.setImageResource(weaponImageRes(pack, 5));
                weaponButton6.setImageResource(weaponImageRes(pack, 6));
                weaponButton7.setImageResource(weaponImageRes(pack, 7));
                weaponButton8.setImageResource(weaponImageRes(pack, 8));
                weaponButton9.setImageResource(weaponImageRes(pack, 9));
                break;
        }

        // Cleared before advanceRound, so the countdown can run again in the new match.
        gameOver = false;

        restartCard.setVisibility(View.GONE);
        // The bar is hidden when a match ends; here it is shown again and filled on the same
        // 80-tick scale as timeLeft.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(80);
        progressBar.setProgress(80);

        playerWeaponView.setImageBitmap(null);
        opponentWeaponView.setImageBitmap(null);
        // Removes the previous match's win and lose icons, since updateTimer only ever appends to
        // these rows.
        playerWinsLayout.removeAllViews();
        opponentWinsLayout.removeAllViews();

        advanceRound();
    }

    /**
     * Lets the owner freeze the countdown (true) or resume it (false). Inside this class it is set
     * true at each round start and at expiry, and false by a weapon tap.
     */
    public void setWaitingForPlayer(boolean waitingForPlayer) {
        this.waitingForPlayer = waitingForPlayer;
    }

    public void onSelectionChanged(int selectionTriangle) {
    }
}
