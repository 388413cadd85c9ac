/*
 * Runs a wheel-spinning word game inside a custom View. A fling spins a wheel whose angle decays
 * each frame in onDraw. When the wheel stops, the slot under the pointer either applies a special
 * effect or unlocks the keyboard for one letter guess, scored at that slot's value. setViews must
 * run before startGame, which loads categories, refills the tile budget and calls nextPuzzle to
 * pick a random puzzle, and loadBitmaps must have run before onDraw renders anything. Control
 * alternates through canSpin between the fling listener and guessLetter, while remainingLetters is
 * spent by misses and lost turns, refilled by solves and extra turns, and ends the game at zero.
 */
package com.nornelio.wordsbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.nornelio.wordsbase.view.ScoreView;

import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.LayoutHolder;
import app.games.GameConfig;
import app.crossword.CodeMapper;
import app.crossword.Crossword;
import app.crossword.ItemSpec;
import app.crossword.LevelCodes;
import app.game.fragment.ColorIds;
import app.game.fragment.DrawableIds;
import app.game.fragment.SoundIds;
import app.game.fragment.SoundPlayer;
import app.game.fragment.StringIds;
import app.items.ItemProvider;
import ui.AppConfig;
import ui.BaseFragment;
import app.ui.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * The lint warning is suppressed because onTouch hands every event to the fling detector and never
 * calls performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class GameViewWheelOfLuck extends View implements View.OnTouchListener {

	/**
	 * Ratio set by scaleBitmaps: view height over raw wheel height, times 0.85. It also offsets
	 * the pointer by scale*50 pixels, and being static it is shared by every instance.
	 */
	private static float scale = 1.0f;
	/**
	 * Number of tile positions in the top-left grid. startGame sets 8 or 10, and a solve or extra
	 * turn enlarges it when remainingLetters exceeds it.
	 */
	private static int slotCount = 8;
	/**
	 * Tiles per grid row: 4 for the normal wheel, 5 for the alternate one.
	 */
	private static int columns = 4;
	/**
	 * Package index from setViews, checked by isAltMode through LevelCodes.isNone.
	 */
	private static int gameMode;
	/**
	 * Base text size in pixels; initialize sets it to 16 times the display density.
	 */
	private float textSize = 16;
	
	
	/** Graphics **/
	private static Bitmap wheelImage;
	private static Bitmap wheelImageAlt;
	/**
	 * Points at whichever of the two wheel images onDraw picked for the current frame.
	 */
	private static Bitmap wheelBitmap;
	private static Bitmap pointerBitmap;
	private static Bitmap fullTile;
	private static Bitmap emptyTile;
	/**
	 * Set by loadBitmaps after sounds and images are loaded; scaleBitmaps returns early until
	 * then.
	 */
	private static boolean resourcesLoaded = false;
	/**
	 * Static, so the shared bitmaps are scaled once, using the height of the first view that draws
	 * them.
	 */
	private static boolean bitmapsScaled = false;
	
	
	/** Game play **/
	private Crossword currentPuzzle = null;
	/**
	 * Upper-cased, trimmed answer of the current puzzle.
	 */
	private String puzzle = "";
	/**
	 * Display form rebuilt every frame, with one space-separated token per character and an
	 * underscore for each unguessed one.
	 */
	private String maskedText = "";
	/**
	 * Revealed characters stored as one-character strings: the prefilled punctuation and digits,
	 * plus each matched base letter with its accented upper-case variants.
	 */
	private ArrayList<String> guessedLetters = new ArrayList<String>();
	/**
	 * Guessed letters that scored nothing; each one cost a tile.
	 */
	private ArrayList<String> wrongLetters = new ArrayList<String>();
	private String wrongText = "";
	/**
	 * In debug mode holds " - " plus the answer, appended to the category label.
	 */
	private String debugSuffix = "";
	private boolean soundEnabled = false;
	/**
	 * Size of guessedLetters right after the prefill, so onDraw can tell whether any real guess
	 * has been made.
	 */
	private int initialGuessCount = 0;
	private boolean hasPendingTurn = false;
	/**
	 * False while startGame reloads data; onDraw renders only when this is true.
	 */
	private boolean puzzleActive = false;
	/**
	 * Set after the first leaderboard submission so the score-limit toast appears at most once per
	 * game.
	 */
	private boolean scoreReported = false;
	/**
	 * True only with an exposed QWERTY hardware keyboard; only then is the wrong-letter list drawn
	 * on the canvas.
	 */
	private boolean hardKeyboard = false;
	
	
	/** Views **/
	private BaseFragment.MultiplayerCallbacks achievements = null;
	private TextView puzzleView = null;
	private TextView spinLabel = null;
	private CardView resultCard = null;
	private TextView statusText = null;
	private KeyboardView keyboard = null;
	private TextView infoView = null;
	private ScoreView scoreView = null;
	private Typeface typeface = null;
	private Resources resources = null;
	
	
	/** Paints **/
	private Paint centerPaint = null;
	private Paint leftPaint = null;
	private Paint rightPaint = null;
	private Paint titlePaint = null;
	/**
	 * Bitmap filtering smooths the wheel while it is drawn rotated.
	 */
	private Paint bitmapPaint = null;
	private Paint shadePaint = null;
	
	
	/** Display metrics **/
	private float margin = 6;
	
	
	/** Game data **/
	private Random random = new Random();
	private GestureDetector gameGestureDetector = null;
	/**
	 * Categories from ItemProvider for the game type and mode; nextPuzzle picks one at random.
	 */
	private ArrayList<ItemSpec> categories = null;
	/**
	 * Items of the chosen category, shuffled in place each time nextPuzzle runs.
	 */
	private ArrayList<Crossword> puzzles = null;
	private int level = 0;
	private Locale locale = null;
	private int categoryIndex = 0;
	/**
	 * Stays 0. Because the list is shuffled first, it still selects a random item of the category.
	 */
	private int puzzleIndex = 0;
	/**
	 * True while the wheel is still moving in its spin direction. The first stopped frame that
	 * sees it set resolves the slot and clears it, so each spin resolves only once.
	 */
	private boolean spinFinished = false;
	private boolean puzzleSolved = false;
	/**
	 * Set during the frame's text build when any answer character is still masked.
	 */
	private boolean hasUnguessed = false;
		
	
	/** State data **/
	private int spinCount = 0;
	/**
	 * Spins across the whole game, reported by reportResults.
	 */
	private int roundCount = 0;
	/**
	 * Puzzles started in this game, reported by reportResults.
	 */
	private int wordCount = 0;
	private boolean gameOver = false;
	
	
	/**
	 * Maps a wheel angle to the value of the slot under the pointer. Non-negative entries are cash
	 * amounts; onDraw treats -1 as lose turn, -2 as bankrupt, -3 as extra turn, -4 as double and
	 * -5 as triple.
	 */
	private static class WheelSlots {
		
		/**
		 * Table chosen by the most recent valueAt call.
		 */
		private static int[] wheelSlots;
		/**
		 * Twenty-four slots in angle order, starting at 0 degrees.
		 */
		private static final int[] normalSlots = {450, 950, -3, 800, 600, 200, 350, 900, -4, 750, 500, 250, 400, 5000, -2, 1000, 650, 150, 550, 850, -1, 700, 300, 100};
		/**
		 * Same cash values as the normal table, but double, bankrupt and lose turn become triple,
		 * extra turn and triple.
		 */
		private static final int[] altSlots = {450, 950, -3, 800, 600, 200, 350, 900, -5, 750, 500, 250, 400, 5000, -3, 1000, 650, 150, 550, 850, -5, 700, 300, 100};
		private static float wheelSlotDegrees = 360.0f / normalSlots.length; 	// Normal wheel has 15 degrees per slot
		
		/**
		 * Each slot spans 7.5 degrees either side of a multiple of 15, so adding half a slot
		 * rounds to the nearest slot. For angle 20: (20+7.5)%360 = 27.5, and 27.5/15 truncates to
		 * 1, which is 950 on the normal wheel.
		 */
		public static int valueAt(float angle) {
			// Rereads the mode on every call, so the table always follows the current gameMode.
			if (isAltMode()) { wheelSlots = altSlots; } else { wheelSlots = normalSlots; }
			if (angle < 0) {
				// Java's % keeps the sign, so a negative angle gives a negative index, which is
				// wrapped by adding the length. For -20: -27.5/15 = -1.83, truncated to -1, plus
				// 24 gives slot 23 (100). For -5 the result is slot 0, the same as for +5.
				return wheelSlots[(wheelSlots.length + (int)(((angle - (wheelSlotDegrees / 2)) % 360) / wheelSlotDegrees)) % wheelSlots.length];
			}
			else {
				return wheelSlots[(int)(((angle + (wheelSlotDegrees / 2)) % 360) / wheelSlotDegrees)];
			}
		}	
	}
	
	
	/** Dynamics **/
	private float angle = 0;
	/**
	 * Degrees added to angle per frame; while spinning its sign matches direction.
	 */
	private float velocity = 0;
	/**
	 * +1 or -1, set by the fling. Deceleration is applied against it.
	 */
	private int direction = 0;
	
	
	/** Booleans **/
	private boolean keyboardEnabled = false;
	/**
	 * True on a frame whose pointer index differs from the previous frame's.
	 */
	private boolean slotChanged = false;
	
	/**
	 * Coarse slot index, used only to detect slot changes for the tick sound and the pointer tilt.
	 */
	private int wheelIndex = 0;
	private int previousWheelIndex = 0;
	/**
	 * Flag exposed through setReset and getReset; startGame clears it.
	 */
	private boolean reset = false;

	
	/**
	 * Constructor used when the view is inflated from XML.
	 */
	public GameViewWheelOfLuck(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	
	/**
	 * Builds density-scaled paints and routes touches to the fling detector.
	 */
	private void initialize(Context context) { 
		
		setOnTouchListener(this);
		gameGestureDetector = new GestureDetector(context, new FlingListener());
		
		/** Set up display metrics **/
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// On a display density of 3, the text is 48 pixels and the margin 18.
		textSize = 16 * metrics.density;
		margin = 6 * metrics.density;
		
		
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(context.getResources().getColor(ColorIds.wheelText));
		centerPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setTextSize(textSize);
		centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		leftPaint.setColor(context.getResources().getColor(ColorIds.wheelText));
		leftPaint.setTextAlign(Paint.Align.LEFT);
		leftPaint.setTextSize(textSize);
		leftPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rightPaint.setColor(context.getResources().getColor(ColorIds.wheelText));
		rightPaint.setTextAlign(Paint.Align.RIGHT);
		rightPaint.setTextSize(textSize);
		rightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setColor(context.getResources().getColor(ColorIds.wheelText));
		titlePaint.setStrokeWidth(5);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		titlePaint.setTextSize(textSize * 2);
		
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setFilterBitmap(true);
		
		shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadePaint.setColor(0x55FF0000);
		
		
		/** Flags **/
		gameOver = false;
		puzzleSolved = false;
		reset = false;
	}
	
	
	/**
	 * The alternate wheel applies only when the config enables it and LevelCodes.isNone accepts
	 * the current mode.
	 */
	private static boolean isAltMode() {
		return AppConfig.isAltWheelEnabled() && LevelCodes.isNone(gameMode);
	}
	
	
	/**
	 * Registers the seven game sounds under ids 1 to 7, the ids the play calls use (1 tick, 2
	 * lose, 3 extra turn, 4 prize, 5 solved, 6 wrong, 7 correct). It also decodes any image not
	 * yet loaded, and resourcesLoaded limits it to one run per process.
	 */
	public static void loadBitmaps() {
		if (!resourcesLoaded) {
			Context context = GameConfig.getInstance().getContext();
			Resources res = GameConfig.getInstance().getContext().getResources();
			SoundPlayer.load(context, 1, SoundIds.wheelTick);
			SoundPlayer.load(context, 2, SoundIds.wheelLose);
			SoundPlayer.load(context, 3, SoundIds.wheelExtraTurn);
			SoundPlayer.load(context, 4, SoundIds.wheelPrize);
			SoundPlayer.load(context, 5, SoundIds.wheelSolved);
			SoundPlayer.load(context, 6, SoundIds.wheelWrong);
			SoundPlayer.load(context, 7, SoundIds.wheelCorrect);
			if (wheelImage == null) {
				wheelImage = BitmapFactory.decodeResource(res, DrawableIds.wheel);
			}						
			if (wheelImageAlt == null) {
				wheelImageAlt = BitmapFactory.decodeResource(res, DrawableIds.wheelAlt);
			}		
			if (pointerBitmap == null) {
				pointerBitmap = BitmapFactory.decodeResource(res, DrawableIds.wheelPointer);
			}
			if (fullTile == null) {
				fullTile = BitmapFactory.decodeResource(res, DrawableIds.tileFull);
			}
			if (emptyTile == null) {
				emptyTile = BitmapFactory.decodeResource(res, DrawableIds.tileEmpty);
			}
			resourcesLoaded = true;
		}
	}
	
	
	public boolean getKeyboardEnabled() {
		return keyboardEnabled;
	}
	
	
	/**
	 * Leaves the keyboard visible either way. Disabling dims it to 5% alpha and shows the spin
	 * label instead.
	 */
	public void setKeyboardEnabled(boolean enabled) {
		keyboard.setVisibility(VISIBLE);
		if (enabled) {
			// Alpha and label changes happen only on API 11 and later; older versions update only
			// the flag.
			if (Build.VERSION.SDK_INT >= 11) {
				spinLabel.setVisibility(GONE);
				keyboard.setAlpha(1.0f);
			}
			keyboardEnabled = true;
		}
		else {
			if (Build.VERSION.SDK_INT >= 11) {
				spinLabel.setVisibility(VISIBLE);
				// spinFinished is true while the wheel is moving, so the label reads as spinning
				// then and as a spin prompt otherwise.
				if (spinFinished) {
					spinLabel.setText(resources.getText(StringIds.wheelSpinning));
				}
				else {
					spinLabel.setText(resources.getText(StringIds.wheelSpinPrompt));
				}	
				keyboard.setAlpha(0.05f);
			}
			keyboardEnabled = false;
		}
		// A visible result card always hides the spin label.
		if (resultCard.getVisibility() == VISIBLE) {
			spinLabel.setVisibility(GONE);
		}
	}

	
	/**
	 * Advances the spin, rebuilds the puzzle text, settles solve and game-over state, draws the
	 * tiles, wheel and pointer, and resolves the slot once the wheel stops. Each frame that is
	 * still spinning calls invalidate, which is what drives the animation.
	 */
	@Override 
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		// Until a puzzle is active and every bitmap exists, the else branch keeps invalidating so
		// drawing starts as soon as they are ready.
		if (puzzleActive &&
			  wheelImage != null && 
			  wheelImageAlt != null && 
			  pointerBitmap != null && 
			  fullTile != null && 
			  emptyTile != null) {
			
			// Scaling needs the laid-out height, so it happens on the first real draw.
			if (!bitmapsScaled) {	
				scaleBitmaps();
			}
						
			if (AppConfig.isAltWheelEnabled()) {
				if (isAltMode()) {
					wheelBitmap = wheelImageAlt;
				}
				else {
					wheelBitmap = wheelImage;
				}
			}
			else {
				wheelBitmap = wheelImage;
			}
			
			/** Spin the wheel **/
			if (velocity != 0) {
				// Deceleration, applied against direction, grows with speed: 0.1 per frame below
				// 7, 0.2 below 15, 0.4 below 30, 0.7 below 45, else 0.95. For example, a spin at
				// 20 loses 0.4 per frame until it drops under 15.
				if (Math.abs(velocity) < 7) {
					velocity += (-1 * direction) * 0.1f;
				}
				else if (Math.abs(velocity) < 15) {
					velocity += (-1 * direction) * 0.2f;
				}
				else if (Math.abs(velocity) < 30) {
					velocity += (-1 * direction) * 0.4f;
				}
				else if (Math.abs(velocity) < 45) {
					velocity += (-1 * direction) * 0.7f;
				}
				else {
					velocity += (-1 * direction) * 0.95f;
				}
				angle += velocity;
			}
			
			/** Draw the masked puzzle **/	
			maskedText = "";
			hasUnguessed = false;
			// No tiles left ends the game before the text is built, which also unmasks every
			// character.
			if (remainingLetters == 0 && !gameOver) {
				gameOver = true;
			}
			int counter = 0;
			for (int i = 0; i < puzzle.length(); i++) {
				// Characters in guessedLetters, including the prefilled punctuation and digits,
				// show as themselves and all others as an underscore. Once the game is over the
				// whole answer is shown.
				if (!guessedLetters.contains(puzzle.charAt(i) + "") && !gameOver) {
					hasUnguessed = true;
					maskedText += " " + "_";
				}
				else {
					maskedText += " " + puzzle.charAt(i);
				}
				counter++;
				// For answers longer than 12 characters, every 12th character tries to wrap at the
				// last word gap. A gap appears as a double space because the space character
				// follows its own separator; with no gap, an ellipsis carries onto the next line.
				if (counter % 12 == 0 && puzzle.length() > 12) {
					int index = maskedText.lastIndexOf("  ");
					if (index != -1) {
						maskedText = maskedText.substring(0, index - 1) + "\n" + maskedText.substring(index + 2, maskedText.length());
					}
					else {
						maskedText += " ..." + "\n" + "...";
					}
				}
			}	
			// Drops the separator in front of the first character.
			maskedText = maskedText.replaceFirst(" ", "");
			puzzleView.setText(maskedText);
				
			/** Check if puzzle is solved **/
			if (!hasUnguessed && !gameOver && !puzzleSolved) {
				if (achievements != null) {
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_COUNT_100");
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_COUNT_50");
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_COUNT_10");
					achievements.onScore(CodeMapper.mapCode(606), 1);
					achievements.onScore(CodeMapper.mapCode(605), 1);
					achievements.onScore(CodeMapper.mapCode(604), 1);
				}
				puzzleSolved = true;
				// A solve awards one extra tile and enlarges the grid if needed.
				remainingLetters += 1;
				if (remainingLetters > slotCount) {
					slotCount = remainingLetters;
				}
			}
			
			/** Disable game controls **/
			if (gameOver || puzzleSolved) {	
				canSpin = false;
				setKeyboardEnabled(false);
				resultCard.setVisibility(VISIBLE);
				spinLabel.setVisibility(GONE);
				
				/** Draw buttons and totals **/
				if (gameOver) {
					// Game over replaces the board with the total and the answer and returns
					// before the wheel is drawn. Achievements and reportResults run on every such
					// draw.
					statusText.setText(resources.getString(StringIds.wheelGameOver));
					infoView.setVisibility(GONE);
					scoreView.setVisibility(GONE);
					puzzleView.setText("");
					keyboard.setVisibility(INVISIBLE);
					InitFlag.getInstance().setReady();
					canvas.drawText("TOTAL $" + scoreView.getValue(), getWidth() / 2, getHeight() * 3/8, titlePaint);
					canvas.drawText(resources.getText(StringIds.wheelAnswer) + "", getWidth() / 2, getHeight() * 5/8, centerPaint);
					canvas.drawText(puzzle, getWidth() / 2, getHeight() * 6/8, titlePaint);
		
					if (achievements != null) {
						AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_FINISH_PUZZLE");
						achievements.onResult(CodeMapper.mapCode(601));
						reportResults();
					}

					if (soundEnabled) {
						SoundPlayer.play(4);
					}
					return;
				}
				else if (puzzleSolved) {
					if (soundEnabled) {
						SoundPlayer.play(5);
					}
					statusText.setText(resources.getString(StringIds.wheelSolved));
				}	
			}
			
			/** Build wrong letter string **/
			wrongText = "";
			// The list is built only after a wrong letter or a guess beyond the prefill exists,
			// and it is drawn only with a hardware keyboard.
			if (wrongLetters.size() > 0 || guessedLetters.size() - initialGuessCount > 0) {
				for (String s : wrongLetters) {
					wrongText += " - " + s;
				}
				wrongText = wrongText.replaceFirst(" - ", "");
				if (hardKeyboard) {
					canvas.drawText(wrongText, margin, getHeight() - (textSize * 5 / 4), leftPaint);
				}
			}		
			
			/** Draw category text**/
			canvas.drawText(categories.get(categoryIndex).getNameForType(level) + debugSuffix, margin, getHeight() - margin, leftPaint);
			
			/** Draw wheel slot text **/
			if (spinCount > 0) {
				switch (WheelSlots.valueAt(angle)) {
					case -1:
						canvas.drawText(resources.getText(StringIds.wheelLoseTurn).toString(), getWidth() - margin, getHeight() - margin, rightPaint);
					break;
					case -2:
						canvas.drawText(resources.getText(StringIds.wheelBankrupt).toString(), getWidth() - margin, getHeight() - margin, rightPaint);
					break;
					case -3:
						canvas.drawText(resources.getText(StringIds.wheelExtraTurn).toString(), getWidth() - margin, getHeight() - margin, rightPaint);
					break;
					case -4:
						canvas.drawText(resources.getText(StringIds.wheelDouble).toString(), getWidth() - margin, getHeight() - margin, rightPaint);
					break;
					case -5:
						canvas.drawText(resources.getText(StringIds.wheelTriple).toString(), getWidth() - margin, getHeight() - margin, rightPaint);
					break;
					default:
						canvas.drawText("$" + WheelSlots.valueAt(angle), getWidth() - margin, getHeight() - margin, rightPaint);
					break;
				}	
			}
			
			/** Draw available tiles **/		
			float y = 0;
			// Draws slotCount tiles in rows of columns, with the first remainingLetters full. With
			// 8 slots, 4 columns and 5 left, the result is one full row, then one full tile and
			// three empty ones.
			for (int i = 0; i < slotCount; i++) {
				if (i > 0 && i % columns == 0) {
					y += fullTile.getHeight();
				}
				if (i < remainingLetters) {
					canvas.drawBitmap(fullTile, margin/2 + (fullTile.getWidth() * (i % columns)), margin/2 + y, bitmapPaint);
				}
				else {
					canvas.drawBitmap(emptyTile, margin/2 + (emptyTile.getWidth() * (i % columns)), margin/2 + y, bitmapPaint);
				}
			}
			
			/** Render wheel image **/
			canvas.save();
			// Positive angles rotate clockwise about the view centre.
			canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
			canvas.drawBitmap(wheelBitmap, (getWidth() / 2) - (wheelBitmap.getWidth() / 2), (getHeight() / 2) - (wheelBitmap.getHeight() / 2), bitmapPaint);
			canvas.restore();
			
			/** Render pointer **/	
			wheelIndex = ((int)(angle + (WheelSlots.wheelSlotDegrees / 2)) % 360) / (int)WheelSlots.wheelSlotDegrees;
			if (previousWheelIndex != wheelIndex) {
				previousWheelIndex = wheelIndex;
				slotChanged = true;
			}
			else {
				slotChanged = false;
			}
			// On a slot change the tick plays and the pointer is drawn tilted 10 degrees against
			// the spin, about a point a quarter of the way down it, for that frame only.
			if (slotChanged) {
				if (soundEnabled) {
					SoundPlayer.play(1);
				}
				canvas.rotate(10 * (-1 * direction), getWidth() / 2, (getHeight() / 2) - (wheelBitmap.getHeight() / 2) - pointerBitmap.getHeight() + (pointerBitmap.getHeight() / 4) + (scale * 50));	
			}
			// Draws the pointer above the top of the wheel, lowered by scale*50 so it overlaps the
			// rim.
			canvas.drawBitmap(pointerBitmap, (getWidth() / 2) - (pointerBitmap.getWidth() / 2), (getHeight() / 2) - (wheelBitmap.getHeight() / 2) - pointerBitmap.getHeight() + (scale * 50), bitmapPaint);

		
			/** Unlock keyboard and draw text after wheel stops spinning **/
			if ((direction == 1 && velocity > 0) || (direction == -1 && velocity < 0)) {
				spinFinished = true;
				setKeyboardEnabled(false);
				invalidate(); 		
			}
			else {
				// Resolves the landing slot once per spin.
				if (spinCount > 0 && spinFinished) {
					spinFinished = false;
					switch (WheelSlots.valueAt(angle)) {
					// Lose turn costs one tile and gives the spin back.
					case -1:							
						if (soundEnabled) {
							SoundPlayer.play(2);
						}
						setKeyboardEnabled(false);
						canSpin = true;
						remainingLetters -= 1;
						break;
					case -2:
						if (achievements != null) {
							AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_BANKRUPTCY");
							achievements.onResult(CodeMapper.mapCode(603));
						}
						if (soundEnabled) {
							SoundPlayer.play(2);
						}
						// Bankrupt wipes the total but keeps the tiles.
						scoreView.setTotal(0);
						setKeyboardEnabled(false);
						canSpin = true;
						break;
					case -3:
						if (soundEnabled) {
							SoundPlayer.play(3);
						}
						setKeyboardEnabled(false);
						canSpin = true;
						// Extra turn adds a tile and grows the grid when it is already full.
						remainingLetters += 1;
						if (remainingLetters > slotCount) {
							slotCount = remainingLetters;
						}
						break;
					case -4:
						if (soundEnabled) {
							SoundPlayer.play(4);
						}
						// Double passes the current total as the amount to add; triple below
						// passes twice the total.
						addScore(scoreView.getValue(), 1);
						setKeyboardEnabled(false);
						canSpin = true;
						break;
					case -5:
						if (soundEnabled) {
							SoundPlayer.play(4);
						}
						addScore(scoreView.getValue() * 2, 1);	
						setKeyboardEnabled(false);
						canSpin = true;
						break;
					// A cash slot enables the keyboard, and canSpin stays false until a guess is
					// made.
					default:
						setKeyboardEnabled(true);
						break;
					}		
					invalidate();
				}
				// Discards any overshoot past zero so the wheel stays where it landed.
				velocity = 0;
			}
		}
		else {
			invalidate();
		}
	}

		
	/**
	 * Hands every touch to the fling detector; its return value decides whether the view keeps
	 * receiving the gesture.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return gameGestureDetector.onTouchEvent(event);
	}
	
	/** Report results **/
	public void reportResults() {
		// A total not divisible by 10 is logged as a cheat with rounds, words and total, and no
		// achievements or leaderboard scores are sent.
		long score = scoreView.getValue();
		if (score % 10 != 0) {
			AnalyticsHelper.getInstance().logPurchaseValue("game", "cheat", "R=" + roundCount + " W=" + wordCount + " T=" + score, score);
		}
		else {
			AnalyticsHelper.getInstance().logPurchaseValue("game", "results", "rounds", roundCount);
			AnalyticsHelper.getInstance().logPurchaseValue("game", "results", "words", wordCount);
			if (achievements != null) {
				// Thresholds are strict and cumulative: a total of 30000 unlocks the 5000, 10000
				// and 25000 achievements.
				if (score > 5000) {
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_SCORE_5000");
					achievements.onResult(CodeMapper.mapCode(610));
				}
				if (score > 10000) {
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_SCORE_10000");
					achievements.onResult(CodeMapper.mapCode(611));
				}
				if (score > 25000) {
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_SCORE_25000");
					achievements.onResult(CodeMapper.mapCode(612));
				}
				if (score > 50000) {
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_SCORE_50000");
					achievements.onResult(CodeMapper.mapCode(613));
				}
				if (score > 100000) {
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_SCORE_100000");
					achievements.onResult(CodeMapper.mapCode(614));
				}
				if (score > 250000) {
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_SCORE_250000");
					achievements.onResult(CodeMapper.mapCode(616));
				}
				if (score > 500000) {
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_SCORE_500000");
					achievements.onResult(CodeMapper.mapCode(617));
				}
				if (score > 1000000) {
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_SCORE_1000000");
					achievements.onResult(CodeMapper.mapCode(618));
				}
				if (score > 10000000) {
					AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_SCORE_10000000");
					achievements.onResult(CodeMapper.mapCode(620));
				}
				// The alternate wheel has its own leaderboard. The normal one is capped at
				// 9999999, with a one-time toast when the cap applies.
				if (isAltMode()) { 
					AnalyticsHelper.getInstance().trackTiming("WL_LEADERBOARD2_TOTAL", 2L, score);
					achievements.onTimer(CodeMapper.mapCode(619), score);
				}
				else { 
					AnalyticsHelper.getInstance().trackTiming("WL_LEADERBOARD_TOTAL", 1L, score);
					if (score < 10000000) {
						achievements.onTimer(CodeMapper.mapCode(615), score);
					}
					else {
						achievements.onTimer(CodeMapper.mapCode(615), 9999999L);
						if (!scoreReported) {
							ToastUtil.showToastText(getContext(), resources.getText(StringIds.wheelScoreLimit) + "", Toast.LENGTH_LONG, typeface);
						}
					}
				} 
				scoreReported = true;
			}
		}	
	}
	
	
	/**
	 * Tiles left, serving both as the game's life count and as the grid's full tiles; onDraw ends
	 * the game at zero.
	 */
	private int remainingLetters = 0;
	
	/**
	 * Handles one key press as a letter guess. Outside debug mode, the press is ignored while a
	 * spin is still owed.
	 */
	public void guessLetter(int keyCode) {
		if (!AppConfig.debugMode) {
			if (canSpin) {
				return;
			}
		}
		if (hasPendingTurn) {
			hasPendingTurn = false;
		}
		// The key code is used directly as the character, so only upper-case letter codes can
		// match the normalized answer.
		char letter = (char)keyCode;
		String guess = "" + letter;
		// A repeated guess is ignored and costs nothing.
		if (guessedLetters.contains(guess)) {
			return;
		}
		boolean found = false;
		int matchCount = 0;
		for (int i = 0; i < puzzle.length(); i++) {
			// Each answer character is lower-cased, stripped of the listed accents and upper-cased
			// again before comparing, so guessing A also matches Á or Ã.
			if ((puzzle.charAt(i) + "").toLowerCase(Locale.ENGLISH).replaceAll("ã", "a").replaceAll("à", "a").replaceAll("á", "a").replaceAll("â", "a").replaceAll("ä", "a").replaceAll("é", "e").replaceAll("è", "e").replaceAll("ê", "e").replaceAll("í", "i").replaceAll("î", "i").replaceAll("õ", "o").replaceAll("ó", "o").replaceAll("ô", "o").replaceAll("ö", "o").replaceAll("ú", "u").replaceAll("ü", "u").replaceAll("û", "u").replaceAll("ç", "c").replaceAll("ñ", "n").toUpperCase(Locale.ENGLISH).equals(guess + "")) {
				// Accented upper-case forms are added because onDraw compares raw characters and
				// would otherwise keep them masked.
				if (guess.equals("A")) {
					guessedLetters.add("Ã");
					guessedLetters.add("À");
					guessedLetters.add("Á");
					guessedLetters.add("Â");
					guessedLetters.add("Ä");
				}
				else if (guess.equals("E")) {
					guessedLetters.add("É");
					guessedLetters.add("È");
					guessedLetters.add("Ê");
				}
				else if (guess.equals("I")) {
					guessedLetters.add("Í");
					guessedLetters.add("Î");
				}
				else if (guess.equals("O")) {
					guessedLetters.add("Ó");
					guessedLetters.add("Õ");
					guessedLetters.add("Ô");
					guessedLetters.add("Ö");
				}
				else if (guess.equals("U")) {
					guessedLetters.add("Ú");
					guessedLetters.add("Ü");
					guessedLetters.add("Û");
				}
				else if (guess.equals("C")) {
					guessedLetters.add("Ç");
				}
				else if (guess.equals("N")) {
					guessedLetters.add("Ñ");
				}
				// The base letter is stored once even when it occurs several times.
				if (!guessedLetters.contains(guess)) {
					guessedLetters.add(guess);
				}	
				found = true;
				matchCount++;
			}
		}
		
		// Only a cash slot scores. A miss, or a match while the slot holds a special value, is
		// recorded as a wrong letter and costs a tile.
		int value = WheelSlots.valueAt(angle);
		if (found && value >= 0) {
			if (soundEnabled) {
				SoundPlayer.play(7);
			}
			// Two, three or four occurrences each unlock an achievement, and matchCount is passed
			// to addScore as the multiplier.
			switch (matchCount) {
				case 2:
					if (achievements != null) {
						AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_MULT_X2");
						achievements.onResult(CodeMapper.mapCode(607));
					}
					break;
				case 3:
					if (achievements != null) {
						AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_MULT_X3");
						achievements.onResult(CodeMapper.mapCode(608));
					}
					break;
				case 4:
					if (achievements != null) {
						AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_MULT_X4");
						achievements.onResult(CodeMapper.mapCode(609));
					}
					break;
			}
			addScore(value, matchCount);
		}
		else {
			if (soundEnabled) {
				SoundPlayer.play(6);
			}
			wrongLetters.add(letter + "");
			remainingLetters--;
		}	
		// The next spin is allowed only while tiles remain; at zero onDraw ends the game.
		if (remainingLetters == 0) {
			canSpin = false;
		}
		else {
			canSpin = true;
		}
		setKeyboardEnabled(false);
		invalidate();	
	}

	/**
	 * True when the player must fling before guessing. Set by nextPuzzle and after each guess or
	 * special slot; cleared by a fling, by a solve or game over, and when a guess leaves no tiles.
	 */
	private boolean canSpin = false;

	public void setReset(boolean bool) {
		reset = bool;
	}
	
		
	/** Sets puzzle and clears guessed letters **/
	public void nextPuzzle() {
		// After game over, asking for the next puzzle starts a new game instead.
		if (gameOver) {
			startGame();
			return;
		}
		// Does nothing until startGame has loaded categories, or when the list is empty, so the
		// previous puzzle stays.
		if (categories != null) {
			if (categories.size() == 0) {
				return;
			}
			categoryIndex = random.nextInt(categories.size());
			puzzles = categories.get(categoryIndex).getItems();
			Collections.shuffle(puzzles);
			currentPuzzle = puzzles.get(puzzleIndex);
			currentPuzzle.loadPuzzle(locale);
			puzzle = currentPuzzle.getSource().toUpperCase(Locale.ENGLISH).trim();
			if (AppConfig.debugMode) {
				debugSuffix = " - " + puzzle;
			}
			guessedLetters.clear();
			wrongLetters.clear();		
			puzzleSolved = false;	
			/** Prefill whitespace, punctuation and digits **/
			guessedLetters.add(" ");
			guessedLetters.add("-");
			guessedLetters.add("_");
			guessedLetters.add("(");
			guessedLetters.add(")");
			guessedLetters.add("'");
			guessedLetters.add("\"");
			guessedLetters.add("0");
			guessedLetters.add("1");
			guessedLetters.add("2");
			guessedLetters.add("3");
			guessedLetters.add("4");
			guessedLetters.add("5");
			guessedLetters.add("6");
			guessedLetters.add("7");
			guessedLetters.add("8");
			guessedLetters.add("9");		
			// Recorded after the prefill so onDraw can tell real guesses apart from it.
			initialGuessCount = guessedLetters.size();
			hasPendingTurn = true;
			puzzleActive = true;
			canSpin = true;
			spinFinished = false;
			spinCount = 0;
			// Counts puzzles for the end-of-game report.
			wordCount ++;
			setKeyboardEnabled(false);
			invalidate();
		}
	}
	
	
	/** Scales bitmaps to fit the view height **/
	public void scaleBitmaps() {
		if (!resourcesLoaded) {
			return;
		}
		if (!bitmapsScaled) {
			// Fits the wheel to 85% of the view height; a 1000 px view and an 800 px wheel give
			// 1.0625. Tiles are scaled by a further 0.75, and each bitmap is replaced by its
			// scaled copy.
			scale = (float)getHeight() * 1.f / (float)wheelImage.getHeight() * 1.f;
			scale = scale * 0.85f;			
			wheelImage = Bitmap.createScaledBitmap(wheelImage, (int)(wheelImage.getWidth() * scale), (int)(wheelImage.getHeight() * scale), true);
			wheelImageAlt = Bitmap.createScaledBitmap(wheelImageAlt, (int)(wheelImageAlt.getWidth() * scale), (int)(wheelImageAlt.getHeight() * scale), true);
			pointerBitmap = Bitmap.createScaledBitmap(pointerBitmap, (int)(pointerBitmap.getWidth() * scale), (int)(pointerBitmap.getHeight() * scale), true);	
			fullTile = Bitmap.createScaledBitmap(fullTile, (int)(fullTile.getWidth() * scale * 0.75f), (int)(fullTile.getHeight() * scale * 0.75f), true);
			emptyTile = Bitmap.createScaledBitmap(emptyTile, (int)(emptyTile.getWidth() * scale * 0.75f), (int)(emptyTile.getHeight() * scale * 0.75f), true);
			bitmapsScaled = true;
		}		
	}
	
	
	/** Binds views and game settings **/
	public void setViews(TextView inputView, TextView wheelLabel, CardView wheelResult, TextView infoHeader, KeyboardView gameKeys, int gameLevel, boolean isSoundEnabled, BaseFragment.MultiplayerCallbacks serviceCallBacks, Resources resourceSet, int packageIndex, Locale currentLocale, TextView statusView, ScoreView score, Typeface customTypeFace) {	
		// Must run before startGame, which uses scoreView, infoView and the other bound views.
		puzzleView = inputView;
		spinLabel = wheelLabel;
		resultCard = wheelResult;
		statusText = infoHeader;
		keyboard = gameKeys;
		level = gameLevel;
		soundEnabled = isSoundEnabled;
		achievements = serviceCallBacks;
		resources = resourceSet;
		// Stored statically, so the alternate-wheel check uses the mode of the most recently bound
		// view.
		gameMode = packageIndex;
		locale = currentLocale;
		infoView = statusView;
		scoreView = score;
		typeface = customTypeFace;
		if (getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY && getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			hardKeyboard = true;
		}
		else {
			hardKeyboard = false;
		}
	}
	
	public boolean getReset() {
		return reset;
	}
	
	/*** Initialize game ***/
	public void startGame() {		
		// Keeps onDraw from rendering while categories and counters are reset.
		puzzleActive = false;
		// Any failure while clearing the toolbar title is ignored.
		try {
			LayoutHolder.getInstance().getToolbar().setTitle(null);
			LayoutHolder.getInstance().getToolbar().setSubtitle(null);
		}
		catch (Exception e) {
		}
		categories = ItemProvider.getItems(getContext(), GameConfig.getInstance().getGameType(), gameMode);
		scoreView.setTotal(0);
		scoreView.setOnScoreUpdatedListener(new ScoreView.OnScoreUpdatedListener() {
			@Override
			public void onScoreUpdated(long value) {
			}
		});
		// The alternate-wheel setting picks a 10-tile grid of 5 columns, otherwise 8 tiles in 4
		// columns; remainingLetters starts full.
		if (AppConfig.isAltWheelEnabled()) {
			slotCount = 10;
			columns = 5;
		}
		else {
			slotCount = 8;
			columns = 4;
		}
		remainingLetters = slotCount;
		reset = false;
		gameOver = false;
		puzzleSolved = false;
		scoreReported = false;
		roundCount = 0;
		wordCount = 0;
		infoView.setVisibility(VISIBLE);
		scoreView.setVisibility(VISIBLE);
		puzzleView.setVisibility(VISIBLE);
		// Cheat mode starts with 1 to slotCount-2 tiles (1 to 6 on the 8-tile grid) and a random
		// total that is a multiple of 50 up to 9950.
		if (AppConfig.cheatMode) {
			Random r = new Random();
			resultCard.setVisibility(GONE);
			remainingLetters = r.nextInt(slotCount - 2) + 1;
			scoreView.setTotal(r.nextInt(200) * 50);
		}
		nextPuzzle();
	}
	
	
	/**
	 * Delegates to the score view and then refreshes it; the last two addPoints arguments are
	 * always 0 here.
	 */
	public void addScore(long value, int multiplier) {
		scoreView.addPoints(value, multiplier, 0, 0);
		scoreView.refresh(false);
	}
	
	
	/*** Detect fling to start spin ***/
	private class FlingListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Returning true on down keeps the detector receiving the gesture, so onFling can fire.
		 */
		@Override
		public boolean onDown(MotionEvent event) {
			return true;
		}

		/**
		 * Acts only while canSpin is true: picks a direction from the fling axis and position,
		 * sets the speed and starts the animation.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			
			if (canSpin) {
				/** Detect if fling is mostly vertical or horizontal **/
				if(Math.abs(velocityY) > Math.abs(velocityX)) {
					if (velocityY > 0) {
						if (e2.getX() > getWidth() / 2) {
							direction = 1;
						}
						else {
							direction = -1;
						}
					}
					else {
						if (e2.getX() > getWidth() / 2) {
							direction = -1;
						}
						else {
							direction = 1;
						}
					}
					// Speed is the fling speed over 100; a 2000 px/s fling gives 20 degrees per
					// frame before the random boost.
					velocity = Math.abs(velocityY / 100);
				} 
				else {
					// For a mostly horizontal fling, the sign of velocityX and the end point of
					// the fling choose the direction.
					if (velocityX > 0) {
						if (e2.getY() > getHeight() / 2) {
							direction = -1;
						}
						else {
							direction = 1;						
						}
					}
					else {
						if (e2.getX() > getWidth() / 2) {
							direction = -1;
						}
						else {
							direction = 1;						
						}
					}
					velocity = Math.abs(velocityX / 100);
				}
				canSpin = false;
				// Adds a random 3 to 11 so identical flings land differently, then applies the
				// sign of direction.
				velocity += 3 + random.nextInt(7) + random.nextInt(3);
				velocity *= direction;
				spinCount++;
				roundCount++;
				if (achievements != null) {
					// A spin faster than 150 degrees per frame earns a speed achievement.
					if (Math.abs(velocity) > 150) {
						AnalyticsHelper.getInstance().trackEvent("WL_ACHIEVEMENT_SUPER_WHEEL_SPEED");
						achievements.onResult(CodeMapper.mapCode(602));
					}
				}
				invalidate();
			}
			return true;
		}
	}

}
