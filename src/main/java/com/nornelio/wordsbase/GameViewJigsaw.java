package com.nornelio.wordsbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import ads.AnalyticsHelper;
import ads.InitFlag;

import app.crossword.CodeMapper;
import app.crossword.Crossword;
import app.crossword.ItemSpec;
import app.game.fragment.ColorIds;
import app.games.GameConfig;
import app.items.ItemProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import ui.AppConfig;
import ui.BaseFragment;

@SuppressLint("ClickableViewAccessibility")
public class GameViewJigsaw extends View implements OnTouchListener {
	
	/** Paint for drawing the source tile bitmap */
	private Paint bitmapPaint;
	
	/** Paint for filling numbered tiles */	
	private Paint tileFillPaint;

	private Paint dimPaint;
	
	/** Paint for marking misplaced tiles while the hint is shown */
	private Paint borderPaint;
	
	private Paint labelPaint;
	private Paint numberPaint;
	
	/** Paint for drawing the gridlines */
	private Paint gridPaint;
	
	/** Paint for highlighting tiles */
	private Paint highlightPaint;
	
	/** Paint for the empty tile space */
	private Paint emptyCellPaint;
	
	/** Puzzle image, divided into the grid */
	private static Bitmap puzzleBitmap = null;
	private static float bitmapScale = 1;
	
	/** Number of columns in the grid */
	private static int gridSize = 10;
	
	/** Number of rows in the grid (adjusted to fit screen height) */
	private static int gridRows = 4;
	
	/** Pixel width of each tile */
	private int cellWidth = 0;
	
	/** Pixel height of each tile */
	private int cellHeight = 0;
	
	/** Horizontal pixel offset for centering the grid */
	private int offsetX = 0;
	
	/** Vertical pixel offset of the grid */
	private int offsetY = 0;
	
	/** Count of correctly placed tiles (used for completion check) */
	private int correctCount = 0;
	
	/** Total number of tiles in the grid */
	private int totalCells = 0;
	
	/** Puzzle mode: 1 rotates tiles, 2 swaps tiles, 3 slides tiles into the empty space */
	private static int mode = 0;
	
	/** Tile values indexed [column][row]: rotation step (mode 1) or tile index (modes 2 and 3, -1 for the empty space) */
	private int[][] tiles = null;
	
	/** Reusable rectangle for source bitmap cropping */
	private Rect srcRect = new Rect(0, 0, gridSize, gridRows);
	
	/** Reusable rectangle for destination drawing */
	private Rect dstRect = new Rect(0, 0, gridSize, gridRows);
	
	/** Row of the currently selected tile (for swap modes) */
	private int selectedRow = -1;
	
	/** Column of the currently selected tile (for swap modes) */
	private int selectedCol = -1;
	
	/** Whether the user is currently touching the screen */
	private boolean touching = false;
	
	/** Whether a tile has been selected and is waiting for a swap target */
	private boolean hasSelection = false;
	
	/** Last touch X coordinate in screen pixels */
	private float touchX = 0;
	
	/** Last touch Y coordinate in screen pixels */
	private float touchY = 0;
	
	private int dragRow = 0;
	
	private int dragCol = 0;
	
	/** Row of the tile currently hovered/dragged over */
	private int hoverRow = -1;
	
	/** Column of the tile currently hovered/dragged over */
	private int hoverCol = -1;
	
	/** Base text size in pixels */
	private float textSize = 16;
	
	/** Back-reference to the crossword board for storing state and progress */
	private Crossword board = null;
	
	/** Flag indicating that the static puzzle image is loaded and ready to render */
	private static boolean imageReady = false;
	
	/** Flag indicating that the grid layout has been computed for the current view dimensions */
	private static boolean layoutValid = false;
	
	/** Overlay color drawn over the solved number board */
	private int solvedColor = 0;
	
	private int pointerIndex = 0;
	
	/** Flag set when all tiles are in the correct position */
	private boolean solved = false;
	
	/** Set when the board was solved by a hint or loaded already solved */
	private boolean boardReady = false;
	
	/** Whether the hint overlay (misplaced tile marks) is active */
	private boolean hintActive = false;
	
	/** Whether the solution is revealed (tiles drawn in their solved position) */
	private boolean revealed = false;
	
	/** Callback receiving solve times */
	private BaseFragment.MultiplayerCallbacks scoreListener = null;
	
	/** Receives title updates */
	private ActionBar titleHost = null;
	
	/** Completion overlay card shown when the puzzle is solved */
	private CardView completionCard = null;
	
	/** Last known view height for detecting window size changes */
	private int lastHeight = -1;
	
