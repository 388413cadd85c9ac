/*
 * Runs a peg solitaire board as a touch-driven Android view: loadBoard reads a square board string
 * from the attached Crossword, builds a grid of PegCell objects, and sizes cells from the
 * configured available height. A press on a peg computes its legal jumps into the land and jump
 * fields, and a release on one of those landing holes performs the jump, records it in moveHistory
 * for undo, and reselects the moved peg. onDraw paints the board and then calls checkFinished on
 * every frame; checkFinished counts pegs and legal jumps, sets the lost and unsolvable flags, and
 * writes score and progress back to the board. The solved field is set only in onDraw from
 * checkFinished's result, and reportAchievements reads it to send one result code per loaded
 * board. setBoard and configure have to be called before loadBoard or restart, because loading
 * dereferences the board and uses the mode, preview flag and available height.
 */
package com.nornelio.wordsbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import app.game.fragment.StringIds;
import app.games.GameConfig;
import app.crossword.CodeMapper;
import app.crossword.Crossword;
import app.storage.SettingsStore;

import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.LayoutHolder;

import ui.AppConfig;
import ui.DebugLog;
import ui.BaseFragment.MultiplayerCallbacks;

import java.lang.reflect.Array;
import java.util.ArrayList;

@SuppressLint({ "ClickableViewAccessibility" })
public class GameViewPegSolitaire extends View implements OnTouchListener {

	// One board position. Its state is a one-character code taken from the board string: holes are
	// "0" or "4", "8" is blocked, and any other code, including an empty string, counts as a peg.
	// initialState keeps the loaded code so that target status survives moves.
	public class PegCell {

		private String initialState = "";
		private String currentState = "";

		private int row = 0;
		private int column = 0;

		public PegCell(int r, int c) {
			row = r;
			column = c;
		}

		/**
		 * Tests the current code, so a target hole ("4") still counts as a hole, and it counts as
		 * empty again once removePeg has set it to "0".
		 */
		public boolean isHole() {
			return (currentState.equals("0") || currentState.equals("4"));
		}

		/**
		 * Always writes "0", whatever the cell held before. The target marking survives because
		 * isTarget reads initialState.
		 */
		public void removePeg() {
			currentState = "0";
		}

		/**
		 * Always writes "2". Undo therefore restores a peg as "2", even on a cell that started
		 * with another peg code.
		 */
		public void placePeg() {
			currentState = "2";
		}

		public boolean isBlocked() {
			return (currentState.equals("8"));
		}

		/**
		 * Reads the loaded code, not the current one. A cell that started as "4" (empty target) or
		 * "6" stays a target whatever moves pass over it.
		 */
		public boolean isTarget() {
			return (initialState.equals("4") || initialState.equals("6"));
		}

		/**
		 * Anything that is neither blocked nor a hole is a peg. That includes the empty string
		 * that boardCharAt returns for a missing character.
		 */
		public boolean hasPeg() {
			return !isBlocked() && !isHole();
		}

		@Override
		public String toString() {
			return column + "," + row + " = " + currentState;
		}
	}

	// One completed jump, kept so that undo can put pegs back on from and jumped and clear to.
	public class Move {
		private PegCell fromCell = null;
		private PegCell toCell = null;
		private PegCell jumpedCell = null;

		public Move(PegCell from, PegCell jumped, PegCell to) {
			fromCell = from;
			jumpedCell = jumped;
			toCell = to;
		}
	}

	// Static, so the flag is shared by every instance of this view. onDraw keeps invalidating
	// itself until the flag is true.
	private static boolean boardReady = false;

	// The values 1 and 2 choose the achievement table in reportAchievements, and 1 also chooses
	// the help-text toolbar title.
	private int gameMode = 0;
	// Zero-based. reportAchievements adds one before matching its cases.
	private int levelIndex = 0;

	// Placeholder sizes. loadBoard replaces both with the square root of the board string length.
	private int columns = 9;
	private int rows = 9;

	private int haloRadius = 0;
	private int highlightRadius = 0;
	private int pegRadius = 0;

	// loadBoard always makes cellHeight equal to cellWidth. Both are pixel sizes, and onDraw and
	// onTouch rely on them for mapping between pixels and cells.
	private int cellWidth = 0;
	private int cellHeight = 0;

	// Pixel offset of the board's top-left corner. onDraw recomputes it whenever the view height
	// changes, and onTouch subtracts it before dividing by the cell size.
	private int boardLeft = 0;
	private int boardTop = 0;

	// Indexed [column][row], matching cellAt and the draw loops.
	private PegCell[][] grid = null;

	private String boardString = "";
	// The peg chosen for a move. It stays set between gestures so that a tap on the peg followed
	// by a tap on a hole can complete a jump.
	private PegCell selectedCell = null;
	private PegCell touchedCell = null;
	private PegCell jumpedCell = null;
	// Each land field is an empty hole two cells from selectedCell, and the jump field for the
	// same direction is the peg between them. handlePress fills both in pairs, or leaves both
	// null.
	private PegCell landUp = null;
	private PegCell landDown = null;
	private PegCell landLeft = null;
	private PegCell landRight = null;
	private PegCell jumpUp = null;
	private PegCell jumpDown = null;
	private PegCell jumpLeft = null;
	private PegCell jumpRight = null;

