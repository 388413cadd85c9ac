/*
 * Draws a square puzzle grid and lets the player drag paths that join each pair of matching
 * endpoint letters, with a palette of the distinct letters above the grid. loadBoard builds a grid
 * of Tile cells from the board item's source and saved state. onTouch turns pointer events into
 * pressDown, moveTo and pressUp calls, which edit the doubly linked chains of tiles. onDraw paints
 * everything and calls isComplete on each frame, which scores the grid and writes the serialized
 * chains back to the board item, so progress is saved while the player draws. setup must run
 * before loadBoard, because loadBoard takes the cell size from the width that setup stores.
 */
package com.nornelio.wordsbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.game.fragment.DimenRes;
import app.game.fragment.StringIds;

import app.games.GameConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import ui.AppConfig;
import ui.DebugLog;
import ui.BaseFragment;

import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.LayoutHolder;

import app.storage.SettingsStore;

import app.crossword.Crossword;
import app.crossword.CodeMapper;

import app.ui.ToastUtil;

/**
 * The suppression covers onTouch handling touches without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class GameViewFlow extends View implements View.OnTouchListener {
	/**
	 * Pixel size of one grid cell. loadBoard sets it to viewWidth / gridCols and gives cellHeight
	 * the same value, so cells are square; for example 1080 / 9 = 120.
	 */
	private int cellWidth = 0;
	private int cellHeight = 0;
	/**
	 * The grid size is static, so every instance of this view shares it. loadBoard overwrites both
	 * values from the board item's puzzle type, and 9 is only the value before the first load.
	 */
	private static int gridCols = 9;
	private static int gridRows = 9;
	private int itemSize = 0;
	/**
	 * Grid origin in view pixels. onDraw recomputes boardTop so that the grid sits at the bottom
	 * of the view, with the palette and score above it.
	 */
	private int boardLeft = 0;
	private int boardTop = 0;
	private int itemLeft = 0;
	private int itemTop = 0;
	/**
	 * Indexed as cells[column][row], while Tile's constructor takes (row, column); every lookup in
	 * this class keeps that order.
	 */
	private Tile[][] cells = null;
	/**
	 * The two halves of the board item's source, read row-major with solutionCharAt. An empty
	 * puzzleBoard means no puzzle is loaded, and onDraw, onTouch, isComplete and showHint then
	 * return early.
	 */
	private String puzzleBoard = "";
	private String solutionBoard = "";
	/**
	 * startTile is where the current drag's chain begins (an endpoint, or the first tile of an
	 * existing chain), lastTile is the cell most recently accepted, and currentTile is the cell
	 * under the finger. moveTo compares the last two to decide each step.
	 */
	private Tile startTile = null;
	private Tile lastTile = null;
	private Tile currentTile = null;
	/**
	 * Count of hint-free single-player completions; reportCompletedCount sends it to the listener
	 * and resets it.
	 */
	private int completedCount = 0;
	/**
	 * Static, so one load marks every instance ready; onDraw draws nothing until it is true.
	 */
	private static boolean loaded;
	/**
	 * Position of the first pointer, also used as the center of the drag cursor circle.
	 */
	private float touchX = 0;
	private float touchY = 0;
	private int downRow = 0;
	private int downCol = 0;
	/**
	 * -1 means no touch is active. pressUp acts on the cell stored here from the last down or move
	 * event, not on the position of the up event.
	 */
	private int touchRow = -1;
	private int touchCol = -1;
	private int itemRow = 0;
	private int itemCol = 0;
	private Crossword board = null;
	/**
	 * Starts at 1; setup replaces it with the width passed in, and loadBoard divides it into
	 * cells.
	 */
	private int viewWidth = 1;
	private int viewHeight = 0;
	private Paint tilePaint = null;
	private Paint letterPaint = null;
	private Paint connectorPaint = null;
	private Paint smallLetterPaint = null;
	private Paint bitmapPaint = null;
	private Paint circlePaint = null;
	private Paint scorePaint = null;
	private Paint cellPaint = null;
	private Paint gridPaint = null;
	private Paint overlayPaint = null;
	private Paint bitmapFilterPaint = null;
	private Paint debugPaint = null;
	/**
	 * Used as the loop counter in onTouch.
	 */
	private int pointerIndex = 0;
	/**
	 * Set once onDraw sees the puzzle complete. It blocks further touches and, in multiplayer,
	 * hides the palette and reveals the solution.
	 */
	private boolean finished = false;
	/**
	 * Set by any showHint call; a completion with a hint skips the achievement reports in
	 * onPuzzleFinished.
	 */
	private boolean hintUsed = false;
	/**
	 * Makes onPuzzleFinished report only once per load. loadBoard presets it when a restored
	 * puzzle is already solved.
	 */
	private boolean completionReported = false;
	private boolean hasMarkedErrors = false;
	private boolean nightMode = false;
	/**
	 * Read from SettingsStore.isColorSelected in setup. When false, letters are left off the
	 * palette and endpoints, and hinted cells show "?".
	 */
	private boolean lettersVisible = true;
	/**
	 * Read from SettingsStore.isColorDirection in setup. It controls whether the drag cursor is
	 * drawn and whether ACTION_MOVE forces a redraw.
	 */
	private boolean vibrationEnabled = true;
	private Vibrator vibrator = null;
	private CardView scoreCard = null;
	private BaseFragment.MultiplayerCallbacks gameListener = null;
	private Toolbar toolbar = null;
	/**
	 * One tile for each distinct endpoint letter (the first one found), sorted by letter name. It
	 * drives the palette, hasHint and showHint.
	 */
	private ArrayList<Tile> tiles = new ArrayList<Tile>();
	/**
	 * Letters whose two endpoints both carry their own letter, rebuilt by every isComplete call.
	 * An empty string can be added too, because empty free cells pass the same test.
	 */
	private ArrayList<String> duplicateLetters = new ArrayList<String>();
	/**
	 * Letters already revealed by showHint(1), so the same letter is not hinted twice.
	 */
	private ArrayList<String> hintedLetters = new ArrayList<String>();
	/**
	 * Letters counted as the opponent's in multiplayer scoring and drawn in a shared color;
	 * loadBoard clears it.
	 */
	private ArrayList<String> opponentLetters = new ArrayList<String>();
	/**
	 * Size of tiles after loadBoard; onDraw uses it to choose the palette layout.
	 */
	private int uniqueTileCount = 0;
	/**
	 * True while a drag is building a chain. vibrateBriefly and vibrateSuccess clear it, after
	 * which ACTION_MOVE events change nothing until the next ACTION_DOWN starts a chain.
	 */
	private boolean dragging = false;
	/**
	 * Recomputed by isComplete, with "-" meaning no letter qualifies; lastConnections follows it.
	 */
	private String correctConnections = "";
	private String lastConnections = "";
	private boolean multiplayer = false;
	// vars tiles
	private int groupsPerRow = 0;
	/**
	 * Palette layout computed in onDraw. gapX and gapY are both the tile size and the spacing,
	 * tileRowCount is the number of tiles per palette row, and slotCol/slotRow walk the tiles
	 * while drawing.
	 */
	private int gapX = 0;
	private int gapY = 0;
	private int tileWidth = 0;
	private int tileHeight = 0;
	private int tileRowCount = 0;
	private int slotCol = 0;
	private int slotRow = 0;
	/**
	 * Height at the last layout. onDraw redoes the palette layout only when getHeight() differs,
	 * and loadBoard sets it to 0 to force a redo.
	 */
	private int lastHeight = -1;
	private boolean debugMode = false;

	/**
	 * Inflation constructor. Paints and the touch listener are set up here, but the grid stays
	 * empty until setup and loadBoard run.
	 */
	public GameViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	/**
	 * Ends the current drag. The short buzz fires only if a drag was still open, so repeated calls
	 * after a cancel stay silent; dragging is cleared either way.
	 */
	private void vibrateBriefly() {
		if (vibrator != null && dragging) {
			vibrator.vibrate(25);
		}
		dragging = false;
	}

	/**
	 * Fills a corner cell after a diagonal move by routing it through moveTo as a normal straight
	 * step. It returns false when the cell is out of range or is an endpoint, so the caller can
	 * try the other corner.
	 */
	private boolean tryMoveDiagonal(int col, int row) {
		if (col < gridCols && row < gridRows && (col >= 0)
				&& (col < gridCols) && (row >= 0) && (row < gridRows)
				&& cells[col][row].fixedLetter.equals("")) {
			DebugLog.logGame("move diagonal, forced");
			moveTo(col, row);
			return true;
		}
		return false;
	}

	/**
	 * Starts a drag at a cell. On an endpoint, both chains of its letter are wiped (this
	 * endpoint's and its pairTile's) and a new chain begins with the endpoint's own letter. On a
	 * cell already in a chain, the drag resumes there: startTile becomes the chain's first tile
	 * and everything after this cell is removed. An empty free cell starts nothing. The endpoint
	 * case relies on loadBoard having set pairTile, which it does when the letter occurs twice.
	 */
	private void pressDown(int col, int row) {
		if (col < gridCols && row < gridRows) {
			Tile tile = cells[col][row];
			currentTile = tile;
			startTile = currentTile;
			lastTile = currentTile;
			String item = currentTile.fixedLetter;
			if (!item.equals("")) {
				if (!multiplayer || !opponentLetters.contains(item)) {
					DebugLog.logGame("down fixed: " + item);
				} else {
					DebugLog.logGame("down opponent: " + item);
				}
				currentTile.pairTile.clearTileChain();
				currentTile.clearTileChain();
				currentTile.setItem(item);
				dragging = true;
			} else {
				item = currentTile.itemLetter;
				if (!item.equals("")) {
					DebugLog.logGame("down item: " + item);
					// the chain starts at its first tile
					Tile root = currentTile;
					while (root.prevTile != null) {
						root = root.prevTile;
					}
					startTile = root;
					// Keeps this cell but drops its tail, so the path continues from here; setItem
					// also clears any error mark.
					currentTile.cutTileChain();
					currentTile.setItem(item);
					dragging = true;
				} else {
					DebugLog.logGame("down empty");
				}
			}
			invalidate();
		}
	}

	/**
	 * Fills a skipped cell after a fast straight move, with the same range and endpoint checks as
	 * tryMoveDiagonal.
	 */
	private boolean tryMoveJumped(int col, int row) {
		if (col < gridCols && row < gridRows && (col >= 0)
				&& (col < gridCols) && (row >= 0) && (row < gridRows)
				&& cells[col][row].fixedLetter.equals("")) {
			DebugLog.logGame("move jumped, forced");
			moveTo(col, row);
			return true;
		}
		return false;
	}

	/**
	 * Extends, shortens or cancels the drag as the finger enters a new cell. A move along a row or
	 * a column may first fill skipped cells. The cell is then linked into the chain, takes over
	 * another letter's path, or ends the drag. A diagonal move becomes a single step through a
	 * free corner cell.
	 */
	private void moveTo(int col, int row) {
		// valid column and row
		if (col < gridCols && row < gridRows) {
			// dragging
			if (dragging) {
				currentTile = cells[col][row];
				// not same tile
				if (currentTile != lastTile) {
					// Reads as (neither left nor right) or (neither above nor below), because &&
					// binds tighter than ||. It is true when the new cell shares a column or a row
					// with lastTile, for example (2,3) then (2,5), and false only for a diagonal
					// move.
					if (!currentTile.isLeftOf(lastTile)
							&& !currentTile.isRightOf(lastTile)
							|| (!currentTile.isAbove(lastTile) && !currentTile
									.isBelow(lastTile))) {
						// jumps
						if (lastTile != null && currentTile != null) {
							// Gaps of two to four cells are filled one cell at a time through
							// moveTo. For a jump from row 1 down to row 4, row 3 is tried and then
							// row 2. Larger gaps get no fill.
							if (lastTile.row == currentTile.row - 2) {
								DebugLog.logGame("move jumped down");
								tryMoveJumped(col, row - 1);
							} else if (lastTile.row == currentTile.row + 2) {
								DebugLog.logGame("move jumped up");
								tryMoveJumped(col, row + 1);
							} else if (lastTile.column == currentTile.column - 2) {
								DebugLog.logGame("move jumped right");
								tryMoveJumped(col - 1, row);
							} else if (lastTile.column == currentTile.column + 2) {
								DebugLog.logGame("move jumped left");
								tryMoveJumped(col + 1, row);
							} else if (lastTile.row == currentTile.row - 3) {
								DebugLog.logGame("move jumped twice down");
								tryMoveJumped(col, row - 1);
								tryMoveJumped(col, row - 2);
							} else if (lastTile.row == currentTile.row + 3) {
								DebugLog.logGame("move jumped twice up");
								tryMoveJumped(col, row + 1);
								tryMoveJumped(col, row + 2);
							} else if (lastTile.column == currentTile.column - 3) {
								DebugLog.logGame("move jumped twice right");
								tryMoveJumped(col - 1, row);
								tryMoveJumped(col - 2, row);
							} else if (lastTile.column == currentTile.column + 3) {
								DebugLog.logGame("move jumped twice left");
								tryMoveJumped(col + 1, row);
								tryMoveJumped(col + 2, row);
							} else if (lastTile.row == currentTile.row - 4) {
								DebugLog.logGame("move jumped triple down");
								tryMoveJumped(col, row - 1);
								tryMoveJumped(col, row - 2);
								tryMoveJumped(col, row - 3);
							} else if (lastTile.row == currentTile.row + 4) {
								DebugLog.logGame("move jumped triple up");
								tryMoveJumped(col, row + 1);
								tryMoveJumped(col, row + 2);
								tryMoveJumped(col, row + 3);
							} else if (lastTile.column == currentTile.column - 4) {
								DebugLog.logGame("move jumped triple right");
								tryMoveJumped(col - 1, row);
								tryMoveJumped(col - 2, row);
								tryMoveJumped(col - 3, row);
							} else if (lastTile.column == currentTile.column + 4) {
								DebugLog.logGame("move jumped triple left");
								tryMoveJumped(col + 1, row);
								tryMoveJumped(col + 2, row);
								tryMoveJumped(col + 3, row);
							}
						}
						// Moving back onto the previous cell undoes the last step: lastTile is
						// emptied, and the chain is cut after the cell now under the finger.
						if (lastTile.prevTile == currentTile) {
							DebugLog.logGame("move back");
							lastTile.clearTileChain();
							currentTile.cutTileChain();
						} else {
							// Entering a free cell that already carries this chain's letter loops
							// back onto the same path, so everything after that cell is removed.
							if (currentTile.fixedLetter.equals("")
									&& currentTile.itemLetter
											.equals(startTile.itemLetter)) {
								DebugLog.logGame("move cut");
								currentTile.cutTileChain();
							} else if (currentTile.fixedLetter.equals("")
									|| currentTile.fixedLetter
											.equals(startTile.itemLetter)) {
								// A free cell, or the endpoint matching the chain's letter, is
								// linked after lastTile. If the cell was part of another chain,
								// that link is broken first, and a predecessor that is an endpoint
								// loses its letter. The start cell is not linked, since
								// lastTile.nextTile pointing back at it would close a loop.
								if (currentTile.prevTile != null) {
									if (!currentTile.prevTile.fixedLetter
											.equals("")) {
										currentTile.prevTile.setItem("");
									}
									currentTile.prevTile.nextTile = null;
								}
								if (currentTile != startTile) {
									lastTile.nextTile = currentTile;
									currentTile.prevTile = lastTile;
								}
							} else {
								// An endpoint of a different letter blocks the path and ends the
								// drag.
								DebugLog.logGame("move canceled c");
								vibrateBriefly();
								return;
							}
						}
						// Fills the cell. An empty free cell takes the chain's letter. The
						// matching endpoint completes the path and ends the drag with a long buzz.
						// In any other case the link from lastTile is dropped and the drag ends.
						String item = currentTile.itemLetter;
						if (item.equals("")) {
							if (currentTile.fixedLetter.equals("")) {
								DebugLog.logGame("move new");
								currentTile.setItem(startTile.itemLetter);
							} else if (currentTile.fixedLetter
									.equals(startTile.itemLetter)) {
								// finished
								DebugLog.logGame("move finished");
								currentTile.setItem(startTile.itemLetter);
								vibrateSuccess();
							} else {
								DebugLog.logGame("move canceled a");
								lastTile.nextTile = null;
								vibrateBriefly();
							}
						} else {
							// For a cell that already has a letter: returning to the start
							// endpoint wipes both chains of this letter; the same letter needs no
							// change; a cell of another letter is taken over, and the rest of that
							// other chain after it is cleared.
							if (!startTile.fixedLetter.equals("")
									&& currentTile == startTile) {
								DebugLog.logGame("move back to start");
								startTile.pairTile.clearTileChain();
								startTile.clearTileChain();
								vibrateBriefly();
							} else if (item.equals(startTile.itemLetter)) {
								DebugLog.logGame("move same");
							} else {
								DebugLog.logGame("move replace b");
								currentTile.cutTileChain();
								currentTile.setItem(startTile.itemLetter);
							}
						}
						// Later steps are measured from this cell.
						lastTile = currentTile;
						invalidate();
					} else {
						// diagonal
						DebugLog.logGame("move diagonal");
						// The names read as "the other tile is left of / above this one". Two
						// corner cells next to the new cell are tried, and the first free one is
						// filled by moveTo. For example, last (2,2) and new (3,3) try (3,2) and
						// then (2,3). If neither is free, the drag ends.
						if (currentTile.isLeftOf(lastTile)
								&& currentTile.isAbove(lastTile)) {
							if (!tryMoveDiagonal(col, row - 1)
									&& !tryMoveDiagonal(col - 1, row)) {
								vibrateBriefly();
							}
						} else if (currentTile.isLeftOf(lastTile)
								&& currentTile.isBelow(lastTile)) {
							if (!tryMoveDiagonal(col - 1, row)
									&& !tryMoveDiagonal(col, row + 1)) {
								vibrateBriefly();
							}
						} else if (currentTile.isRightOf(lastTile)
								&& currentTile.isAbove(lastTile)) {
							if (!tryMoveDiagonal(col, row - 1)
									&& !tryMoveDiagonal(col + 1, row)) {
								vibrateBriefly();
							}
						} else if (currentTile.isRightOf(lastTile)
								&& currentTile.isBelow(lastTile)) {
							if (!tryMoveDiagonal(col + 1, row)
									&& !tryMoveDiagonal(col, row + 1)) {
								vibrateBriefly();
							}
						} else {
							vibrateBriefly();
						}
					}
				}
			}
		}
	}

	/**
	 * Ends the drag after a completed path. dragging is cleared before the buzz, so the
	 * vibrateBriefly in pressUp stays silent.
	 */
	private void vibrateSuccess() {
		dragging = false;
		if (vibrator != null) {
			vibrator.vibrate(150);
		}
	}

	/**
	 * Finishes a drag where the finger lifted, and acts only if the drag is still open; a
	 * completed path has already cleared dragging. Releasing on the start endpoint cancels that
	 * letter's paths, and any other release keeps the chain as drawn. vibrateBriefly then ends the
	 * drag, so a path left unfinished gives a short buzz.
	 */
	private void pressUp(int col, int row) {
		if (col < gridCols && row < gridRows) {
			if (dragging) {
				currentTile = cells[col][row];
				String item = currentTile.fixedLetter;
				if (!item.equals("")) {
					DebugLog.logGame("up fixed: " + item);
					if (currentTile == startTile) {
						// cancel
						DebugLog.logGame("up back to start");
						startTile.pairTile.clearTileChain();
						startTile.clearTileChain();
						vibrateBriefly();
					}
				} else {
					DebugLog.logGame("up: " + currentTile.itemLetter);
				}
				vibrateBriefly();
			}
		}
	}

	/**
	 * Maps a letter code ("0"-"9", "a"-"l") to the packed color used for its path and endpoint,
	 * with a night-mode variant for each code. In multiplayer all opponent letters share one
	 * color. Empty strings and other codes, including "m" to "p" which letterName still names,
	 * fall back to the default.
	 */
	private int fillColorFor(String item) {
		if (!TextUtils.isEmpty(item)) {
			if (this.multiplayer && this.opponentLetters.contains(item)) {
				return this.nightMode ? -14540254 : -12434878;
			} else if (item.equals("0")) {
				return this.nightMode ? -12026761 : -11684180;
			} else if (item.equals("1")) {
				return this.nightMode ? -11305828 : -10177034;
			} else if (item.equals("2")) {
				return this.nightMode ? -8876958 : -5319295;
			} else if (item.equals("3")) {
				return this.nightMode ? -6193848 : -18611;
			} else if (item.equals("4")) {
				return this.nightMode ? -8497787 : -4560696;
			} else if (item.equals("5")) {
				return this.nightMode ? -6729110 : -1023342;
			} else if (item.equals("6")) {
				return this.nightMode ? -10591097 : -8812853;
			} else if (item.equals("7")) {
				return this.nightMode ? -7367332 : -2300043;
			} else if (item.equals("8")) {
				return this.nightMode ? -10318946 : -8268550;
			} else if (item.equals("9")) {
				return this.nightMode ? -9675640 : -6982195;
			} else if (item.equals("a")) {
				return this.nightMode ? -12023406 : -11677471;
			} else if (item.equals("b")) {
				return this.nightMode ? -10320541 : -8271996;
			} else if (item.equals("c")) {
				return this.nightMode ? -6190007 : -10929;
			} else if (item.equals("d")) {
				return this.nightMode ? -9280159 : -6190977;
			} else if (item.equals("e")) {
				return this.nightMode ? -9866376 : -7297874;
			} else if (item.equals("f")) {
				return this.nightMode ? -6199724 : -30107;
			} else if (item.equals("g")) {
				return this.nightMode ? -6186404 : -3722;
			} else if (item.equals("h")) {
				return this.nightMode ? -7054501 : -1739917;
			} else if (item.equals("i")) {
				return this.nightMode ? -9139083 : -5908825;
			} else if (item.equals("j")) {
				return this.nightMode ? -7836787 : -3238952;
			} else if (item.equals("k")) {
				return this.nightMode ? -9341554 : -6313766;
			} else if (item.equals("l")) {
				return this.nightMode ? -10385533 : -8336444;
			}
		}
		// default
		return -11684180;
	}

	/**
	 * Foreground color for letters drawn on a filled background. It is chosen by the same codes as
	 * fillColorFor but has no night-mode variant.
	 */
	private int textColorFor(String item) {
		if (!TextUtils.isEmpty(item)) {
			if (this.multiplayer && this.opponentLetters.contains(item)) {
				return -4342339;
			} else if (item.equals("0")) {
				return -2034959;
			} else if (item.equals("1")) {
				return -1838339;
			} else if (item.equals("2")) {
				return -919319;
			} else if (item.equals("3")) {
				return -3104;
			} else if (item.equals("4")) {
				return -793099;
			} else if (item.equals("5")) {
				return -203540;
			} else if (item.equals("6")) {
				return -1512714;
			} else if (item.equals("7")) {
				return -394265;
			} else if (item.equals("8")) {
				return -1968642;
			} else if (item.equals("9")) {
				return -1185802;
			} else if (item.equals("a")) {
				return -2033670;
			} else if (item.equals("b")) {
				return -1509911;
			} else if (item.equals("c")) {
				return -1823;
			} else if (item.equals("d")) {
				return -1053719;
			} else if (item.equals("e")) {
				return -1249295;
			} else if (item.equals("f")) {
				return -267801;
			} else if (item.equals("g")) {
				return -537;
			} else if (item.equals("h")) {
				return -5138;
			} else if (item.equals("i")) {
				return -1509911;
			} else if (item.equals("j")) {
				return -793099;
			} else if (item.equals("k")) {
				return -1512714;
			} else if (item.equals("l")) {
				return -2034959;
			}
		}
		// default
		return -2034959;
	}

	/**
	 * Reads the one-character cell code at row * gridCols + col; for example, row 2 and column 3
	 * on a 5-wide grid give index 13. The catch swallows an index past the end or a null string
	 * and returns "", which callers treat like an empty cell.
	 */
	private String solutionCharAt(String solution, int row, int col) {
		String item = "";
		try {
			item += solution.charAt(row * gridCols + col);
		} catch (Exception e) {
		}
		return item;
	}

	/**
	 * Creates each Paint once here, so onDraw does not allocate them. Sizes and stroke widths that
	 * depend on the cell size are set later by loadBoard and onDraw. updateColors comes last
	 * because it writes colors into these paints.
	 */
	private void initPaints(Context context) {
		setOnTouchListener(this);
		// tiles
		tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tilePaint.setTextAlign(Paint.Align.CENTER);
		tilePaint.setStyle(Paint.Style.STROKE);
		tilePaint.setStrokeWidth(6);
		// letters
		letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		letterPaint.setTextAlign(Paint.Align.CENTER);
		letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// bitmaps
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);
		// other
		smallLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallLetterPaint.setTextAlign(Paint.Align.CENTER);
		smallLetterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		circlePaint.setTextAlign(Paint.Align.CENTER);
		scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scorePaint.setTextAlign(Paint.Align.LEFT);
		scorePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// classic
		cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cellPaint.setTextAlign(Paint.Align.CENTER);
		cellPaint.setStyle(Paint.Style.FILL);
		connectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		connectorPaint.setTextAlign(Paint.Align.CENTER);
		connectorPaint.setStyle(Paint.Style.STROKE);
		overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		overlayPaint.setStyle(Paint.Style.FILL);
		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(1);
		// other
		bitmapFilterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapFilterPaint.setFilterBitmap(true);
		debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		debugPaint.setTextAlign(Paint.Align.CENTER);
		debugPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// misc
		this.finished = false;
		updateColors();
	}

	/**
	 * Recomputes duplicateLetters and the score, pushes both plus the serialized board to the
	 * board item, and reports whether the puzzle is solved. onDraw calls it on every frame, so state
	 * is saved continuously. Returns false before a puzzle is loaded.
	 */
	public boolean isComplete() {
		if (TextUtils.isEmpty(this.puzzleBoard)) {
			return false;
		}
		// value collects the saved-state string: one "prev;item;next#" chunk per cell in row-major
		// order, with links written as row,column and "null" or "." for none. For example, a cell
		// holding "3" linked from row 0, column 1 to row 1, column 2 writes "0,1;3;1,2#".
		String value = "";
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		this.duplicateLetters.clear();
		boolean match = false;
		int score = 0;
		for (int y = 0; y < gridRows; y++) {
			for (int x = 0; x < gridCols; x++) {
				Tile tile = this.cells[x][y];
				String code = solutionCharAt(this.solutionBoard, y, x);
				String letter = solutionCharAt(this.puzzleBoard, y, x);
				match = letter.equals(".");
				if (match) {
				}
				// A cell scores when its item code equals its solution code. An endpoint scores
				// only while its item letter is set, which happens when a drag starts from it or
				// reaches it.
				if (tile.itemLetter.equals(code)) {
					score++;
				}
				// duplicate letters
				if (tile.fixedLetter.equals(tile.itemLetter)) {
					if (map.containsKey(tile.fixedLetter)) {
						this.duplicateLetters.add(tile.fixedLetter);
					} else {
						map.put(tile.fixedLetter, 1);
					}
				}
				if (tile.prevTile != null) {
					value += tile.prevTile.row + "," + tile.prevTile.column
							+ ";";
				} else {
					value += "null;";
				}
				if (tile.itemLetter.equals("")) {
					value += ".;";
				} else {
					value += tile.itemLetter + ";";
				}
				if (tile.nextTile != null) {
					value += tile.nextTile.row + "," + tile.nextTile.column
							+ "#";
				} else {
					value += "null#";
				}
			}
		}
		if (this.board != null) {
			// The score is stored as a whole percentage; for example, 20 correct cells out of 25
			// give 2000 / 25 = 80.
			this.board.setScore((score * 100)
					/ (gridRows * gridCols));
			this.board.applyState(value);
		}
		this.correctConnections = getCorrectConnections();
		if (TextUtils.isEmpty(this.correctConnections)) {
			this.correctConnections = "-";
		}
		if (!this.correctConnections.equals(this.lastConnections)) {
			this.lastConnections = this.correctConnections;
		}
		// In multiplayer the round ends once the player's and the opponent's credits together
		// cover every cell. In single player every cell must match the solution.
		if (this.multiplayer) {
			DebugLog.logMultiplayer("currentScore: player="
					+ getPlayerScore()
					+ " opponent="
					+ getOpponentScore());
			return (getPlayerScore() + getOpponentScore()) >= gridRows * gridCols;
		} else {
			return score == gridRows * gridCols;
		}
	}

	public Crossword getBoard() {
		return this.board;
	}

	/**
	 * Joins, in duplicateLetters order, each letter that has both endpoints active, is fully
	 * connected by isLetterConnected and is not an opponent letter. "" is never appended, because
	 * isLetterConnected rejects it.
	 */
	public String getCorrectConnections() {
		StringBuilder builder = new StringBuilder();
		for (String letter : this.duplicateLetters) {
			boolean opponentScored = this.opponentLetters.contains(letter);
			boolean correct = isLetterConnected(letter);
			if (!opponentScored && correct) {
				builder.append(letter);
			}
		}
		return builder.toString();
	}

	/**
	 * Counts cells whose solution letter belongs to the opponent, whatever the cell shows now.
	 */
	public int getOpponentScore() {
		int score = 0;
		if (this.cells != null) {
			for (int y = 0; y < gridRows; y++) {
				for (int x = 0; x < gridCols; x++) {
					Tile tile = this.cells[x][y];
					if (this.opponentLetters.contains(tile.solutionLetter)) {
						score++;
					}
				}
			}
		}
		return score;
	}

	/**
	 * Counts non-opponent cells whose current letter is fully connected. A cell on a path that is
	 * still wrong somewhere else on the board does not count.
	 */
	public int getPlayerScore() {
		int score = 0;
		if (this.cells != null) {
			for (int y = 0; y < gridRows; y++) {
				for (int x = 0; x < gridCols; x++) {
					Tile tile = this.cells[x][y];
					boolean playerScored = !this.opponentLetters
							.contains(tile.solutionLetter);
					boolean correct = isLetterConnected(tile.itemLetter);
					if (playerScored && correct) {
						score++;
					}
				}
			}
		}
		return score;
	}

	/**
	 * Counts cells showing any letter, right or wrong; this is the progress percentage drawn in
	 * single-player mode.
	 */
	public int getPlayerScoreEvenWrong() {
		int score = 0;
		if (this.cells != null) {
			for (int y = 0; y < gridRows; y++) {
				for (int x = 0; x < gridCols; x++) {
					Tile tile = this.cells[x][y];
					if (!tile.itemLetter.equals("")) {
						score++;
					}
				}
			}
		}
		return score;
	}

	/**
	 * Reports a single-player completion at most once per load, and only if a listener is set.
	 * With no hint used, it raises completedCount, sends a finish result, then a speed result if
	 * elapsedTime is within the limit for the grid size; for example, a 7x7 grid finished at 11500
	 * passes the 12000 limit. Sizes without a case get no speed result. The redraw runs in every
	 * case.
	 */
	public void onPuzzleFinished(long elapsedTime) {
		if (this.gameListener != null && !this.completionReported
				&& !this.multiplayer) {
			InitFlag.getInstance().setReady();
			this.completionReported = true;
			if (!this.hintUsed) {
				this.completedCount++;
				AnalyticsHelper.getInstance().trackEvent(
						"CP1_ACHIEVEMENT_FINISH_PUZZLE");
				this.gameListener.onResult(CodeMapper.mapCode(1901));
				switch (gridCols) {
				case 5:
					if (elapsedTime <= 6000) { // 6 seconds
						AnalyticsHelper
								.getInstance()
								.trackEvent(
										"CP1_ACHIEVEMENT_FAST_5");
						this.gameListener.onResult(CodeMapper.mapCode(1902));
					}
					break;
				case 6:
					if (elapsedTime <= 9000) { // 9 seconds
						AnalyticsHelper
								.getInstance()
								.trackEvent(
										"CP1_ACHIEVEMENT_FAST_6");
						this.gameListener.onResult(CodeMapper.mapCode(1903));
					}
					break;
				case 7:
					if (elapsedTime <= 12000) { // 12 seconds
						AnalyticsHelper
								.getInstance()
								.trackEvent(
										"CP1_ACHIEVEMENT_FAST_7");
						this.gameListener.onResult(CodeMapper.mapCode(1904));
					}
					break;
				case 8:
					if (elapsedTime <= 16000) { // 16 seconds
						AnalyticsHelper
								.getInstance()
								.trackEvent(
										"CP1_ACHIEVEMENT_FAST_8");
						this.gameListener.onResult(CodeMapper.mapCode(1905));
					}
					break;
				case 9:
					if (elapsedTime <= 24000) { // 24 seconds
						AnalyticsHelper
								.getInstance()
								.trackEvent(
										"CP1_ACHIEVEMENT_FAST_9");
						this.gameListener.onResult(CodeMapper.mapCode(1906));
					}
					break;
				case 10:
					if (elapsedTime <= 36000) { // 36 seconds
						AnalyticsHelper
								.getInstance()
								.trackEvent(
										"CP1_ACHIEVEMENT_FAST_10");
						this.gameListener.onResult(CodeMapper.mapCode(1907));
					}
					break;
				case 11:
					if (elapsedTime <= 48000) { // 48 seconds
						AnalyticsHelper
								.getInstance()
								.trackEvent(
										"CP1_ACHIEVEMENT_FAST_11");
						this.gameListener.onResult(CodeMapper.mapCode(1908));
					}
					break;
				case 12:
					if (elapsedTime <= 60000) { // 60 seconds
						AnalyticsHelper
								.getInstance()
								.trackEvent(
										"CP1_ACHIEVEMENT_FAST_12");
						this.gameListener.onResult(CodeMapper.mapCode(1909));
					}
					break;
				}
			}
		}
		invalidate();
	}

	/**
	 * True when the letter sits on exactly the cells whose solution has it. A solution cell
	 * missing the letter, or a cell carrying it where the solution differs, returns false. For
	 * example, if the solution has "2" on four cells and the player covered three of them plus one
	 * wrong cell, the result is false. Null or empty input returns false, and with no cells loaded
	 * the result is true.
	 */
	public boolean isLetterConnected(String letter) {
		if (letter != null && !letter.equals("")) {
			if (this.cells != null) {
				for (int y = 0; y < gridRows; y++) {
					for (int x = 0; x < gridCols; x++) {
						Tile tile = this.cells[x][y];
						if (tile != null && tile.itemLetter != null
								&& tile.solutionLetter != null) {
							if (!tile.itemLetter.equals(letter)
									&& tile.solutionLetter.equals(letter)) {
								return false;
							}
							if (tile.itemLetter.equals(letter)
									&& !tile.solutionLetter.equals(letter)) {
								return false;
							}
						}
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public boolean isFinished() {
		return this.finished;
	}

	/**
	 * Draws in layers, back to front: palette, free-cell fills with hint and error marks,
	 * connector outlines, endpoints and free-cell fills, grid lines, colored connectors, cursor,
	 * scores and debug text. It then calls isComplete, which also saves state. On the first
	 * complete frame it sets finished and, in multiplayer, shows the score card and a result
	 * toast.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect textMetrics = null;
		int offset = 0;
		// Until the view has a size and a puzzle is loaded, it asks for another frame and returns,
		// so drawing starts once both are ready.
		if (getWidth() == 0 || getHeight() == 0) {
			invalidate();
			return;
		}
		// not ready
		if (TextUtils.isEmpty(this.puzzleBoard) || !loaded) {
			invalidate();
			return;
		}
		// adjust
		if (this.lastHeight != getHeight()) {
			this.lastHeight = getHeight();
			this.viewHeight = getHeight();
			// reserve extra space when enabled
			int headerHeight = AppConfig.reservesSpace() ? 80 : 0;
			// set height
			this.boardTop = this.viewHeight - this.cellHeight * gridRows
					- headerHeight;
			// tiles
			float ratio = (this.boardTop * 1.0f)
					/ (this.viewHeight * 1.0f);
			if (ratio < 0.13f) {
				if (this.uniqueTileCount <= 14) {
					this.groupsPerRow = 1;
				} else {
					this.groupsPerRow = 2;
				}
			} else if (ratio < 0.22f) {
				if (this.uniqueTileCount <= 8) {
					this.groupsPerRow = 1;
				} else {
					this.groupsPerRow = 2;
				}
			} else if (ratio < 0.30f) {
				if (this.uniqueTileCount <= 4) {
					this.groupsPerRow = 1;
				} else if (this.uniqueTileCount <= 16) {
					this.groupsPerRow = 2;
				} else {
					this.groupsPerRow = 3;
				}
			} else if (ratio < 0.35f) {
				if (this.uniqueTileCount <= 4) {
					this.groupsPerRow = 1;
				} else if (this.uniqueTileCount <= 12) {
					this.groupsPerRow = 2;
				} else {
					this.groupsPerRow = 3;
				}
			} else {
				if (this.uniqueTileCount <= 3) {
					this.groupsPerRow = 1;
				} else if (this.uniqueTileCount <= 10) {
					this.groupsPerRow = 2;
				} else if (this.uniqueTileCount <= 18) {
					this.groupsPerRow = 3;
				} else {
					this.groupsPerRow = 4;
				}
			}
			// Rounds up, so tileRowCount is the number of tiles per palette row: 6 letters in 2
			// groups give 3, and 7 letters give 4.
			this.tileRowCount = this.uniqueTileCount / groupsPerRow;
			if (this.uniqueTileCount % groupsPerRow != 0) {
				this.tileRowCount++;
			}
			// gapX splits the width into 2n+1 equal parts, so tiles and gaps alternate with a gap
			// at each edge; 1080 px with 3 tiles per row gives 154. Tiles are the same size as the
			// gaps, and the height is split the same way.
			this.gapX = this.viewWidth
					/ (this.tileRowCount * 2 + 1);
			this.gapY = this.boardTop
					/ (this.groupsPerRow * 2 + 1);
			this.tileWidth = this.gapX;
			this.tileHeight = this.gapY;
			// fonts
			this.letterPaint.setTextSize(this.tileHeight / 2);
			this.scorePaint
					.setTextSize(GameConfig
							.getInstance()
							.getContext()
							.getResources()
							.getDimensionPixelSize(DimenRes.scoreTextSize));
		}
		// board fill
		canvas.drawColor(this.nightMode ? 0xff424242 : 0xffffffff);
		textMetrics = new Rect();
		offset = (int) connectorPaint.getStrokeWidth() / 2;
		this.slotCol = 0;
		this.slotRow = 0;
		// tiles
		if (!this.multiplayer || !this.finished) {
			gridPaint
					.setColor(this.nightMode ? 0xff888888 : 0xff444444);
			gridPaint.setStrokeWidth(2);
			for (Tile tile : tiles) {
				tilePaint.setColor(fillColorFor(tile.fixedLetter));
				if (this.duplicateLetters.contains(tile.fixedLetter)) {
					tilePaint.setStyle(Paint.Style.FILL_AND_STROKE);
					letterPaint.setColor(textColorFor(tile.fixedLetter));
				} else {
					if (!this.lettersVisible) {
						tilePaint.setStyle(Paint.Style.FILL_AND_STROKE);
						tilePaint.setAlpha(25);
						canvas.drawRect(this.tileWidth
								+ this.slotCol
								* this.tileWidth
								+ this.slotCol * this.gapX, this.tileHeight
								+ this.slotRow
								* this.tileHeight
								+ this.slotRow * this.gapY, this.tileWidth
								+ this.slotCol * this.tileWidth
								+ this.slotCol * this.gapX
								+ this.gapX, this.tileHeight + this.slotRow
								* this.tileHeight + this.slotRow * this.gapY
								+ this.gapY, tilePaint);
						tilePaint.setAlpha(255);
					}
					tilePaint.setStyle(Paint.Style.STROKE);
					letterPaint.setColor(fillColorFor(tile.fixedLetter));
				}
				// Since tileWidth equals gapX, a tile spans x from gapX*(2*slotCol+1) for one
				// gapX; slotCol 1 with gapX 154 starts at 462.
				canvas.drawRect(this.tileWidth + this.slotCol * this.tileWidth
						+ this.slotCol * this.gapX, this.tileHeight
						+ this.slotRow * this.tileHeight + this.slotRow
						* this.gapY, this.tileWidth + this.slotCol
						* this.tileWidth + this.slotCol
						* this.gapX + this.gapX, this.tileHeight + this.slotRow
						* this.tileHeight + this.slotRow * this.gapY
						+ this.gapY, tilePaint);
				if (this.duplicateLetters.contains(tile.fixedLetter)) {
					// filled tile
				}
				if (this.lettersVisible) {
					// Tile.getImage returns null, so the text branch draws the letter name here.
					if (tile.getImage() != null) {
						// letter pictures
						canvas.drawBitmap(
								tile.getImage(),
								this.tileWidth
										+ this.slotCol
										* this.tileWidth
										+ this.slotCol
										* this.gapX + this.gapX / 2,
								this.tileHeight + this.slotRow * this.tileHeight
										+ this.slotRow * this.gapY
										+ this.gapY / 2
										+ Math.abs(textMetrics.top
												- textMetrics.bottom) / 2,
								bitmapPaint);
					} else {
						// letter
						letterPaint.getTextBounds(tile.letterName(), 0,
								tile.letterName().length(), textMetrics);
						// The baseline is the slot center plus half the text height, which centers
						// the glyphs vertically.
						canvas.drawText(
								tile.letterName(),
								this.tileWidth
										+ this.slotCol
										* this.tileWidth
										+ this.slotCol
										* this.gapX + this.gapX / 2,
								this.tileHeight + this.slotRow * this.tileHeight
										+ this.slotRow * this.gapY
										+ this.gapY / 2
										+ Math.abs(textMetrics.top
												- textMetrics.bottom) / 2,
								letterPaint);
					}
				}
				// Slots fill left to right and wrap to a new row after tileRowCount tiles.
				this.slotCol++;
				if (this.slotCol >= this.tileRowCount) {
					this.slotCol = 0;
					this.slotRow++;
				}
			}
		}
		// empty cells
		gridPaint.setColor(this.nightMode ? 0xff888888 : 0xff444444);
		gridPaint.setStrokeWidth(1);
		// Free cells get a faint fill in the color of the letter they carry.
		for (int y = 0; y < gridRows; y++) {
			for (int x = 0; x < gridCols; x++) {
				Tile tile = this.cells[x][y];
				if (tile.fixedLetter.equals("")) {
					String item = tile.itemLetter;
					cellPaint.setColor(fillColorFor(item));
					cellPaint.setAlpha(50);
					// After a multiplayer round, a cell that is empty, holds a letter not fully
					// connected, or holds an opponent letter shows the solution's color and is
					// crossed out below.
					boolean opponentScored = this.multiplayer
							&& this.finished
							&& (item.equals("") || !isLetterConnected(item) || this.opponentLetters
									.contains(item));
					if (opponentScored) {
						item = tile.solutionLetter;
						cellPaint.setColor(fillColorFor(item));
						cellPaint.setAlpha(50);
					}
					if (tile.hinted || !item.equals("")) {
						// A marked cell that still holds a wrong letter gets an overlay wash and
						// an X, inset by an eighth of the cell on each side.
						if (tile.marked
								&& !item
										.equals(solutionCharAt(
												this.solutionBoard, y, x))
								&& !item.equals("")) {
							overlayPaint.setColor(0xffD50000);
							overlayPaint.setAlpha(50);
							canvas.drawRect(this.boardLeft + x * cellWidth,
									this.boardTop + y * cellHeight,
									this.boardLeft + x * cellWidth
											+ cellWidth,
									this.boardTop + y * cellHeight
											+ cellHeight, overlayPaint);
							overlayPaint.setAlpha(100);
							canvas.drawLine(
									this.boardLeft + x * cellWidth
											+ cellWidth / 8,
									this.boardTop + y * cellHeight
											+ cellHeight / 8,
									this.boardLeft + x * cellWidth
											+ cellWidth - cellWidth / 8,
									this.boardTop + y * cellHeight
											+ cellHeight - cellHeight / 8,
									overlayPaint);
							canvas.drawLine(
									this.boardLeft + x * cellWidth
											+ cellWidth / 8,
									this.boardTop + y * cellHeight
											+ cellHeight - cellHeight / 8,
									this.boardLeft + x * cellWidth
											+ cellWidth - cellWidth / 8,
									this.boardTop + y * cellHeight
											+ cellHeight / 8, overlayPaint);
						} else {
							// A hinted cell is tinted in the solution's color at double alpha, and
							// shows the solution letter while the cell is empty or wrong.
							if (tile.hinted) {
								item = solutionCharAt(this.solutionBoard,
										y, x);
								cellPaint.setColor(fillColorFor(item));
								cellPaint.setAlpha(100);
							}
							canvas.drawRect(this.boardLeft + x * cellWidth,
									this.boardTop + y * cellHeight,
									this.boardLeft + x * cellWidth
											+ cellWidth,
									this.boardTop + y * cellHeight
											+ cellHeight, cellPaint);
							if (tile.hinted
									&& ((!tile.itemLetter.equals("") && !tile.itemLetter
											.equals(tile.solutionLetter)) || tile.itemLetter
											.equals(""))) {
								String letter;
								if (this.lettersVisible) {
									letter = tile.solutionLetterName();
								} else {
									letter = "?";
								}
								smallLetterPaint.setColor(fillColorFor(item));
								smallLetterPaint.getTextBounds(letter, 0,
										letter.length(), textMetrics);
								canvas.drawText(
										letter,
										this.boardLeft + x * cellWidth
												+ cellWidth / 2,
										this.boardTop + y * cellHeight
												+ cellHeight / 2
												+ Math.abs(textMetrics.top
														- textMetrics.bottom)
												/ 2, smallLetterPaint);
							}
							if (opponentScored) {
								overlayPaint.setColor(0xffbdbdbd);
								overlayPaint.setAlpha(255);
								canvas.drawLine(
										this.boardLeft + x * cellWidth
												+ cellWidth / 8,
										this.boardTop + y * cellHeight
												+ cellHeight / 8,
										this.boardLeft + x * cellWidth
												+ cellWidth - cellWidth / 8,
										this.boardTop + y * cellHeight
												+ cellHeight - cellHeight / 8,
										overlayPaint);
								canvas.drawLine(
										this.boardLeft + x * cellWidth
												+ cellWidth / 8,
										this.boardTop + y * cellHeight
												+ cellHeight - cellHeight / 8,
										this.boardLeft + x * cellWidth
												+ cellWidth - cellWidth / 8,
										this.boardTop + y * cellHeight
												+ cellHeight / 8, overlayPaint);
							}
						}
					}
				}
			}
		}
		gridPaint
				.setColor(this.nightMode ? 0xff888888 : 0xff444444);
		gridPaint.setStrokeWidth(2);
		// connectors
		for (int y = 0; y < gridRows; y++) {
			for (int x = 0; x < gridCols; x++) {
				Tile tile = this.cells[x][y];
				if (tile.fixedLetter.equals("")) {
					String item = tile.itemLetter;
					boolean playerScore = this.multiplayer
							&& this.finished
							&& item.equals("");
					if (playerScore) {
						item = tile.solutionLetter;
					}
					if (!item.equals("")) {
						// Each half-segment runs from the cell center toward a linked neighbor;
						// isLeftOf(prevTile) is true when that neighbor lies to the left. offset,
						// half the connector width, lets the halves from two neighboring cells
						// overlap at their shared edge.
						if (tile.isLeftOf(tile.prevTile)
								|| tile.isLeftOf(tile.nextTile)) {
							canvas.drawRect(this.boardLeft + x * cellWidth
									- offset, this.boardTop + y * cellHeight
									+ cellHeight / 2 - connectorPaint
									.getStrokeWidth() / 2, this.boardLeft + x
									* cellWidth + cellWidth / 2 + offset,
									this.boardTop + y * cellHeight
											+ cellHeight / 2 + connectorPaint
													.getStrokeWidth() / 2,
									gridPaint);
						}
						if (tile.isRightOf(tile.prevTile)
								|| tile.isRightOf(tile.nextTile)) {
							canvas.drawRect(this.boardLeft + x * cellWidth
									+ cellWidth / 2 - offset, this.boardTop + y
									* cellHeight + cellHeight / 2
									- connectorPaint.getStrokeWidth() / 2,
									this.boardLeft + x * cellWidth + cellWidth
											+ offset, this.boardTop + y
											* cellHeight + cellHeight / 2
											+ connectorPaint.getStrokeWidth()
											/ 2, gridPaint);
						}
						if (tile.isAbove(tile.prevTile)
								|| tile.isAbove(tile.nextTile)) {
							canvas.drawRect(this.boardLeft + x * cellWidth
									+ cellWidth / 2
									- connectorPaint.getStrokeWidth() / 2,
									this.boardTop + y * cellHeight - offset,
									this.boardLeft + x * cellWidth + cellWidth
											/ 2
											+ connectorPaint.getStrokeWidth()
											/ 2, this.boardTop + y * cellHeight
											+ cellHeight / 2 + offset,
									gridPaint);
						}
						if (tile.isBelow(tile.prevTile)
								|| tile.isBelow(tile.nextTile)) {
							canvas.drawRect(this.boardLeft + x * cellWidth
									+ cellWidth / 2
									- connectorPaint.getStrokeWidth() / 2,
									this.boardTop + y * cellHeight
											+ cellHeight / 2 - offset,
									this.boardLeft + x * cellWidth + cellWidth
											/ 2
											+ connectorPaint.getStrokeWidth()
											/ 2, this.boardTop + y * cellHeight
											+ cellHeight + offset, gridPaint);
						}
					}
				}
			}
		}
		gridPaint
				.setColor(this.nightMode ? 0xff888888 : 0xff444444);
		gridPaint.setStrokeWidth(1);
		// fixed cells
		for (int y = 0; y < gridRows; y++) {
			for (int x = 0; x < gridCols; x++) {
				Tile tile = this.cells[x][y];
				String item = tile.fixedLetter;
				if (!item.equals("")) {
					cellPaint.setColor(fillColorFor(item));
					cellPaint.setAlpha(255);
					canvas.drawRect(this.boardLeft + x * cellWidth,
							this.boardTop + y * cellHeight, this.boardLeft + x
									* cellWidth + cellWidth, this.boardTop + y
									* cellHeight + cellHeight, cellPaint);
					// draw letters
					if (this.lettersVisible) {
						if (tile.getImage() != null) {
							// center center
							canvas.drawBitmap(
									tile.getImage(),
									this.boardLeft + x * cellWidth + cellWidth
											/ 2 - tile.getImage().getWidth()
											/ 2,
									this.boardTop + y * cellHeight + cellHeight
											/ 2
											- tile.getImage().getHeight() / 2,
									bitmapPaint);
						} else {
							smallLetterPaint.setColor(textColorFor(item));
							smallLetterPaint.getTextBounds(
									tile.letterName(), 0,
									tile.letterName().length(), textMetrics);
							canvas.drawText(
									tile.letterName(),
									this.boardLeft + x * cellWidth
											+ cellWidth / 2,
									this.boardTop + y * cellHeight
											+ cellHeight / 2
											+ Math.abs(textMetrics.top
													- textMetrics.bottom) / 2,
									smallLetterPaint);
						}
					}
				} else {
					item = tile.itemLetter;
					cellPaint.setColor(fillColorFor(item));
					cellPaint.setAlpha(50);
					boolean opponentScored = this.multiplayer
							&& this.finished
							&& (item.equals("") || !isLetterConnected(item) || this.opponentLetters
									.contains(item));
					if (!item.equals("")
							&& (!tile.marked
									|| item.equals(solutionCharAt(this.solutionBoard,
											y, x)) || item.equals(""))
							&& !tile.hinted
							&& !opponentScored) {
						canvas.drawRect(this.boardLeft + x * cellWidth,
								this.boardTop + y * cellHeight, this.boardLeft
										+ x * cellWidth + cellWidth,
								this.boardTop + y * cellHeight + cellHeight,
								cellPaint);
					}
				}
			}
		}
		// grid
		gridPaint
				.setColor(this.nightMode ? 0xff888888 : 0xff444444);
		gridPaint.setStrokeWidth(1);
		// Uses <= so the closing edge is drawn too: a 9x9 grid gets 10 lines in each direction.
		for (int y = 0; y <= gridRows; y++) {
			canvas.drawLine(this.boardLeft,
					this.boardTop + y * cellHeight, this.boardLeft + cellWidth
							* gridCols, this.boardTop + cellHeight * y,
					gridPaint);
		}
		for (int x = 0; x <= gridCols; x++) {
			canvas.drawLine(this.boardLeft + x * cellWidth,
					this.boardTop, this.boardLeft + cellWidth * x,
					this.boardTop + cellHeight * gridRows, gridPaint);
		}
		// connectors
		for (int y = 0; y < gridRows; y++) {
			for (int x = 0; x < gridCols; x++) {
				Tile tile = this.cells[x][y];
				if (tile.fixedLetter.equals("")) {
					String item = tile.itemLetter;
					boolean playerScore = this.multiplayer
							&& this.finished
							&& item.equals("");
					if (playerScore) {
						item = tile.solutionLetter;
					}
					if (!item.equals("")) {
						if (tile.isLeftOf(tile.prevTile)
								|| tile.isLeftOf(tile.nextTile)) {
							connectorPaint.setColor(fillColorFor(item));
							canvas.drawLine(this.boardLeft + x * cellWidth
									- offset, this.boardTop + y * cellHeight
									+ cellHeight / 2, this.boardLeft + x
									* cellWidth + cellWidth / 2 + offset,
									this.boardTop + y * cellHeight
											+ cellHeight / 2, connectorPaint);
						}
						if (tile.isRightOf(tile.prevTile)
								|| tile.isRightOf(tile.nextTile)) {
							connectorPaint.setColor(fillColorFor(item));
							canvas.drawLine(this.boardLeft + x * cellWidth
									+ cellWidth / 2 - offset, this.boardTop + y
									* cellHeight + cellHeight / 2,
									this.boardLeft + x * cellWidth + cellWidth
											+ offset, this.boardTop + y
											* cellHeight + cellHeight / 2,
									connectorPaint);
						}
						if (tile.isAbove(tile.prevTile)
								|| tile.isAbove(tile.nextTile)) {
							connectorPaint.setColor(fillColorFor(item));
							canvas.drawLine(this.boardLeft + x * cellWidth
									+ cellWidth / 2, this.boardTop + y
									* cellHeight - offset, this.boardLeft + x
									* cellWidth + cellWidth / 2, this.boardTop
									+ y * cellHeight + cellHeight / 2 + offset,
									connectorPaint);
						}
						if (tile.isBelow(tile.prevTile)
								|| tile.isBelow(tile.nextTile)) {
							connectorPaint.setColor(fillColorFor(item));
							canvas.drawLine(this.boardLeft + x * cellWidth
									+ cellWidth / 2, this.boardTop + y
									* cellHeight + cellHeight / 2 - offset,
									this.boardLeft + x * cellWidth + cellWidth
											/ 2, this.boardTop + y * cellHeight
											+ cellHeight + offset,
									connectorPaint);
						}
					}
				}
			}
		}
		// cursor
		if (this.vibrationEnabled && this.dragging && this.currentTile != null) {
			circlePaint.setColor(fillColorFor(this.currentTile.itemLetter));
			circlePaint.setAlpha(150);
			canvas.drawCircle(this.touchX, this.touchY, cellHeight / 3,
					circlePaint);
		}
		// Multiplayer shows both percentages after the round, with the player's being 100 minus
		// the opponent's; for example, 30 opponent cells out of 81 give 3000 / 81 = 37 and 63.
		// Single player shows the filled-cell percentage at the top right above the grid.
		if (this.multiplayer) {
			if (this.finished) {
				int opponentScore = (getOpponentScore() * 100)
						/ (gridRows * gridCols);
				int playerScore = 100 - opponentScore;
				String score = String
						.format(GameConfig.getInstance().getContext()
								.getResources().getText(StringIds.playerScore)
								.toString(), Integer.valueOf(playerScore))
						+ "%";
				scorePaint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(score, this.viewWidth - 20,
						this.boardTop - 20, scorePaint);
				score = String
						.format(GameConfig.getInstance().getContext()
								.getResources().getText(StringIds.opponentScore)
								.toString(), Integer.valueOf(opponentScore))
						+ "%";
				scorePaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(score, 20,
						this.boardTop - 20, scorePaint);
			}
		} else {
			String score = (getPlayerScoreEvenWrong() * 100)
					/ (gridRows * gridCols)
					+ "%";
			scorePaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(score, this.viewWidth - 20,
					this.boardTop - 20, scorePaint);
		}
		// debug
		if (this.debugMode) {
			String output = "";
			for (int y = 0; y < gridRows; y++) {
				output = "";
				for (int x = 0; x < gridCols; x++) {
					if (this.cells[x][y].itemLetter.equals("")) {
						output += "- ";
					} else {
						output += this.cells[x][y].itemLetter + " ";
					}
				}
				DebugLog.logGame(output);
			}
			for (int y = 0; y < gridRows; y++) {
				for (int x = 0; x < gridCols; x++) {
					Tile tile = this.cells[x][y];
					debugPaint.getTextBounds(tile.itemLetter, 0,
							tile.itemLetter.length(), textMetrics);
					canvas.drawText(
							tile.itemLetter,
							this.boardLeft + x * cellWidth + cellWidth / 8,
							this.boardTop + y * cellHeight + cellHeight / 8
									+ Math.abs(textMetrics.top
											- textMetrics.bottom) / 2,
							debugPaint);
				}
			}
		}
		// isComplete runs on every frame and saves state as a side effect; finished makes this
		// block run once per load.
		if (isComplete() && !this.finished) {
			if (this.scoreCard != null) {
				if (this.multiplayer) {
					int headerSize = LayoutHolder.getInstance().computeContentHeight(this.viewWidth, true);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.scoreCard
							.getLayoutParams();
					int dimension = GameConfig.getInstance().getContext()
							.getResources()
							.getDimensionPixelSize(DimenRes.scoreCardHeight);
					// Centers the score card within the header height that LayoutHolder computes.
					lp.topMargin = headerSize / 2 - dimension / 2;
					this.scoreCard.setLayoutParams(lp);
					this.scoreCard.requestLayout();
					this.scoreCard.invalidate();
					this.scoreCard.setVisibility(View.VISIBLE);
					int opponentScore = (getOpponentScore() * 100)
							/ (gridRows * gridCols);
					int playerScore = 100 - opponentScore;
					// Equal percentages give the tie toast.
					if (playerScore > opponentScore) {
						ToastUtil.showToastResource(GameConfig
								.getInstance().getContext(),
								StringIds.playerWon, Toast.LENGTH_LONG,
								null);
					} else if (opponentScore > playerScore) {
						ToastUtil.showToastResource(GameConfig
								.getInstance().getContext(),
								StringIds.opponentWon, Toast.LENGTH_LONG,
								null);
					} else {
						ToastUtil.showToastResource(GameConfig
								.getInstance().getContext(),
								StringIds.tie, Toast.LENGTH_LONG,
								null);
					}
				}
			}
			this.finished = true;
			invalidate();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Consumes every event. Only the first pointer's position is used; it is mapped to a grid
		// cell and passed to pressDown, moveTo or pressUp depending on the action.
		if (this.finished) {
			return true;
		}
		// check if ready
		if (TextUtils.isEmpty(puzzleBoard)) {
			return true;
		}
		this.hasMarkedErrors = false;
		for (this.pointerIndex = 0; this.pointerIndex < event.getPointerCount(); this.pointerIndex++) {
			if (this.pointerIndex == 0) {
				this.touchX = (int) event.getX(this.pointerIndex);
				this.touchY = (int) event.getY(this.pointerIndex);
			}
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// floor keeps touches just above or left of the grid negative, where a plain cast
			// would round them to 0. For example, touchY -10 with cells of 120 gives -1, which the
			// bounds check ignores.
			this.downRow = (int) Math.floor((this.touchY - this.boardTop)
					/ this.cellHeight);
			this.downCol = (int) Math.floor((this.touchX - this.boardLeft)
					/ this.cellWidth);
			this.touchRow = this.downRow;
			this.touchCol = this.downCol;
			this.itemRow = (int) Math.floor((this.touchY - this.itemTop)
					/ this.itemSize);
			this.itemCol = (int) Math.floor((this.touchX - this.itemLeft)
					/ this.itemSize);
			// valid column and row
			if (this.touchCol < 0 || this.touchRow < 0
					|| this.touchCol >= gridCols
					|| this.touchRow >= gridRows) {
				// ignore
			} else {
				pressDown(this.touchCol, this.touchRow);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			this.touchRow = (int) Math.floor((this.touchY - this.boardTop)
					/ this.cellHeight);
			this.touchCol = (int) Math.floor((this.touchX - this.boardLeft)
					/ this.cellWidth);
			// valid column and row
			if (this.touchCol < 0 || this.touchRow < 0
					|| this.touchCol >= gridCols
					|| this.touchRow >= gridRows) {
				// Leaving the grid ends the drag.
				vibrateBriefly();
			} else {
				moveTo(this.touchCol, this.touchRow);
			}
			// Redraws here only when vibrationEnabled is set, which also draws the cursor; moveTo
			// invalidates on its own when it changes a chain.
			if (this.vibrationEnabled) {
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Uses the cell from the last down or move event, not the position of the up event.
			pressUp(this.touchCol, this.touchRow);
			this.touchRow = -1;
			this.touchCol = -1;
			this.downRow = -1;
			this.downCol = -1;
			this.itemRow = -1;
			this.itemCol = -1;
			this.hasMarkedErrors = false;
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Calls isComplete, so it also refreshes duplicateLetters and saves state; in multiplayer it
	 * returns false.
	 */
	public boolean isStuck() {
		return !isComplete() && !this.multiplayer;
	}

	/**
	 * True while some palette letter is neither fully joined (both endpoints active and connected)
	 * nor already hinted. showHint(1) picks the first such letter in the same order.
	 */
	public boolean hasHint() {
		for (Tile tile : tiles) {
			if ((!this.duplicateLetters.contains(tile.fixedLetter) || !isLetterConnected(tile.fixedLetter))
					&& !this.hintedLetters.contains(tile.fixedLetter)) {
				DebugLog.logGame("hint available = " + tile.fixedLetter);
				return true;
			}
		}
		DebugLog.logGame("no hint available");
		return false;
	}

	// setters
	public void setBoard(Crossword board) {
		this.board = board;
	}

	public void markLoaded() {
		if (!loaded) {
			loaded = true;
		}
	}

	/**
	 * Sends the completion count to the listener and clears it. It relies on gameListener, which
	 * onPuzzleFinished required when it raised the count.
	 */
	public void reportCompletedCount() {
		if (this.completedCount > 0) {
			AnalyticsHelper.getInstance().trackEvent(
					"CP1_ACHIEVEMENT_COUNT_200");
			this.gameListener.onScore(CodeMapper.mapCode(1910),
					this.completedCount);
			AnalyticsHelper.getInstance().trackTiming(
					"CP1_LEADERBOARD_COMPLETED", 0L, 1L);
			this.gameListener.onProgress(CodeMapper.mapCode(1912),
					this.completedCount);
			this.completedCount = 0;
		}
	}

	/**
	 * Clears the stored score and state on the board item before rebuilding, so loadBoard restores
	 * from that cleared state.
	 */
	public void resetBoard() {
		if (this.board != null) {
			this.board.setScore(0);
			this.board.applyState("");
		}
		loadBoard();
		invalidate();
	}

	/**
	 * Must run before loadBoard, because viewWidth sets the cell size there. It also reads the
	 * night mode, letter visibility and cursor settings.
	 */
	public void setup(CardView scoreCardView, Vibrator vibratorService,
			BaseFragment.MultiplayerCallbacks callback, int levelId, int categoryIndex,
			int itemIndex, int width, boolean multiplayer) {
		this.vibrator = vibratorService;
		this.gameListener = callback;
		this.multiplayer = multiplayer;
		this.scoreCard = scoreCardView;
		this.viewWidth = width;
		this.toolbar = LayoutHolder.getInstance().getToolbar();
		this.nightMode = SettingsStore.getInstance().isNightMode();
		this.lettersVisible = SettingsStore.getInstance().isColorSelected();
		this.vibrationEnabled = SettingsStore.getInstance()
				.isColorDirection();
	}

	/**
	 * Type 1 reveals the first unresolved palette letter on every free cell whose solution has it.
	 * Type 3 reveals every free cell. Type 0 marks cells whose letter differs from the solution,
	 * and shows a toast if there are none. Each of these sets hintUsed, which blocks the finish
	 * achievements; other types change nothing but still save and redraw.
	 */
	public void showHint(int type) {
		if (TextUtils.isEmpty(this.puzzleBoard)) {
			return;
		}
		int row = 0;
		int column = 0;
		switch (type) {
		case 1: // reveal one letter
			this.hintUsed = true;
			for (Tile tile : tiles) {
				// Reads duplicateLetters from the last isComplete call.
				if ((!this.duplicateLetters.contains(tile.fixedLetter) || !isLetterConnected(tile.fixedLetter))
						&& !this.hintedLetters.contains(tile.fixedLetter)) {
					for (row = 0; row < gridRows; row++) {
						for (column = 0; column < gridCols; column++) {
							Tile entry = this.cells[column][row];
							String item = solutionCharAt(
									this.solutionBoard, row, column);
							if (entry != null
									&& entry.fixedLetter.equals("")
									&& item.equals(tile.fixedLetter)) {
								entry.hinted = true;
							}
						}
					}
					this.hintedLetters.add(tile.fixedLetter);
					break;
				}
			}
			break;
		case 3: // reveal all cells
			this.hintUsed = true;
			for (row = 0; row < gridRows; row++) {
				for (column = 0; column < gridCols; column++) {
					Tile tile = this.cells[column][row];
					if (tile != null && tile.fixedLetter.equals("")) {
						tile.hinted = true;
					}
				}
			}
			break;
		case 0: // mark wrong cells
			this.hintUsed = true;
			this.hasMarkedErrors = false;
			for (row = 0; row < gridRows; row++) {
				for (column = 0; column < gridCols; column++) {
					Tile tile = this.cells[column][row];
					if (tile != null && !tile.itemLetter.equals("")
							&& !tile.itemLetter.equals(tile.solutionLetter)) {
						tile.marked = true;
						this.hasMarkedErrors = true;
					}
				}
			}
			if (!this.hasMarkedErrors) {
				ToastUtil.showToastResource(GameConfig
						.getInstance().getContext(), StringIds.noErrors,
						Toast.LENGTH_LONG, null);
			}
			break;
		}
		// Called for its side effects: it refreshes duplicateLetters and pushes the new state to
		// the board item.
		isComplete(); // apply state
		invalidate();
	}

	/**
	 * Rebuilds the whole board from the board item's source string and restores saved progress. The
	 * source holds the puzzle first and then the solution, each gridCols*gridRows characters long.
	 * For example, a 5x5 puzzle uses characters 0..24 for the puzzle and the rest for the
	 * solution. A "." in the puzzle part marks a free cell, and any other character is a fixed
	 * endpoint letter. Both grid dimensions come from getPuzzleType(), so the board is always
	 * square. They are static, so every instance of this view shares them.
	 */
	public void loadBoard() {
		// Requires setBoard first. An empty source leaves the previous board in place.
		if (this.board.getSource().length() == 0) {
			return;
		}
		String value = "";
		// Zeroing lastHeight makes onDraw redo the palette layout for the new letter count.
		this.viewHeight = 0;
		this.lastHeight = 0;
		this.hintUsed = false;
		this.completionReported = false;
		gridCols = this.board.getPuzzleType();
		gridRows = this.board.getPuzzleType();
		this.cells = new Tile[gridCols][gridRows];
		this.puzzleBoard = this.board.getSource().substring(0,
				gridCols * gridRows);
		this.solutionBoard = this.board.getSource().substring(
				gridCols * gridRows, this.board.getSource().length());
		this.uniqueTileCount = 0;
		this.tiles.clear();
		this.opponentLetters.clear();
		this.lastConnections = "";
		this.correctConnections = "";
		this.hintedLetters.clear();
		// board
		for (int x = 0; x < gridCols; x++) {
			for (int y = 0; y < gridRows; y++) {
				// Stored at cells[x][y] while the constructor gets (y, x), that is, row first.
				Tile tile = new Tile(y, x);
				String letter = solutionCharAt(this.puzzleBoard, y, x);
				if (!letter.equals(".")) {
					tile.fixedLetter = letter;
				}
				String code = solutionCharAt(
						this.solutionBoard, y, x);
				tile.solutionLetter = code;
				cells[x][y] = tile;
			}
		}
		// unique tiles
		for (int x = 0; x < gridCols; x++) {
			for (int y = 0; y < gridRows; y++) {
				Tile tile = this.cells[x][y];
				if (!tile.fixedLetter.equals("")) {
					boolean found = false;
					for (Tile entry : this.tiles) {
						if (entry.fixedLetter.equals(tile.fixedLetter)) {
							found = true;
						}
					}
					if (!found) {
						this.tiles.add(tile);
					}
				}
			}
		}
		Collections.sort(this.tiles, new Comparator<Tile>() {
			@Override
			public int compare(final Tile object1, final Tile object2) {
				return object1.letterName().compareTo(object2.letterName());
			}
		});
		this.uniqueTileCount = this.tiles.size();
		value = this.board.serialize();
		DebugLog.logGame("progress = " + value);
		// board
		int diff = 0;
		// For each cell, a full scan links it both ways with the other endpoint carrying the same
		// letter, the first match found. The cell's codes are then set again, and its saved links
		// and item are restored.
		for (int x = 0; x < gridCols; x++) {
			for (int y = 0; y < gridRows; y++) {
				Tile tile = this.cells[x][y];
				for (int cx = 0; cx < gridCols; cx++) {
					for (int cy = 0; cy < gridRows; cy++) {
						Tile testCell = this.cells[cx][cy];
						if (tile != testCell) {
							if (tile.pairTile == null) {
								if (!tile.fixedLetter.equals("")) {
									if (tile.fixedLetter
											.equals(testCell.fixedLetter)) {
										tile.pairTile = testCell;
										testCell.pairTile = tile;
									}
								}
							}
						}
					}
				}
				String letter = solutionCharAt(this.puzzleBoard, y, x);
				if (!letter.equals(".")) {
					tile.fixedLetter = letter;
				}
				String code = solutionCharAt(
						this.solutionBoard, y, x);
				tile.solutionLetter = code;
				// Saved state is used only when it splits into exactly one chunk per cell. Each
				// chunk is "prev;item;next", with links given as "row,column" and looked up as
				// cells[column][row]. For example, "2,0;5;null" links back to row 2, column 0 and
				// sets item "5".
				if (value != null) {
					diff = gridRows * gridCols;
					String[] tileData = null;
					String[] chunks = value.split("#");
					if (chunks.length == diff) {
						// The chunk index x + y*gridCols matches the row-major order that
						// isComplete writes.
						tileData = chunks[x + y * (gridCols)].split(";");
						if (tileData.length == 3) {
							if (!tileData[0].equals("null")) {
								chunks = tileData[0].split(",");
								tile.prevTile = this.cells[Integer
										.parseInt(chunks[1])][Integer
										.parseInt(chunks[0])];
							}
							if (!tileData[2].equals("null")) {
								chunks = tileData[2].split(",");
								tile.nextTile = this.cells[Integer
										.parseInt(chunks[1])][Integer
										.parseInt(chunks[0])];
							}
							if (!tileData[1].equals(".")) {
								tile.setItem(tileData[1]);
							}
						}
					}
				}
			}
		}
		DebugLog.logGame("board = " + this.puzzleBoard);
		DebugLog.logGame("solution = " + this.solutionBoard);
		if (!TextUtils.isEmpty(this.board.serialize())) {
		}
		// finished is cleared before isComplete runs. A puzzle restored already solved gets
		// completionReported set, so onPuzzleFinished will not report it again.
		this.finished = false;
		if (isComplete()) {
			this.completionReported = true;
		}
		this.touchRow = -1;
		this.touchCol = -1;
		this.downRow = -1;
		this.downCol = -1;
		this.itemRow = -1;
		this.itemCol = -1;
		// sizes
		this.cellWidth = (int) ((this.viewWidth * 1f) / gridCols);
		this.cellHeight = cellWidth;
		this.boardLeft = (int) (((this.viewWidth * 1f) * 0f) / 2f);
		this.boardTop = 0;
		this.debugPaint.setTextSize(this.cellWidth / 4);
		this.smallLetterPaint.setTextSize(this.cellHeight / 2);
		// Connector lines are a quarter of a cell thick, 30 px at 120, and the X strokes are an
		// eighth of a cell.
		this.connectorPaint.setStrokeWidth(this.cellHeight / 4);
		this.overlayPaint.setStrokeWidth(this.cellHeight / 8);
		// ready
		loaded = true;
	}

	/**
	 * Reads the night mode setting again and resets the colors that depend on it; onDraw sets the
	 * grid color again on each frame.
	 */
	public void updateColors() {
		// screen
		this.nightMode = SettingsStore.getInstance().isNightMode();
		overlayPaint.setColor(0xffD50000);
		scorePaint.setColor(this.nightMode ? 0xffAAAAAA : 0xff666666);
		gridPaint.setColor(this.nightMode ? 0xff888888 : 0xff444444);
		debugPaint.setColor(this.nightMode ? 0xffffffff : 0xff000000);
	}

	/** A cell on the board. */
	public class Tile {
		/**
		 * prevTile and nextTile form a doubly linked path from its starting endpoint. pairTile
		 * links the two endpoints of one letter to each other.
		 */
		private Tile prevTile = null;
		private Tile nextTile = null;
		private Tile pairTile = null;
		/**
		 * fixedLetter is non-empty only on endpoints. solutionLetter is this cell's code in the
		 * solution, and itemLetter is what the player has placed here, "" when empty.
		 */
		private String fixedLetter = "";
		private String solutionLetter = "";
		private String itemLetter = "";
		/**
		 * hinted is set by showHint and stays until the next loadBoard builds new tiles. marked
		 * flags a wrong letter and is cleared whenever the cell's letter is set or cleared.
		 */
		private boolean hinted = false;
		private boolean marked = false;
		private int row = 0;
		private int column = 0;

		/**
		 * Takes the row first and then the column, the reverse of the cells[col][row] index.
		 */
		public Tile(int rowY, int colX) {
			this.row = rowY;
			this.column = colX;
		}

		/** Returns name of the letter in fixed slot. */
		public String letterName() {
			// Codes "0"-"9" map to A-J and "a"-"p" to K-Z; for example, "b" gives "L". Any other
			// code gives "".
			if (this.fixedLetter.equals("0")) {
				return "A";
			} else if (this.fixedLetter.equals("1")) {
				return "B";
			} else if (this.fixedLetter.equals("2")) {
				return "C";
			} else if (this.fixedLetter.equals("3")) {
				return "D";
			} else if (this.fixedLetter.equals("4")) {
				return "E";
			} else if (this.fixedLetter.equals("5")) {
				return "F";
			} else if (this.fixedLetter.equals("6")) {
				return "G";
			} else if (this.fixedLetter.equals("7")) {
				return "H";
			} else if (this.fixedLetter.equals("8")) {
				return "I";
			} else if (this.fixedLetter.equals("9")) {
				return "J";
			} else if (this.fixedLetter.equals("a")) {
				return "K";
			} else if (this.fixedLetter.equals("b")) {
				return "L";
			} else if (this.fixedLetter.equals("c")) {
				return "M";
			} else if (this.fixedLetter.equals("d")) {
				return "N";
			} else if (this.fixedLetter.equals("e")) {
				return "O";
			} else if (this.fixedLetter.equals("f")) {
				return "P";
			} else if (this.fixedLetter.equals("g")) {
				return "Q";
			} else if (this.fixedLetter.equals("h")) {
				return "R";
			} else if (this.fixedLetter.equals("i")) {
				return "S";
			} else if (this.fixedLetter.equals("j")) {
				return "T";
			} else if (this.fixedLetter.equals("k")) {
				return "U";
			} else if (this.fixedLetter.equals("l")) {
				return "V";
			} else if (this.fixedLetter.equals("m")) {
				return "W";
			} else if (this.fixedLetter.equals("n")) {
				return "X";
			} else if (this.fixedLetter.equals("o")) {
				return "Y";
			} else if (this.fixedLetter.equals("p")) {
				return "Z";
			}
			return "";
		}

		/** Returns true if the given cell is above this cell. */
		public boolean isAbove(Tile otherCell) {
			// Compares rows only, so any cell in a higher row counts, not just a neighbor. A null
			// argument gives false, so callers can pass an unset prevTile or nextTile.
			return (otherCell != null && otherCell.row < this.row);
		}

		public void clearTileChain() {
			// Empties every cell after this one, then empties this cell and drops both of its
			// links. The predecessor's nextTile is not touched here.
			clearChain(this.nextTile);
			this.nextTile = null;
			this.prevTile = null;
			this.itemLetter = "";
			this.marked = false;
		}

		public void cutTileChain() {
			// Like clearTileChain, but keeps this cell's letter and its link back.
			clearChain(this.nextTile);
			this.nextTile = null;
		}

		public void clearChain(Tile tile) {
			// Recurses to the tail first, so the stack depth grows with the path length, at most
			// one frame per cell.
			if (tile != null) {
				clearChain(tile.nextTile);
				tile.prevTile = null;
				tile.nextTile = null;
				tile.itemLetter = "";
				tile.marked = false;
			}
		}

		@Override
		public String toString() {
			// Debug text: column,row followed by the three codes.
			return column + "," + row + " fixed=" + fixedLetter + " item="
					+ itemLetter + " solution=" + solutionLetter;
		}

		/** Returns true if the given cell is below this cell. */
		public boolean isBelow(Tile otherCell) {
			return (otherCell != null && otherCell.row > this.row);
		}

		/** Returns true if the given cell is to the left of this cell. */
		public boolean isLeftOf(Tile otherCell) {
			return (otherCell != null && otherCell.column < this.column);
		}

		/** Returns true if the given cell is to the right of this cell. */
		public boolean isRightOf(Tile otherCell) {
			return (otherCell != null && otherCell.column > this.column);
		}

		/** Sets the item letter. */
		public void setItem(String letter) {
			// Setting a letter also clears the error mark, so a cell loses its X as soon as it
			// changes.
			this.itemLetter = letter;
			this.marked = false;
		}

		/** Returns name of the solution's letter. */
		public String solutionLetterName() {
			// Same code-to-letter table as letterName, applied to solutionLetter; used for hint
			// text.
			if (this.solutionLetter.equals("0")) {
				return "A";
			} else if (this.solutionLetter.equals("1")) {
				return "B";
			} else if (this.solutionLetter.equals("2")) {
				return "C";
			} else if (this.solutionLetter.equals("3")) {
				return "D";
			} else if (this.solutionLetter.equals("4")) {
				return "E";
			} else if (this.solutionLetter.equals("5")) {
				return "F";
			} else if (this.solutionLetter.equals("6")) {
				return "G";
			} else if (this.solutionLetter.equals("7")) {
				return "H";
			} else if (this.solutionLetter.equals("8")) {
				return "I";
			} else if (this.solutionLetter.equals("9")) {
				return "J";
			} else if (this.solutionLetter.equals("a")) {
				return "K";
			} else if (this.solutionLetter.equals("b")) {
				return "L";
			} else if (this.solutionLetter.equals("c")) {
				return "M";
			} else if (this.solutionLetter.equals("d")) {
				return "N";
			} else if (this.solutionLetter.equals("e")) {
				return "O";
			} else if (this.solutionLetter.equals("f")) {
				return "P";
			} else if (this.solutionLetter.equals("g")) {
				return "Q";
			} else if (this.solutionLetter.equals("h")) {
				return "R";
			} else if (this.solutionLetter.equals("i")) {
				return "S";
			} else if (this.solutionLetter.equals("j")) {
				return "T";
			} else if (this.solutionLetter.equals("k")) {
				return "U";
			} else if (this.solutionLetter.equals("l")) {
				return "V";
			} else if (this.solutionLetter.equals("m")) {
				return "W";
			} else if (this.solutionLetter.equals("n")) {
				return "X";
			} else if (this.solutionLetter.equals("o")) {
				return "Y";
			} else if (this.solutionLetter.equals("p")) {
				return "Z";
			}
			return "";
		}

		public Bitmap getImage() {
			// Returns null, so the bitmap branches in onDraw are not taken.
			return null;
		}
	}
}
