/*
 * Draws a crossword grid with clue cells, letters and a cursor, and turns touch input into
 * panning, flinging, pinch zoom and cell taps. Touch handlers and the ScaleListener write shared
 * fields such as offsetX/offsetY, zoom, selectedRow/selectedCol and the velocities. onDraw reads
 * those fields, clamps the offsets, draws every cell and hands the tap selection to the static
 * CrosswordRenderer, which owns the cursor. onDraw also decays the fling, auto-scrolls toward the
 * cursor cell and keeps invalidating while anything is still moving. setup must run before touch
 * input arrives, and setBoard before anything is drawn; applyHelp, enterLetter and refreshBoard
 * recompute marks through board.mark and show the finished overlay once getFinishedRules() reaches
 * 0.
 */
package com.nornelio.wordsbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.TextView;

import app.game.fragment.ColorIds;
import app.game.fragment.DrawableIds;

import app.ui.MaxLinesDynamicLayout;

import ads.AnalyticsHelper;
import ads.LayoutHolder;

import app.crossword.CodeMapper;
import app.crossword.Crossword;
import app.crossword.CrosswordRenderer;
import app.crossword.MarkerDrawer;
import app.crossword.Tile;
import app.crossword.TrackRenderer;
import app.crossword.WordEntry;

import ui.BaseFragment.MultiplayerCallbacks;