	// Position of pointer 0 in view pixels, truncated to whole pixels in onTouch. It is used for
	// cell lookup and for drawing the dragged peg.
	private float touchX = 0;
	private float touchY = 0;
	private int downRow = 0;
	private int downCol = 0;
	// The cell under the finger during the current gesture. It is -1 outside a gesture, and
	// handleRelease uses it on finger up.
	private int dragRow = -1;
	private int dragCol = -1;

	private Crossword board = null;

	// Pixel length used as the board's side when sizing cells. In preview mode it also centres the
	// board vertically in place of the view height.
	private int availableHeight = 1;

	private Paint textPaint = null;
	private Paint borderPaint = null;
	private Paint outlinePaint = null;
	private Paint pegPaint = null;
	private Paint haloPaint = null;
	private Paint targetPaint = null;
	private Paint haloStrokePaint = null;

	private int pointerIndex = 0;

	private boolean solved = false;
	private boolean lost = false;
	private boolean unsolvable = false;
	private boolean achievementSent = false;
	// In preview mode touches are ignored, cells are sized for a 9-column board, and the
	// background colour reflects the stored progress string.
	private boolean previewMode = false;
	// Read from the settings store in configure. It controls both the landing-hole highlights and
	// whether ACTION_MOVE forces a redraw.
	private boolean showHints = true;

	private Vibrator vibrator = null;
	private MultiplayerCallbacks listener = null;
	// Undo stack. The last entry is the most recent jump, and loadBoard clears it.
	private ArrayList<Move> moveHistory = new ArrayList<>();

	// pegSelected persists from one gesture to the next. pressedOnPeg is true only while the
	// current press began on a peg, and onDraw needs both, plus dragging, to draw the peg under
	// the finger.
	private boolean pegSelected = false;
	private boolean dragging = false;
	private boolean pressedOnPeg = false;

	// Jumps made since the last load. checkFinished only updates the score or writes "played" when
	// this is above zero.
	private int moveCount = 0;
	// -1 forces onDraw to recompute the board offsets and text size on its next pass. loadBoard
	// resets it for that reason.
	private int cachedHeight = -1;

	public GameViewPegSolitaire(Context context) {
		super(context);
		initView(context);
	}