	/** True when the game uses numbered tiles instead of a picture. */
	private static boolean isTextMode() {
		// Setting value 9 selects numbered tiles. Any other value uses the puzzle image.
		return GameConfig.getInstance().getGameType() == 9;
	}

	/**
	 * Constructor with context and attributes.
	 * Initializes paints and enables touch handling.
	 */
	public GameViewJigsaw(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPaints(context);
	}
	

	private void initPaints(Context context) {
		layoutValid = false;
		setOnTouchListener(this);

		tileFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tileFillPaint.setColor(Color.WHITE);
		tileFillPaint.setTextAlign(Align.LEFT);
		tileFillPaint.setTextSize(textSize);

		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextAlign(Align.CENTER);
		labelPaint.setTextSize(textSize);
		labelPaint.setStyle(Style.FILL_AND_STROKE);

		emptyCellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		emptyCellPaint.setColor(0xFFEEEEEE);
		emptyCellPaint.setTextAlign(Align.RIGHT);
		emptyCellPaint.setTextSize(textSize);

		numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setStrokeWidth(5);
		numberPaint.setTextAlign(Align.CENTER);
		numberPaint.setStyle(Style.FILL_AND_STROKE);

		if (isTextMode()) {
			numberPaint.setColor(0xFF000000);
		} else {
			numberPaint.setTextSize(textSize * 2);
			numberPaint.setColor(0xFFFFFFFF);
		}
		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setStyle(Style.FILL);
		if (isTextMode()) {
			gridPaint.setStrokeWidth(4);
			gridPaint.setColor(0x66000000);
		} else {
			gridPaint.setStrokeWidth(2);
			gridPaint.setColor(0x88FFFFFF);
		}

		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightPaint.setColor(0x55FFFFFF);

		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setColor(context.getResources().getColor(ColorIds.hintOverlay));
		borderPaint.setStyle(Style.FILL);
		borderPaint.setStrokeWidth(1);

		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setFilterBitmap(true);

		dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dimPaint.setAlpha(0x19);
		dimPaint.setColor(0x55FF0000);

		solvedColor = context.getResources().getColor(ColorIds.solvedOverlay);
		solved = false;
	}
	
	/**
	 * Loads the puzzle image of the given item of the current game type.
	 * Releases the previous bitmap and resets the layout and image flags.
	 *
	 * @param idx index of the item
	 */
	public static void loadPuzzleImage(int idx) {
		// The image comes from the first item list of the current game type, and idx selects an
		// entry within it.
		ItemSpec item = ItemProvider.getItems(GameConfig.getInstance().getContext(), GameConfig.getInstance().getGameType(), 0).get(0);
		
		// The bitmap is static and shared by all views of this class, so the old one is recycled
		// before it is replaced.
		if (puzzleBitmap != null) {
			puzzleBitmap.recycle();
			puzzleBitmap = null;
		}
		puzzleBitmap = BitmapFactory.decodeResource(GameConfig.getInstance().getContext().getResources(), item.getItems().get(idx).getIndex());
		
		layoutValid = false;
		imageReady = true;
	}
	
	/**
	 * Slides the tapped tile and every tile between it and the empty space one cell toward the
	 * empty space, if they share a row or column. The tapped cell becomes the new empty space.
	 */
	private void slideTile(int gridCol, int gridRow) {
		// Tapping the empty space itself does nothing.
		if (tiles[gridCol][gridRow] == -1) return;
		
		// Check if the empty space is to the right
		boolean moveLeft = false;
		int emptyCol = -1, emptyRow = -1;
		// There is only one -1 on the board, so at most one of the four scans sets its flag. The
		// scans start at the tapped cell, which cannot be -1 here.
		for (int col = gridCol; col < gridSize; col++) {
			if (tiles[col][gridRow] == -1) {
				moveLeft = true;
				emptyCol = col;
				emptyRow = gridRow;
				break;
			}
		}
		
		// Check if the empty space is to the left
		boolean moveRight = false;
		for (int col = 0; col <= gridCol; col++) {
			if (tiles[col][gridRow] == -1) {
				moveRight = true;
				emptyCol = col;
				emptyRow = gridRow;
				break;
			}
		}
		
		// Check if the empty space is below
		boolean moveUp = false;
		for(int row = gridRow; row < gridRows; row++) {
			if (tiles[gridCol][row] == -1) {
				moveUp = true;
				emptyCol = gridCol;
				emptyRow = row;
				break;
			}
		}
		
		// Check if the empty space is above
		boolean moveDown = false;
		for(int row = 0; row <= gridRow; row++) {
			if (tiles[gridCol][row] == -1) {
				moveDown = true;
				emptyCol = gridCol;
				emptyRow = row;
				break;
			}
		}
		
		// Example: row [5, 6, -1] tapped at col 0 becomes [-1, 5, 6].
		if (moveLeft) {
			for (int col = emptyCol; col > gridCol; col--) {
				tiles[col][gridRow] = tiles[col - 1][gridRow];
			}
			tiles[gridCol][gridRow] = -1;
		}

		if (moveRight) {
			for (int col = emptyCol; col < gridCol; col++) {
				tiles[col][gridRow] = tiles[col + 1][gridRow];
			}
			tiles[gridCol][gridRow] = -1;
		}

		if (moveUp) {
			for (int row = emptyRow; row > gridRow; row--) {
				tiles[gridCol][row] = tiles[gridCol][row - 1];
			}
			tiles[gridCol][gridRow] = -1;
		}

		if (moveDown) {
			for (int row = emptyRow; row < gridRow; row++) {
				tiles[gridCol][row] = tiles[gridCol][row + 1];
			}
			tiles[gridCol][gridRow] = -1;
		}
	}
	
