/*
 * Runs a 6x6 sliding-vehicle puzzle inside an Android View: loadLevel parses the board source into
 * a cells grid, onTouch turns a press into selectCell and each drag into a new cell into
 * moveVehicle, and onDraw paints the board, exit notch, vehicles, hint arrow and move counts. Each
 * vehicle is stored in its first cell as startVehicle and in its remaining cells as endVehicle,
 * and every successful move rewrites those references by one cell. A level counts as solved when
 * the vehicle with id X covers column 5 of row 2, beside the exit onDraw opens; checkSolved then
 * updates the board's score and best moves, and reportCompletion and reportProgress pass results
 * to the listener and analytics. configure must run before loadLevel because cell sizes come from
 * the width it stores, and onDraw waits until a layout exists and the static loaded flag is set.
 * In help mode a queue of solution steps restricts which vehicle and direction a drag may move.
 */
package com.nornelio.wordsbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.game.fragment.StringIds;
import app.game.fragment.VersionManager;

import java.util.ArrayList;

import ui.BaseFragment;
import ui.DebugLog;

import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.LayoutHolder;

import app.games.GameConfig;
import app.storage.SettingsStore;
import app.crossword.Crossword;
import app.crossword.CodeMapper;
import app.crossword.LevelCodes;

@SuppressLint("ClickableViewAccessibility")
public class GameViewTraffic extends View implements View.OnTouchListener
{

	// board size, set to 6x6 when a level is loaded
	private static int boardCols = 9;
	/**
	 * Both dimensions are static, so all instances share them; loadLevel sets them to 6 before
	 * allocating cells, which is the size the exit check at column 5, row 2 relies on.
	 */
	private static int boardRows = 9;

	/**
	 * Square cell size in pixels, derived from viewWidth in loadLevel; zero until a level is
	 * loaded.
	 */
	private int					cellWidth				= 0;
	private int					cellHeight				= 0;
	/**
	 * Left margin of the board, also reused as the width of the exit notch, the gap below the
	 * board for the par text and the bottom margin in compact layout.
	 */
	private int					boardOffsetX			= 0;
	private int					boardOffsetY			= 0;
	/**
	 * Gap between a vehicle rectangle and its cell edges, one tenth of the cell size.
	 */
	private int					insetX					= 0;
	private int					insetY					= 0;
	/**
	 * Grid indexed as cells[col][row], column first.
	 */
	private Cell[][]			cells					= null;
	/**
	 * Vehicle list taken from the board source; while it is empty, onDraw, onTouch, checkSolved
	 * and showHelp return before touching cells.
	 */
	private String				layoutString			= "";
	/**
	 * Comma-separated solution steps, each a vehicle id followed by one of L, R, U or D; their
	 * count is the par.
	 */
	private String				solutionString			= "";
	/**
	 * Cell the current drag last moved from; moveVehicle compares each newly hovered cell against
	 * it.
	 */
	private Cell				selectedCell			= null;
	private Cell				hoverCell				= null;

	private int					solvedCount				= 0;
	private int					perfectCount			= 0;
	private float				touchX					= 0.0f;
	private float				touchY					= 0.0f;
	/**
	 * Cell of the initial press; currentRow and currentCol track the latest pointer cell and are
	 * -1 when no touch is active.
	 */
	private int					dragRow					= 0;
	private int					dragCol					= 0;
	private int					currentRow				= -1;
	private int					currentCol				= -1;

	private Crossword			board					= null;
	/**
	 * Static, so once set by loadLevel or markLoaded it stays set for every instance.
	 */
	private static boolean		loaded					= false;
	/**
	 * Width passed to configure, used for cell sizing and for centering text.
	 */
	private int					viewWidth				= 1;
	private int					viewHeight				= 0;
	
	// resources
	private Paint titlePaint = null;
	private Paint countPaint = null;
	private Paint arrowLinePaint = null;
	private Paint arrowFillPaint = null;
	private Paint cellPaint = null;
	private Paint gridPaint = null;

	/**
	 * Used only as the loop counter when reading pointer coordinates in onTouch.
	 */
	private int					pointerIndex			= 0;
	/**
	 * Set by onDraw once the board is solved; blocks touches, hides hint arrows and dims vehicles.
	 */
	private boolean				finished				= false;
	/**
	 * True after showHelp runs the step-by-step solution; limits selection to the hinted vehicle
	 * and moves to the hinted direction, and keeps the solve out of the progress counts.
	 */
	private boolean				helpMode				= false;
	/**
	 * Guards reportCompletion so a level reports at most once per load.
	 */
	private boolean				reported				= false;
	private boolean				darkTheme				= false;
	private boolean				showGrid				= true;
	private Vibrator			vibrator				= null;
	private BaseFragment.MultiplayerCallbacks	listener				= null;
	private Toolbar				toolbar					= null;
	private int					level					= 0;
	/**
	 * Number of steps in the solution; a solve with moveCount at or below it counts as perfect.
	 */
	private int					parMoves				= 0;
	private int					moveCount				= 0;
	/**
	 * Fewest moves saved for this level, zero when none is stored.
	 */
	private int					bestMoves				= 0;
	/**
	 * True while a press has picked a cell that may be dragged.
	 */
	private boolean				hasSelection			= false;
	/**
	 * When true the board is drawn at the bottom of the view, completions are not reported and
	 * isPlayable returns false.
	 */
	private boolean				compactLayout			= false;

	/**
	 * Remaining solution steps in help mode; advanceHint pops the head into solutionVehicle and
	 * solutionDirection.
	 */
	private ArrayList<String>	hintQueue				= new ArrayList<String>();
	private String				solutionVehicle			= "";
	private String				solutionDirection		= "";
	/**
	 * Height used for the last offset calculation; -1 forces onDraw to recompute boardOffsetY and
	 * the title text size.
	 */
	private int					lastHeight				= -1;