	public GameViewPegSolitaire(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	// Drops the selection, the highlighted landings and the drag flags in one step. Any outcome
	// that cancels or completes a move calls it.
	private void clearSelection() {
		touchedCell = null;
		selectedCell = null;
		landUp = null;
		landDown = null;
		landLeft = null;
		landRight = null;
		jumpUp = null;
		jumpDown = null;
		jumpLeft = null;
		jumpRight = null;
		pegSelected = false;
		pressedOnPeg = false;
		dragging = false;
	}

	// Handles a finger-down on a cell. A peg becomes the selection and its jumps are computed. A
	// hole keeps any existing selection so that a following release can finish a tap-tap move. A
	// blocked cell, or a position outside the grid, clears everything.
	private void handlePress(int column, int row) {

		touchedCell = cellAt(column, row);

		if (touchedCell == null) {
			clearSelection();
			return;
		}

		// For each direction, a jump exists when the adjacent cell holds a peg and the cell beyond
		// it is a hole. For example, a peg at column 3, row 3 can jump up when (3,2) holds a peg
		// and (3,1) is a hole. cellAt returns null past the edge, which blocks the jump.
		if (touchedCell.hasPeg()) {

			DebugLog.logGame("down peg");

			selectedCell = touchedCell;
			pegSelected = true;
			pressedOnPeg = true;

			landUp = null;
			landDown = null;
			landLeft = null;
			landRight = null;

			jumpUp = null;
			jumpDown = null;
			jumpLeft = null;
			jumpRight = null;

			PegCell neighborUp = cellAt(column, row - 1);
			PegCell landCellUp = cellAt(column, row - 2);
			if (neighborUp != null && neighborUp.hasPeg()) {
				if (landCellUp != null && landCellUp.isHole()) {
					landUp = landCellUp;
					jumpUp = neighborUp;
				} else {
					// do nothing, there is no landing cell
				}
			} else {
				// do nothing, there is no jumped cell
			}

			PegCell neighborDown = cellAt(column, row + 1);
			PegCell landCellDown = cellAt(column, row + 2);
			if (neighborDown != null && neighborDown.hasPeg()) {
				if (landCellDown != null && landCellDown.isHole()) {
					landDown = landCellDown;
					jumpDown = neighborDown;
				} else {
					// do nothing, there is no landing cell
				}
			} else {
				// do nothing, there is no jumped cell
			}

			PegCell neighborLeft = cellAt(column - 1, row);
			PegCell landCellLeft = cellAt(column - 2, row);
			if (neighborLeft != null && neighborLeft.hasPeg()) {
				if (landCellLeft != null && landCellLeft.isHole()) {
					landLeft = landCellLeft;
					jumpLeft = neighborLeft;
				} else {
					// do nothing, there is no landing cell
				}
			} else {
				// do nothing, there is no jumped cell
			}

			PegCell neighborRight = cellAt(column + 1, row);
			PegCell landCellRight = cellAt(column + 2, row);
			if (neighborRight != null && neighborRight.hasPeg()) {
				if (landCellRight != null && landCellRight.isHole()) {
					landRight = landCellRight;
					jumpRight = neighborRight;
				} else {
					// do nothing, there is no landing cell
				}
			} else {
				// do nothing, there is no jumped cell
			}
		} else if (touchedCell.isHole()) {

			DebugLog.logGame("down hole " + pegSelected);

			// Only the press flag is cleared here, so pegSelected and the land cells survive for
			// handleRelease.
			pressedOnPeg = false;
		} else {

			DebugLog.logGame("down nothing");

			clearSelection();
		}

		// The early return for an off-grid cell above skips this redraw. onTouch redraws after the
		// release anyway.
		invalidate();
	}

	// Only marks that a drag is under way. The dragged peg is drawn at touchX and touchY by
	// onDraw, not from these cell arguments.
	private void handleDrag(int column, int row) {
		dragging = true;
	}

	// Finishes a gesture on the cell under the finger. Releasing on the selected peg keeps it
	// selected, and releasing on one of its landing holes makes the jump. Every other case,
	// including a release while nothing is selected, clears the selection.
	private void handleRelease(int column, int row) {

		touchedCell = cellAt(column, row);

		if (touchedCell == null) {
			clearSelection();
			return;
		}

		// Reset before the branches so that onDraw stops drawing a dragged peg once the finger is
		// lifted.
		dragging = false;
		pressedOnPeg = false;

		if (pegSelected == true) {
			if (touchedCell.hasPeg() == true) {
				if (touchedCell == selectedCell) {

					DebugLog.logGame("up same peg");

				} else {

					DebugLog.logGame("up other peg, cancel");

					clearSelection();
				}
			} else if (touchedCell.isHole() == true) {
				// Matching by identity against the four landing cells confirms that this hole was
				// computed as a legal jump by the last handlePress.
				if (touchedCell == landUp || touchedCell == landDown
						|| touchedCell == landLeft || touchedCell == landRight) {

					DebugLog.logGame("up hole, move");

					// The cell between the selected peg and the release cell is the one jumped
					// over, and jumpedCell records it.
					if (touchedCell == landUp) {
						jumpedCell = jumpUp;
					} else if (touchedCell == landDown) {
						jumpedCell = jumpDown;
					} else if (touchedCell == landLeft) {
						jumpedCell = jumpLeft;
					} else if (touchedCell == landRight) {
						jumpedCell = jumpRight;
					}

					// The order empties the source and the jumped cell before filling the landing
					// cell. The recorded Move lets undo reverse exactly these three cells.
					selectedCell.removePeg();
					jumpedCell.removePeg();
					touchedCell.placePeg();

					moveHistory.add(new Move(selectedCell, jumpedCell,
							touchedCell));

					if (vibrator != null) {
						vibrator.vibrate(40);
					}
					// Counting here lets checkFinished tell a board that has been played from one
					// only loaded.
					moveCount++;
					clearSelection();
					// Pressing again on the landing cell selects the moved peg and shows its next
					// jumps, so chained jumps need no extra tap.
					handlePress(column, row);
				} else {

					DebugLog.logGame("up hole, do nothing");

					clearSelection();
				}
			} else {

				DebugLog.logGame("up none");

				clearSelection();
			}
		} else {
			clearSelection();
		}
	}

	// Returns null for any position outside the grid. Every neighbour and landing lookup relies on
	// that null instead of checking bounds itself.
	private PegCell cellAt(int column, int row) {
		if (column < 0 || column >= columns || row < 0 || row >= rows) {
			return null;
		}
		return grid[column][row];
	}

	// The string is read row by row: the index is row * columns + column. For example, with
	// columns 7, row 2 and column 3 the index is 17. A missing character leaves the result as the
	// empty string.
	private String boardCharAt(String bText, int bRow, int bColumn) {
		String result = "";
		try {
			result += bText.charAt(bRow * columns + bColumn);
		} catch (Exception e) {
			// OK
		}
		return result;
	}

	// Registers this view as its own touch listener and creates the paints. The stroke widths are
	// set later in loadBoard, once the cell size is known.
	private void initView(Context context) {

		this.setOnTouchListener(this);

		pegPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pegPaint.setColor(0xff90a4ae);
		pegPaint.setStyle(Style.FILL);

		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setTextAlign(Align.CENTER);
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setColor(0xffb0bec5);

		outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint.setTextAlign(Align.CENTER);
		outlinePaint.setStyle(Style.STROKE);
		outlinePaint.setColor(0xff999999);

		targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		targetPaint.setTextAlign(Align.CENTER);
		targetPaint.setStyle(Style.FILL);
		targetPaint.setColor(0xffbbdefb);

		haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		haloPaint.setTextAlign(Align.CENTER);
		haloPaint.setStyle(Style.FILL);
		haloPaint.setColor(0xffc8e6c9);

		haloStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		haloStrokePaint.setTextAlign(Align.CENTER);
		haloStrokePaint.setStyle(Style.STROKE);
		haloStrokePaint.setColor(0xff66bb6a);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setColor(0xff666666);
		textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		textPaint.setStyle(Style.FILL_AND_STROKE);

		solved = false;
		unsolvable = false;
		lost = false;
	}

	// Scans every peg, counting the pegs left and checking whether any legal jump remains. It then
	// sets the lost and unsolvable fields and updates the board's score and progress. The solved
	// result is only returned, because the local variable hides the field of the same name.
	public boolean checkFinished() {

		// With no board loaded, nothing is judged and the flags keep their current values.
		if (TextUtils.isEmpty(boardString)) {
			return false;
		}

		// Cleared before each scan so that a jump made possible again, for example by undo, ends
		// the lost or unsolvable state.
		unsolvable = false;
		lost = false;

		boolean solved = false;
		int remaining = 0;
		boolean cantPlay = true;

		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < columns; x++) {
				PegCell pc = grid[x][y];
				if (pc.hasPeg() == true) {

					remaining++;

					PegCell neighbor = null;
					PegCell land = null;

					neighbor = cellAt(x - 1, y);
					land = cellAt(x - 2, y);
					if (neighbor != null && neighbor.hasPeg() == true) {
						if (land != null && land.isHole() == true) {
							cantPlay = false;
						}
					}

					neighbor = cellAt(x + 1, y);
					land = cellAt(x + 2, y);
					if (neighbor != null && neighbor.hasPeg() == true) {
						if (land != null && land.isHole() == true) {
							cantPlay = false;
						}
					}

					neighbor = cellAt(x, y - 1);
					land = cellAt(x, y - 2);
					if (neighbor != null && neighbor.hasPeg() == true) {
						if (land != null && land.isHole() == true) {
							cantPlay = false;
						}
					}

					neighbor = cellAt(x, y + 1);
					land = cellAt(x, y + 2);
					if (neighbor != null && neighbor.hasPeg() == true) {
						if (land != null && land.isHole() == true) {
							cantPlay = false;
						}
					}

				}
			}
		}