	/**
	 * Shuffles the board by repeatedly swapping the tile at the given index
	 * with a random neighbouring tile.
	 *
	 * @param start index (col + row * gridSize) of the tile to move, the empty space
	 * @param steps number of moves
	 */
	private void shuffleTiles(int start, int steps) {
		// Moves the empty space on a random walk. Each step swaps it with an orthogonal neighbour,
		// which keeps the sliding puzzle solvable.
		int shuffleTile = start;
		Random random = new Random();
		
		for (int i = 0; i < steps; i++) {
			int currentCol = shuffleTile % gridSize;
			int currentRow = shuffleTile / gridSize;
			
			// Forced direction at the borders, 0 where both directions are possible
			int colStep = 0;
			int rowStep = 0;
			
			if (currentCol == gridSize - 1) {
				colStep = -1;
			} else if (currentCol == 0) {
				colStep = 1;
			}
			
			if (currentRow == gridRows - 1) {
				rowStep = -1;
			} else if (currentRow == 0) {
				rowStep = 1;
			}
			
			boolean shiftVertical = random.nextInt(2) == 0;
			if (shiftVertical) {
				int targetRow = rowStep;
				if (targetRow == 0) {
					targetRow = random.nextInt(2) == 0 ? -1 : 1;
				}
				int shift = tiles[currentCol][currentRow + targetRow];
				tiles[currentCol][currentRow + targetRow] = tiles[currentCol][currentRow];
				tiles[currentCol][currentRow] = shift;
				// The walk follows the moved tile, so the next step starts from the empty space's
				// new cell.
				shuffleTile = currentCol + (currentRow + targetRow) * gridSize;
			} else {
				int targetCol = colStep;
				if (targetCol == 0) {
					targetCol = random.nextInt(2) == 0 ? -1 : 1;
				}
				int shift = tiles[currentCol + targetCol][currentRow];
				tiles[currentCol + targetCol][currentRow] = tiles[currentCol][currentRow];
				tiles[currentCol][currentRow] = shift;
				shuffleTile = currentCol + targetCol + currentRow * gridSize;
			}
		}
	}
	
	/**
	 * Handles a tap on a grid cell.
	 * Mode dispatch: 1 = cycle rotation, 2 = select/swap tiles, 3 = slide tile into empty space.
	 *
	 * @param touchStartX column where the touch started (unused)
	 * @param touchStartY row where the touch started (unused)
	 * @param touchEndX tapped tile column
	 * @param touchEndY tapped tile row
	 * @param onBoundary unused
	 */
	public void onCellTap(int touchStartX, int touchStartY, int touchEndX, int touchEndY, boolean onBoundary) {
		
		// A touch outside the grid gives negative or too-large cells, and those are ignored here.
		if (touchEndX >= gridSize || touchEndY >= gridRows) return;
		if (touchEndX < 0 || touchEndY < 0) return;
		
		if (mode == 1) {
			// Rotation steps cycle 0, 1, 2, 3, 0. Step 0 is upright and solved.
			int newValue = tiles[touchEndX][touchEndY] + 1;
			if (newValue >= 4) {
				newValue = 0;
			}
			tiles[touchEndX][touchEndY] = newValue;
		} else if (mode == 2) {
			// The first tap selects a tile and the second swaps it with the tapped tile. Tapping
			// the same tile twice swaps it with itself and just clears the selection.
			if (selectedRow != -1 && selectedCol != -1) {
				int shift = tiles[touchEndX][touchEndY];
				tiles[touchEndX][touchEndY] = tiles[selectedCol][selectedRow];
				tiles[selectedCol][selectedRow] = shift;
				selectedRow = -1;
				selectedCol = -1;
				hasSelection = false;
			} else {
				selectedRow = touchEndY;
				selectedCol = touchEndX;
				hasSelection = true;
			}
		} else if (mode == 3) {
			slideTile(touchEndX, touchEndY);
		}

		if (checkSolved() && !solved) {
			showCompletion();
		}
		
		invalidate();
	}
	
