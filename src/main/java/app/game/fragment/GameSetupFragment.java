/*
 * Game-setup base fragment that wires the right game view into an inflated layout, keeping the
 * shared state each game needs. Each loader finds its view under the common id ViewIds.gameView
 * (or the quiz widgets). It reads currentItems from categories at categoryIndex where needed, and
 * passes the view the shared settings: a vibrator only when useVibration is set, baseActivity,
 * resources for gameLocale, levelId and boardSize. Loaders return false when category data is
 * missing so the caller can stop, and several of them change boardSize, boardOffset,
 * categoryIndex, itemIndex or levelId as they run, so these fields must be set before the call and
 * be read again after it. updateTimer formats elapsed time as MM:SS into a reused buffer and shows
 * it in timerText or the toolbar title.
 */
package app.game.fragment;

import android.annotation.SuppressLint;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Vibrator;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import ads.LayoutHolder;
import app.crossword.Crossword;
import app.crossword.ItemSpec;
import app.crossword.LevelCodes;
import app.games.GameConfig;
import app.storage.SettingsStore;
import com.nornelio.wordsbase.GameViewAnagram;
import com.nornelio.wordsbase.GameViewCrosswords;
import com.nornelio.wordsbase.GameViewFlow;
import com.nornelio.wordsbase.GameViewHangman;
import com.nornelio.wordsbase.GameViewJigsaw;
import com.nornelio.wordsbase.GameViewMemory;
import com.nornelio.wordsbase.GameViewPegSolitaire;
import com.nornelio.wordsbase.GameViewQueens;
import com.nornelio.wordsbase.GameViewSudoku;
import com.nornelio.wordsbase.GameViewTicTacToe;
import com.nornelio.wordsbase.GameViewTraffic;
import com.nornelio.wordsbase.GameViewWheelOfLuck;
import com.nornelio.wordsbase.GameViewWordSearch;
import com.nornelio.wordsbase.GameViewWords;
import com.nornelio.wordsbase.view.ScoreView;
import ui.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class GameSetupFragment extends BaseFragment {

    protected int gameCode = 0;
    protected int language = 0;
    protected int levelId = 0;
    protected int categoryIndex = 0;
    protected int itemIndex = 0;
    /**
     * Extra size value handed to the jigsaw and sudoku views along with boardSize.
     */
    protected int size = 0;
    protected Locale gameLocale = null;
    protected Crossword currentItem = null;

    protected RelativeLayout gameLayout = null;
    protected CardView cardView = null;

    protected TextView titleText = null;
    protected TextView timerText = null;
	private TextView questionText = null;

	private Button firstButton = null;
	private Button secondButton = null;
    private Button thirdButton = null;
    private Button fourthButton = null;
    private Button fifthButton = null;

	private TextView scoreLabel = null;
	private ScoreView scoreView = null;
	
	protected ProgressBar progressBar = null;
	
	protected GameViewCrosswords crosswordsView = null;
	protected GameViewWordSearch wordSearchView = null;
	protected GameViewHangman hangmanView = null;
	protected GameViewTicTacToe ticTacToeView = null;

	/**
	 * Quiz controllers below are created anew on each call of their loader, so a reload replaces
	 * the previous instance.
	 */
	protected QuizGame quizGame = null;

	protected GameViewWheelOfLuck wheelOfLuckView = null;
	
	protected GameViewMemory memoryView = null;
	protected GameViewJigsaw jigsawView = null;
	protected GameViewSudoku sudokuView = null;

	protected MathQuizScreen mathQuiz = null;
	protected QuizRound imageQuiz = null;

	protected GameViewWords wordsView = null;
	protected GameViewFlow flowView = null;
    protected GameViewPegSolitaire pegSolitaireView = null;
    protected GameViewQueens queensView = null;
    protected GameViewAnagram anagramView = null;

    protected RpsRoundView rpsRound = null;

	protected GameViewTraffic trafficView = null;

	/**
	 * Filled in by the wheel and hangman loaders; loadCrosswordsView passes whatever this holds,
	 * which is null unless one of those loaders ran first.
	 */
	protected KeyboardView keyboardView = null;

	protected Vibrator vibrator = null;

    /**
     * Not read by any method here.
     */
    protected boolean overlayFromMenu = false;
    protected boolean hideTitle = false;

    protected boolean playing = false;
    protected boolean soundEnabled = true;

    protected int pendingIndex = 0;
	protected ArrayList<ItemSpec> categories = null;
	protected ArrayList<Crossword> currentItems = null;

    /**
     * Handed to the quiz loaders and the rock-paper-scissors round, so it must be set before any
     * of them runs.
     */
    protected Random random = null;

    /**
     * Left margin in pixels that centers a shrunk board; only the shrink step writes it, so it
     * keeps its old value when no shrink happens.
     */
    protected int boardOffset = 0;
    /**
     * Side length in pixels given to the board views; the shrink step in several loaders lowers it
     * in place.
     */
    protected int boardSize = 0;

    /**
     * Passed only to the sudoku view.
     */
    protected int cellSize = 0;

    /**
     * Passed to the wheel and hangman views.
     */
    protected boolean useSound = false;

    /**
     * When false, loaders pass null instead of the vibrator, so views get no vibrator at all.
     */
    protected boolean useVibration = false;

	/**
	 * Both flags go to the crosswords view through setShowHints.
	 */
	protected boolean useJump = false;
	protected boolean useCheck = false;

    /**
     * Passed to the sudoku, word search and words views.
     */
    protected boolean useGrid = false;

    /**
     * Game type 9 sizes and centers a square board; any other type picks the item at itemIndex
     * from the first category and keeps the view's layout size. Returns false only when the first
     * category has no item list.
     */
    protected boolean loadJigsawView(final View view, ActionBar actionBar) {

        if (GameConfig.getInstance().getGameType() == 9) {

            // Shrink the board by the space missing for the toolbars and center it
            int contentHeight = LayoutHolder.getInstance().computeContentHeight(boardSize, false);
            // The shrink step appears in several loaders: when the content height for this board
            // is below the double toolbar height, the board loses the gap and is pushed right by
            // half of it. Example: boardSize 1000, content 80, toolbars 200 gives a difference of
            // 120, boardSize 880 and boardOffset 60.
            if (contentHeight < LayoutHolder.getInstance().getDoubleToolbarHeight()) {

                int difference = LayoutHolder.getInstance().getDoubleToolbarHeight() - contentHeight;

                // This writes the field, so a second call starts from the already reduced size and
                // can shrink the board again.
                boardSize = boardSize - difference;
                boardOffset = (LayoutHolder.getInstance().getDoubleToolbarHeight() - contentHeight) / 2;
            }

            jigsawView = (GameViewJigsaw) view.findViewById(ViewIds.gameView);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jigsawView.getLayoutParams();
            layoutParams.width = boardSize;
            layoutParams.height = boardSize;

            layoutParams.leftMargin = boardOffset;
            jigsawView.setLayoutParams(layoutParams);

            final ViewGroup parent = (ViewGroup) jigsawView.getParent();
            // Asking the parent for a new layout makes the new width, height and margin take
            // effect.
            parent.requestLayout();

            // Software rendering on API 11 to 17
            if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
                jigsawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } else {

            // Always uses category 0, whatever categoryIndex holds.
            currentItems = categories.get(0).getItems();

            if (currentItems == null) {
                return false;
            }

            // itemIndex must be a valid position in this list; unlike the word loaders it is not
            // clamped here.
            currentItem = currentItems.get(itemIndex);

            jigsawView = (GameViewJigsaw) view.findViewById(ViewIds.gameView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jigsawView.getLayoutParams();

            if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
                jigsawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            final ViewGroup parent = (ViewGroup) jigsawView.getParent();
            parent.requestLayout();

        }

        // boardSize here is the shrunk value in the type-9 branch and the unchanged field
        // otherwise.
        jigsawView.setup(LayoutHolder.getInstance().getInfoCard(), useVibration ? vibrator : null, baseActivity, getResourcesFor(gameLocale), levelId, actionBar, boardSize, size);

        return true;
    }

    /**
     * Math quiz setup; it returns false when categories or the chosen category's items are null,
     * and categoryIndex must already be within categories because only null is checked.
     */
    protected boolean loadDetailGame(final View view) {

        if (categories == null) {
            return false;
        }

        currentItems = categories.get(categoryIndex).getItems();

        if (currentItems == null) {
            return false;
        }

        RelativeLayout layoutUp = (RelativeLayout) view.findViewById(ViewIds.upperLayout);
        ScrollView layoutDown = (ScrollView) view.findViewById(ViewIds.lowerScroll);

        LinearLayout.LayoutParams layoutParamsUp = (LinearLayout.LayoutParams) layoutUp.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsDown = (LinearLayout.LayoutParams) layoutDown.getLayoutParams();

        // The layout params are applied again unchanged; loadSplitGame is the loader that alters
        // their weights.
        layoutUp.setLayoutParams(layoutParamsUp);
        layoutDown.setLayoutParams(layoutParamsDown);

        questionText = (TextView) view.findViewById(ViewIds.questionView);

        firstButton = (Button) view.findViewById(ViewIds.firstButton);
        secondButton = (Button) view.findViewById(ViewIds.secondButton);
        thirdButton = (Button) view.findViewById(ViewIds.thirdButton);
        fourthButton = (Button) view.findViewById(ViewIds.fourthButton);
        fifthButton = (Button) view.findViewById(ViewIds.fifthButton);

        scoreLabel = (TextView) view.findViewById(ViewIds.scoreTotal);
        scoreView = (ScoreView) view.findViewById(ViewIds.scoreView);

        // Links the score view to its total label before the quiz is bound to both.
        scoreView.setTotal(scoreLabel);
        progressBar = (ProgressBar) view.findViewById(ViewIds.progressBar);

        mathQuiz = new MathQuizScreen(getActivity());

        // The quiz gets every widget found above plus categoryIndex and random, so all must be
        // found in this layout or the quiz receives null.
        mathQuiz.bindViews(cardView, (LinearLayout) view.findViewById(ViewIds.contentLayout), baseActivity, false,
                getSecondaryTypeface(), language, getResourcesFor(gameLocale),
                questionText, firstButton, secondButton, thirdButton, fourthButton, fifthButton,
                categoryIndex, scoreLabel, scoreView, progressBar, random);

        return true;
    }

    /**
     * No category data is needed, so this always returns true once the view is found.
     */
    protected boolean loadMemoryView(final View view, ActionBar actionBar) {

        memoryView = (GameViewMemory) view.findViewById(ViewIds.gameView);
        memoryView.setup(cardView, useVibration ? vibrator : null, baseActivity, getResourcesFor(gameLocale), levelId, actionBar);

        return true;
    }

    /**
     * Returns false for null or empty categories or a null item list; the view receives the
     * indices, not the items, and looks the puzzle up itself.
     */
    protected boolean loadPegSolitaireView(final View view) {

        if (categories == null || categories.size() == 0)
            return false;

        currentItems = categories.get(categoryIndex).getItems();
        if (currentItems == null)
            return false;

        pegSolitaireView = (GameViewPegSolitaire) view.findViewById(ViewIds.gameView);

        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
            pegSolitaireView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        pegSolitaireView.configure(useVibration ? vibrator : null, baseActivity, levelId, categoryIndex, itemIndex, boardSize, false);

        return true;
    }

    protected boolean loadQueensView(final View view) {

        if (categories == null || categories.size() == 0)
            return false;

        currentItems = categories.get(categoryIndex).getItems();
        if (currentItems == null)
            return false;

        queensView = (GameViewQueens) view.findViewById(ViewIds.gameView);

        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
            queensView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        queensView.setup(useVibration ? vibrator : null, baseActivity, levelId, categoryIndex, itemIndex, boardSize);

        return true;
    }

    /**
     * Rock-paper-scissors setup; the round gets the category's number rather than its index, and
     * startNewGame runs at once, so the game starts during load.
     */
    protected boolean loadCategoryGame(final View view) {

        if (categories == null) {
            return false;
        }

        currentItems = categories.get(categoryIndex).getItems();

        if (currentItems == null) {
            return false;
        }

        progressBar = (ProgressBar) view.findViewById(ViewIds.progressBar);

        rpsRound = new RpsRoundView(getActivity());

        rpsRound.bindViews( baseActivity, useVibration ? vibrator : null, levelId, categories.get(categoryIndex).getNumber(), random, progressBar, view);
        rpsRound.startNewGame();

        return true;
    }

    /**
     * Besides the board it binds two info texts with their horizontal scrolls and rootLayout; the
     * action bar comes from getActionBar, not a parameter.
     */
    protected boolean loadSudokuView(final View view) {

        if (categories == null || categories.size() == 0)
            return false;

        currentItems = categories.get(categoryIndex).getItems();
        if (currentItems == null)
            return false;


        sudokuView = (GameViewSudoku) view.findViewById(ViewIds.gameView);

        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
            sudokuView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        sudokuView.bindViews(LayoutHolder.getInstance().getInfoCard(), useVibration ? vibrator : null, baseActivity, getResourcesFor(gameLocale), levelId, getActionBar(),
                boardSize, cellSize, size, (TextView) view.findViewById(ViewIds.firstInfoText), (TextView) view.findViewById(ViewIds.secondInfoText),
                (HorizontalScrollView) view.findViewById(ViewIds.firstInfoScroll), (HorizontalScrollView) view.findViewById(ViewIds.secondInfoScroll),
                rootLayout, useGrid);

        return true;
    }

    /**
     * Language 10001 always plays the first item, 10002 plays the one at itemIndex, and any
     * other language keeps the currentItem left by an earlier load.
     */
    protected boolean loadTicTacToeView(final View view, ActionBar actionBar) {

        // Only emptiness is checked, so categories must be non-null and categoryIndex in range
        // before this is called.
        if (categories.size() == 0)
            return false;
        currentItems = categories.get(categoryIndex).getItems();

        switch (language) {
            case 10001:
                currentItem = currentItems.get(0);
                break;
            case 10002:
                currentItem = currentItems.get(itemIndex);
                break;
            default:
                break;
        }

        // Shrink the board by the space missing for the toolbars and center it
        int contentHeight = LayoutHolder.getInstance().computeContentHeight(boardSize, false);
        // Same shrink and centering step as in loadJigsawView.
        if (contentHeight < LayoutHolder.getInstance().getDoubleToolbarHeight()) {

            int difference = LayoutHolder.getInstance().getDoubleToolbarHeight() - contentHeight;

            boardSize = boardSize - difference;
            boardOffset = (LayoutHolder.getInstance().getDoubleToolbarHeight() - contentHeight) / 2;
        }

        ticTacToeView = (GameViewTicTacToe) view.findViewById(ViewIds.gameView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ticTacToeView.getLayoutParams();
        layoutParams.width = boardSize;
        layoutParams.height = boardSize;

        layoutParams.leftMargin = boardOffset;
        ticTacToeView.setLayoutParams(layoutParams);

        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
            ticTacToeView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        final ViewGroup parent = (ViewGroup) ticTacToeView.getParent();
        parent.requestLayout();

        // The result of levelId == 6 is passed as a flag; the resources come from gameLocale like
        // the other views.
        ticTacToeView.setGameOptions(actionBar, boardSize,
                useVibration ? vibrator : null, levelId, baseActivity, false, getSecondaryTypeface(),
                language, levelId == 6, false, getResourcesFor(gameLocale));

		// Forces a redraw so the board paints with the options just set.
		ticTacToeView.invalidate();

        return true;
    }

    protected boolean loadTrafficView(final View view) {

        if (categories == null || categories.size() == 0)
            return false;

        currentItems = categories.get(categoryIndex).getItems();
        if (currentItems == null)
            return false;

        trafficView = (GameViewTraffic) view.findViewById(ViewIds.gameView);

        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
            trafficView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        trafficView.configure(cardView, useVibration ? vibrator : null, baseActivity, levelId, categoryIndex, itemIndex, boardSize, false);

        return true;
    }

    /**
     * Wheel setup needs no category data; it binds the keyboard, score widgets and the spin label
     * supplied by the caller, then starts the game, so it always returns true once the views
     * exist.
     */
    protected boolean loadWheelOfLuckView(final View view, TextView spinLabel) {

        gameLayout = (RelativeLayout) view.findViewById(ViewIds.gameLayout);
        keyboardView = (KeyboardView) view.findViewById(ViewIds.keyboard);

        scoreLabel = (TextView) view.findViewById(ViewIds.scoreTotal);
        scoreView = (ScoreView) view.findViewById(ViewIds.scoreView);
        scoreView.setTotal(scoreLabel);

        wheelOfLuckView = (GameViewWheelOfLuck) view.findViewById(ViewIds.gameView);
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
            wheelOfLuckView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        wheelOfLuckView.setViews(spinLabel, (TextView) view.findViewById(ViewIds.wheelStatus),
                cardView, (TextView) view.findViewById(ViewIds.wheelMessage), keyboardView,
                language, useSound, baseActivity, getResourcesFor(gameLocale),
                levelId, gameLocale, scoreLabel, scoreView, getSecondaryTypeface());

        wheelOfLuckView.startGame();

        return true;
    }

    protected boolean loadWordSearchView(final View view) {

		// For game types 6 and 10 the level chooses the category (easy 0, medium 1, hard 2) and
		// the saved progress slot chooses the item. A level matching none of the three keeps the
		// current categoryIndex.
		if(GameConfig.getInstance().getGameType() == 6 || GameConfig.getInstance().getGameType() == 10) {
			if (LevelCodes.isEasy(levelId)) {
				categoryIndex = 0;
			} else if (LevelCodes.isMedium(levelId)) {
				categoryIndex = 1;
			} else if (LevelCodes.isHard(levelId)) {
				categoryIndex = 2;
			}
			itemIndex = SettingsStore.getInstance().getProgressSlot(language, categoryIndex);
			// levelId is replaced only after the difficulty tests, which read the old value;
			// reassigning first would change which branch matches.
			levelId = LevelCodes.getOffsetTwo(language);
		}

        // The index check matters because the remap above can pick category 2 when fewer
        // categories exist.
        if (categories == null
                || categories.size() == 0
				|| categoryIndex >= categories.size())
            return false;

        currentItems = categories.get(categoryIndex).getItems();

        if (currentItems == null)
            return false;

        // A saved slot past the end wraps to the first item: with 12 items, slot 12 becomes 0.
        if (itemIndex >= currentItems.size()) {
            itemIndex = 0;
        }

        // This second test catches a negative index and an empty list, since 0 is still not below
        // a size of 0.
        if (itemIndex >= currentItems.size() || itemIndex < 0) {
            return false;
        }

        currentItem = currentItems.get(itemIndex);

        // Shrink the board by the space missing for the toolbars and center it
        int contentHeight = LayoutHolder.getInstance().computeContentHeight(boardSize, false);
        // Same shrink and centering step as in loadJigsawView.
        if (contentHeight < LayoutHolder.getInstance().getDoubleToolbarHeight()) {

            int difference = LayoutHolder.getInstance().getDoubleToolbarHeight() - contentHeight;

            boardSize = boardSize - difference;
            boardOffset = (LayoutHolder.getInstance().getDoubleToolbarHeight() - contentHeight) / 2;
        }

        wordSearchView = (GameViewWordSearch) view.findViewById(ViewIds.gameView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wordSearchView.getLayoutParams();
        layoutParams.width = boardSize;
        layoutParams.height = boardSize;

        layoutParams.leftMargin = boardOffset;
        wordSearchView.setLayoutParams(layoutParams);

        final ViewGroup parent = (ViewGroup) wordSearchView.getParent();
        parent.requestLayout();

        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
            wordSearchView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        wordSearchView.configure(boardSize,
                useVibration ? vibrator : null,
                useGrid,
                language,
                levelId,
                categoryIndex,
                itemIndex,
                baseActivity,
                false, getSecondaryTypeface(), getResourcesFor(gameLocale));

        return true;
    }

    /**
     * Same item selection as loadWordSearchView without the level remap: a null or empty
     * categories or a null list returns false, and an out-of-range itemIndex wraps to 0 before the
     * final range check.
     */
    protected boolean loadWordsView(final View view) {

        if (categories == null
                || categories.size() == 0)
            return false;

        currentItems = categories.get(categoryIndex).getItems();

        if (currentItems == null)
            return false;

        if (itemIndex >= currentItems.size()) {
            itemIndex = 0;
        }

        if (itemIndex >= currentItems.size() || itemIndex < 0) {
            return false;
        }

        currentItem = currentItems.get(itemIndex);

        // Shrink the board by the space missing for the toolbars and center it
        int contentHeight = LayoutHolder.getInstance().computeContentHeight(boardSize, false);
        // Same shrink and centering step as in loadJigsawView.
        if (contentHeight < LayoutHolder.getInstance().getDoubleToolbarHeight()) {

            int difference = LayoutHolder.getInstance().getDoubleToolbarHeight() - contentHeight;

            boardSize = boardSize - difference;
            boardOffset = (LayoutHolder.getInstance().getDoubleToolbarHeight() - contentHeight) / 2;
        }

        wordsView = (GameViewWords) view.findViewById(ViewIds.gameView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wordsView.getLayoutParams();
        layoutParams.width = boardSize;
        layoutParams.height = boardSize;

        layoutParams.leftMargin = boardOffset;
        wordsView.setLayoutParams(layoutParams);

        final ViewGroup parent = (ViewGroup) wordsView.getParent();
        parent.requestLayout();

        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
            wordsView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        wordsView.configure(boardSize,
                useVibration ? vibrator : null,
                useGrid,
                language,
                levelId,
                categoryIndex,
                itemIndex,
                baseActivity,
                false, getSecondaryTypeface(), getResourcesFor(gameLocale), getActionBar());
        return true;
    }

    /**
     * Five characters for MM:SS, reused on every tick so timerText gets the chars without a new
     * String each time.
     */
    char[] timerBuffer = new char[5];
    /**
     * hideTitle has priority and blanks the toolbar title and subtitle. A disabled toolbar timer
     * returns early only when a toolbar exists, so timerText can still be updated without one.
     */
    protected void updateTimer(long minutes, long seconds) {

        if (hideTitle && LayoutHolder.getInstance().getToolbar() != null) {

            LayoutHolder.getInstance().getToolbar().setTitle("");
            LayoutHolder.getInstance().getToolbar().setSubtitle("");
            return;
        }

        if (!GameConfig.getInstance().isToolbarTimerEnabled())
            if (LayoutHolder.getInstance().getToolbar() != null) {
                return;
            }

        // With subtitles disabled the subtitle is cleared on every tick, before the time is
        // formatted.
        if (!GameConfig.getInstance().isSubtitleEnabled()) {
            if (LayoutHolder.getInstance().getToolbar() != null) {
                LayoutHolder.getInstance().getToolbar().setSubtitle(null);
            }
        }

        // Formats as MM:SS, capped at 99:59
        if (minutes >= 100) {

            timerBuffer[0] = '9';
            timerBuffer[1] = '9';
            timerBuffer[2] = ':';

            timerBuffer[3] = '5';
            timerBuffer[4] = '9';
        } else {
            // Adding 48, the code of '0', turns a digit into its character. Example: 7 minutes 5
            // seconds gives '0','7',':','0','5', shown as 07:05; 42 minutes gives '4' then '2'.
            if (minutes <= 9) {
                timerBuffer[0] = '0';
                timerBuffer[1] = (char) (minutes % 10 + 48);
            } else {
                timerBuffer[0] = (char) (minutes / 10 + 48);
                timerBuffer[1] = (char) (minutes % 10 + 48);
            }

            timerBuffer[2] = ':';

            // Seconds are written as two digits, so values are expected below 100.
            if (seconds <= 9) {
                timerBuffer[3] = '0';
                timerBuffer[4] = (char) (seconds % 10 + 48);
            } else {
                timerBuffer[3] = (char) (seconds / 10 + 48);
                timerBuffer[4] = (char) (seconds % 10 + 48);
            }
        }

        // timerText takes priority; otherwise the toolbar title shows the time only when the timer
        // setting is on and is blanked when it is off.
        if (timerText != null) {
            timerText.setText(timerBuffer, 0, 5);
        } else if (LayoutHolder.getInstance().getToolbar() != null) {
            if(SettingsStore.getInstance().isTimer()) {
                LayoutHolder.getInstance().getToolbar().setTitle(String.copyValueOf(timerBuffer, 0, 5));
            } else {
                LayoutHolder.getInstance().getToolbar().setTitle("");
            }
        }
    }

    /**
     * Returns false for null or empty categories or a null item list; the view receives only the
     * vibrator, activity and board size.
     */
    protected boolean loadAnagramView(final View view) {

        if (categories == null || categories.size() == 0)
            return false;

        currentItems = categories.get(categoryIndex).getItems();
        if (currentItems == null)
            return false;

        anagramView = (GameViewAnagram) view.findViewById(ViewIds.gameView);

        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
            anagramView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        anagramView.setup(useVibration ? vibrator : null, baseActivity, boardSize);

        return true;
    }

    /**
     * The tracker obtained below is kept in a field for later loads instead of being recycled
     * here, and the annotation silences lint's Recycle check for that.
     */
    @SuppressLint("Recycle")
    protected boolean loadCrosswordsView(final View view, TextView textView) {

        // categories is not null-checked and itemIndex is not clamped, so both must be valid
        // before this call.
        currentItems = categories.get(categoryIndex).getItems();

        if (currentItems == null) {
            return false;
        }

        currentItem = currentItems.get(itemIndex);

		// Obtained once and reused on later loads, so repeated setups share one tracker.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

        crosswordsView = (GameViewCrosswords) view.findViewById(ViewIds.gameView);
        // keyboardView is the field, which only the wheel and hangman loaders set.
        crosswordsView.setup(textView, keyboardView, velocityTracker,  baseActivity, language, levelId, categoryIndex, itemIndex);
        crosswordsView.setShowHints(useJump, useCheck);

        return true;
    }

    /**
     * Multiple-choice quiz whose upper and lower areas share the height by weight 2 to 4, one
     * third and two thirds. Both branches give the same split, so the level has no effect on it.
     */
    protected boolean loadSplitGame(final View view) {

        if (categories == null) {
            return false;
        }

        currentItems = categories.get(categoryIndex).getItems();

        if (currentItems == null) {
            return false;
        }

        RelativeLayout layoutUp = (RelativeLayout) view.findViewById(ViewIds.upperLayout);
        ScrollView layoutDown = (ScrollView) view.findViewById(ViewIds.lowerScroll);

        LinearLayout.LayoutParams layoutParamsUp = (LinearLayout.LayoutParams) layoutUp.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsDown = (LinearLayout.LayoutParams) layoutDown.getLayoutParams();
        if (LevelCodes.isMedium(levelId)) {
            layoutParamsUp.weight = 2;
            layoutParamsDown.weight = 4;
        } else {
            layoutParamsUp.weight = 2;
            layoutParamsDown.weight = 4;
        }

        layoutUp.setLayoutParams(layoutParamsUp);
        layoutDown.setLayoutParams(layoutParamsDown);

        questionText = (TextView) view.findViewById(ViewIds.questionView);

        firstButton = (Button) view.findViewById(ViewIds.firstButton);
        secondButton = (Button) view.findViewById(ViewIds.secondButton);
        thirdButton = (Button) view.findViewById(ViewIds.thirdButton);
        fourthButton = (Button) view.findViewById(ViewIds.fourthButton);
        fifthButton = (Button) view.findViewById(ViewIds.fifthButton);

        scoreLabel = (TextView) view.findViewById(ViewIds.scoreTotal);
        scoreView = (ScoreView) view.findViewById(ViewIds.scoreView);

        scoreView.setTotal(scoreLabel);

        progressBar = (ProgressBar) view.findViewById(ViewIds.progressBar);

        // Unlike the math quiz, this one also binds an extra layout and text.
        quizGame = new QuizGame(getActivity());

        quizGame.bind(cardView,
                (LinearLayout) view.findViewById(ViewIds.contentLayout),
                (LinearLayout) view.findViewById(ViewIds.extraLayout),
                (TextView) view.findViewById(ViewIds.extraText), baseActivity,
                false, getSecondaryTypeface(), language, getResourcesFor(gameLocale),
                questionText, firstButton, secondButton, thirdButton,
                fourthButton, fifthButton, categoryIndex, scoreLabel, scoreView, progressBar,
                random);

        return true;
    }

    /**
     * Returns false for null or empty categories or a null item list; the flow view gets indices,
     * board size and the card view.
     */
    protected boolean loadFlowView(final View view) {

        if (categories == null || categories.size() == 0)
            return false;

        currentItems = categories.get(categoryIndex).getItems();
        if (currentItems == null)
            return false;

        flowView = (GameViewFlow) view.findViewById(ViewIds.gameView);

        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 17) {
            flowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        flowView.setup(cardView, useVibration ? vibrator : null, baseActivity, levelId, categoryIndex, itemIndex, boardSize, false);

        return true;
    }

    /**
     * Hangman setup; the victory and defeat texts are read in gameLocale so they match the game
     * resources passed below.
     */
    protected boolean loadHangmanView(final View view, TextView textView) {

        String victoryString = getText2(gameLocale, StringIds.victory);
        String defeatString = getText2(gameLocale, StringIds.defeat);

        // categories must be non-null here; only the item list is checked.
        currentItems = categories.get(categoryIndex).getItems();
        if (currentItems == null) {
            return false;
        }
        // The title shown in the game is the category's name for the current language.
        String title = categories.get(categoryIndex).getNameForType(language);

        // Collections.shuffle reorders the list in place, so each load sees the items in a new
        // random order.
        Collections.shuffle(currentItems);

        gameLayout = (RelativeLayout) view.findViewById(ViewIds.gameLayout);
        keyboardView = (KeyboardView) view.findViewById(ViewIds.keyboard);

        hangmanView = (GameViewHangman) view.findViewById(ViewIds.gameView);
        hangmanView.attachViews(textView, cardView, keyboardView,
                useVibration ? vibrator : null, language, boardSize, title, victoryString, defeatString, useSound, baseActivity, getResourcesFor(gameLocale));
        return true;
    }

    /**
     * Image quiz: the same questionView id is cast to ImageView here, so this layout must hold an
     * image there rather than text. Unlike the other quizzes it also receives levelId.
     */
    protected boolean loadImageGame(final View view) {

        if (categories == null) {
            return false;
        }

        currentItems = categories.get(categoryIndex).getItems();

        if (currentItems == null) {
            return false;
        }

        RelativeLayout layoutUp = (RelativeLayout) view.findViewById(ViewIds.upperLayout);
        ScrollView layoutDown = (ScrollView) view.findViewById(ViewIds.lowerScroll);

        firstButton = (Button) view.findViewById(ViewIds.firstButton);
        secondButton = (Button) view.findViewById(ViewIds.secondButton);
        thirdButton = (Button) view.findViewById(ViewIds.thirdButton);
        fourthButton = (Button) view.findViewById(ViewIds.fourthButton);
        fifthButton = (Button) view.findViewById(ViewIds.fifthButton);

        scoreLabel = (TextView) view.findViewById(ViewIds.scoreTotal);
        scoreView = (ScoreView) view.findViewById(ViewIds.scoreView);

        scoreView.setTotal(scoreLabel);
        progressBar = (ProgressBar) view.findViewById(ViewIds.progressBar);

        imageQuiz = new QuizRound(getActivity());
        imageQuiz.bind(cardView,
                (LinearLayout) view.findViewById(ViewIds.contentLayout),
                baseActivity, false, getSecondaryTypeface(), language, getResourcesFor(gameLocale),
                (ImageView) view.findViewById(ViewIds.questionView), firstButton, secondButton, thirdButton, fourthButton, fifthButton,
                categoryIndex, scoreLabel, scoreView, progressBar, random, levelId);

        return true;
    }

    /**
     * Lazily filled by loadCrosswordsView and kept for the fragment's later crossword loads.
     */
    private VelocityTracker velocityTracker = null;
}