		// More than one peg and no legal jump ends the game as unsolvable. With exactly one peg,
		// cantPlay is always true, so that case is left to the target check below. With zero pegs,
		// none of the three outcomes is set.
		if (remaining > 1 && cantPlay == true) {
			unsolvable = true;
		}

		// A single remaining peg wins only if its cell was loaded as a target. Otherwise the game
		// is lost.
		if (remaining == 1) {
			for (int y = 0; y < rows; y++) {
				for (int x = 0; x < columns; x++) {
					PegCell pc = grid[x][y];
					if (pc.hasPeg() == true) {
						if (pc.isTarget() == false) {
							lost = true;
						}
					}
				}
			}
		}

		if (remaining == 1 && unsolvable == false && lost == false) {
			solved = true;
		}

		// Any end state drops the selection so that no highlights remain on the final board.
		if (solved || unsolvable || lost) {
			clearSelection();
		}

		// Preview boards are only displayed and never write score or progress.
		if (board != null && previewMode == false) {
			if (moveCount > 0) {
				// The score keeps the fewest pegs left, with 0 treated as unset. For example, a
				// stored 5 followed by a finish with 3 pegs stores 3, while a stored 2 is kept
				// when this run ends with 3.
				if (board.getCompletionPercent() == 0
						|| board.getCompletionPercent() > remaining) {
					board.setScore(remaining);
				}
			}
			// Once the board holds "success" it is never downgraded to "played". Otherwise a win
			// writes "success", and any board with at least one move writes "played".
			if ("success".equals(board.serialize()) == false) {
				if (solved) {
					board.applyState("success");
				} else if (moveCount > 0) {
					board.applyState("played");
				}
			}
		}

		DebugLog.logGame("checkFinished: " + solved);