	/**
	 * Counts the correctly placed tiles and stores the progress and the
	 * serialized tile state on the board.
	 *
	 * @return true if the board is fully solved
	 */
	public boolean checkSolved() {
		
		// Builds the serialized state while counting. Example for a solved 2 x 2 slide board:
		// "2#2@0#1@2#-1".
		String serialized = gridSize + "#" + gridRows + "@";
		
		correctCount = 0;
		int value = 0;

		for (int row = 0; row < gridRows; row++) {
			for (int col = 0; col < gridSize; col++) {
				if (mode == 1) {
					if (tiles[col][row] == 0) {
						correctCount++;
					}
				} else if (mode == 2) {
					if (tiles[col][row] == value) {
						correctCount++;
					}
					value++;
				} else if (mode == 3) {
					if (tiles[col][row] == value) {
						correctCount++;
					} else {
						// In slide mode the empty space counts as correct only in the bottom-right
						// cell.
						if ((col == gridSize - 1) && (row == gridRows - 1) && (tiles[col][row] == -1)) {
							correctCount++;
						}
					}
					value++;
				}

				serialized += tiles[col][row] + "#";
			}
			// Replaces the row's trailing "#" with the row separator. The last "@" is cut after
			// the loop.
			serialized = serialized.substring(0, serialized.length() - 1) + "@";
		}

		serialized = serialized.substring(0, serialized.length() - 1);

		if (board != null) {
			// Progress is a whole percentage. Example: 3 of 4 tiles correct gives 75, and the
			// stored score only ever rises.
			int newScore = correctCount * 100 / totalCells;
			if (board.getCompletionPercent() < newScore) {
				board.setScore(newScore);
			}
			board.applyState(serialized);
		}
		
		// In fastMode the board is never reported as solved, though progress and state are still
		// stored.
		if (AppConfig.fastMode) {
			return false;
		}

		return (correctCount == totalCells);
	}

	/**
	 * Called when the puzzle is solved.
	 * Sets the solved flag and shows the completion overlay.
	 */
	public void showCompletion() {
		solved = true;
		
		InitFlag.getInstance().setReady();
		
		if (completionCard != null) {
			completionCard.setVisibility(View.VISIBLE);
		}
		
		invalidate();
	}
	