import ui.AppConfig;
import ui.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class GameViewCrosswords extends View implements View.OnTouchListener {
	/**
	 * Static, so every instance shares it. init recomputes it as 30 density-independent pixels; at
	 * 480 dpi that is 480 * 30 / 160 = 90 px.
	 */
	private static int touchSlop = 30;
	private VelocityTracker velocityTracker;
	private ScaleGestureDetector scaleDetector;
	/**
	 * Pixel size of one cell, always 100 * zoom once setZoom has run, so 100 is the base size at
	 * zoom 1.
	 */
	private float cellSize = 100;
	/**
	 * False until the first onDraw with a board fits the grid to the view width; init and setBoard
	 * clear it so the next frame refits.
	 */
	private boolean sizeValid = false;
	private float zoom = 1;
	private boolean scaling = false;
	/**
	 * Set in onDraw to the zoom that fits all columns into the width. setZoom still never goes
	 * below 0.5, so very wide boards cannot be zoomed out to fit fully.
	 */
	private float minZoom = 0.5f;
	/**
	 * Passed as the last mark flag in enterLetter's recompute.
	 */
	private boolean showHints = false;

    //=====================================================
    // Properties, objects
	//=====================================================
	// Used to handle multiple words in one cell
    private ArrayList<WordEntry> words = new ArrayList<WordEntry>();

    /**
     * Null until setBoard. onDraw and enterLetter return early on null, but applyHelp dereferences
     * it directly, so it must be set before any help is applied.
     */
    private Crossword board = null;
    /**
     * Scratch field for the cell being drawn in the onDraw loop; it holds no state between frames.
     */
    private Tile selectedCell = null;
    /**
     * Parent tile of the cell being drawn, or null for a standalone cell; the spanning-background
     * and clue layout choices in onDraw all test it.
     */
    private Tile activeCell = null;
    private String currentWord = "";
    /**
     * Loop counters kept as fields so onDraw does not allocate; they are only meaningful inside
     * the loop.
     */
    private int row = 0;
    private int col = 0;
    /**
     * Index into words while clues are drawn; also passed to TrackRenderer.drawCell.
     */
    private int wordIndex = 0;
    /**
     * Number of clues already drawn in the current cell; 0 marks the first clue for line limits
     * and placement.
     */
    private int drawnWords = 0;
    /**
     * Vertical shift of the divider between two clues, in pixels: 0, plus or minus cellSize / 8,
     * or cellSize for the multi-column case.
     */
    private float wordOffset = 0;
    /**
     * Fraction of cell height at which the first clue is centred; lineFactorAlt does the same for
     * the second clue.
     */
    private float lineFactor = 0;
    private float lineFactorAlt = 0;
    /**
     * Anchor inside the cell as a fraction of cellSize: 0.5 is the middle, 1 is the right or
     * bottom edge.
     */
    private float alignX = 0;
    private float alignY = 0;
    /**
     * Layouts keyed only by clue text, so identical clues share one layout, including the line
     * limit chosen for the first cell that built it. onDraw's refit and onScaleEnd clear it
     * because the layouts hold the old text size.
     */
    private HashMap<String, MaxLinesDynamicLayout> clueTextCache = new HashMap<String, MaxLinesDynamicLayout>();
    private MaxLinesDynamicLayout clueText = null;
    private TextPaint clueTextPaint = null;

    // The 'color' of the tile background
	private Paint fillPaint = null;
	private Paint strokePaint = null;
	private Paint selectionPaint = null;
	private Paint hintPaint = null;
	private Paint letterPaint = null;
	/**
	 * Full-canvas colour drawn last in onDraw while showOverlay is set.
	 */
	private int overlayColor = 0;
	/**
	 * Pixel height of a capital C at the current letter size; onDraw adds half of it to the cell
	 * centre to get the letter baseline.
	 */
	private float textHeight = 42;
	
	//=====================================================
	// Touch and movement
	//=====================================================
	// Current offset depending on current grid size and transformation
	private float offsetX = 0;
	private float offsetY = 0;
	// Minimum offset for vertical and horizontal scroll
	private float minOffsetX = 0;
    /**
     * Computed each frame as view size minus grid size, capped at 0. For example, a width of 1080
     * with 16 columns at cellSize 72 gives 1080 - 1152 = -72.
     */
    private float minOffsetY = 0;
    // Coordinates of last touch
    private float touchX = 0;
    /**
     * Position of pointer 0, truncated to whole pixels in onTouch.
     */
    private float touchY = 0;
    // Coordinates at last touch (used for calculating scroll)
    private float lastX = 0;
    /**
     * The previous move's position; each ACTION_MOVE pans by the difference from it.
     */
    private float lastY = 0;
    // Coordinates at initial touch (used for detecting drags)
    private float downX = 0;
    /**
     * Where the gesture started; a drag is detected by comparing against touchSlop.
     */
    private float downY = 0;
    // Current scroll velocity
    private int velocityX = 0;
    /**
     * Pixels added to the offset per frame, from a tracker read in units of 10 ms. onDraw
     * multiplies it by 0.99 and truncates, so a speed of 1 becomes (int) 0.99 = 0 and the fling
     * stops.
     */
    private int velocityY = 0;
    // The row and column selected by touch
    private int selectedRow = -1;
    /**
     * -1 means no tapped cell; setBoard, applyHelp types 0 and 3 reset it to -1.
     */
    private int selectedCol = -1;
    // Indicates that the touched tile (selectedRow, selectedCol)
    // has changed and the view should scroll to it
    private boolean selectionChanged = false;
    // Set when the renderer asks for another frame
    private boolean boardChanged = false;
    // Set when the view auto-scrolled towards the cursor cell
    private boolean edgeClamped = false;
    // Indicates that the user scrolled by touch input
    private boolean scrollingTouch = false;
    // Touch pointer loop index
    private int pointerIndex = 0;
    // Indicates that the user performed a drag movement with his finger
    // or multiple fingers on the screen instead of just tapping (selecting a cell)
    private boolean moved = false;
    /**
     * Set by every applyHelp branch and cleared only by setBoard and reset. It blocks the finish
     * achievements and picks the with_help or without_help label.
     */
    private boolean helpUsed = false;
    /**
     * Cleared the first time enterLetter sees wrong letters; only setBoard and reset restore it.
     */
    private boolean perfect = true;

    // Show whole board overlay
    private boolean showOverlay = false;
    /**
     * Hint label passed to CrosswordRenderer.draw each frame; clearHint needs it set through
     * setup.
     */
    private TextView hintView = null;
    
	//=====================================================
    // Achievements
	//=====================================================
	/**
	 * Used for awarding achievements for the word game
	 */
    private MultiplayerCallbacks achievements = null;

    //=====================================================
    // Constructors
	//=====================================================
    public GameViewCrosswords(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Builds paints, detectors and the static renderers before any layout or draw happens.
        init(context);
    }
    
    /**
     * Must run again after every letterPaint size change, as onDraw's refit and onScaleEnd do;
     * otherwise letters sit off-centre vertically.
     */
    private void updateTextHeight() {
    	Rect r = new Rect();
    	letterPaint.getTextBounds("C", 0, 1, r);
    	this.textHeight = Math.abs(r.top - r.bottom);
    }
    
    /**
     * The lower bound is the larger of minZoom and 0.5, and the upper bound is 1.5. For example, z
     * = 2 gives 1.5 and cellSize 150, while z = 0.3 with minZoom 0.4 gives 0.5. The result is
     * pushed into both static renderers so their drawing matches cellSize.
     */
    private void setZoom(float z) {
    	// Limit zoom between min and max
    	zoom = Math.max(Math.max(minZoom, 0.5f), Math.min(z, 1.5f));
    	cellSize = 100 * zoom;
    	CrosswordRenderer.setZoom(zoom);
    	TrackRenderer.setScale(zoom);
    }
	    
    /**
     * Paints take their colours from resources. The static renderers are initialised with 100, the
     * base cell size that setZoom later scales.
     */
    private void init(Context context) {
    	cellSize = 100;

    	BitmapFactory.decodeResource(context.getResources(), DrawableIds.cellOverlay);

    	// The view listens to its own touches, so onTouch receives every event and feeds it to the
    	// scale detector first.
    	scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    	setOnTouchListener(this);

    	strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	strokePaint.setColor(context.getResources().getColor(ColorIds.gridLine));
    	strokePaint.setStyle(Paint.Style.STROKE);
    	strokePaint.setStrokeWidth(1);
    	    	
    	selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	selectionPaint.setColor(context.getResources().getColor(ColorIds.selection));
    	selectionPaint.setStyle(Paint.Style.FILL);
    	selectionPaint.setStrokeWidth(1);

    	fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	fillPaint.setColor(context.getResources().getColor(ColorIds.clueBackground));
    	fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    	fillPaint.setStrokeWidth(1);

    	hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	hintPaint.setColor(0xFFFF0000);
    	hintPaint.setTextAlign(Paint.Align.CENTER);
    	hintPaint.setTextSize(20);
    	
    	clueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    	clueTextPaint.setTextAlign(Paint.Align.CENTER);
    	clueTextPaint.setTextSize(16);

    	letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	letterPaint.setColor(context.getResources().getColor(ColorIds.letter));
    	letterPaint.setTextAlign(Paint.Align.CENTER);
    	letterPaint.setTextSize(42);
    	letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    	updateTextHeight();

    	overlayColor = context.getResources().getColor(ColorIds.overlay);
    	
		// Converts 30 dp to pixels: densityDpi * 30 / 160, for example 90 at 480 dpi.
		touchSlop = context.getResources().getDisplayMetrics().densityDpi * 30 / 160;

        this.offsetX = 0;
        this.offsetY = 0;
        sizeValid = false;
        this.showOverlay = false;

        // These renderers are static and shared, so initialising a second view reloads them for
        // every view.
        TrackRenderer.loadResources(context, 100);
        CrosswordRenderer.init(context, 100);
        MarkerDrawer.initResources(context);
    }

    /**
     * The overlay also disables tap selection in onTouch's ACTION_UP, so a finished board can
     * still be panned but not edited.
     */
    private void showFinishedState() {
    	showOverlay = true;

        if (hintView != null) {
        	hintView.setText("");
        }
    }
    
    //=====================================================
    // Setup
	//=====================================================
    public void setup(TextView hint, KeyboardView keyboard, VelocityTracker tracker, 
    		MultiplayerCallbacks achievements, int language, int levelId, int categoryIndex, int itemIndex) { 
    	// onTouch calls the tracker without a null check, so setup must run before the view
    	// receives touches.
    	this.hintView = hint;
    	this.velocityTracker = tracker;
    	// Starts each game with a fresh cursor in the shared renderer.
    	CrosswordRenderer.resetCursor(true);
    	this.achievements = achievements;
    }

	//=====================================================
    // Hint methods
	//=====================================================
	/**
	 * Applies help for the given type
	 * @param helpType the hint type (0 to 3)
	 */
    public void applyHelp(int helpType) {       
        // Each help type 0 to 3 reports result code 107 when callbacks exist, then marks the board
        // at the renderer's cursor with a flag set that differs per type. Any other value skips
        // the switch but still reaches the shared recompute below.
        switch (helpType) {
    		case 3:
        		if (achievements != null) {
        			AnalyticsHelper.getInstance().trackEvent("CW_ACHIEVEMENT_HELP");
        			achievements.onResult(CodeMapper.mapCode(107));
        		}

                // Type 3 marks with the sixth flag set, then drops the cursor and the tapped cell
                // so nothing stays selected.
                board.mark(CrosswordRenderer.getCursorRow(), CrosswordRenderer.getCursorCol(),
                        CrosswordRenderer.isMoveByRow(), false, false, true, false, false);
            	CrosswordRenderer.resetCursor(true);
                this.selectedRow = -1;
                this.selectedCol = -1;

                helpUsed = true;
                break;
    		case 1:
                // Solve letter
                DebugLog.logAds("SOLVE LETTER: " + helpType + " ; " + CrosswordRenderer.getCursorRow() + "," + CrosswordRenderer.getCursorCol() + "," + CrosswordRenderer.isMoveByRow());

    			if (achievements != null) {
    				AnalyticsHelper.getInstance().trackEvent("CW_ACHIEVEMENT_HELP");
        			achievements.onResult(CodeMapper.mapCode(107));
    			}

                // Type 1 marks with the fourth flag set, then sends key code -1003 through the
                // renderer's key handling after the mark.
                board.mark(CrosswordRenderer.getCursorRow(), CrosswordRenderer.getCursorCol(),
                        CrosswordRenderer.isMoveByRow(), true, false, false, false, false);
                CrosswordRenderer.handleKey(board, -1003);

                helpUsed = true;

    			break;
    		case 2:
                if (achievements != null) {
                    AnalyticsHelper.getInstance().trackEvent("CW_ACHIEVEMENT_HELP");
                    achievements.onResult(CodeMapper.mapCode(107));
                }

                // Type 2 marks with the fifth flag set and resets the cursor with false instead of
                // true.
                board.mark(CrosswordRenderer.getCursorRow(), CrosswordRenderer.getCursorCol(),
                        CrosswordRenderer.isMoveByRow(), false, true, false, false, false);
                CrosswordRenderer.resetCursor(false);

                helpUsed = true;

    			break;
    		case 0:
                if (achievements != null) {
                    AnalyticsHelper.getInstance().trackEvent("CW_ACHIEVEMENT_HELP");
                    achievements.onResult(CodeMapper.mapCode(107));
                }
                // Type 0 marks nothing here; it only clears the cursor and selection, and the
                // recompute below gets its last flag set to true.
                CrosswordRenderer.resetCursor(true);
                this.selectedRow = -1;
                this.selectedCol = -1;
                
                helpUsed = true;
    			break;
        }
        
        // Every help type ends with this recompute, which has the seventh flag set, followed by
        // the finished check.
        board.mark(CrosswordRenderer.getCursorRow(), CrosswordRenderer.getCursorCol(),
                CrosswordRenderer.isMoveByRow(), false, false, false, true, helpType == 0);
      	// A finished-rules count of 0 is treated as a solved board everywhere in this view.
      	if (board.getFinishedRules() == 0) {
      		showFinishedState();
      	}

      	invalidate();
    }
    
    public Crossword getBoard() {
    	return board;
    }
    
    public int getCursorColumn() {
    	return CrosswordRenderer.getCursorCol();
    }
    
    /**
     * 1 when the cursor advances along a row, otherwise 0.
     */
    public int getHorizontal() {
    	return CrosswordRenderer.isMoveByRow() ? 1 : 0;
    }
    
    public int getCursorRow() {
    	return CrosswordRenderer.getCursorRow();
    }

    /**
     * Throws if setup never supplied a hint view, since hintView is used without a check.
     */
    public void clearHint() {
    	CrosswordRenderer.resetCursor(true);
    	hintView.setText("");
    }
    
	//=====================================================
    // Board refresh
	//=====================================================
    public void refreshBoard() {
    	if (board != null) {
            // Same recompute as after a letter entry, with position 0,0 and the hints flag false,
            // followed by the same finished check.
            board.mark(0, 0, false, false, false, false, true, false);

            if (board.getFinishedRules() == 0) {
                showFinishedState();
            }
    	}

      	invalidate();
    }

	//=====================================================
    // Rendering
	//=====================================================
    @SuppressLint("DrawAllocation") @Override 
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn at all until setBoard has supplied a board.
        super.onDraw(canvas);

        if (board == null) {
        	return;
        }
        
        // Done once per board. For example, width 1080 with 15 columns gives zoom 0.72, cellSize
        // 72, letter size 30.24 and clue size 11.52. The cached layouts were built at the old
        // size, so they are discarded.
        if (!sizeValid) {
	        sizeValid = true;
	        minZoom = ((float)getWidth()) / (board.getColumns() * 100.0f);
        	setZoom(((float)getWidth()) / (board.getColumns() * 100.0f));
        	letterPaint.setTextSize(zoom * 42);
        	hintPaint.setTextSize(zoom * 20);
        	clueTextPaint.setTextSize(zoom * 16);
	        clueTextCache.clear();
	        updateTextHeight();
        }
        // Recomputed every frame because cellSize changes with zoom.
        this.minOffsetX = getWidth() - board.getColumns() * cellSize;
        this.minOffsetY = getHeight() - board.getRows() * cellSize;

        // Background
        canvas.drawColor(0xFFFFFFFF);

        // Limit scroll offsets (if the grid is larger than the screen)
        if (minOffsetX > 0) {
        	minOffsetX = 0;
        }
        if (minOffsetY > 0) {
        	minOffsetY = 0;
        }
        // Keeps offsets in [minOffset, 0], so the grid never shows a gap at its left or top edge.
        // This also catches fling steps added at the end of the previous frame.
        if (offsetX >= 0) {
        	offsetX = 0;
        }
        else if (offsetX < minOffsetX) {
        	offsetX = minOffsetX;
        }
        if (offsetY >= 0) {
        	offsetY = 0;
        }
        else if (offsetY < minOffsetY) {
        	offsetY = minOffsetY;
        }

        // -----------------------------------------
        // Iterate over each cell
        // -----------------------------------------
        for (row = 0; row < board.getRows(); row++) {
        	for (col = 0; col < board.getColumns(); col++) {
        		selectedCell = board.getCell(row, col);
        		// Empty positions have no tile and are left showing the white background.
        		if (selectedCell == null) {
        			continue;
        		}
        		
        		// The cell might contain a link to another one
        		// (= cells that are part of a multi-cell word)
        		activeCell = selectedCell.getParent();

        		// -----------------------------------------
                // Draw cell background
        		// -----------------------------------------
                // Cells without a parent draw their own background
        		if (activeCell == null) {
        			// Flagged cells get the clue background and, further down, their clue texts.
        			if (selectedCell.isFlagged()) {
        				// Filled cell
        		    	canvas.drawRect(col * cellSize + offsetX, 
        		    				 	row * cellSize + offsetY, 
        		    				 	col * cellSize + cellSize + offsetX, 
        		    				 	row * cellSize + cellSize + offsetY, fillPaint);
        		    	canvas.drawRect(col * cellSize + offsetX, 
		    				 			row * cellSize + offsetY, 
		    				 			col * cellSize + cellSize + offsetX, 
		    				 			row * cellSize + cellSize + offsetY, strokePaint);
        			} else {
        				// Unflagged cells get the selection fill only when the tile reports itself
        				// selected; the outline is drawn either way.
        				if (selectedCell.isSelected()) {
        					canvas.drawRect(col * cellSize + offsetX, 
	        				 			row * cellSize + offsetY, 
	        				 			col * cellSize + cellSize + offsetX, 
	        				 			row * cellSize + cellSize + offsetY, selectionPaint);
        				}
                    	canvas.drawRect(col * cellSize + offsetX, 
		    				 			row * cellSize + offsetY, 
		    				 			col * cellSize + cellSize + offsetX, 
		    				 			row * cellSize + cellSize + offsetY, strokePaint);
        			}
        		} else {
        			// Child cells compare their row with the parent's getColumn() and their col
        			// with the parent's getRow(). For example, with values 3 and 5, the cell at
        			// row 3, col 4 draws a rectangle spanning cols 4 and 5, and the cell at row 3,
        			// col 6 draws no background. Cells matching no branch also draw nothing.
        			if (row == activeCell.getColumn() &&
        				col - 1 == activeCell.getRow()) {
        				// Second half of a multi-column background
        				
        			} else if (row == activeCell.getColumn() &&
        					   col == activeCell.getRow() - 1) {
        				// Multi-column background
        		    	canvas.drawRect(col * cellSize + offsetX, 
    				 			row * cellSize + offsetY, 
    				 			col * cellSize + cellSize * 2 + offsetX, 
    				 			row * cellSize + cellSize + offsetY, fillPaint);
    		    	// The outline covers both cells, so no line is drawn between the two halves.
    		    	canvas.drawRect(col * cellSize + offsetX, 
			 			row * cellSize + offsetY, 
			 			col * cellSize + cellSize * 2 + offsetX, 
			 			row * cellSize + cellSize + offsetY, strokePaint);
        			} else if (row - 1 == activeCell.getColumn() &&
        					   col == activeCell.getRow()) {
        				// Second half of a multi-row background
        				
        			} else if (row == activeCell.getColumn() - 1 &&
							   col == activeCell.getRow()) {
        				// Multi-row background
		    	        canvas.drawRect(col * cellSize + offsetX, 
	        				 	row * cellSize + offsetY, 
	        				 	col * cellSize + cellSize + offsetX, 
	        				 	row * cellSize + cellSize * 2 + offsetY, fillPaint);
	    		    	// Same as the multi-column case, but the rectangle is two cells tall.
	    		    	canvas.drawRect(col * cellSize + offsetX, 
        				 			row * cellSize + offsetY, 
        				 			col * cellSize + cellSize + offsetX, 
        				 			row * cellSize + cellSize * 2 + offsetY, strokePaint);
					}
        		}

        		// -----------------------------------------
        		// Draw clue text and tracks
        		// -----------------------------------------
        		if (selectedCell != null && selectedCell.isFlagged()) {
            		// ----- Additional text for two words
                    ArrayList<Tile> tileParts = selectedCell.getChildren();

                    // Reset for every flagged cell because words and drawnWords are shared across
                    // cells.
                    drawnWords = 0;
                    words.clear();
            		for (wordLoop = 0; wordLoop < tileParts.size(); wordLoop++) {
            			// Each child contributes the answers it filters for this position. Each
            			// answer is tagged with its child tile through setCell so TrackRenderer
            			// later gets the source tile.
            			ArrayList<WordEntry> cellWords = tileParts.get(wordLoop).filterAnswers(row, col);
                        for (wordIndex = 0; wordIndex < cellWords.size(); wordIndex++) {
                            if (wordIndex < cellWords.size()
                                    && cellWords.get(wordIndex) != null
                                    && wordLoop < tileParts.size()
                                    && tileParts.get(wordLoop) != null) {
                                cellWords.get(wordIndex).setCell(tileParts.get(wordLoop));
                                words.add(cellWords.get(wordIndex));
                            }
                        }
            		}

            		// With exactly two children, words end up in ascending order of the children's
            		// getColumn(); for example, children at 4 and 2 cause a reversal.
            		if (tileParts.size() == 2
            			&& tileParts.get(0).getColumn() > tileParts.get(1).getColumn()) {
            			Collections.reverse(words);
            		}

                    // By default two clues are centred at a quarter and three quarters of the cell
                    // height.
                    lineFactor = 0.25f;
                    lineFactorAlt = 0.75f;
                    wordOffset = 0;
            		// Multi-column
            		if (activeCell != null && row != activeCell.getColumn()) {
            			// When the row differs from the parent's getColumn(), the first clue is
            			// centred on the cell's bottom edge.
            			lineFactor = 1;
            		}
            		// If one of two clues is over 20 characters and above 0.7 ×
            		// its share of the combined length, the dividing line moves by an eighth of a
            		// cell towards the shorter clue. For example, lengths 40 and 10 give 28 > 25,
            		// so the offset is +cellSize/8.
            		if (words.size() == 2) {
            			// Two clues in one cell
            			firstWordLength = words.get(0).getClue().length();
            			// The average uses integer division: lengths 41 and 10 give 51 / 2 = 25,
            			// and 41 * 0.7 = 28.7 is above it.
            			secondWordLength = words.get(1).getClue().length();

                        // Give more room to the clearly longer clue
            			if (this.firstWordLength * 0.7f > (firstWordLength + secondWordLength) / 2 
            				&& this.firstWordLength > 20) {
            				wordOffset = (cellSize / 8f);
            			} else if (this.secondWordLength * 0.7f > (firstWordLength + secondWordLength) / 2
            					&& this.secondWordLength > 20) {
            				wordOffset = (-cellSize / 8f);
            			} else {
                    		wordOffset = 0;
            			}
            			// Multi-column
                		if (activeCell != null && row != activeCell.getColumn()) {
                    		// The divider is drawn a third of a cell below this cell, and the two
                    		// clues are centred at 1/6 and 7/6 of a cell down, plus half of
                    		// wordOffset. For example, with cellSize 72 the divider is 96 px below
                    		// the cell top.
                    		wordOffset = cellSize;
                			lineFactor = 0.16666667f;
                			lineFactorAlt = 1.1666666f;
                			canvas.drawLine(col * cellSize + offsetX, 
                    				row * cellSize + cellSize + cellSize / 3f + offsetY, 
                    				col * cellSize + offsetX + cellSize, 
		    				 		row * cellSize + cellSize + cellSize / 3f + offsetY, strokePaint);
                		} else {
                			// Multi-row
                    		if (activeCell != null && col != activeCell.getRow()) {
		    			    	// When the col differs from the parent's getRow(), the divider
		    			    	// spans two cells. It sits at half height shifted by wordOffset;
		    			    	// with cellSize 72 and offset +9 that is 45 px below the top.
		    			    	canvas.drawLine(col * cellSize + offsetX, 
	        				 			row * cellSize + cellSize / 2f + wordOffset + offsetY, 
	        				 			col * cellSize + offsetX + cellSize * 2, 
	        				 			row * cellSize + cellSize / 2f + wordOffset + offsetY, strokePaint);
                    		} else {
		    			    	canvas.drawLine(col * cellSize + offsetX, 
	        				 			row * cellSize + cellSize / 2f + wordOffset + offsetY, 
	        				 			col * cellSize + offsetX + cellSize, 
	        				 			row * cellSize + cellSize / 2f + wordOffset + offsetY, strokePaint);
                    		}
                		}
            		}
            		
            		for (wordIndex = 0; wordIndex < words.size(); wordIndex++) {
    			    	// ----- Multi-cell text drawing
    			    	currentWord = words.get(wordIndex).getClue();
    			    	// A cache hit skips both the width choice and the line-limit rules below,
    			    	// so a cached layout keeps the settings from when it was built.
    			    	clueText = clueTextCache.get(currentWord);
                        if (clueText == null) {
                        	// When the col differs from the parent's getRow(), the layout is two
                        	// cells wide. Below API 11 no ellipsis is requested, and a marker is
                        	// drawn further down for truncated text instead.
                        	if (activeCell != null && col != activeCell.getRow()) {
                        		// Multi-column
                            	if (Build.VERSION.SDK_INT >= 11) {
	                            	clueText = new MaxLinesDynamicLayout(currentWord, clueTextPaint, 
		                            				(int)(cellSize * 2), Layout.Alignment.ALIGN_NORMAL, TextUtils.TruncateAt.END, (int)cellSize);
                            	} else {
	                            	clueText = new MaxLinesDynamicLayout(currentWord, clueTextPaint, 
                        				(int)(cellSize * 2), Layout.Alignment.ALIGN_NORMAL, null, (int)(cellSize ));
                            	}
                        	} else {
                            	if (Build.VERSION.SDK_INT >= 11) {
	                            	clueText = new MaxLinesDynamicLayout(currentWord, clueTextPaint, 
		                            				(int)cellSize, Layout.Alignment.ALIGN_NORMAL, TextUtils.TruncateAt.END, (int)cellSize);
                            	} else {
	                            	clueText = new MaxLinesDynamicLayout(currentWord, clueTextPaint, 
                        				(int)cellSize, Layout.Alignment.ALIGN_NORMAL, null, (int)(cellSize ));
                            	}
                        	}
	                        // A single clue gets 5 lines. Two clues get 2 lines each when the
	                        // divider is centred. Otherwise the clue on the larger side gets 3
	                        // lines and the other gets 1: a positive offset favours the first
	                        // clue, a negative one the second.
	                        if (tileParts.size() > 1) {
	                        	if (this.wordOffset == 0) {
	                        		clueText.setMaxLines(2);
	                        	} else if (this.wordOffset > 0) {
		                        	if (drawnWords == 0) {
		                        		clueText.setMaxLines(3);
		                        	} else {
		                        		clueText.setMaxLines(1);
		                        	}
	                        	} else {
		                        	if (drawnWords == 0) {
	                        			clueText.setMaxLines(1);
	                        		} else {
	                        			clueText.setMaxLines(3);
	                        		}
	                        	}
	                        } else {
	                        	clueText.setMaxLines(5);
	                        }
                        	// Multi-column
	                        if (activeCell != null && row != activeCell.getColumn()) {
	                        	// This overrides the limits above with 10 lines when the row
	                        	// differs from the parent's getColumn().
	                        	clueText.setMaxLines(10);
	                        }
	                        clueTextCache.put(currentWord, clueText);
                        }

                        // alignX 1 moves the horizontal anchor to the cell's right edge, and
                        // alignY 1 moves the vertical anchor to its bottom edge. The col test wins
                        // if both differ.
                        alignY = 0.5f;
                        alignX = 0.5f;
                		if (activeCell != null && col != activeCell.getRow()) {
                			alignX = 1f;
                		} else if (activeCell != null && row != activeCell.getColumn()) {
                			alignY = 1f;
                		}
			    		
			    		// The translate must be undone before the next clue, since every position
			    		// below is computed from the untransformed canvas.
			    		canvas.save();
			    		if (tileParts.size() > 1) {
			    			if (drawnWords == 0) {
			    				// The first clue's centre is cellSize * lineFactor + wordOffset /
			    				// 2 below the cell top. For example, with cellSize 72, factor 0.25
			    				// and offset 9, that is 18 + 4.5 = 22.5. Subtracting half the
			    				// layout height centres the text block there.
			    				canvas.translate(col * cellSize + alignX * cellSize + offsetX, 
					    						row * cellSize + cellSize * lineFactor + wordOffset / 2f + offsetY
					    						- clueText.getHeight() / 2);
                                // The marker coordinates are relative to the translated canvas, so
                                // they subtract the translation back out to reach the cell's
                                // bottom-right area.
                                if (Build.VERSION.SDK_INT < 11 && clueText.isTruncated()) {
                                    MarkerDrawer.drawBottomRightAt(canvas, cellSize - alignX * cellSize, -(cellSize * lineFactor + wordOffset / 2f
                                            - clueText.getHeight() / 2) + cellSize * lineFactor * 2 + wordOffset);
                                }
			    			} else {
			    				// The second clue is placed the same way, using lineFactorAlt.
			    				canvas.translate(col * cellSize + alignX * cellSize + offsetX, 
					    						row * cellSize + cellSize * lineFactorAlt + wordOffset / 2f + offsetY
                                                        - clueText.getHeight() / 2);
                                if (Build.VERSION.SDK_INT < 11 && clueText.isTruncated()) {
                                    MarkerDrawer.drawBottomRightAt(canvas, cellSize - alignX * cellSize, -(cellSize * lineFactorAlt + wordOffset / 2f
                                            - clueText.getHeight() / 2) + cellSize);
                                }
							}
			    		} else {
                            // A lone clue is centred on the alignX/alignY anchor without any
                            // divider offset.
                            canvas.translate(col * cellSize + alignX * cellSize + offsetX,
                                    row * cellSize + cellSize * alignY + offsetY
                                            - clueText.getHeight() / 2);
                            if (Build.VERSION.SDK_INT < 11 && clueText.isTruncated()) {
                                MarkerDrawer.drawBottomRightAt(canvas, cellSize - alignX * cellSize, -(cellSize * alignY
                                        - clueText.getHeight() / 2) + cellSize);
                            }
			    		}
	        			clueText.draw(canvas);
			    		canvas.restore();

                        // The final boolean tells the track renderer whether the cell holds two
                        // clues.
                        TrackRenderer.drawCell(canvas, offsetX, offsetY, row, col, wordIndex, (words.size() == 2), activeCell, (words.get(wordIndex)).getIndex(), (words.get(wordIndex)).getCell());
			    		// Counts clues drawn in this cell, so the next clue takes the second-clue
			    		// placement.
			    		drawnWords++;
            		}
        		} else if (selectedCell != null && selectedCell.hasAttempts()) {
                    // Normal letter
                    canvas.drawText(selectedCell.getText(), col * cellSize + (cellSize / 2) + offsetX, 
                                row * cellSize + (cellSize / 2) + textHeight / 2 + offsetY, letterPaint);
        		}
        	}
        }

        // -----------------------------------------
	    // Cursor selection rendering
        // -----------------------------------------
        boardChanged = CrosswordRenderer.draw(canvas, board, offsetX, offsetY, selectedRow, selectedCol, selectionChanged, selectedFromOutside, hintView);
        // An outside selection is consumed by a single renderer call and then cleared, as is the
        // tap-change flag.
        selectedFromOutside = false;
        selectionChanged = false;
        
        // -----------------------------------------
        // Move the view by a bit on each frame
        // -----------------------------------------
       	velocityX = (int) (velocityX * 0.99f);
        // The fling decays by 1 % per frame. Truncation to int stops it once the speed falls below
        // about 1 px per frame.
        this.offsetX += velocityX;

       	velocityY = (int) (velocityY * 0.99f);
       	this.offsetY += velocityY;
      	
       	// -----------------------------------------
        // Auto-scroll logic
       	// -----------------------------------------
        Tile cursorCell = CrosswordRenderer.getCursorCell(board);
       	 // A frame that auto-scrolled sets edgeClamped, so the next frame skips auto-scroll and
       	 // clears the flag. Any touch pan suppresses auto-scroll until a tap, key entry or
       	 // selectCell clears scrollingTouch.
       	 if (edgeClamped || scrollingTouch) {
        	edgeClamped = false;
      	 } else if (cursorCell != null) {
       		// Asks that two cells past the cursor cell fit on screen, so the cursor cell itself is
       		// not clipped at the edge.
       		final int OVERFLOW_FIX = 2; // Buffer so the cell will be entirely
        	// in view if possible
        	if (this.offsetX + (cursorCell.getRow() + OVERFLOW_FIX) * cellSize > getWidth()) {
       			if ((cursorCell.getRow() + OVERFLOW_FIX) * cellSize - getWidth() > this.offsetX) {
       				// Jump close to the cursor cell first
        			this.offsetX = getWidth() - (cursorCell.getRow() + OVERFLOW_FIX - 1) * cellSize;
        		}
	        	this.offsetX -= cellSize;
        		edgeClamped = true;
        	}
        	// Same test vertically, with the cursor cell's getColumn() as the vertical position
        	// against the view height.
        	if (this.offsetY + (cursorCell.getColumn() + OVERFLOW_FIX) * cellSize > getHeight()) {
       			if ((cursorCell.getColumn() + OVERFLOW_FIX) * cellSize - getHeight() > this.offsetY) {
       				// Jump close to the cursor cell first
	        		this.offsetY = getHeight() - (cursorCell.getColumn() + OVERFLOW_FIX - 1) * cellSize;
       			}
       			this.offsetY -= cellSize;
      			edgeClamped = true;
        	}
        }
       	
       	// -----------------------------------------
        // Draw whole board overlay
       	// -----------------------------------------
       	if (showOverlay) {
       		// Painted after everything else, so it covers the grid, the clues and the cursor.
       		canvas.drawColor(overlayColor);
       	}

        // Keep redrawing while the renderer, auto-scroll or fling is still active
 	 	if (boardChanged || edgeClamped || Math.abs(velocityX / 1.01f) > 0 || Math.abs(velocityY / 1.01f) > 0) {
       		invalidate();
       	}
    }

	//=====================================================
    // Touch handling
	//=====================================================
    @Override
	public boolean onTouch(View view, MotionEvent event) {
        // Let the ScaleGestureDetector inspect all events.
	    scaleDetector.onTouchEvent(event);
	    
	    // Only handle first pointer index
		for (pointerIndex = 0; pointerIndex < event.getPointerCount(); pointerIndex++) {
			if (pointerIndex == 0) {
	            touchX = (int) event.getX(pointerIndex);
	            touchY = (int) event.getY(pointerIndex);
	        }
		}
		
	    int action = event.getAction();
	    // Masking drops the pointer-index bits, so pointer down and up events match their cases.
	    int actionCode = action & MotionEvent.ACTION_MASK;
	    switch (actionCode) {
	    // A new touch stops any fling and anchors both the drag start and the pan reference at the
	    // finger.
	    case MotionEvent.ACTION_DOWN:
	    	velocityX = 0;
	    	velocityY = 0;
    		lastX = touchX;
    		lastY = touchY;
    		downX = touchX;
    		downY = touchY;
    		velocityTracker.clear();
    		velocityTracker.addMovement(event);
	        break;

	    case MotionEvent.ACTION_POINTER_DOWN:
	    	break;

	    case MotionEvent.ACTION_MOVE:
			// Movement becomes a drag once it goes more than touchSlop from the down point on
			// either axis; for example, 60 px with a slop of 90 is still a tap. moved then stays
			// true until the gesture ends.
			if (Math.abs(touchX - downX) > touchSlop
					|| Math.abs(touchY - downY) > touchSlop) {
	    		moved = true;
	    	}

    		// No panning while pinching; the scale listener moves the offsets itself.
    		if (moved && !scaling) {
    			offsetX += touchX - lastX;
    			offsetY += touchY - lastY;
    			velocityTracker.addMovement(event);
    			scrollingTouch = true;
    		}
    		// Updated even before the slop is passed, so the first pan step covers only the latest
    		// movement, not the whole distance from the down point.
    		lastX = touchX;
    		lastY = touchY;

        	invalidate();
	        break;

	    case MotionEvent.ACTION_UP:
            // Swipes should not result in a selection
			if (!moved && !this.showOverlay) {
	    		// Limit horizontal
	            if (offsetX >= 0) {
	            	offsetX = 0;
	            } else if (offsetX < minOffsetX) {
	            	offsetX = minOffsetX;
	            }
	            // Limit vertical
	            if (offsetY >= 0) {
	            	offsetY = 0;
	            } else if (offsetY < minOffsetY) {
	            	offsetY = minOffsetY;
	            }
	            // Select tile at position
	            this.selectedRow = (int) Math.floor((touchY - offsetY) / cellSize);
	            this.selectedCol = (int) Math.floor((touchX - offsetX) / cellSize);
	            selectionChanged = true;
	            
	            // A tap re-enables auto-scroll toward the cursor.
	            scrollingTouch = false;
	        }
	        // fall through
		case MotionEvent.ACTION_CANCEL:
			// Velocity in pixels per 10 ms becomes the per-frame step that onDraw adds, so a fling
			// starts at the finger's release speed. A tap also reaches this point but had only its
			// down event tracked.
			velocityTracker.computeCurrentVelocity(10);
			velocityX = (int) velocityTracker.getXVelocity();
			velocityY = (int) velocityTracker.getYVelocity();
            moved = false;
            scaling = false;
        	invalidate();
            break;

	    // lastX and lastY are set to the current first pointer, so the next move after a finger
	    // lifts continues from there.
	    case MotionEvent.ACTION_POINTER_UP:
	    	// Re-anchors to the pointer now at index 0, so the next move does not jump by the
	    	// distance between fingers.
	    	lastX = touchX;
	    	lastY = touchY;
	    	break;
	    }

	    // Consumes every event, so the view keeps receiving the rest of each gesture.
	    return true;
	}

	/**
	 * onScaleBegin records the offsets and zoom, and onScale scales those start offsets by newZoom
	 * / startZoom so the grid grows from the view's top-left corner. Text sizes are left alone
	 * until onScaleEnd rebuilds them and empties the layout cache.
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	    private float focusX = 0;
	    private float focusY = 0;
	    private float startZoom = 1;
	    
	    @Override
		public boolean onScale(ScaleGestureDetector detector) {
	    	// The product can exceed the limits; setZoom clamps it and writes the clamped value
	    	// back into zoom.
	    	zoom *= detector.getScaleFactor();
	    	setZoom(zoom);
    		// For example, a start offset of -200 at zoom 1 becomes -240 at zoom 1.2.
    		offsetX = focusX * zoom / startZoom;
    		offsetY = focusY * zoom / startZoom;
	        invalidate();
	        return true;
	    }
	    
	    @Override
	    public boolean onScaleBegin(ScaleGestureDetector detector) {
	    	// Blocks one-finger panning in onTouch until the gesture ends.
	    	scaling = true;
	    	focusX = offsetX;
	    	focusY = offsetY;
	    	startZoom = zoom;
	    	return super.onScaleBegin(detector);
	    }
	    
	    @Override
	    public void onScaleEnd(ScaleGestureDetector detector) {
	    	// Resizing once at the end avoids rebuilding every clue layout on each scale step.
	    	letterPaint.setTextSize(zoom * 42);
	    	hintPaint.setTextSize(zoom * 20);
	    	clueTextPaint.setTextSize(zoom * 16);
	        clueTextCache.clear();
	        updateTextHeight();
	    	super.onScaleEnd(detector);
	    }
	}

	//=====================================================
	// Misc methods
	//=====================================================
	public void onPuzzleFinished(long millisecondsDiff) {
    	// Completion achievements and counters are reported only when callbacks exist and no help
    	// was used.
    	if (achievements != null && !helpUsed) {
    		AnalyticsHelper.getInstance().trackEvent("CW_ACHIEVEMENT_FINISH_PUZZLE");
    		AnalyticsHelper.getInstance().trackEvent("CW_ACHIEVEMENT_COUNT_100");
    		AnalyticsHelper.getInstance().trackEvent("CW_ACHIEVEMENT_COUNT_50");
    		AnalyticsHelper.getInstance().trackEvent("CW_ACHIEVEMENT_COUNT_10");

			achievements.onResult(CodeMapper.mapCode(101));
    		achievements.onScore(CodeMapper.mapCode(106), 1);
    		achievements.onScore(CodeMapper.mapCode(105), 1);
    		achievements.onScore(CodeMapper.mapCode(104), 1);

			// 75 000 ms, so finishing within 75 seconds earns the fast-solution result.
			if (millisecondsDiff <= 75000) {
	    		AnalyticsHelper.getInstance().trackEvent("CW_ACHIEVEMENT_FAST_SOLUTION");

				achievements.onResult(CodeMapper.mapCode(102));
			}

			if (isPerfect()) {
	    		AnalyticsHelper.getInstance().trackEvent("CW_ACHIEVEMENT_PERFECT_SOLUTION");

				achievements.onResult(CodeMapper.mapCode(103));
			}
    	}

        // Logged for every finish, with the time in whole seconds; for example, 92 500 ms logs 92.
        if (helpUsed == false) {
            AnalyticsHelper.getInstance().logPurchaseValue("game", "finish", "without_help", millisecondsDiff / 1000);
        } else {
            AnalyticsHelper.getInstance().logPurchaseValue("game", "finish", "with_help", millisecondsDiff / 1000);
        }
	}
	
	public void enterLetter(int key) {
		if (board == null) {
			return;
		}
		
		// Writes the letter, moving on to the next box based on the rules
		if (CrosswordRenderer.handleKey(board, key)) {
			scrollingTouch = false;
		}
		
		// Recalculate marks
        board.mark(0, 0, false, false, false, false, true, showHints);

		// Any wrong letter at any moment ends the perfect run, even if it is corrected later.
		if (board.getWrongCount() > 0) {
			// Imperfect solution
			perfect = false;
		}
		
    	if (board.getFinishedRules() == 0) {
    		showFinishedState();
    	}

    	invalidate();
	}
	
	public boolean hasSelection() {
        // Works even before a board is set only if the renderer accepts a null board.
        return CrosswordRenderer.getCursorCell(board) != null;
	}

	public boolean isOverlayShown() {
		return showOverlay;
	}
	
	public boolean isPerfect() {
		return perfect;
	}
	
	/**
	 * loadPuzzle runs before the debug options below, since those mark the freshly loaded cells.
	 */
	public void setBoard(Crossword board, Locale locale) {
		this.board = board;
		this.board.loadPuzzle(locale);
        this.board.toString();

	    // Debug-only configuration: one mark call with the sixth flag set at the renderer's
	    // cursor.
	    if (AppConfig.showAnswers) {
            this.board.mark(CrosswordRenderer.getCursorRow(), CrosswordRenderer.getCursorCol(), CrosswordRenderer.isMoveByRow(), false, false, true, false, false);
	    }
	    // Debug-only configuration: marks random positions with the fifth flag, mostly for
	    // checking how marks render.
	    if (AppConfig.randomMarks) {
	    	Random r = new Random();
	    	for (int i = 0; i < r.nextInt(20); i++) {
                this.board.mark(r.nextInt(this.board.getRows()), r.nextInt(this.board.getColumns()), r.nextInt(2) == 0, false, true, false, false, false);
	    	}
	    }

        // Returns to the base size; the next onDraw refits zoom because sizeValid is cleared.
        cellSize = 100;
        this.selectedCell = null;
        this.activeCell = null;
        this.currentWord = "";
        this.selectedRow = -1;
        this.selectedCol = -1;
        this.offsetX = 0;
        this.offsetY = 0;
        sizeValid = false;
        selectionChanged = false;
        showOverlay = false;
        this.helpUsed = false;
        perfect = true;
	}
	
	/**
	 * Clears board progress and the finish flags but keeps the current zoom, offsets and cursor.
	 */
	public void reset() {
		if (board != null) {
			board.setScore(0);
			board.applyState("");
			board.setHint("");
			board.resetCells();
		}
		
        showOverlay = false;
		helpUsed = false;
		perfect = true;
		invalidate();
	}
	
	/**
	 * Handed to CrosswordRenderer.draw on the next frame and then cleared there.
	 */
	public boolean selectedFromOutside = false;
	/**
	 * Sets the selected cell by row, column and cursor side
	 * @param row the row
	 * @param col the column
	 * @param direction the cursor side
	 */
	public void selectCell(int row, int col, int direction) {
		DebugLog.logAds("select: " + row + "," + col + "," + direction);
        // The tap fields are reused, so the next onDraw treats this like a tap and re-enables
        // auto-scroll toward the cell.
        selectedRow = row;
        selectedCol = col;
        selectionChanged = true;
        selectedFromOutside = true;
        scrollingTouch = false;

        // Moves the shared cursor straight away, before the next frame is drawn.
        CrosswordRenderer.setCursor(row, col);
	}
	
	/**
	 * Scratch fields for onDraw's clue loop, kept as fields so drawing does not allocate them.
	 */
	int wordLoop = 0;
    int firstWordLength = 0;
    int secondWordLength = 0;

	/**
	 * Auto-advance is stored in the static renderer and affects every view. showHints is only read
	 * by enterLetter's mark recompute.
	 */
	public void setShowHints(boolean autoAdvance, boolean showHints) {
        CrosswordRenderer.setAutoAdvance(autoAdvance);
		this.showHints = showHints;
	}
}