	/**
	 * Layout-inflation constructor; init wires the touch listener and creates the paints.
	 */
	public GameViewTraffic(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	/**
	 * Handles a press on a cell inside the board. An empty cell clears hasSelection; a cell
	 * holding part of a vehicle enables dragging, except in help mode, where only a cell of the
	 * hinted vehicle does and any other cell leaves hasSelection unchanged, which is false after
	 * the previous ACTION_UP. selectedCell is set to the pressed cell in every case, so
	 * moveVehicle measures the first drag step from it.
	 */
	private void selectCell(int col, int row)
	{
		// find cell under the touch
		hoverCell = cells[col][row];
		selectedCell = hoverCell;

		// check for an empty cell
		if (hoverCell.startVehicle == null && hoverCell.endVehicle == null)
		{
			DebugLog.logGame("nothing selected");
			hasSelection = false;
		}
		else
		{
			if (helpMode)
			{
				if ((hoverCell.startVehicle != null && hoverCell.startVehicle.id.equals(solutionVehicle)) ||
					(hoverCell.endVehicle != null && hoverCell.endVehicle.id.equals(solutionVehicle)))
				{
					DebugLog.logGame("solution vehicle selected");
					hasSelection = true;
				}
			}
			else
			{
				DebugLog.logGame("vehicle selected");
				hasSelection = true;
			}
		}

		// done
		invalidate();
	}

	/**
	 * Has no body, so each rejected move in moveVehicle returns with selectedCell and hasSelection
	 * unchanged; the user can keep dragging and a later cell may still succeed.
	 */
	private void resetSelection()
	{
	}


	/**
	 * Moves the selected vehicle by one cell each time the drag enters a different cell. It
	 * rejects a drag across the vehicle's axis, a hovered cell owned by another vehicle, a step
	 * off the board or into another vehicle, and in help mode any direction other than the hint.
	 * On success it rewrites start and end references, counts the move, advances the hint and
	 * makes the hovered cell the new reference.
	 */
	private void moveVehicle(int col, int row)
	{
		if(hasSelection)
		{
			// find cell that we're moving over
			hoverCell = cells[col][row];

			// ignore if still on the same cell
			if (hoverCell == selectedCell)
			{
				return;
			}
	
			// check for valid movement
			if (selectedCell.startVehicle != null)
			{
				// A horizontal vehicle may only be dragged along its row and a vertical one along
				// its column; since the hovered cell is compared with the reference cell, a
				// diagonal jump is rejected too.
				if((selectedCell.startVehicle.horizontal && selectedCell.row != row) ||
				   (selectedCell.startVehicle.horizontal != true && selectedCell.col != col))
				{
					DebugLog.logGame("invalid direction 1: cur=" + col + "," + row + " prev=" + selectedCell.col + "," + selectedCell.row + " hor=" + selectedCell.startVehicle.horizontal + "");
					resetSelection();
					return;
				}
			}
			if (selectedCell.endVehicle != null)
			{
				if((selectedCell.endVehicle.horizontal && selectedCell.row != row) ||
				   (selectedCell.endVehicle.horizontal != true && selectedCell.col != col))
				{
					DebugLog.logGame("invalid direction 2: cur=" + col + "," + row + " prev=" + selectedCell.col + "," + selectedCell.row + " hor=" + selectedCell.endVehicle.horizontal + "");
					resetSelection();
					return;
				}
			}

			// check collision with other vehicles
			if (selectedCell.startVehicle != null)
			{
				// Hovering over a cell that belongs to a different vehicle stops the move before
				// any shifting.
				if (hoverCell.startVehicle != null && selectedCell.startVehicle != hoverCell.startVehicle)
				{
					DebugLog.logGame("vehicle bumped 1a");
					resetSelection();
					return;
				}
				else
				if (hoverCell.endVehicle != null && selectedCell.startVehicle != hoverCell.endVehicle)
				{
					DebugLog.logGame("vehicle bumped 1b");
					resetSelection();
					return;
				}
			}
			if (selectedCell.endVehicle != null)
			{
				if (hoverCell.startVehicle != null && selectedCell.endVehicle != hoverCell.startVehicle)
				{
					DebugLog.logGame("vehicle bumped 2a");
					resetSelection();
					return;
				}
				else
				if (hoverCell.endVehicle != null && selectedCell.endVehicle != hoverCell.endVehicle)
				{
					DebugLog.logGame("vehicle bumped 2b");
					resetSelection();
					return;
				}
			}

			// move left
			if (selectedCell.col > col)
			{
				// Scans left from the reference cell for the nearest start cell in this row, which
				// for a horizontal vehicle is its own first cell. Example: a length-3 vehicle
				// starting at column 2 dragged from column 4 to 3 is found at i = 2, column 1 is
				// checked, and the vehicle then starts at 1 with end cells at 2 and 3 while column
				// 4 is cleared.
				for (int i = selectedCell.col; i >= 0; i--)
				{
					Vehicle vehicle = cells[i][row].startVehicle;
					if (vehicle != null)
					{
						if (vehicle.horizontal != true)
						{
							DebugLog.logGame("invalid movement for this vehicle 1");
							resetSelection();
							return;
						}
						if (i == 0)
						{
							DebugLog.logGame("moving left failed");
							resetSelection();
							return;
						}
						if (cells[i - 1][row].startVehicle != null && cells[i - 1][row].startVehicle != vehicle)
						{
							DebugLog.logGame("moving left bumped 1");
							resetSelection();
							return;
						}
						if (cells[i - 1][row].endVehicle != null && cells[i - 1][row].endVehicle != vehicle)
						{
							DebugLog.logGame("moving left bumped 2");
							resetSelection();
							return;
						}
						if (helpMode && !solutionDirection.equals("L"))
						{
							DebugLog.logGame("moving left is not the solution");
							resetSelection();
							return;
						}
						DebugLog.logGame("moving left");
						// The old first cell becomes an end cell and the cell past the new tail is
						// cleared; for length 3 the middle end cell is restored and the cell two
						// past is cleared instead.
						cells[i - 1][row].startVehicle = vehicle;
						cells[i][row].startVehicle = null;
						cells[i][row].endVehicle = vehicle;
						cells[i + 1][row].endVehicle = null;
						if (vehicle.getLength() > 2)
						{
							cells[i + 1][row].endVehicle = vehicle;
							cells[i + 2][row].endVehicle = null;
						}
						// Each successful one-cell shift is one move, and in help mode it also
						// consumes the hint just followed.
						moveCount += 1;
						advanceHint();
						break;
					}
				}
			}
			else
			// move right
			if (selectedCell.col < col)
			{
				// Also scans leftwards from the reference cell, reaching the vehicle's first cell
				// even when the drag started on its tail.
				for (int i = selectedCell.col; i >= 0; i--)
				{
					Vehicle vehicle = cells[i][row].startVehicle;
					if (vehicle != null)
					{
						if (vehicle.horizontal != true)
						{
							DebugLog.logGame("invalid movement for this vehicle 2");
							resetSelection();
							return;
						}
						// The cell just past the tail, at i plus the length, must be on the board
						// and free. Example: a length-2 vehicle at column 4 gives 4 + 2 = 6, off
						// the 6-wide board, so the move fails.
						if ((i + vehicle.getLength()) >= boardCols)
						{
							DebugLog.logGame("moving right failed");
							resetSelection();
							return;
						}
						if (cells[i + vehicle.getLength()][row].startVehicle != null && cells[i + vehicle.getLength()][row].startVehicle != vehicle)
						{
							DebugLog.logGame("moving right bumped 1");
							resetSelection();
							return;
						}
						if (cells[i + vehicle.getLength()][row].endVehicle != null && cells[i + vehicle.getLength()][row].endVehicle != vehicle)
						{
							DebugLog.logGame("moving right bumped 2");
							resetSelection();
							return;
						}
						if (helpMode && !solutionDirection.equals("R"))
						{
							DebugLog.logGame("moving right is not the solution");
							resetSelection();
							return;
						}
						DebugLog.logGame("moving right");
						// The first cell is cleared, the next one becomes the first, and the cell
						// past the old tail becomes an end cell.
						cells[i][row].startVehicle = null;
						cells[i + 1][row].startVehicle = vehicle;
						cells[i + 1][row].endVehicle = null;
						cells[i + 2][row].endVehicle = vehicle;
						if (vehicle.getLength() > 2)
						{
							cells[i + 3][row].endVehicle = vehicle;
						}
						moveCount += 1;
						advanceHint();
						break;
					}
				}
			}
			else
			// move up
			if (selectedCell.row > row)
			{
				// Vertical counterpart of the left move: scans up the column for the vehicle's
				// first cell and needs a free cell above it.
				for (int j = selectedCell.row; j >= 0; j--)
				{
					Vehicle vehicle = cells[col][j].startVehicle;
					if (vehicle != null)
					{
						if (vehicle.horizontal)
						{
							DebugLog.logGame("invalid movement for this vehicle 3");
							resetSelection();
							return;
						}
						if (j == 0)
						{
							DebugLog.logGame("moving up failed");
							resetSelection();
							return;
						}
						if (cells[col][j - 1].startVehicle != null && cells[col][j - 1].startVehicle != vehicle)
						{
							DebugLog.logGame("moving up bumped 1");
							resetSelection();
							return;
						}
						if (cells[col][j - 1].endVehicle != null && cells[col][j - 1].endVehicle != vehicle)
						{
							DebugLog.logGame("moving up bumped 2");
							resetSelection();
							return;
						}
						if (helpMode && !solutionDirection.equals("U"))
						{
							DebugLog.logGame("moving up is not the solution");
							resetSelection();
							return;
						}
						DebugLog.logGame("moving up");
						// Same rewrite as moving left, applied along the column.
						cells[col][j - 1].startVehicle = vehicle;
						cells[col][j].startVehicle = null;
						cells[col][j].endVehicle = vehicle;
						cells[col][j + 1].endVehicle = null;
						if (vehicle.getLength() > 2)
						{
							cells[col][j + 1].endVehicle = vehicle;
							cells[col][j + 2].endVehicle = null;
						}
						moveCount += 1;
						advanceHint();
						break;
					}
				}
			}
			else
			// move down
			if (selectedCell.row < row)
			{
				// Scans up from the reference cell to find the vertical vehicle's first cell
				// before stepping it down.
				for (int j = selectedCell.row; j >= 0; j--)
				{
					Vehicle vehicle = cells[col][j].startVehicle;
					if (vehicle != null)
					{
						if (vehicle.horizontal)
						{
							DebugLog.logGame("invalid movement for this vehicle 4");
							resetSelection();
							return;
						}
						// The cell just below the tail must lie inside the board; the bound comes
						// from boardCols, which equals boardRows on the square board.
						if ((j + vehicle.getLength()) >= boardCols)
						{
							DebugLog.logGame("moving down failed");
							resetSelection();
							return;
						}
						if (cells[col][j + vehicle.getLength()].startVehicle != null && cells[col][j + vehicle.getLength()].startVehicle != vehicle)
						{
							DebugLog.logGame("moving down bumped 1");
							resetSelection();
							return;
						}
						if (cells[col][j + vehicle.getLength()].endVehicle != null && cells[col][j + vehicle.getLength()].endVehicle != vehicle)
						{
							DebugLog.logGame("moving down bumped 2");
							resetSelection();
							return;
						}
						if (helpMode && !solutionDirection.equals("D"))
						{
							DebugLog.logGame("moving down is not the solution");
							resetSelection();
							return;
						}
						DebugLog.logGame("down right");
						// Same rewrite as moving right, applied along the column.
						cells[col][j].startVehicle = null;
						cells[col][j + 1].startVehicle = vehicle;
						cells[col][j + 1].endVehicle = null;
						cells[col][j + 2].endVehicle = vehicle;
						if (vehicle.getLength() > 2)
						{
							cells[col][j + 3].endVehicle = vehicle;
						}
						moveCount += 1;
						advanceHint();
						break;
					}
				}
			}
			else
			{
				DebugLog.logGame("moving nothing");
			}

			// done
			DebugLog.logGame("movement count: " + moveCount);
			// Reached only when no check returned early; rejected moves keep the old reference, so
			// the next step is measured from it.
			selectedCell = hoverCell;
			invalidate();
		}
	}

	/**
	 * Ends the drag; the coordinates are not used.
	 */
	private void deselect(int col, int row)
	{
		hasSelection = false;
	}

	/**
	 * Draws a one-cell-long arrow with two head strokes centred on a vehicle. For horizontal
	 * arrows left puts the head at the left end, for vertical ones at the top end, which the
	 * caller passes for direction U. Nothing is drawn once the level is finished.
	 */
	private void drawArrow(Canvas canvas, int centerX, int centerY, boolean horizontal, boolean left)
	{
		if (finished)
		{
			return;
		}

		// draw horizontal arrow
		if (horizontal)
		{
			canvas.drawLine(centerX - cellWidth / 2, centerY, centerX + cellWidth / 2, centerY, arrowLinePaint);

			// draw two directional lines
			if (left)
			{
				canvas.drawLine(centerX - cellWidth / 2, centerY, centerX, centerY + cellHeight / 4, arrowLinePaint);
				canvas.drawLine(centerX - cellWidth / 2, centerY, centerX, centerY - cellHeight / 4, arrowLinePaint);
			}
			else
			{
				canvas.drawLine(centerX + cellWidth / 2, centerY, centerX, centerY + cellHeight / 4, arrowLinePaint);
				canvas.drawLine(centerX + cellWidth / 2, centerY, centerX, centerY - cellHeight / 4, arrowLinePaint);
			}
		}
		else
		{
			// draw vertical arrow
			canvas.drawLine(centerX, centerY - cellHeight / 2, centerX, centerY + cellHeight / 2, arrowLinePaint);

			// draw two directional lines
			if (left)
			{
				canvas.drawLine(centerX, centerY - cellHeight / 2, centerX - cellWidth / 4, centerY, arrowLinePaint);
				canvas.drawLine(centerX, centerY - cellHeight / 2, centerX + cellWidth / 4, centerY, arrowLinePaint);
			}
			else
			{
				canvas.drawLine(centerX, centerY + cellHeight / 2, centerX - cellWidth / 4, centerY, arrowLinePaint);
				canvas.drawLine(centerX, centerY + cellHeight / 2, centerX + cellWidth / 4, centerY, arrowLinePaint);
			}
		}
	}

	/**
	 * Registers this view as its own touch listener and creates the paints onDraw reuses each
	 * frame; applyTheme runs last because it colors those paints.
	 */
	private void init(Context cxt)
	{
		setOnTouchListener(this);

		// create resources
		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		countPaint.setTextAlign(Paint.Align.CENTER);
		countPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		arrowFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arrowFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		arrowFillPaint.setTextAlign(Paint.Align.CENTER);
		
		cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cellPaint.setTextAlign(Paint.Align.CENTER);
		cellPaint.setStyle(Paint.Style.FILL);

		arrowLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arrowLinePaint.setTextAlign(Paint.Align.CENTER);
		arrowLinePaint.setStyle(Paint.Style.STROKE);
		arrowLinePaint.setStrokeWidth(10);
		arrowLinePaint.setStrokeJoin(Paint.Join.MITER);
		arrowLinePaint.setColor(Color.WHITE);

		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(1);
		gridPaint.setStrokeCap(Paint.Cap.SQUARE);
		gridPaint.setStrokeMiter(5);

		finished = false;
		applyTheme();
	}

	/**
	 * Undo is not offered; this returns false in every case.
	 */
	public boolean canUndo()
	{
		return false;
	}

	/**
	 * Solved means the end cell at column 5, row 2 belongs to the vehicle with id X, next to the
	 * exit drawn by onDraw. Besides returning that, the call writes the score, may store a new
	 * best move count, vibrates when solved and clears the toolbar titles, so every caller,
	 * isPlayable and each onDraw included, triggers these effects.
	 */
	public boolean checkSolved()
	{
		// check for intialized board
		if (TextUtils.isEmpty(layoutString))
			return false;

		// check the exit cell for the X vehicle
		boolean solved = cells[5][2] != null && cells[5][2].endVehicle != null && cells[5][2].endVehicle.id.equals("X");

		// check completion percentage
		if (board != null)
		{
			// Score is 100 for a solve within par, 50 for a solve over par and 0 when unsolved; it
			// is written only when not below the stored percent, so a score never drops. Example:
			// par 4 and 6 moves give 50, which leaves a stored 100 in place.
			int percent = 0;
			if (solved)
				percent = parMoves >= moveCount ? 100 : 50;
			if (board.getCompletionPercent() <= percent)
				board.setScore(percent);

			// check best solution
			if (solved)
			{
				// Stores the move count as board state when no best exists yet or this solve used
				// fewer moves; loadLevel reads it back through serialize.
				if (bestMoves == 0 || bestMoves > moveCount)
				{
					board.applyState("" + moveCount);
					bestMoves = moveCount;
				}

				// vibrate
				if (vibrator != null)
				{
					vibrator.vibrate(150);
				}
			}
		}

		// clear toolbar title
		if (toolbar != null)
		{
			toolbar.setTitle(null);
			toolbar.setSubtitle(null);
		}
		return solved;
	}

	/**
	 * Sends a finish achievement for the level's difficulty and, within par, a perfect one, then
	 * adds to the counters reportProgress flushes. Needs a listener, runs once per load through
	 * reported and is skipped in compact layout; in help mode it only marks the level reported.
	 */
	public void reportCompletion(long completionTime)
	{
		// report completion
		if (listener != null && !reported && !compactLayout)
		{
			InitFlag.getInstance().setReady();
			reported = true;

			// report progress
			if (!helpMode)
			{
				solvedCount++;
				if (LevelCodes.isEasy(level))
				{
					AnalyticsHelper.getInstance().trackEvent("TR_ACHIEVEMENT_FINISH_EASY");
					listener.onResult(CodeMapper.mapCode(2701));
				}
				else if (LevelCodes.isMedium(level))
				{
					AnalyticsHelper.getInstance().trackEvent("TR_ACHIEVEMENT_FINISH_MEDIUM");
					listener.onResult(CodeMapper.mapCode(2702));
				}
				else if (LevelCodes.isHard(level))
				{
					AnalyticsHelper.getInstance().trackEvent("TR_ACHIEVEMENT_FINISH_HARD");
					listener.onResult(CodeMapper.mapCode(2703));
				}

				// report perfect
				if (parMoves >= moveCount)
				{
					perfectCount++;
					if (LevelCodes.isEasy(level))
					{
						AnalyticsHelper.getInstance().trackEvent("TR_ACHIEVEMENT_PERFECT_EASY");
						listener.onResult(CodeMapper.mapCode(2704));
					}
					else if (LevelCodes.isMedium(level))
					{
						AnalyticsHelper.getInstance().trackEvent("TR_ACHIEVEMENT_PERFECT_MEDIUM");
						listener.onResult(CodeMapper.mapCode(2705));
					}
					else if (LevelCodes.isHard(level))
					{
						AnalyticsHelper.getInstance().trackEvent("TR_ACHIEVEMENT_PERFECT_HARD");
						listener.onResult(CodeMapper.mapCode(2706));
					}
				}
			}
		}
		invalidate();
	}

	public Crossword getBoard()
	{
		return board;
	}

	public boolean isFinished()
	{
		return finished;
	}

	/**
	 * Calls checkSolved, so it carries that method's side effects.
	 */
	public boolean isPlayable()
	{
		return !checkSolved() &&
		       !compactLayout;
	}

	public void setBoard(Crossword board)
	{
		this.board = board;
	}

	/**
	 * Sets the static flag onDraw waits for; loadLevel sets it as well.
	 */
	public void markLoaded()
	{
		if (!loaded)
		{
			loaded = true;
		}
	}

	/**
	 * Flushes the solves and perfect solves counted by reportCompletion to the listener and
	 * analytics, then zeroes both counters. solvedCount only grows after reportCompletion has
	 * checked the listener, so a positive count implies one is set.
	 */
	public void reportProgress()
	{
		if (solvedCount > 0)
		{
			AnalyticsHelper.getInstance().trackEvent("TR_ACHIEVEMENT_COUNT_10");
			listener.onScore(CodeMapper.mapCode(2707), solvedCount);
			AnalyticsHelper.getInstance().trackEvent("TR_ACHIEVEMENT_COUNT_50");
			listener.onScore(CodeMapper.mapCode(2708), solvedCount);
			AnalyticsHelper.getInstance().trackEvent("TR_ACHIEVEMENT_COUNT_100");
			listener.onScore(CodeMapper.mapCode(2709), solvedCount);
			AnalyticsHelper.getInstance().trackEvent("TR_ACHIEVEMENT_COUNT_200");
			listener.onScore(CodeMapper.mapCode(2710), solvedCount);
			AnalyticsHelper.getInstance().trackTiming("TR_LEADERBOARD_COMPLETED", 0L, solvedCount);
			listener.onProgress(CodeMapper.mapCode(2712), solvedCount);

			// Perfect totals are sent only when at least one perfect solve happened since the last
			// flush.
			if (perfectCount > 0)
			{
				AnalyticsHelper.getInstance().trackTiming("TR_LEADERBOARD_PERFECT", 0L, perfectCount);
				listener.onProgress(CodeMapper.mapCode(2718), perfectCount);
			}
			listener.onUpdate(CodeMapper.mapCode(2717), solvedCount);
			solvedCount = 0;
			perfectCount = 0;
		}
	}

	/**
	 * Reloads the level from the board source, which resets moves, hint state and vehicle
	 * positions.
	 */
	public void restart()
	{
		loadLevel();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// check for being ready
		if (getWidth() == 0 || getHeight() == 0 || TextUtils.isEmpty(layoutString) || !loaded)
		{
			// Schedules another draw so the view keeps polling until it has a size, a layout and
			// the loaded flag.
			invalidate();
			return;
		}

		// adjust offsets for new size
		if (lastHeight != getHeight())
		{
			// Recomputed only on a height change. Example: width 1000 gives 150-pixel cells and a
			// 50-pixel margin; height 1600 centres the 900-pixel board at boardOffsetY 350 with
			// title size min(116, 75) = 75, while compact layout puts it at 650, 50 pixels above
			// the bottom.
			lastHeight = getHeight();
			viewHeight = getHeight();
			if (compactLayout)
			{
				boardOffsetY = viewHeight - (cellHeight * boardRows) - boardOffsetX;
			}
			else
			{
				boardOffsetY = (viewHeight - (cellHeight * boardRows)) / 2;
			}
			titlePaint.setTextSize(Math.min(boardOffsetY / 3, cellHeight / 2));
		}

		// draw background
		canvas.drawColor(darkTheme ? 0xff424242 : 0xffb0bec5);
		// Reused below to measure text bounds.
		Rect rect = new Rect();
		cellPaint.setColor(darkTheme ? 0xff626262 : 0xffffffff);
		canvas.drawRect(boardOffsetX,
						boardOffsetY,
						boardOffsetX + (boardCols * cellWidth),
						boardOffsetY + (boardRows * cellHeight),
						cellPaint);
		// Fills the notch to the right of row 2 with the board color, forming the exit the X
		// vehicle reaches.
		canvas.drawRect(boardOffsetX + (boardCols * cellWidth),
						boardOffsetY + (cellHeight * 2),
						boardOffsetX + (boardCols * cellWidth) + boardOffsetX,
						boardOffsetY + (cellHeight * 3),
						cellPaint);

		// draw lines
		for (int i = 0; i <= boardRows; i++)
		{
			// draw outer grid lines
			if (i == 0 || i == boardRows)
			{
				// Top and bottom borders are thick and always drawn; inner lines appear only when
				// the grid setting is on.
				gridPaint.setColor(darkTheme ? 0xff888888 : 0xff546e7a);
				gridPaint.setStrokeWidth(5);
				canvas.drawLine(boardOffsetX,
								boardOffsetY + (cellHeight * i),
								boardOffsetX + (cellWidth * boardCols),
								boardOffsetY + (cellHeight * i),
								gridPaint);
			}
			else
			// draw inner horizontal lines
			if (showGrid)
			{
				gridPaint.setColor(darkTheme ? 0xff888888 : 0xff444444);
				gridPaint.setStrokeWidth(1);
				canvas.drawLine(boardOffsetX,
								boardOffsetY + (cellHeight * i),
								boardOffsetX + (cellWidth * boardCols),
								boardOffsetY + (cellHeight * i),
								gridPaint);
			}
		}
		for (int i = 0; i <= boardCols; i++)
		{
			// draw outer grid lines
			if (i == 0 || i == boardCols)
			{
				gridPaint.setColor(darkTheme ? 0xff888888 : 0xff546e7a);
				gridPaint.setStrokeWidth(5);
				if (i == boardCols)
				{
					// The right border is split so the row 2 gap stays open, and two short lines
					// outline the exit notch.
					canvas.drawLine(boardOffsetX + (cellWidth * i),
								boardOffsetY,
								boardOffsetX + (cellWidth * i),
								boardOffsetY + (cellHeight * 2),
								gridPaint);
					canvas.drawLine(boardOffsetX + (cellWidth * i),
								boardOffsetY + (cellHeight * 3),
								boardOffsetX + (cellWidth * i),
								boardOffsetY + (cellHeight * boardRows),
								gridPaint);
					canvas.drawLine(boardOffsetX + (cellWidth * i),
								boardOffsetY + (cellHeight * 2),
								boardOffsetX + (cellWidth * i) + boardOffsetX,
								boardOffsetY + (cellHeight * 2),
								gridPaint);
					canvas.drawLine(boardOffsetX + (cellWidth * i),
								boardOffsetY + (cellHeight * 3),
								boardOffsetX + (cellWidth * i) + boardOffsetX,
								boardOffsetY + (cellHeight * 3),
								gridPaint);

					// draw arrow
					Path arrowPath = new Path();
					// Triangle pointing right inside the notch, inset by a quarter of the margin
					// and of the cell height.
					arrowPath.moveTo(boardOffsetX + (cellWidth * i) + (boardOffsetX / 4), boardOffsetY + (cellHeight * 2) + (cellHeight / 4));
					arrowPath.lineTo(boardOffsetX + (cellWidth * i) + (boardOffsetX / 4), boardOffsetY + (cellHeight * 3) - (cellHeight / 4));
					arrowPath.lineTo(boardOffsetX + (cellWidth * i) + boardOffsetX - (boardOffsetX / 4), boardOffsetY + (cellHeight * 2) + (cellHeight / 2));
					arrowPath.close();
					canvas.drawPath(arrowPath, arrowFillPaint);
				}
				else
				{
					canvas.drawLine(boardOffsetX + (cellWidth * i),
								boardOffsetY,
								boardOffsetX + (cellWidth * i),
								boardOffsetY + (cellHeight * boardRows),
								gridPaint);
				}
			}
			else
			// draw inner vertical lines
			if (showGrid)
			{
				gridPaint.setColor(darkTheme ? 0xff888888 : 0xff444444);
				gridPaint.setStrokeWidth(1);
				canvas.drawLine(boardOffsetX + (cellWidth * i),
								boardOffsetY,
								boardOffsetX + (cellWidth * i),
								boardOffsetY + (cellHeight * boardRows),
								gridPaint);
			}
		}
		// Restores the thin grid color and width the border drawing changed.
		gridPaint.setColor(darkTheme ? 0xff888888 : 0xff444444);
		gridPaint.setStrokeWidth(1);

		// draw cells
		for (int j = 0; j < boardRows; j++)
		{
			for (int i = 0; i < boardCols; i++)
			{
				// Only start cells draw, each painting its whole vehicle across getLength cells,
				// so a vehicle appears once.
				Vehicle vehicle = cells[i][j].startVehicle;
				if (vehicle != null)
				{
					// draw background (and solution)
					if (vehicle.horizontal)
					{
						cellPaint.setColor(darkTheme ? (vehicle.kind == 2 ? 0xff945b5b : 0xff537c9c) :
														(vehicle.kind == 2 ? 0xffe57373 : 0xff64b5f6));
						// After the solve every vehicle is dimmed to alpha 100 except horizontal
						// ones of kind 2.
						cellPaint.setAlpha(!finished || vehicle.kind == 2 ? 255 : 100);
						canvas.drawRect(boardOffsetX + insetX + (cellWidth * i),
										boardOffsetY + insetY + (cellHeight * j),
										boardOffsetX + i * cellWidth + (cellWidth * vehicle.getLength()) - insetX,
										boardOffsetY + j * cellHeight + cellHeight - insetY,
										cellPaint);

						// draw solution arrow
						if (vehicle.id.equals(solutionVehicle))
						{
							// The arrow is centred on the vehicle; for a length-2 horizontal
							// vehicle at column 1 with 150-pixel cells and a 50-pixel margin, x is
							// 50 + 150 + 150 = 350.
							drawArrow(canvas, (int)(boardOffsetX + i * cellWidth + (cellWidth * vehicle.getLength()) / 2),
											  (int)(boardOffsetY + j * cellHeight + cellHeight / 2),
											  true,
											  solutionDirection.equals("L"));
						}
					}
					else
					{
						cellPaint.setColor(darkTheme ? 0xff788c62 : 0xffaed581);
						cellPaint.setAlpha(!finished ? 255 : 100);
						canvas.drawRect(boardOffsetX + insetX + (cellWidth * i),
							boardOffsetY + insetY + (cellHeight * j),
							boardOffsetX + (cellWidth * i) + cellWidth - insetX,
							boardOffsetY + j * cellHeight + (cellHeight * vehicle.getLength()) - insetY,
							cellPaint);

						// draw solution arrow
						if (vehicle.id.equals(solutionVehicle))
						{
							drawArrow(canvas, (int)(boardOffsetX + i * cellWidth + cellWidth / 2),
											  (int)(boardOffsetY + j * cellHeight + (cellHeight * vehicle.getLength()) / 2),
											  false,
											  solutionDirection.equals("U"));
						}
					}
				}
			}
		}

		// draw perfect moves
		String text = String.format(GameConfig.getInstance().getContext().getResources().getText(StringIds.perfectMovesFormat).toString(), parMoves);
		String movesString = GameConfig.getInstance().getContext().getResources().getQuantityString(VersionManager.movesPlural, moveCount, moveCount);
		countPaint.setTextSize(cellHeight / 4);
		canvas.drawText("" + text,
						viewWidth / 2,
						boardOffsetY + (cellHeight * boardRows) + boardOffsetX, countPaint);
		if (moveCount > 0)
		{
			// adjust
			countPaint.setTextSize(Math.min(boardOffsetY / 3, cellHeight / 2));
			countPaint.getTextBounds(movesString, 0, movesString.length(), rect);
			canvas.drawText(movesString,
							viewWidth / 2,
							boardOffsetY - Math.abs(rect.top - rect.bottom), countPaint);
		}


		// draw title text
		if (finished)
		{
			// The finished title goes in the top margin, green with the perfect text when the move
			// count is within par, otherwise the plain solved text.
			String s = (parMoves >= moveCount ? GameConfig.getInstance().getContext().getResources().getText(StringIds.perfectSolved) :
												GameConfig.getInstance().getContext().getResources().getText(StringIds.solved)).toString();
			titlePaint.setColor(parMoves >= moveCount ? 0xff2e7d32 : 0xff827717);
			titlePaint.getTextBounds(s, 0, s.length(), rect);
			canvas.drawText(s,
						viewWidth / 2,
						(boardOffsetY - Math.abs(rect.top - rect.bottom)) / 2, titlePaint);
		}

		// check if solved
		if (checkSolved() && !finished)
		{
			// Flipping finished triggers one more draw so the dimmed vehicles, title and hidden
			// arrows appear.
			finished = true;
			invalidate();
		}
	}

	/**
	 * Consumes every event. Only the first pointer's position is read, truncated to whole pixels.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// ignore touches on a finished or unloaded board
		if (finished || TextUtils.isEmpty(layoutString))
		{
			return true;
		}

		for (pointerIndex = 0; pointerIndex < event.getPointerCount(); pointerIndex++)
		{
			if (pointerIndex == 0)
			{
				touchX = (int)event.getX(pointerIndex);
				touchY = (int)event.getY(pointerIndex);
			}
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
				// floor rather than an int cast keeps a touch just above or left of the board
				// negative, so the bounds check rejects it instead of mapping it to row or column
				// 0.
				dragRow = (int)Math.floor((touchY - boardOffsetY) / cellHeight);
				dragCol = (int)Math.floor((touchX - boardOffsetX) / cellWidth);
				currentRow = dragRow;
				currentCol = dragCol;
				if (currentCol >= 0 && currentRow >= 0 && currentCol < boardCols && currentRow < boardRows)
				{
					selectCell(currentCol, currentRow);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Release or cancel ends the drag and marks that no cell is touched.
				deselect(currentCol, currentRow);
				currentRow = -1;
				currentCol = -1;
				dragRow = -1;
				dragCol = -1;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// Each move event re-resolves the cell; moveVehicle returns early while it equals
				// the reference cell.
				currentRow = (int)Math.floor((touchY - boardOffsetY) / cellHeight);
				currentCol = (int)Math.floor((touchX - boardOffsetX) / cellWidth);
				if (currentCol >= 0 && currentRow >= 0 && currentCol < boardCols && currentRow < boardRows)
				{
					moveVehicle(currentCol, currentRow);
				}
				else
				{
					resetSelection();
				}
				break;
		}
		return true;
	}

	/**
	 * Stores dependencies and the view width; must run before loadLevel, which sizes cells from
	 * viewWidth. Theme and grid settings come from the settings store, and the toolbar from the
	 * shared layout holder.
	 */
	public void configure(CardView previewImage,
						  Vibrator vibrator,
						  BaseFragment.MultiplayerCallbacks callbacks,
						  int level,
						  int categoryIndex,
						  int itemIndex,
						  int viewWidth,
						  boolean scaleLayout)
	{
		this.vibrator = vibrator;
		this.listener = callbacks;
		this.level = level;
		this.viewWidth = viewWidth;
		toolbar = LayoutHolder.getInstance().getToolbar();
		darkTheme = SettingsStore.getInstance().isNightMode();
		showGrid = SettingsStore.getInstance().isGrid();
	}

	/**
	 * Type 3 restarts the level and turns on help mode with the full solution queued, then shows
	 * its first step. Any type on a loaded board reports help use to the listener and re-checks
	 * the solve.
	 */
	public void showHelp(int hintType)
	{
		// check for loaded board
		if (TextUtils.isEmpty(layoutString))
			return;

		// show the solution step by step
		if (hintType == 3)
		{
			// restart clears helpMode and the queue, so help mode is switched on only after it.
			restart();

			// build hint queue
			helpMode = true;
			String[] solutionItems = solutionString.split(",");
			for (String s : solutionItems)
				hintQueue.add(s);
			advanceHint();
		}

		// report help
		if (listener != null)
		{
			AnalyticsHelper.getInstance().trackEvent("TR_ACHIEVEMENT_HELP");
			listener.onResult(CodeMapper.mapCode(2711));
		}

		// refresh
		checkSolved();
		invalidate();
	}

	/**
	 * Pops the next step: first character is the vehicle id, second the direction letter. Example:
	 * a step XR sets solutionVehicle to X and solutionDirection to R. When the queue is empty the
	 * last step stays in place.
	 */
	public void advanceHint()
	{
		if (helpMode && hintQueue.size() > 0)
		{
			// advance hint
			String hint = hintQueue.remove(0);
			solutionVehicle = "" + hint.charAt(0);
			solutionDirection = "" + hint.charAt(1);
		}
	}

	/**
	 * Requires setBoard first. Parses a source whose second and third '#'-separated fields are the
	 * vehicle list and the solution, fixes the board at 6x6 and rebuilds every cell. Each vehicle
	 * entry is five characters: id, column digit, row digit, H or V, and kind digit, where kind 1
	 * means length 3. Example: B13V1 puts vertical B's start at column 1, row 3 with end cells at
	 * rows 4 and 5.
	 */
	public void loadLevel()
	{
		// check for empty
		if (board.getSource().length() == 0)
			return;

		// reset state
		lastHeight = -1;
		viewHeight = 0;
		helpMode = false;
		reported = false;
		boardCols = 6;
		boardRows = 6;
		cells = new Cell[boardCols][boardRows];

		// read layout string: per vehicle id+column+row+orientation(H|V)+kind
		layoutString = board.getSource().split("#")[1];
		solutionString = board.getSource().split("#")[2];
		// Par equals the number of solution steps; for a solution XR,AU,XR it is 3.
		parMoves = solutionString.split(",").length;
		DebugLog.logGame("board = " + layoutString);
		DebugLog.logGame("solution = " + solutionString);
		DebugLog.logGame("perfect = " + parMoves);

		bestMoves = 0;
		moveCount = 0;
		hintQueue.clear();
		solutionDirection = "";
		solutionVehicle = "";

		// create cells
		for (int row = 0; row < boardRows; row++)
		{
			for (int col = 0; col < boardCols; col++)
			{
				cells[col][row] = new Cell(col, row);
			}
		}

		// setup cells
		String[] items = layoutString.split(",");
		for (int i = 0; i < items.length; i++)
		{
			String code = items[i];
			String id = "" + code.charAt(0);
			int col = code.charAt(1) - '0';
			int row = code.charAt(2) - '0';
			boolean horizontal = code.charAt(3) == 'H';
			int kind = code.charAt(4) - '0';
			Vehicle vehicle = new Vehicle(id, kind, horizontal);
			// The first cell holds the vehicle as startVehicle, the following one or two cells as
			// endVehicle.
			cells[col][row].startVehicle = vehicle;
			if (horizontal)
			{
				cells[col + 1][row].endVehicle = vehicle;
				if (kind == 1)
				{
					cells[col + 2][row].endVehicle = vehicle;
				}
			}
			else
			{
				cells[col][row + 1].endVehicle = vehicle;
				if (kind == 1)
				{
					cells[col][row + 2].endVehicle = vehicle;
				}
			}
		}

		// read saved best moves
		String bestMovesString = board.serialize();
		if (!TextUtils.isEmpty(bestMovesString))
		{
			// A stored value that does not parse leaves bestMoves at 0.
			try { bestMoves = Integer.parseInt(bestMovesString); } catch(Exception e){}
		}
		DebugLog.logGame("best = " + bestMovesString);

		// check conditions
		finished = false;
		// A level already solved at load is marked reported so it is not counted again.
		if (checkSolved())
		{
			reported = true;
		}

		// reset selection
		currentRow = -1;
		currentCol = -1;
		dragRow = -1;
		dragCol = -1;

		// calculate width, height and grid
		cellWidth = (int)(viewWidth * 0.90f / boardCols);
		cellHeight = cellWidth;
		boardOffsetX = (int)((viewWidth * (1.0f - 0.90f)) / 2);
		boardOffsetY = 0;
		insetX = cellWidth / 10;
		insetY = cellHeight / 10;
		loaded = true;
	}

	/**
	 * Reads night mode and recolors the paints that keep one color per theme; the other colors are
	 * chosen per draw in onDraw.
	 */
	public void applyTheme()
	{
		darkTheme = SettingsStore.getInstance().isNightMode();
		gridPaint.setColor(darkTheme ? 0xff888888 : 0xff444444);
		countPaint.setColor(darkTheme ? 0xff888888 : 0xff546e7a);
		arrowFillPaint.setColor(darkTheme ? 0xff945b5b : 0xffe57373);
		arrowFillPaint.setAlpha(darkTheme ? 255 : 200);
	}

	/**
	 * One board square; startVehicle is set where a vehicle begins and endVehicle where a vehicle
	 * covers it past its first cell.
	 */
	public class Cell
	{
		private int		row				= 0;
		private int		col				= 0;
		private Vehicle	startVehicle	= null;
		private Vehicle	endVehicle		= null;

		public Cell(int col, int row)
		{
			this.row = row;
			this.col = col;
		}

		@Override
		public String toString()
		{
			return col + "," + row + " " + startVehicle;
		}
	}

	/**
	 * A piece with a single-character id, an orientation and a kind that sets its length.
	 */
	public class Vehicle
	{
		private String	id				= "";
		private int		kind			= 0;
		private boolean	horizontal		= false;

		public Vehicle(String id, int kind, boolean horizontal)
		{
			this.id = id;
			this.kind = kind;
			this.horizontal = horizontal;
		}

		/**
		 * Kind 1 is three cells long; every other kind is two.
		 */
		public int getLength()
		{
			return kind == 1 ? 3 : 2;
		}

		@Override
		public String toString()
		{
			return id + "," + kind + "," + horizontal;
		}
	}
}