		return solved;
	}

	// Sends at most one result per loaded board, and only after onDraw has set the solved field.
	// loadBoard resets achievementSent, or sets it when the board was already finished on load.
	public void reportAchievements(long progress) {

		if (listener != null && achievementSent == false && this.solved == true) {

			InitFlag.getInstance().setReady();

			achievementSent = true;

			// In mode 1, levels 1 to 6 map to codes 2081 to 2086. Other levels send nothing.
			if (gameMode == 1) {
				switch (levelIndex + 1) {
				case 1:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CLASSIC");
					listener.onResult(CodeMapper.mapCode(2081));
					break;
				case 2:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_EUROPEAN");
					listener.onResult(CodeMapper.mapCode(2082));
					break;
				case 3:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_GERMAN");
					listener.onResult(CodeMapper.mapCode(2083));
					break;
				case 4:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_ASSYMETRICAL");
					listener.onResult(CodeMapper.mapCode(2084));
					break;
				case 5:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_DIAMOND");
					listener.onResult(CodeMapper.mapCode(2085));
					break;
				case 6:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_SQUARE");
					listener.onResult(CodeMapper.mapCode(2086));
					break;
				}
			}

			// In mode 2, level n from 1 to 80 maps to code 2000 + n. For example, the tenth level,
			// levelIndex 9, sends 2010.
			if (gameMode == 2) {
				switch (levelIndex + 1) {
				case 1:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_01");
					listener.onResult(CodeMapper.mapCode(2001));
					break;
				case 2:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_02");
					listener.onResult(CodeMapper.mapCode(2002));
					break;
				case 3:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_03");
					listener.onResult(CodeMapper.mapCode(2003));
					break;
				case 4:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_04");
					listener.onResult(CodeMapper.mapCode(2004));
					break;
				case 5:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_05");
					listener.onResult(CodeMapper.mapCode(2005));
					break;
				case 6:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_06");
					listener.onResult(CodeMapper.mapCode(2006));
					break;
				case 7:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_07");
					listener.onResult(CodeMapper.mapCode(2007));
					break;
				case 8:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_08");
					listener.onResult(CodeMapper.mapCode(2008));
					break;
				case 9:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_09");
					listener.onResult(CodeMapper.mapCode(2009));
					break;
				case 10:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_10");
					listener.onResult(CodeMapper.mapCode(2010));
					break;
				case 11:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_11");
					listener.onResult(CodeMapper.mapCode(2011));
					break;
				case 12:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_12");
					listener.onResult(CodeMapper.mapCode(2012));
					break;
				case 13:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_13");
					listener.onResult(CodeMapper.mapCode(2013));
					break;
				case 14:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_14");
					listener.onResult(CodeMapper.mapCode(2014));
					break;
				case 15:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_15");
					listener.onResult(CodeMapper.mapCode(2015));
					break;
				case 16:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_16");
					listener.onResult(CodeMapper.mapCode(2016));
					break;
				case 17:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_17");
					listener.onResult(CodeMapper.mapCode(2017));
					break;
				case 18:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_18");
					listener.onResult(CodeMapper.mapCode(2018));
					break;
				case 19:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_19");
					listener.onResult(CodeMapper.mapCode(2019));
					break;
				case 20:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_20");
					listener.onResult(CodeMapper.mapCode(2020));
					break;
				case 21:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_21");
					listener.onResult(CodeMapper.mapCode(2021));
					break;
				case 22:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_22");
					listener.onResult(CodeMapper.mapCode(2022));
					break;
				case 23:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_23");
					listener.onResult(CodeMapper.mapCode(2023));
					break;
				case 24:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_24");
					listener.onResult(CodeMapper.mapCode(2024));
					break;
				case 25:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_25");
					listener.onResult(CodeMapper.mapCode(2025));
					break;
				case 26:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_26");
					listener.onResult(CodeMapper.mapCode(2026));
					break;
				case 27:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_27");
					listener.onResult(CodeMapper.mapCode(2027));
					break;
				case 28:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_28");
					listener.onResult(CodeMapper.mapCode(2028));
					break;
				case 29:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_29");
					listener.onResult(CodeMapper.mapCode(2029));
					break;
				case 30:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_30");
					listener.onResult(CodeMapper.mapCode(2030));
					break;
				case 31:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_31");
					listener.onResult(CodeMapper.mapCode(2031));
					break;
				case 32:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_32");
					listener.onResult(CodeMapper.mapCode(2032));
					break;
				case 33:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_33");
					listener.onResult(CodeMapper.mapCode(2033));
					break;
				case 34:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_34");
					listener.onResult(CodeMapper.mapCode(2034));
					break;
				case 35:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_35");
					listener.onResult(CodeMapper.mapCode(2035));
					break;
				case 36:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_36");
					listener.onResult(CodeMapper.mapCode(2036));
					break;
				case 37:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_37");
					listener.onResult(CodeMapper.mapCode(2037));
					break;
				case 38:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_38");
					listener.onResult(CodeMapper.mapCode(2038));
					break;
				case 39:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_39");
					listener.onResult(CodeMapper.mapCode(2039));
					break;
				case 40:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_40");
					listener.onResult(CodeMapper.mapCode(2040));
					break;
				case 41:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_41");
					listener.onResult(CodeMapper.mapCode(2041));
					break;
				case 42:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_42");
					listener.onResult(CodeMapper.mapCode(2042));
					break;
				case 43:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_43");
					listener.onResult(CodeMapper.mapCode(2043));
					break;
				case 44:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_44");
					listener.onResult(CodeMapper.mapCode(2044));
					break;
				case 45:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_45");
					listener.onResult(CodeMapper.mapCode(2045));
					break;
				case 46:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_46");
					listener.onResult(CodeMapper.mapCode(2046));
					break;
				case 47:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_47");
					listener.onResult(CodeMapper.mapCode(2047));
					break;
				case 48:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_48");
					listener.onResult(CodeMapper.mapCode(2048));
					break;
				case 49:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_49");
					listener.onResult(CodeMapper.mapCode(2049));
					break;
				case 50:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_50");
					listener.onResult(CodeMapper.mapCode(2050));
					break;
				case 51:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_51");
					listener.onResult(CodeMapper.mapCode(2051));
					break;
				case 52:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_52");
					listener.onResult(CodeMapper.mapCode(2052));
					break;
				case 53:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_53");
					listener.onResult(CodeMapper.mapCode(2053));
					break;
				case 54:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_54");
					listener.onResult(CodeMapper.mapCode(2054));
					break;
				case 55:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_55");
					listener.onResult(CodeMapper.mapCode(2055));
					break;
				case 56:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_56");
					listener.onResult(CodeMapper.mapCode(2056));
					break;
				case 57:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_57");
					listener.onResult(CodeMapper.mapCode(2057));
					break;
				case 58:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_58");
					listener.onResult(CodeMapper.mapCode(2058));
					break;
				case 59:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_59");
					listener.onResult(CodeMapper.mapCode(2059));
					break;
				case 60:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_60");
					listener.onResult(CodeMapper.mapCode(2060));
					break;
				case 61:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_61");
					listener.onResult(CodeMapper.mapCode(2061));
					break;
				case 62:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_62");
					listener.onResult(CodeMapper.mapCode(2062));
					break;
				case 63:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_63");
					listener.onResult(CodeMapper.mapCode(2063));
					break;
				case 64:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_64");
					listener.onResult(CodeMapper.mapCode(2064));
					break;
				case 65:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_65");
					listener.onResult(CodeMapper.mapCode(2065));
					break;
				case 66:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_66");
					listener.onResult(CodeMapper.mapCode(2066));
					break;
				case 67:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_67");
					listener.onResult(CodeMapper.mapCode(2067));
					break;
				case 68:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_68");
					listener.onResult(CodeMapper.mapCode(2068));
					break;
				case 69:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_69");
					listener.onResult(CodeMapper.mapCode(2069));
					break;
				case 70:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_70");
					listener.onResult(CodeMapper.mapCode(2070));
					break;
				case 71:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_71");
					listener.onResult(CodeMapper.mapCode(2071));
					break;
				case 72:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_72");
					listener.onResult(CodeMapper.mapCode(2072));
					break;
				case 73:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_73");
					listener.onResult(CodeMapper.mapCode(2073));
					break;
				case 74:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_74");
					listener.onResult(CodeMapper.mapCode(2074));
					break;
				case 75:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_75");
					listener.onResult(CodeMapper.mapCode(2075));
					break;
				case 76:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_76");
					listener.onResult(CodeMapper.mapCode(2076));
					break;
				case 77:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_77");
					listener.onResult(CodeMapper.mapCode(2077));
					break;
				case 78:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_78");
					listener.onResult(CodeMapper.mapCode(2078));
					break;
				case 79:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_79");
					listener.onResult(CodeMapper.mapCode(2079));
					break;
				case 80:
					AnalyticsHelper.getInstance().trackEvent("PS_ACHIEVEMENT_CHALLENGE_80");
					listener.onResult(CodeMapper.mapCode(2080));
					break;
				}
			}
		}

		// Runs whether or not anything was sent.
		invalidate();
	}

	public Crossword getBoard() {
		return board;
	}

	// True after any ending: a win, a last peg off target, or no jumps left with several pegs.
	public boolean isGameOver() {
		return (solved || lost || unsolvable);
	}

	public boolean isUnsolved() {
		return (solved == false);
	}

	public void setBoard(Crossword b) {
		board = b;
	}

	// Sets the static flag that every instance of this view shares.
	public void markReady() {
		if (boardReady == false) {
			boardReady = true;
		}
	}

	// Rebuilds the grid from the board's source string, which discards all moves and the undo
	// history.
	public void restart() {
		loadBoard();
		invalidate();
	}

	// Stores the inputs that loadBoard and onDraw read, so it has to come before loadBoard. The
	// grouping argument is not kept.
	public void configure(Vibrator vib, MultiplayerCallbacks l,
			int mechanics, int grouping, int gameLevel, int availHeight,
			boolean preview) {
		vibrator = vib;
		listener = l;
		previewMode = preview;
		gameMode = mechanics;
		levelIndex = gameLevel;
		availableHeight = availHeight;
		showHints = SettingsStore.getInstance().isColorDirection();
	}

	// Paints the background and the status message, then each cell, then any dragged peg. It ends
	// by running checkFinished, so an end-of-game check and the writes to the board happen on
	// every frame.
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Until the view has a size, a board is loaded and the shared ready flag is set, it keeps
		// requesting redraws instead of painting.
		if (getWidth() == 0 || getHeight() == 0
				|| TextUtils.isEmpty(boardString) || boardReady == false) {
			invalidate();
			return;
		}

		// Offsets are recomputed only when the height changes or loadBoard has reset cachedHeight.
		// For example, with width 700, 7 columns and cellWidth 90, boardLeft is (700 - 630) / 2 =
		// 35.
		if (cachedHeight != getHeight()) {
			cachedHeight = getHeight();

			if (previewMode) {
				boardLeft = (getWidth() - cellWidth * columns) / 2;
				boardTop = (availableHeight - cellHeight * rows) / 2;
			} else {
				boardLeft = (getWidth() - cellWidth * columns) / 2;
				boardTop = (getHeight() - cellHeight * rows) / 2;
			}
			
			// The status text sits in the margin above the board. When half a cell is taller than
			// that margin, the text size becomes half the margin. Otherwise it is a quarter of a
			// cell.
			if ((cellHeight / 2) > boardTop) {
				textPaint.setTextSize(boardTop / 2);
			} else {
				textPaint.setTextSize(cellHeight / 4);
			}			
		}
		
		// Green for a win and red for a loss or a dead end. In preview mode the stored progress
		// string picks the colour instead of the live flags.
		if (solved || (previewMode && "success".equals(board.serialize()))) {
			canvas.drawColor(0xffc8e6c9);
		} else if (unsolvable || lost || (previewMode && "played".equals(board.serialize()))) {
			canvas.drawColor(0xffffcdd2);
		} else {
			canvas.drawColor(0xffe4e4e4);
		}

		// The string stays empty while the game is running, so the drawText call below draws
		// nothing.
		Rect r = new Rect();
		String str = "";

		if (unsolvable) {
			str = GameConfig.getInstance().getContext().getResources()
					.getText(StringIds.unsolvableMessage).toString();
			textPaint.setColor(0xffe53935);
		} else if (lost) {
			str = GameConfig.getInstance().getContext().getResources()
					.getText(StringIds.lostMessage).toString();
			textPaint.setColor(0xffe53935);
		} else if (solved) {
			str = GameConfig.getInstance().getContext().getResources()
					.getText(StringIds.solvedMessage).toString();
			textPaint.setColor(0xff558b2f);
		}
		// The text is centred horizontally, and its baseline is shifted down by half the text
		// height so that it sits in the middle of the top margin.
		textPaint.getTextBounds(str, 0, str.length(), r);
		canvas.drawText(str, (getWidth() / 2), (boardTop / 2)
				+ (Math.abs(r.top - r.bottom) / 2), textPaint);

		PegCell cell = null;

		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < columns; x++) {

				cell = grid[x][y];

				// Blocked cells are off the board and get no drawing at all.
				if (cell.isBlocked()) {
					continue;
				}

				if (cell.isHole()) {
					// A target cell gets a halo at half the cell width under whatever else is
					// drawn there, whether the cell is empty or holds a peg.
					if (cell.isTarget()) {
						canvas.drawCircle((boardLeft + x * cellWidth)
								+ cellWidth / 2, (boardTop + y * cellHeight)
								+ cellHeight / 2, haloRadius, haloPaint);
						canvas.drawCircle((boardLeft + x * cellWidth)
								+ cellWidth / 2, (boardTop + y * cellHeight)
								+ cellHeight / 2, haloRadius, haloStrokePaint);
					}
					// Highlights a hole only when it is a landing cell of the current selection
					// and hints are enabled.
					if (showHints
							&& (cell == landUp || cell == landDown
									|| cell == landLeft || cell == landRight)) {
						canvas.drawCircle((boardLeft + x * cellWidth)
								+ cellWidth / 2, (boardTop + y * cellHeight)
								+ cellHeight / 2, highlightRadius, targetPaint);
						canvas.drawCircle((boardLeft + x * cellWidth)
								+ cellWidth / 2, (boardTop + y * cellHeight)
								+ cellHeight / 2, highlightRadius,
								outlinePaint);
					} else {

						// outlinePaint is switched to fill to draw the empty hole, then set back
						// to stroke and grey. The highlight branch above depends on it being in
						// stroke mode, so the reset must stay.
						outlinePaint.setStyle(Style.FILL);
						outlinePaint.setColor(0xffe4e4e4);
						canvas.drawCircle((boardLeft + x * cellWidth)
								+ cellWidth / 2, (boardTop + y * cellHeight)
								+ cellHeight / 2, highlightRadius,
								outlinePaint);

						outlinePaint.setStyle(Style.STROKE);
						outlinePaint.setColor(0xff999999);
						canvas.drawCircle((boardLeft + x * cellWidth)
								+ cellWidth / 2, (boardTop + y * cellHeight)
								+ cellHeight / 2, highlightRadius,
								outlinePaint);
					}
				} else {
					if (cell.isTarget()) {
						canvas.drawCircle((boardLeft + x * cellWidth)
								+ cellWidth / 2, (boardTop + y * cellHeight)
								+ cellHeight / 2, haloRadius, haloPaint);
						canvas.drawCircle((boardLeft + x * cellWidth)
								+ cellWidth / 2, (boardTop + y * cellHeight)
								+ cellHeight / 2, haloRadius, haloStrokePaint);
					}

					// The selected peg is drawn lighter than the others, then outlined in a darker
					// stroke.
					pegPaint.setStyle(Style.FILL);
					pegPaint.setColor(cell == selectedCell ? 0xffb0bec5
							: 0xff90a4ae);
					canvas.drawCircle((boardLeft + x * cellWidth)
							+ cellWidth / 2, (boardTop + y * cellHeight)
							+ cellHeight / 2, pegRadius, pegPaint);

					pegPaint.setStyle(Style.STROKE);
					pegPaint.setColor(0xff607d8b);
					canvas.drawCircle((boardLeft + x * cellWidth)
							+ cellWidth / 2, (boardTop + y * cellHeight)
							+ cellHeight / 2, pegRadius, pegPaint);
				}

			}
		}

		// Draws the dragged peg at the finger's position only while the press began on a peg. The
		// invalidate keeps frames coming while the finger is still.
		if (dragging && pegSelected && pressedOnPeg == true) {

			pegPaint.setStyle(Style.FILL);
			pegPaint.setColor(cell == selectedCell ? 0xffb0bec5 : 0xff90a4ae);
			canvas.drawCircle(touchX, touchY, pegRadius, pegPaint);

			pegPaint.setStyle(Style.STROKE);
			pegPaint.setColor(0xff607d8b);
			canvas.drawCircle(touchX, touchY, pegRadius, pegPaint);

			invalidate();
		}

		// This is the only place the solved field becomes true. The extra invalidate repaints with
		// the win colour and message.
		if (checkFinished()) {
			if (solved == false) {
				solved = true;
				clearSelection();
				invalidate();
			}
		}
	}

	// Turns pointer-0 positions into grid cells and passes down, move and up events to
	// handlePress, handleDrag and handleRelease.
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {

		// Returning false lets a preview's parent take the touch.
		if (previewMode) {
			return false;
		}

		// Touches are consumed but ignored once the game has ended or before a board is loaded.
		if (solved || unsolvable || lost || TextUtils.isEmpty(boardString)) {
			return true;
		}

		// Only pointer 0 sets the position, so extra fingers do not move the selection.
		pointerIndex = 0;
		while (pointerIndex < event.getPointerCount()) {
			if (pointerIndex == 0) {
				touchX = (int) event.getX(pointerIndex);
				touchY = (int) event.getY(pointerIndex);
			}
			pointerIndex++;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// floor keeps positions left of or above the board negative. For example, touchX 20
			// with boardLeft 35 and cellWidth 90 gives -15 / 90, which floors to -1, while a plain
			// cast would give cell 0.
			downRow = (int) Math.floor(((touchY - boardTop) / cellHeight));
			downCol = (int) Math.floor(((touchX - boardLeft) / cellWidth));

			dragRow = downRow;
			dragCol = downCol;

			// A press outside the grid is ignored without clearing, so an existing selection
			// survives it.
			if (dragCol < 0 || dragRow < 0 || dragCol >= columns
					|| dragRow >= rows) {
				break;
			}

			handlePress(dragCol, dragRow);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			dragRow = (int) Math.floor(((touchY - boardTop) / cellHeight));
			dragCol = (int) Math.floor(((touchX - boardLeft) / cellWidth));

			// Dragging off the grid cancels the selection.
			if (dragCol < 0 || dragRow < 0 || dragCol >= columns
					|| dragRow >= rows) {
				clearSelection();
			} else {
				handleDrag(dragCol, dragRow);
			}

			// Without hints this does not redraw. Redrawing during the drag then relies on
			// onDraw's own invalidate while a peg is being dragged.
			if (showHints) {
				invalidate();
			}
			break;
		}
		// The empty statement falls through, so finger-up and cancel are handled the same way.
		case MotionEvent.ACTION_UP:
			;
		case MotionEvent.ACTION_CANCEL: {

			// Uses the last in-grid cell from down or move. A gesture that started off the grid
			// passes -1, which cellAt turns into null and a cleared selection.
			handleRelease(dragCol, dragRow);

			dragRow = -1;
			dragCol = -1;
			downRow = -1;
			downCol = -1;

			invalidate();
			break;
		}
		}

		return true;
	}

	// Resets per-board state, sets the toolbar title, builds the grid and computes sizes. The
	// board must already be set because it is dereferenced, and the sizes use the height given to
	// configure.
	public void loadBoard() {

		cachedHeight = -1;
		moveCount = 0;
		achievementSent = false;
		moveHistory.clear();

		// Preview boards leave the toolbar alone. Otherwise the title is a single space when blank
		// titles are configured, the help text in mode 1, and the fallback text in other modes.
		if (!previewMode && LayoutHolder.getInstance().getToolbar() != null) {
			if( !AppConfig.blankTitle ){
				if (gameMode == 1) {
					LayoutHolder.getInstance().getToolbar().setTitle(board.getHelpText());
				} else {
					LayoutHolder.getInstance().getToolbar().setTitle(board.getFallbackText());
				}
			}
			else{
				LayoutHolder.getInstance().getToolbar().setTitle(" ");
			}
		}

		boardString = board.getSource();

		// The board is taken as square. For example, a 49-character string gives 7 by 7, and a
		// 50-character string also gives 7, so its last character is never read.
		columns = (int) Math.sqrt(boardString.length());
		rows = columns;

		grid = (PegCell[][]) Array.newInstance(PegCell.class, new int[] { columns, rows });

		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < rows; y++) {
				// The constructor takes the row first, so y is passed before x. Both state fields
				// start from the same code.
				PegCell pc = new PegCell(y, x);
				String c = boardCharAt(boardString, y, x);
				pc.currentState = c;
				pc.initialState = c;
				grid[x][y] = pc;
			}
		}

		DebugLog.logGame("progress = " + board.serialize());
		DebugLog.logGame("completion = " + board.getCompletionPercent());
		DebugLog.logGame("board = " + boardString);

		// Cleared before checkFinished so that a board loaded in a finished state is judged
		// afresh.
		solved = false;
		unsolvable = false;
		lost = false;

		// A board that is already won on load is marked as reported, so reportAchievements does
		// not send its code again.
		if (checkFinished()) {
			achievementSent = true;
		}

		dragRow = -1;
		dragCol = -1;
		downRow = -1;
		downCol = -1;

		// Preview cells are sized as if the board had 9 columns, so smaller boards come out
		// smaller. Otherwise the board fills availableHeight. For example, 630 pixels over 7
		// columns gives 90-pixel cells.
		if( previewMode ){
			cellWidth = (int) (availableHeight * 1.0f / 9);
		}else{
			cellWidth = (int) (availableHeight * 1.0f / columns);
		}
		cellHeight = cellWidth;

		// With 90-pixel cells, holes and pegs get radius 30, halos radius 45, and strokes width 4,
		// from integer division by 20.
		highlightRadius = cellWidth / 3;
		haloRadius = cellWidth / 2;
		pegRadius = cellWidth / 3;

		boardLeft = 0;
		boardTop = 0;

		pegPaint.setStrokeWidth(cellWidth / 20);
		outlinePaint.setStrokeWidth(cellHeight / 20);
		borderPaint.setStrokeWidth(cellHeight / 20);
		haloStrokePaint.setStrokeWidth(cellHeight / 20);
		
		// Also sets the ready flag shared by all instances, so onDraw can start painting.
		boardReady = true;
	}

	// Reverses the last jump and reselects the peg that made it, so its jumps are highlighted
	// again. With no history, it only clears the selection.
	public void undo() {
		if (moveHistory.size() > 0) {
			Move lastMove = moveHistory.remove(moveHistory.size() - 1);
			// Reverses the order used in handleRelease. The landing cell is emptied, and placePeg
			// puts back "2" on both the jumped and the source cell.
			lastMove.toCell.removePeg();
			lastMove.jumpedCell.placePeg();
			lastMove.fromCell.placePeg();
			handlePress(lastMove.fromCell.column, lastMove.fromCell.row);
		} else {
			clearSelection();
		}
		// Re-runs the end check so that lost and unsolvable are cleared when the undo reopens a
		// jump. onTouch ignores input while either flag is set.
		checkFinished();
		invalidate();
	}

}