	/**
	 * Submits the solve time to the leaderboards.
	 * Only used for the numbered sliding puzzle with grid sizes 3 to 8.
	 *
	 * @param elapsedTime time taken to solve
	 */
	public void submitScore(long elapsedTime) {
		// Solve times are reported only for numbered sliding boards of 3 to 8 columns. Other sizes
		// are ignored.
		if (isTextMode() && mode == 3) {
			switch (gridSize) {
			case 3:
				AnalyticsHelper.getInstance().trackTiming("FP_LEADERBOARD_3", 3L, elapsedTime);
				scoreListener.onTimer(CodeMapper.mapCode(1411), elapsedTime);
				break;
			case 4:
				AnalyticsHelper.getInstance().trackTiming("FP_LEADERBOARD_4", 4L, elapsedTime);
				scoreListener.onTimer(CodeMapper.mapCode(1412), elapsedTime);
				break;
			case 5:
				AnalyticsHelper.getInstance().trackTiming("FP_LEADERBOARD_5", 5L, elapsedTime);
				scoreListener.onTimer(CodeMapper.mapCode(1413), elapsedTime);
				break;
			case 6:
				AnalyticsHelper.getInstance().trackTiming("FP_LEADERBOARD_6", 6L, elapsedTime);
				scoreListener.onTimer(CodeMapper.mapCode(1414), elapsedTime);
				break;
			case 7:
				AnalyticsHelper.getInstance().trackTiming("FP_LEADERBOARD_7", 7L, elapsedTime);
				scoreListener.onTimer(CodeMapper.mapCode(1415), elapsedTime);
				break;
			case 8:
				AnalyticsHelper.getInstance().trackTiming("FP_LEADERBOARD_8", 8L, elapsedTime);
				scoreListener.onTimer(CodeMapper.mapCode(1416), elapsedTime);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns whether the puzzle has been solved.
	 */
	public boolean isComplete() {
		return solved;
	}

	/**
	 * Returns the current crossword board instance.
	 */
	public Crossword getBoard() {
		return board;
	}

	/**
	 * Assigns the crossword board for state persistence.
	 */
	public void setBoard(Crossword crossword) {
		this.board = crossword;
	}

	/**
	 * Toggles the solution reveal on/off.
	 * While revealed, tiles are drawn in their solved position.
	 */
	public void toggleReveal() {
		this.revealed = !revealed;
	}

	/**
	 * Clears the saved progress and state and starts a new board.
	 */
	public void resetBoard() {
		// The empty state makes initBoard generate a new board instead of restoring one.
		if (board != null) {
			board.setScore(0);
			board.applyState("");
		}
		
		initBoard();
		
		invalidate();
	}

	/** Forces recomputation of cell dimensions on next draw. */
	public void markLayoutDirty() {
		layoutValid = false;
	}

	/**
	 * Configures the view with required parameters before use.
	 *
	 * @param completionCard card view shown on puzzle completion
	 * @param vibrator unused
	 * @param scoreListener callback receiving solve times
	 * @param resources unused
	 * @param modeId puzzle mode: 1=rotate, 2=swap, 3=slide
	 * @param actionBar receives title updates
	 * @param columnCount number of grid columns
	 * @param boardWidth available width in pixels
	 */
	public void setup(CardView completionCard, Vibrator vibrator, BaseFragment.MultiplayerCallbacks scoreListener, Resources resources, int modeId, ActionBar actionBar, int boardWidth, int columnCount) {
		// Must run before the first draw, because onDraw reads cellHeight and, in text mode,
		// titleHost.
		this.completionCard = completionCard;
		this.scoreListener = scoreListener;
		this.mode = modeId;
		this.titleHost = actionBar;
		
		gridSize = columnCount;
		
		// Cells are square. Example: 1000 px across 3 columns gives 333 px cells and offsetX =
		// (1000 - 999) / 2 = 0.
		cellWidth = boardWidth / columnCount;
		cellHeight = boardWidth / columnCount;
		offsetX = (boardWidth - cellWidth * columnCount) / 2;
		
		if (isTextMode()) {
			// Numbered tiles always use the sliding mode, whatever modeId was passed.
			mode = 3;
		}
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Until the image, the view size and a live bitmap are available, the view keeps redrawing
		// instead of drawing a partial board.
		if (!isTextMode()) {
			if (!imageReady) {
				invalidate();
				return;
			}
			if (getWidth() == 0 || getHeight() == 0) {
				invalidate();
				return;
			}

			if (puzzleBitmap == null || puzzleBitmap.isRecycled()) {
				invalidate();
				return;
			}
			
		} else {
			if (getWidth() == 0 || getHeight() == 0) {
				invalidate();
				return;
			}
		}
		
		// A height change forces a new layout, and the layout rebuilds or restores the board.
		if (lastHeight != getHeight()) {
			lastHeight = getHeight();
			layoutValid = false;
		}

		if (!layoutValid) {
			if (!isTextMode()) {
				if (puzzleBitmap == null || puzzleBitmap.isRecycled()) return;
				
				float scaleWidth = (1f * getWidth()) / (1f * puzzleBitmap.getWidth());
				float scaleHeight = (1f * getHeight()) / (1f * puzzleBitmap.getHeight());
				
				// The larger factor makes the image cover the whole view. The overflow is cropped
				// around the centre through imgOffsetX and imgOffsetY.
				if (scaleWidth > scaleHeight) {
					bitmapScale = scaleWidth;
				} else {
					bitmapScale = scaleHeight;
				}

				if (!puzzleBitmap.isRecycled()) {
					Bitmap bitmap = Bitmap.createScaledBitmap(puzzleBitmap,
							(int) (puzzleBitmap.getWidth() * bitmapScale),
							(int) (puzzleBitmap.getHeight() * bitmapScale),
							true);
					puzzleBitmap = bitmap;
					bitmap.getWidth();
					bitmap.getHeight();
				}
				
				// Rows are as many whole cells as fit in the height. The remainder goes above the
				// grid. Example: height 1000 with 108 px cells gives 9 rows and offsetY 28.
				gridRows = getHeight() / cellHeight;
				offsetY = getHeight() - gridRows * cellHeight;
				
				initBoard();
				
				layoutValid = true;
				
			} else {
				// Numbered boards are always square.
				gridRows = gridSize;

				offsetY = getHeight() - gridRows * cellHeight;
				
				numberPaint.setTextSize(cellHeight / 2);
				titleHost.setSubtitle(gridSize + " x " + gridRows);
				
				initBoard();
				layoutValid = true;
			}
		}
		
		if (isTextMode()) {
			canvas.drawColor(Color.WHITE);
		} else {
			canvas.drawColor(0xff607d8b);
		}

		int imgOffsetX = 0;
		int imgOffsetY = 0;
		if (!isTextMode()) {
			int bitmapHeight;

			if (puzzleBitmap != null && !puzzleBitmap.isRecycled() && puzzleBitmap.getWidth() > getWidth()) {
				int bitmapWidth = puzzleBitmap.getWidth();
				imgOffsetX = (bitmapWidth - getWidth()) / 2;
			}

			if (puzzleBitmap != null && !puzzleBitmap.isRecycled() && puzzleBitmap.getHeight() > getHeight()) {
				bitmapHeight = puzzleBitmap.getHeight();
				imgOffsetY = (bitmapHeight - getHeight()) / 2;
			}
		}

		int rotation = 0;

		for (int row = 0; row < gridRows; row++) {
			for (int col = 0; col < gridSize; col++) {

				if (mode == 1) {

					if (tiles[col][row] == 0) rotation = 0;
					else if (tiles[col][row] == 1) rotation = 90;
					else if (tiles[col][row] == 2) rotation = 180;
					else if (tiles[col][row] == 3) rotation = 270;

					// Save and restore keep each tile's rotation from affecting the tiles drawn
					// after it.
					canvas.save();
					
					if (revealed) {
						rotation = 0;
					}

					srcRect.set(col * cellWidth + imgOffsetX,
								row * cellHeight + imgOffsetY,
								col * cellWidth + imgOffsetX + cellWidth,
								row * cellHeight + imgOffsetY + cellHeight);

					dstRect.set(offsetX + col * cellWidth,
								offsetY + row * cellHeight,
								offsetX + col * cellWidth + cellWidth,
								offsetY + row * cellHeight + cellHeight);

					float centerX = offsetX + col * cellWidth + cellWidth / 2;
					float centerY = offsetY + row * cellHeight + cellHeight / 2;
					
					canvas.rotate(rotation, centerX, centerY);

					// Draw the bitmap
					if (puzzleBitmap != null && !puzzleBitmap.isRecycled()) {
						
						canvas.drawBitmap(puzzleBitmap, srcRect, dstRect, bitmapPaint);
					}
					
					// Mark tiles that are still rotated
					if (hintActive && !revealed) {
						if (rotation != 0) {
							canvas.drawRect(dstRect, borderPaint);
						}
					}
					
					canvas.restore();
					
				} else if (mode == 2 || mode == 3) {
					
					// This skips only the bottom-right cell of a revealed slide board. That cell
					// is drawn as the empty space in the else branch.
					if ((revealed == false && tiles[col][row] == -1) ||
						(revealed == false) ||
						!(mode == 3 && row == (gridRows - 1) && col == (gridSize - 1))) {
						
						// The source cell of tile value v is column v % gridSize and row v /
						// gridSize. Example: with 4 columns, tile 9 comes from column 1, row 2.
						int srcCol = tiles[col][row] % gridSize;
						int srcRow = tiles[col][row] / gridSize;
	
						if (revealed == true) {
							srcCol = col;
							srcRow = row;
						}
	
						srcRect.set((srcCol * cellWidth) + imgOffsetX,
									(srcRow * cellHeight) + imgOffsetY,
									(srcCol * cellWidth) + imgOffsetX + cellWidth ,
									(srcRow * cellHeight) + imgOffsetY + cellHeight);
	
						dstRect.set(offsetX + col * cellWidth,
									offsetY + row * cellHeight,
									offsetX + col * cellWidth + cellWidth,
									offsetY + row * cellHeight + cellHeight);
	
						if (isTextMode()) {
							if (tiles[col][row] == -1) {
								
								canvas.drawRect(dstRect, emptyCellPaint);
								
							} else {
								
								canvas.drawRect(dstRect, tileFillPaint);
								// Tile values start at 0 and labels start at 1. The extra
								// cellHeight / 6 moves the text down toward the vertical centre.
								canvas.drawText("" + (tiles[col][row]+1), offsetX + col * cellWidth + cellWidth / 2, offsetY + row * cellHeight + cellHeight / 2 + cellHeight / 6, numberPaint);
							}
						} else {
							if (tiles[col][row] == -1 && revealed == false) {
								
								canvas.drawRect(dstRect, emptyCellPaint);
								
							} else {
								// Draw the bitmap
									if (puzzleBitmap != null && !puzzleBitmap.isRecycled()) {
										
										canvas.drawBitmap(puzzleBitmap, srcRect, dstRect, bitmapPaint);
									}
							}
						}
	
						if (hintActive && !revealed) {
							// A tile is correct when its value equals its row-major index.
							if ((tiles[col][row] != (gridSize * row + col))
								&& !(mode == 3
									&& row == (gridRows - 1)
									&& col == (gridSize - 1)
									&& tiles[col][row] == -1)) {
								canvas.drawRect(dstRect, borderPaint);
							}
						}
						
					} else {
						
						dstRect.set(offsetX + col * cellWidth,
									offsetY + row * cellHeight,
									offsetX + col * cellWidth + cellWidth,
									offsetY + row * cellHeight + cellHeight);

						canvas.drawRect(dstRect, emptyCellPaint);
					}
				}
			}
		}
		
		if (touching && !revealed) {
			if (hoverCol >= 0 && hoverRow >= 0) {
				canvas.drawRect(offsetX + hoverCol * cellWidth, offsetY + hoverRow * cellHeight, offsetX + hoverCol * cellWidth + cellWidth, offsetY + hoverRow * cellHeight + cellHeight, highlightPaint);
			}
		}
		
		if (hasSelection && !revealed) {
			canvas.drawRect(offsetX + selectedCol * cellWidth, offsetY + selectedRow * cellHeight, offsetX + selectedCol * cellWidth + cellWidth, offsetY + selectedRow * cellHeight + cellHeight, highlightPaint);
		}

		// Gridlines disappear on a solved or revealed picture, but always stay on numbered boards.
		if ((!solved && !revealed) || isTextMode()) {
			for (int row = 0; row <= gridRows; row++) {
				canvas.drawLine(offsetX, offsetY + row * cellHeight, offsetX + gridSize * cellWidth, offsetY + row * cellHeight, gridPaint);
			}
			for (int col = 0; col <= gridSize; col++) {
				canvas.drawLine(offsetX + col * cellWidth, offsetY, offsetX + col * cellWidth, offsetY + gridRows * cellHeight, gridPaint);
			}
		}

		if (solved && isTextMode()) {
			canvas.drawColor(solvedColor);
		}

		// Checking after every draw also catches a board solved by a restore or by applyHint.
		if (checkSolved() && !solved) {
			showCompletion();
		}
	}

	
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Once solved, touches are consumed and ignored.
		if (this.solved) {
			return true;
		}
		
        for (pointerIndex = 0; pointerIndex < event.getPointerCount(); pointerIndex++) {
        	switch (pointerIndex) {
	           case 0:
	               touchX = (int)event.getX(pointerIndex);
	               touchY = (int)event.getY(pointerIndex);
	               break;
	        }
    	}
	    
	    final int action = event.getAction();
	    switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        	// Floor keeps touches above or left of the grid negative, so they are rejected instead
        	// of truncating to cell 0.
        	dragCol = (int) Math.floor((touchX - offsetX) / cellWidth);
            dragRow = (int) Math.floor((touchY - offsetY) / cellHeight);

            hoverCol = dragCol;
            hoverRow = dragRow;
            touching = true;
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
        	hoverRow = (int) Math.floor((touchY - offsetY) / cellHeight);
            hoverCol = (int) Math.floor((touchX - offsetX) / cellWidth);
            touching = true;
            invalidate();
        	break;
        case MotionEvent.ACTION_UP:
            // Slide mode acts on the cell where the touch went down. The other modes act on the
            // cell where it was released.
            onCellTap(dragCol, dragRow, (mode == 3) ? dragCol : hoverCol, (mode == 3) ? dragRow : hoverRow, false);
        	
        	hoverCol = -1;
			hoverRow = -1;
            
			dragCol = -1;
			dragRow = -1;
            
			// Reveal and hint last only until the next finger lift.
			revealed = false;
			hintActive = false;
            touching = false;
            
			invalidate();
            break;
        case MotionEvent.ACTION_CANCEL:
            onCellTap(dragCol, dragRow, (mode == 3) ? dragCol : hoverCol, (mode == 3) ? dragRow : hoverRow, false);
        	
        	hoverCol = -1;
			hoverRow = -1;
            
			dragCol = -1;
			dragRow = -1;

            revealed = false;
			hintActive = false;
            touching = false;
			invalidate();
            break;
	    }
	    
		return true;
	}
	

	/**
	 * Applies an in-game hint.
	 * Type 0: mark misplaced tiles.
	 * Type 3: put every tile in its solved position.
	 */
	public void applyHint(int hintType) {
		
		// The returned value is not used.
		GameConfig.getInstance().getGameType();

		// Type 0 shows the misplaced-tile marks. Using it also marks the board as helped.
		if (hintType == 0) {
			hintActive = true;
			boardReady = true;
		} else if (hintType == 3) {
			int index = 0;
			for (int row = 0; row < gridRows; row++) {
				for (int col = 0; col < gridSize; col++) {
					if (mode == 1) {
						tiles[col][row] = 0;
					} else if (mode == 2 || mode == 3) {
						tiles[col][row] = index;
						index++;
					}
				}
			}
			// The full solve leaves the slide board's empty space at the bottom right, where
			// checkSolved counts it as correct.
			if (mode == 3) {
				tiles[gridSize - 1][gridRows - 1] = -1;
			}
			boardReady = true;
		}

		checkSolved();
		
		invalidate();
	}

	/**
	 * Builds a fresh board, or restores the saved one, for the current gridSize, gridRows and
	 * mode, then hides the completion card and records the progress.
	 */
	public void initBoard() {
		layoutValid = false;
		boardReady = false;
		revealed = false;
		Random random = new Random();
		
		tiles = new int[gridSize][gridRows];
		correctCount = 0;
		totalCells = gridSize * gridRows;
		// Stays true unless a saved state of matching size is parsed without error, so that a
		// fresh board is generated.
		boolean generateNewBoard = true;

		// Restore the tiles from the board's saved state if it has the same grid size
		try {
			if (board != null && board.serialize() != null) {
				String serialized = board.serialize();
				// The state is "cols#rows@" followed by one "@"-separated row of "#"-separated
				// values, as written by checkSolved.
				String[] rows = serialized.split("@");
				boolean sizeMatches = true;
				for (int row_index = 0; row_index < rows.length; row_index++) {
					String[] vals = rows[row_index].split("#");
					if (row_index == 0) {
						// A state saved for another grid size is dropped rather than read into the
						// wrong cells.
						if (Integer.parseInt(vals[0]) != gridSize || Integer.parseInt(vals[1]) != gridRows) {
							sizeMatches = false;
							break;
						}
					} else {
						for (int col = 0; col < vals.length; col++) {
							// The first part is the header, so data row n lands in tiles row n -
							// 1.
							tiles[col][row_index - 1] = Integer.parseInt(vals[col]);
						}
					}
				}
				generateNewBoard = !sizeMatches;
			}
		} catch (Exception ex) {
		}

		if (generateNewBoard) {
			if (mode == 1) {
				for (int row = 0; row < gridRows; row++) {
					for (int col = 0; col < gridSize; col++) {
						// Values 1 to 3 mean every tile starts rotated, and none starts solved by
						// chance.
						if (!AppConfig.fastMode) tiles[col][row] = random.nextInt(3) + 1;
						else tiles[col][row] = 0;
					}
				}
			} else if (mode == 2) {
			    ArrayList<Integer> values = new ArrayList<Integer>();
			    for (int i = 0; i < gridSize * gridRows; i++) values.add(i);

			    // A random permutation is always reachable in swap mode, because any two tiles can
			    // be exchanged.
			    if (!AppConfig.fastMode) Collections.shuffle(values);

			    int index = 0;
			    for (int row = 0; row < gridRows; row++) {
			        for (int col = 0; col < gridSize; col++) {
			            tiles[col][row] = values.get(index++);
			        }
			    }
			    
			} else if (mode == 3) {
				int index = 0;
				for (int row = 0; row < gridRows; row++) {
					for (int col = 0; col < gridSize; col++) {
						tiles[col][row] = index;
						index++;
					}
				}
				// The sliding puzzle starts solved with the empty space at the bottom right. It is
				// then mixed only by legal moves, so it always stays solvable.
				tiles[gridSize - 1][gridRows - 1] = -1;
				// Example: a 4 x 4 numbered board gets 16 * 100 = 1600 random moves of the empty
				// space, starting from index 15.
				shuffleTiles(gridSize * gridRows - 1, isTextMode() ? gridSize * gridRows * 100 : gridSize * gridRows * 20);
			}
		}
		solved = false;
		
		if (!isTextMode() && titleHost != null && board != null) {
			titleHost.setSubtitle(board.getFallbackText());
		}
		
		if (completionCard != null) {
			completionCard.setVisibility(View.GONE);
		}
		
		// A restored board that is already solved is marked so that it does not count as solved by
		// the player.
		if (checkSolved()) {
			boardReady = true;
		}
		
	}
}
