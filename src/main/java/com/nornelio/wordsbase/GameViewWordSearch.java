/*
 * Draws a square letter grid on an Android View, turns finger drags into cell selections and
 * checks them against the board's clue list. onTouch records a start and an end cell, or a
 * stepwise chain of adjacent cells when the global game type is 38. On release, updateWordList
 * reads the selected letters, marks matching clues solved and rebuilds the hint text, which
 * updateHintView trims and pushes to views taken from LayoutHolder. onDraw repaints the letters,
 * the solved words and the live selection, and counts each newly drawn solved clue toward the
 * player's or the opponent's score. configure must run before loadBoard, because loadBoard derives
 * the cell size from the pixel size that configure stores.
 */
package com.nornelio.wordsbase;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.game.fragment.ColorIds;
import app.game.fragment.StringIds;

import app.crossword.Crossword;
import app.crossword.Tile;
import app.crossword.CodeMapper;
import app.crossword.LevelCodes;
import app.crossword.WordEntry;

import app.games.GameConfig;

import app.storage.SettingsStore;

import app.ui.ToastUtil;

import ui.AppConfig;
import ui.BaseFragment;
import ui.DebugLog;

import ads.AnalyticsHelper;
import ads.CreditManager;
import ads.InitFlag;
import ads.LayoutHolder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * GameViewWordSearch renders the word search (Words Base) puzzle grid and handles
 * touch interaction. It supports two rendering/logic modes:
 * <ul>
 *   <li><b>Classic mode</b> – word placements defined by start/end cell coordinates</li>
 *   <li><b>Special mode</b>  – arbitrary letter selection paths recorded as arrays
 *       of (col,row) positions</li>
 * </ul>
 *
 * Multiplayer scoring, hint reveal, and completion tracking are also handled here.
 */
public class GameViewWordSearch extends View implements View.OnTouchListener {

    /**
     * Level id stored by configure. It is compared against 3, 13 and 23 for masked hints and
     * passed to LevelCodes for difficulty checks, while isSpecialType reads the separate game type
     * held by GameConfig.
     */
    protected int gameType = 0;

    /**
     * Only meaningful after loadBoard, which sets it to boardPixels divided by the column count.
     * For example, a 900 px board with 9 columns gives 100.
     */
    private float cellSize = 100;               // pixel size of one grid cell
    private int boardPixels = 0;     // total board size in pixels
    /**
     * updateWordList reseeds this from the board's string hash on every rebuild, so the same board
     * always yields the same sequence of revealed-letter indices.
     */
    private final Random random = new Random();      // seeded RNG for reproducible hint letters

    /**
     * The two letter positions drawn for each clue in updateWordList. They can be equal, in which
     * case only one letter is unmasked.
     */
    private int hiddenIndexA = 0;
    private int hiddenIndexB = 0;

    /**
     * Built by updateWordList from the unsolved clues, with each entry followed by four spaces or
     * a newline. updateHintView strips the trailing separator, and an empty value there marks the
     * game finished.
     */
    private String hintText = "";
    /**
     * Rebuilt for each clue that gets a masked hint line; it holds one shown letter or underscore
     * per character, each followed by a space.
     */
    private String hintMask = "";

    private Crossword board = null;         // current crossword board
    /**
     * Reused by onDraw for each cell in turn; it holds no state between frames.
     */
    private Tile currentCell = null;         // cell currently being drawn

    /**
     * Loop counters for onDraw's cell iteration, kept as fields and overwritten on every draw.
     */
    private int rowIndex = 0;
    private int colIndex = 0;

    private Paint gridPaint = null;          // paint for grid lines
    private Paint selectionPaint = null;          // paint for active finger-drag selection
    private Paint foundPaint = null;          // paint for solved words
    private Paint textPaint = null;          // paint for letter text
    private Paint markPaint = null;          // paint for single-cell markers
    private Paint highlightPaint = null;          // paint for words found by the opponent

    /**
     * Replaced in loadBoard by the measured height of capital letters at the current text size.
     * onDraw adds half of it to the cell centre to place the text baseline.
     */
    private float textHeight = 42; // approximate height of uppercase letters

    /**
     * Used only to fetch the won, lost and tied strings for the multiplayer result toast.
     */
    private Resources resources = null;

    // touch state

    private float touchX = 0;   // last touch x in pixels
    /**
     * onTouch stores the event coordinates after an int cast, so any fractional pixel part is
     * dropped before cell lookup.
     */
    private float touchY = 0;   // last touch y in pixels

    /**
     * A value of -1 for start and end means no active selection; onDraw draws the live selection
     * only while endRow and endCol are both non-negative.
     */
    private int startRow = 0;   // row of touch-down cell
    private int startCol = 0;   // col of touch-down cell
    private int endRow = -1;   // row of current/last touched cell
    private int endCol = -1; // col of current/last touched cell
    /**
     * Written by drawSegment during each onDraw and by ACTION_DOWN. ACTION_UP passes these to
     * updateWordList, so the checked range is the snapped line last drawn, not the raw finger
     * cell.
     */
    private int lineEndY = -1; // clamped end row for segment drawing
    private int lineEndX = -1; // clamped end col for segment drawing

    /**
     * Loop counter in onTouch; only the coordinates of pointer 0 are kept.
     */
    private int pointerIndex = 0;

    /**
     * Set to true only in updateHintView when no hint text remains. While true, onTouch ignores
     * input and onDraw may show the result toast.
     */
    private boolean finished = false;            // true when all clues are solved
    /**
     * Ensures the result toast appears once per game; loadBoard resets it.
     */
    private boolean finishAnnounced = false;     // true after showing win/loss toast
    /**
     * Set through setLastFromPack. When true, updateHintView does not show the hint card at
     * reduced opacity.
     */
    private boolean lastFromPack = false;
    /**
     * Set by revealHint and cleared by loadBoard and resetGame. onPuzzleComplete skips all
     * achievements while it is true.
     */
    private boolean usedHelp = false;            // true if help was used this session

    // Coordinate lists for the special-mode drawn path
    private ArrayList<Integer> selectedX = new ArrayList<>();
    private ArrayList<Integer> selectedY = new ArrayList<>();
    /**
     * Scratch values for ACTION_MOVE, taken from the tail of the path before it is extended.
     */
    private int lastSelectedX = -1;
    private int lastSelectedY = -1;

    /**
     * Set by configure and applyColors; it chooses between fixed dark colours and resource
     * colours.
     */
    private boolean showGrid = false;
    private boolean darkTheme = false;

    /**
     * May be null; every vibrate call is guarded.
     */
    private Vibrator vibrator = null;
    /**
     * Hint text view and its card, both fetched from LayoutHolder in configure; updateHintView
     * checks each one for null.
     */
    private TextView hintView = null;
    private CardView hintContainer = null;
    private Typeface typeface = null;

    /**
     * Receives achievement results, score steps and update counters. onPuzzleComplete and
     * revealHint check it for null before use.
     */
    private BaseFragment.MultiplayerCallbacks achievements = null;
    /**
     * Both scores are incremented only in onDraw, when a solved clue is seen for the first time,
     * and both are reset in loadBoard.
     */
    private int playerScore = 0;
    private int opponentScore = 0;
    /**
     * When true, onDraw announces won, lost or tied once the game finishes.
     */
    private boolean showResult = false;

    /**
     * Constructs GameViewWordSearch bound to a custom XML-inflated view.
     *
     * @param context the current Context
     * @param attrs   attribute set from XML
     */
    public GameViewWordSearch(Context context, AttributeSet attrs) {
        // Inflation from XML passes the attribute set through to View.
        super(context, attrs);

        // Creates the paints and registers this view as its own touch listener, so onTouch
        // receives every event on the view.
        this.initPaints(context);
    }

    /**
     * Extends the current letter selection path to end at ({@code nx}, {@code ny}).
     * If the end point is already in the path, truncates back to that point first.
     *
     * @param nx target column
     * @param ny target row
     */
    private void extendSelection(int nx, int ny) {
        // Finds the first position equal to (nx, ny). If the cell is absent, idx ends at the list
        // size, so the two clears below remove nothing and the cell is simply appended. Example:
        // the path (0,0),(1,0),(2,0) extended to (1,0) gives idx 1; entries 1 and 2 are cleared,
        // then (1,0) is added back, leaving (0,0),(1,0). Dragging back over the path therefore
        // shortens it.
        int idx = 0;

        while (idx < selectedX.size()) {
            boolean isEnd = selectedX.get(idx) == nx && selectedY.get(idx) == ny;

            if (isEnd) break;
            idx++;
        }

        // Both lists are cut at the same index to keep them parallel.
        selectedX.subList(idx, selectedX.size()).clear();
        selectedY.subList(idx, selectedY.size()).clear();

        selectedX.add(nx);
        selectedY.add(ny);
    }

    /**
     * Reads the letters along the straight line from
     * ({@code sCol},{@code sRow}) to ({@code eCol},{@code eRow}) and returns
     * them as a string.
     *
     * @param sCol start column
     * @param sRow start row
     * @param eCol end column
     * @param eRow end row
     * @return concatenated letters along the selection
     */
    private String readLetters(int sCol, int sRow, int eCol, int eRow) {
        // Letters are always collected from the lower row or column toward the higher one,
        // whatever the drag direction, so the result may be the reverse of the drag. Callers
        // compare against both the word and its reverse. If any getCell call throws, the partial
        // string built so far is returned.
        String selectedText = "";

        try {
            if (sCol == eCol) { // vertical
                int minRow = Math.min(sRow, eRow), maxRow = Math.max(sRow, eRow);

                // The range is inclusive: rows 2 to 5 give four letters.
                for (int n = 0; n <= maxRow - minRow; n++) {
                    selectedText += board.getCell(minRow + n, sCol).getText();
                }
            } else if (sRow == eRow) { // horizontal
                int minCol = Math.min(sCol, eCol), maxCol = Math.max(sCol, eCol);

                for (int n = 0; n <= maxCol - minCol; n++) {
                    selectedText += board.getCell(sRow, minCol + n).getText();
                }
            } else if ((sCol < eCol && sRow < eRow) || (sCol > eCol && sRow > eRow)) { // diagonal (down to right)
                int minCol = Math.min(sCol, eCol);

                for (int n = 0; n <= Math.abs(eCol - sCol); n++) {
                    // The walk starts from whichever end has the smaller row.
                    if (sRow < eRow) {
                        selectedText += board.getCell(sRow + n, minCol + n).getText();
                    } else {
                        selectedText += board.getCell(eRow + n, minCol + n).getText();
                    }
                }
            } else { // diagonal (up to right)
                // Rows and columns move in opposite directions, so the walk starts at the top row
                // on the larger column and steps down-left. Example: start (col 1, row 4) and end
                // (col 3, row 2) read (3,2), (2,3), (1,4).
                int maxCol = Math.max(sCol, eCol);

                for (int n = 0; n <= Math.abs(eCol - sCol); n++) {
                    if (sRow < eRow) {
                        selectedText += board.getCell(sRow + n, maxCol - n).getText();
                    } else {
                        selectedText += board.getCell(eRow + n, maxCol - n).getText();
                    }
                }
            }
        } catch (Exception ex) {
        }

        return selectedText;
    }

    /**
     * Sets up all Paint objects with default styles and colors.
     *
     * @param context the view's context (unused)
     */
    private void initPaints(Context context) {
        // Paint style and cap depend on isSpecialType, which is read once here at construction. A
        // later change of the global game type does not restyle these paints.
        this.setOnTouchListener(this);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);

        foundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Path mode strokes the outline with square caps, because a filled Path would paint the
        // area it encloses. Classic mode uses round caps, so each thick line looks like a capsule
        // over the letters.
        foundPaint.setStyle(this.isSpecialType() ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
        foundPaint.setStrokeCap(this.isSpecialType() ? Paint.Cap.SQUARE : Paint.Cap.ROUND);

        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setStyle(this.isSpecialType() ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
        selectionPaint.setStrokeCap(this.isSpecialType() ? Paint.Cap.SQUARE : Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Used for the single-cell markers (a circle in classic mode, a square in path mode) no
        // matter which paint the caller passes.
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(this.isSpecialType() ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
        highlightPaint.setStrokeCap(this.isSpecialType() ? Paint.Cap.SQUARE : Paint.Cap.ROUND);

        // Stroke widths and text size are not set here; loadBoard sets them once the cell size is
        // known.
        finished = false;

        // Must come after every paint is created, since applyColors sets the colour on all six.
        this.applyColors();

        invalidate();
    }

    /**
     * Returns true for the game type that uses the special free-draw selection path.
     */
    private boolean isSpecialType() {
        // Compares the game type held by GameConfig with 38, not the gameType field set by
        // configure.
        return GameConfig.getInstance().getGameType() == 38;
    }

    /**
     * Returns the last element of a list, or -1 if the list is empty.
     *
     * @param a list to query
     * @return last element value or -1
     */
    private int lastElement(ArrayList<Integer> a) {
        // ACTION_MOVE uses this to continue from the path's current tail; -1 means the path is
        // empty.
        return (a.size() > 0) ? a.get(a.size() - 1) : -1;
    }

    /**
     * Draws a highlighted line segment (or single-cell marker) between two grid cells.
     * The segment is clamped to a valid direction (horizontal, vertical, or 45-degree).
     *
     * @param canvas    drawing canvas
     * @param sPaint    paint to use
     * @param sCol      start column
     * @param sRow      start row
     * @param eCol      end column
     * @param eRow      end row
     * @param finished  unused
     */
    private void drawSegment(Canvas canvas, Paint sPaint, int sCol, int sRow, int eCol, int eRow, boolean finished) {
        // Besides drawing, this stores the snapped end cell in lineEndX and lineEndY, which
        // ACTION_UP later uses. For a single cell it draws a circle of radius one third of a cell
        // with markPaint and leaves sPaint unused.
        if ((sCol == eCol) && (sRow == eRow)) {
            lineEndX = eCol;
            lineEndY = eRow;
            canvas.drawCircle(sCol * cellSize + cellSize / 2, sRow * cellSize + cellSize / 2, cellSize / 3, markPaint);
            return;
        } else if (sCol == eCol) { // vertical
            lineEndX = eCol;
            lineEndY = eRow;
        } else if (sRow == eRow) { // horizontal
            lineEndX = eCol;
            lineEndY = eRow;
        } else if (Math.abs(eRow - sRow) == Math.abs((eCol - sCol))) { // diagonal
            lineEndX = eCol;
            lineEndY = eRow;
        } else { // sloped
            // For mostly vertical drags, if the column offset is more than half the row offset
            // (integer halving), the end snaps to a true diagonal whose column offset equals the
            // row offset; otherwise it snaps to a vertical line. Example: from (0,0) to col 2, row
            // 3, 2 > 3/2 = 1, so the end becomes (3,3). From (0,0) to col 1, row 3, 1 > 1 fails,
            // so the end becomes col 0, row 3.
            if (Math.abs(eRow - sRow) > Math.abs((eCol - sCol))) {
                if (Math.abs((eCol - sCol)) > Math.abs(eRow - sRow) / 2) {
                    lineEndX = eCol > sCol ? sCol + Math.abs((eRow - sRow)) : sCol - Math.abs((eRow - sRow));
                } else {
                    lineEndX = sCol;
                }

                lineEndY = eRow;
            } else if (Math.abs(eRow - sRow) < Math.abs((eCol - sCol))) {
                lineEndX = eCol;

                if (Math.abs(eRow - sRow) > Math.abs((eCol - sCol)) / 2) {
                    lineEndY = eRow > sRow ? sRow + Math.abs((eCol - sCol)) : sRow - Math.abs((eCol - sCol));
                } else {
                    lineEndY = sRow;
                }
            }
        }

        // Endpoints are cell centres, so a line covers both end letters fully.
        canvas.drawLine(sCol * cellSize + cellSize / 2, sRow * cellSize + cellSize / 2, lineEndX * cellSize + cellSize / 2, lineEndY * cellSize + cellSize / 2, sPaint);
    }

    /**
     * Draws a multi-segment path through an arbitrary list of (col,row) cells.
     * Handles special-mode selection drawing.
     *
     * @param canvas    drawing canvas
     * @param sPaint    paint to use
     * @param listPosX  list of column indexes
     * @param listPosY  list of row indexes (parallel to listPosX)
     */
    private void drawSelectionPath(Canvas canvas, Paint sPaint, ArrayList<Integer> listPosX, ArrayList<Integer> listPosY) {
        // One entry draws a square marker two thirds of a cell wide with markPaint. Otherwise it
        // joins cell centres in list order with straight lines. An empty list draws an empty path,
        // and an exception, such as lists of different lengths, is swallowed.
        Path path = new Path();

        try {
            if (listPosX.size() == 1) {
                int x = listPosX.get(0);
                int y = listPosY.get(0);

                canvas.drawRect(x * cellSize + cellSize / 2 - cellSize / 3, y * cellSize + cellSize / 2 - cellSize / 3, x * cellSize + cellSize / 2 + cellSize / 3, y * cellSize + cellSize / 2 + cellSize / 3, markPaint);

                return;
            }

            for (int n = 0; n < listPosX.size(); n++) {
                int x = listPosX.get(n);
                int y = listPosY.get(n);

                if (n == 0) {
                    path.moveTo(x * cellSize + cellSize / 2, y * cellSize + cellSize / 2);
                } else {
                    path.lineTo(x * cellSize + cellSize / 2, y * cellSize + cellSize / 2);
                }
            }

            canvas.drawPath(path, sPaint);
        } catch (Exception e) {
        }
    }

    /**
     * Trims the trailing separator from the hint text and updates the hint views.
     * Marks the game finished when no hint text is left.
     */
    public void updateHintView() {
        // Each entry built by updateWordList ends with a separator, so cutting at the last
        // newline, and then at the last four-space run, removes the trailing one. Example: "CAT
        // DOG    " becomes "CAT    DOG".
        try {
            if (hintText.length() > 0) {
                if (hintText.lastIndexOf("\n") >= 0) {
                    hintText = hintText.substring(0, hintText.lastIndexOf("\n"));
                }

                if (hintText.lastIndexOf("    ") >= 0) {
                    hintText = hintText.substring(0, hintText.lastIndexOf("    "));
                }

                if (hintView != null) {
                    hintView.setText(hintText);
                    hintView.setVisibility(View.VISIBLE);

                    // Hard levels outside path mode align the hint text to the left; every other
                    // case centres it.
                    if (LevelCodes.isHard(gameType) && !this.isSpecialType()) {
                        hintView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else {
                        hintView.setGravity(Gravity.CENTER);
                    }
                }

                // With either AppConfig flag set and no lastFromPack, the card is shown at 20%
                // opacity.
                if ((AppConfig.showAllWords || AppConfig.dimHintCard) && !lastFromPack && (hintContainer != null)) {
                    hintContainer.setVisibility(VISIBLE);
                    hintContainer.setAlpha(0.2f);
                }
            } else {
                if (hintView != null) {
                    hintView.setText("");
                    hintView.setVisibility(View.GONE);
                }

                if (hintContainer != null) {
                    hintContainer.setVisibility(View.VISIBLE);
                }

                finished = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Convenience method that rebuilds the hint list with no new selection.
     */
    public void showHints() {
        // The zero arguments only trigger a rebuild. In path mode the current selectedX/selectedY
        // path is what gets checked, and in classic mode only cell (0,0) is read.
        hintView.setVisibility(View.VISIBLE);

        this.updateWordList(0, 0, 0, 0);
    }

    /**
     * Checks whether the drawn/selected path matches any unsolved clue.
     * Marks the clue solved, triggers vibration and achievement events,
     * and rebuilds the hint list from remaining clues.
     *
     * @param cs  start column
     * @param rs  start row
     * @param ce2 end column
     * @param re2 end row
     */
    public void updateWordList(int cs, int rs, int ce2, int re2) {
        if ((board == null) || (random == null)) {
            return;
        }

        try {
            hintText = "";

            // Reseeding on every call makes the revealed letters for each clue stable across
            // rebuilds of the same board.
            random.setSeed((board.toString()).hashCode());

            if (this.isSpecialType()) {
                // dWord holds the letters along the path; coords records the same cells as "x,y"
                // pairs joined by semicolons, stored later as the clue's positions.
                String dWord = "";
                String rWord;
                String coords = "";

                for (int n = 0; n < selectedX.size(); n++) {
                    int x = selectedX.get(n);
                    int y = selectedY.get(n);

                    dWord += board.getCell(y, x).getText();
                    coords += x + "," + y + ";";
                }

                // Drops the trailing semicolon. Example: the path (2,1),(3,1) becomes "2,1;3,1".
                // An empty path leaves coords empty.
                if (coords.lastIndexOf(";") != -1) {
                    coords = coords.substring(0, coords.lastIndexOf(";"));
                }

                // The reversed word lets a path drawn end-to-start still match.
                rWord = (new StringBuilder(dWord)).reverse().toString();

                for (WordEntry currentWordEntry : board.getClues()) {
                    if (currentWordEntry.isSolved()) {
                        continue;
                    }

                    // The loop does not stop at the first match, so identical unsolved words would
                    // all be solved by one selection.
                    if (currentWordEntry.getWord().equals(dWord) || currentWordEntry.getWord().equals(rWord)) {
                        currentWordEntry.setSolved(true);
                        currentWordEntry.setPositions(coords);

                        if (vibrator != null) {
                            vibrator.vibrate(25);
                        }
                    }

                    // Checked after the match, so a clue solved by this selection is left out of
                    // the rebuilt list.
                    if (!currentWordEntry.isSolved()) {
                        hintText += currentWordEntry.getWord() + "    ";
                    }
                }
            } else {
                // A match is accepted either on the clue's stored coordinates or on letter
                // equality, so the selection is read and also reversed.
                String dWord = this.readLetters(cs, rs, ce2, re2);
                String rWord = (new StringBuilder(dWord)).reverse().toString();

                for (WordEntry currentWordEntry : board.getClues()) {
                    // Both indices are drawn before the solved check, so every clue consumes two
                    // values and solving one clue does not shift the indices of later clues. An
                    // empty word makes nextInt throw, which the outer catch swallows before
                    // updateHintView runs.
                    hiddenIndexA = random.nextInt(currentWordEntry.getWord().length());
                    hiddenIndexB = random.nextInt(currentWordEntry.getWord().length());

                    if (currentWordEntry.isSolved()) {
                        continue;
                    }

                    // Three ways to match: the exact start and end cells, the same cells swapped,
                    // or letters equal to the word either way round, so the same word spelled
                    // anywhere along the line also counts.
                    if ((currentWordEntry.getStartCol() == cs && currentWordEntry.getStartRow() == rs && currentWordEntry.getEndCol() == ce2 && currentWordEntry.getEndRow() == re2)
                            || (currentWordEntry.getStartCol() == ce2 && currentWordEntry.getStartRow() == re2 && currentWordEntry.getEndCol() == cs && currentWordEntry.getEndRow() == rs)
                            || (currentWordEntry.getWord().equals(dWord) || currentWordEntry.getWord().equals(rWord))) {
                        currentWordEntry.setSolved(true);

                        // Each solved word grants the default credit amount, but only while
                        // CreditManager reports shopping as available.
                        if (CreditManager.getInstance().isShoppingAvailable()) {
                            CreditManager.getInstance().addCredits(CreditManager.getInstance().getDefaultCredits());
                        }

                        achievements.onUpdate(CodeMapper.mapCode(17), 1);

                        if (vibrator != null) {
                            vibrator.vibrate(25);
                        }
                    } else {
                        // Level ids 3, 13 and 23 get a masked clue line per word; all other levels
                        // list the plain words.
                        if (gameType == 3
                                || gameType == 13
                                || gameType == 23) {
                            hintMask = "";

                            // show two seeded-random letters, mask the rest
                            for (int nChar = 0; nChar < currentWordEntry.getWord().length(); nChar++) {
                                if (nChar == hiddenIndexA || nChar == hiddenIndexB) {
                                    hintMask += currentWordEntry.getWord().charAt(nChar) + " ";
                                } else {
                                    hintMask += "_" + " ";
                                }
                            }

                            // Example: for a clue "HOUSE" with hidden indices 1 and 3, the line
                            // becomes "[5] _ O _ S _ : " followed by the clue and a newline.
                            hintText += "[" + currentWordEntry.getWord().length() + "] " + hintMask + ": " + currentWordEntry.getClue() + "\n";
                        } else {
                            hintText += currentWordEntry.getWord() + "    ";
                        }
                    }
                }
            }

            // Runs only if no exception occurred above; it trims the text and may set finished.
            updateHintView();
        } catch (Exception e) {
        }
    }

    /**
     * Called when all words are found. Records achievements and analytics events.
     *
     * @param gameTimer     elapsed time in milliseconds at completion
     */
    public void onPuzzleComplete(long gameTimer) {
        // Achievement groups are chosen by the GameConfig game type, while difficulty comes from
        // the gameType field through LevelCodes; both are combined below.
        int settingF = GameConfig.getInstance().getGameType();

        // With help used or without callbacks, nothing is reported to achievements, but the timing
        // log and setReady below still run.
        if ((achievements != null) && !isUsedHelp()) {
            // Game types 6, 2, 10 and 38 each report their finish event and three count steps;
            // only type 2 also sends an update counter. Any other type reports nothing here.
            switch (settingF) {
                case 6:
                    AnalyticsHelper.getInstance().trackEvent("WS2_ACHIEVEMENT_FINISH_PUZZLE");
                    AnalyticsHelper.getInstance().trackEvent("WS2_ACHIEVEMENT_COUNT_100");
                    AnalyticsHelper.getInstance().trackEvent("WS2_ACHIEVEMENT_COUNT_50");
                    AnalyticsHelper.getInstance().trackEvent("WS2_ACHIEVEMENT_COUNT_10");

                    achievements.onResult(CodeMapper.mapCode(501));
                    achievements.onScore(CodeMapper.mapCode(507), 1);
                    achievements.onScore(CodeMapper.mapCode(506), 1);
                    achievements.onScore(CodeMapper.mapCode(505), 1);
                    break;

                case 2:
                    AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_FINISH_PUZZLE");
                    AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_COUNT_100");
                    AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_COUNT_50");
                    AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_COUNT_10");

                    achievements.onResult(CodeMapper.mapCode(1));
                    achievements.onScore(CodeMapper.mapCode(13), 1);
                    achievements.onScore(CodeMapper.mapCode(12), 1);
                    achievements.onScore(CodeMapper.mapCode(11), 1);

                    achievements.onUpdate(CodeMapper.mapCode(20), 1);
                    break;

                case 10:
                    AnalyticsHelper.getInstance().trackEvent("WS3_ACHIEVEMENT_FINISH_PUZZLE");
                    AnalyticsHelper.getInstance().trackEvent("WS3_ACHIEVEMENT_COUNT_100");
                    AnalyticsHelper.getInstance().trackEvent("WS3_ACHIEVEMENT_COUNT_50");
                    AnalyticsHelper.getInstance().trackEvent("WS3_ACHIEVEMENT_COUNT_10");

                    achievements.onResult(CodeMapper.mapCode(801));
                    achievements.onScore(CodeMapper.mapCode(807), 1);
                    achievements.onScore(CodeMapper.mapCode(806), 1);
                    achievements.onScore(CodeMapper.mapCode(805), 1);
                    break;

                case 38:
                    AnalyticsHelper.getInstance().trackEvent("WSS_ACHIEVEMENT_FINISH_PUZZLE");
                    AnalyticsHelper.getInstance().trackEvent("WSS_ACHIEVEMENT_COUNT_100");
                    AnalyticsHelper.getInstance().trackEvent("WSS_ACHIEVEMENT_COUNT_50");
                    AnalyticsHelper.getInstance().trackEvent("WSS_ACHIEVEMENT_COUNT_10");

                    achievements.onResult(CodeMapper.mapCode(2501));
                    achievements.onScore(CodeMapper.mapCode(2507), 1);
                    achievements.onScore(CodeMapper.mapCode(2506), 1);
                    achievements.onScore(CodeMapper.mapCode(2505), 1);
                    break;

                default:
                    break;
            }

            // Thresholds are milliseconds and get looser from small to large boards. Only
            // sizeCategory results 1, 2 and 3 are handled; any other value records nothing. The
            // easy and hard branches report the same achievement codes for every non-path game
            // type.
            if (LevelCodes.isEasy(gameType)) {
                if (this.isSpecialType()) {
                    if (gameTimer <= 20000) {
                        AnalyticsHelper.getInstance().trackEvent("WSS_ACHIEVEMENT_SMALL");

                        achievements.onResult(CodeMapper.mapCode(2502));
                    }
                } else {
                    // sizeCategory takes the game type, so the board decides its size bucket per
                    // game.
                    switch (board.sizeCategory(settingF)) {
                        case 1:
                            if (gameTimer <= 24000) {
                                AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_EASY_SMALL");

                                achievements.onResult(CodeMapper.mapCode(2));
                            }
                            break;

                        case 2:
                            if (gameTimer <= 30000) {
                                AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_EASY_NORMAL");

                                achievements.onResult(CodeMapper.mapCode(3));
                            }
                            break;

                        case 3:
                            if (gameTimer <= 36000) {
                                AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_EASY_LARGE");

                                achievements.onResult(CodeMapper.mapCode(4));
                            }
                            break;
                    }
                }
            } else if (LevelCodes.isMedium(gameType)) {
                if (this.isSpecialType()) {
                    if (gameTimer <= 40000) {
                        AnalyticsHelper.getInstance().trackEvent("WSS_ACHIEVEMENT_NORMAL");

                        achievements.onResult(CodeMapper.mapCode(2503));
                    }
                } else {
                    // The medium branch also picks the achievement by game type 2, 6 or 10.
                    // Example: a size-2 board finished in 35000 ms passes the 40000 limit and, for
                    // type 2, reports code 6.
                    switch (board.sizeCategory(settingF)) {
                        case 1:
                            if (gameTimer <= 32000) {
                                switch (settingF) {
                                    case 2:
                                        AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_MEDIUM_SMALL");

                                        achievements.onResult(CodeMapper.mapCode(5));
                                        break;

                                    case 6:
                                        AnalyticsHelper.getInstance().trackEvent("WS2_ACHIEVEMENT_SMALL");

                                        achievements.onResult(CodeMapper.mapCode(502));
                                        break;

                                    case 10:
                                        AnalyticsHelper.getInstance().trackEvent("WS3_ACHIEVEMENT_SMALL");

                                        achievements.onResult(CodeMapper.mapCode(802));
                                        break;
                                }
                            }
                            break;

                        case 2:
                            if (gameTimer <= 40000) {
                                switch (settingF) {
                                    case 2:
                                        AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_MEDIUM_NORMAL");

                                        achievements.onResult(CodeMapper.mapCode(6));
                                        break;

                                    case 6:
                                        AnalyticsHelper.getInstance().trackEvent("WS2_ACHIEVEMENT_NORMAL");

                                        achievements.onResult(CodeMapper.mapCode(503));
                                        break;

                                    case 10:
                                        AnalyticsHelper.getInstance().trackEvent("WS3_ACHIEVEMENT_NORMAL");

                                        achievements.onResult(CodeMapper.mapCode(803));
                                        break;
                                }
                            }
                            break;

                        case 3:
                            if (gameTimer <= 48000) {
                                switch (settingF) {
                                    case 2:
                                        AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_MEDIUM_LARGE");

                                        achievements.onResult(CodeMapper.mapCode(7));
                                        break;

                                    case 6:
                                        AnalyticsHelper.getInstance().trackEvent("WS2_ACHIEVEMENT_LARGE");

                                        achievements.onResult(CodeMapper.mapCode(504));
                                        break;

                                    case 10:
                                        AnalyticsHelper.getInstance().trackEvent("WS3_ACHIEVEMENT_LARGE");

                                        achievements.onResult(CodeMapper.mapCode(804));
                                        break;
                                }
                            }
                            break;
                    }
                }
            } else if (LevelCodes.isHard(gameType)) {
                if (this.isSpecialType()) {
                    if (gameTimer <= 70000) {
                        AnalyticsHelper.getInstance().trackEvent("WSS_ACHIEVEMENT_LARGE");

                        achievements.onResult(CodeMapper.mapCode(2504));
                    }
                } else {
                    switch (board.sizeCategory(settingF)) {
                        case 1:
                            if (gameTimer <= 60000) {
                                AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_HARD_SMALL");

                                achievements.onResult(CodeMapper.mapCode(8));
                            }
                            break;

                        case 2:
                            if (gameTimer <= 90000) {
                                AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_HARD_NORMAL");

                                achievements.onResult(CodeMapper.mapCode(9));
                            }
                            break;

                        case 3:
                            if (gameTimer <= 120000) {
                                AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_HARD_LARGE");

                                achievements.onResult(CodeMapper.mapCode(10));
                            }
                            break;
                    }
                }
            }
        }

        // Elapsed time is sent in whole seconds by integer division: 61999 ms becomes 61.
        if (!usedHelp) {
            AnalyticsHelper.getInstance().logPurchaseValue("game", "finish", "without_help", gameTimer / 1000);
        } else {
            AnalyticsHelper.getInstance().logPurchaseValue("game", "finish", "with_help", gameTimer / 1000);
        }

        // Runs after every completion, whether or not achievements were reported.
        InitFlag.getInstance().setReady();
    }

    /**
     * Returns true when all clues have been solved.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Returns the current crossword board.
     */
    public Crossword getBoard() {
        return board;
    }

    /**
     * Returns the number of clues discovered by the opponent (multiplayer).
     */
    public int getOpponentScore() {
        return opponentScore;
    }

    /**
     * Returns the number of clues solved by the local player (multiplayer).
     */
    public int getPlayerScore() {
        return playerScore;
    }

    /**
     * Returns true if the player used the reveal-hint button during this game.
     */
    public boolean isUsedHelp() {
        return usedHelp;
    }

    /**
     * Loads a new crossword board and calculates grid metrics.
     *
     * @param newBoard the crossword grid to load
     * @param locale   locale passed to the board
     */
    public void loadBoard(Crossword newBoard, Locale locale) {
        this.board = newBoard;

        // The puzzle is loaded before any metric is read, since the column count comes from it.
        board.loadPuzzle(locale);

        // With zero columns it returns early, before the division below, and the cell size, paint
        // sizes, flags and scores from the previous board stay unchanged.
        if (board.getColumns() == 0) {
            return;
        }

        // Depends on boardPixels from configure; before configure it is 0, which makes every cell
        // zero-sized. Example: 1080 px over 12 columns gives 90.
        cellSize = boardPixels / board.getColumns();

        // Thick strokes cover two thirds of a cell and text is half a cell. At a 90 px cell that
        // is a 60 px stroke and a 45 px text size.
        foundPaint.setStrokeWidth(cellSize * 2f / 3f);
        selectionPaint.setStrokeWidth(cellSize * 2f / 3f);
        textPaint.setTextSize(cellSize / 2f);
        highlightPaint.setStrokeWidth(cellSize * 2f / 3f);

        Rect bounds = new Rect();

        // Bounds of the first four capitals give a cap height for centring the letters.
        textPaint.getTextBounds("ABCDE", 0, 4, bounds);

        textHeight = Math.abs(bounds.top - bounds.bottom);

        // Clears all per-game flags and the selection so the new board starts idle and accepts
        // touches.
        finished       = false;
        usedHelp       = false;
        finishAnnounced = false;
        startCol       = -1;
        startRow       = -1;

        playerScore   = 0;
        opponentScore = 0;

        // When this AppConfig flag is set, each clue is pre-solved with a 50% chance using its
        // hint positions. The Random is unseeded, so the choice differs on every load.
        if (AppConfig.randomlySolveWords) {
            Random r = new Random();

            for (WordEntry currentWordEntry : board.getClues()) {
                if ((r.nextInt(2) == 0)) {
                    currentWordEntry.setSolved(true);
                    currentWordEntry.setPositions(currentWordEntry.getHint());
                }
            }
        }
    }

    /**
     * Resets all clues to unsolved and clears the drawn selection,
     * allowing the player to start fresh on the same board.
     */
    public void resetGame() {
        // Only the clues and selection are reset; playerScore and opponentScore keep their values.
        // Requires a loaded board.
        for (WordEntry currentWordEntry : board.getClues()) {
            currentWordEntry.setSolved(false);
        }

        // The card is hidden first; the showHints call below may make it visible again through
        // updateHintView.
        if (hintContainer != null) {
            hintContainer.setVisibility(View.GONE);
        }

        endRow = -1;
        endCol = -1;

        startRow = -1;
        startCol = -1;

        selectedX.clear();
        selectedY.clear();
        lastSelectedX = -1;
        lastSelectedY = -1;

        hintText = "";

        usedHelp = false;
        finished = false;

        // Rebuilds the hint text from the now unsolved clues, which also leaves finished false
        // because the text is not empty.
        this.showHints();

        invalidate();
    }

    /**
     * Configures the view with game parameters before the first draw.
     *
     * @param boardSizePixels       pixel width/height of the square board
     * @param vibratorRef           device vibrator for tap feedback
     * @param drawGridLines         true when grid lines should be rendered
     * @param language              language id (unused)
     * @param gameTypeId            game type (the caller's level id)
     * @param categoryIndex         category index (unused)
     * @param itemIndex             item index (unused)
     * @param achievementCallbacks  achievement callback interface
     * @param resultEnabled         true when multiplayer score display is enabled
     * @param customTypeface        typeface for the result toast
     * @param resultResources       resources used for the result texts
     */
    public void configure(int boardSizePixels, Vibrator vibratorRef, boolean drawGridLines, int language,
                          int gameTypeId, int categoryIndex, int itemIndex,
                          BaseFragment.MultiplayerCallbacks achievementCallbacks, boolean resultEnabled, Typeface customTypeface, Resources resultResources) {
        // The hint views come from the shared LayoutHolder, so they must already be registered
        // there when this runs.
        hintView = LayoutHolder.getInstance().getTitleText();

        // Stored for loadBoard, which divides it by the column count; this method must therefore
        // run before loadBoard.
        boardPixels = boardSizePixels;
        showGrid = drawGridLines;
        vibrator = vibratorRef;
        gameType = gameTypeId;

        hintContainer = LayoutHolder.getInstance().getInfoCard();

        LayoutHolder.getInstance().getFooterText();

        achievements = achievementCallbacks;
        showResult = resultEnabled;

        typeface = customTypeface;
        resources = resultResources;

        gameType = gameTypeId;

        // Only the flag is read here; the paint colours themselves change in applyColors.
        darkTheme = SettingsStore.getInstance().isNightMode();
    }

    /**
     * Renders the full grid (static cells + completed selection path + active
     * drawing path + multiplayer result toast).
     *
     * @param canvas the Canvas to draw on
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (board == null) {
            return;
        }

        // The background is painted before the cells, so grid, letters and highlights all lie on
        // top.
        canvas.drawColor(darkTheme ? 0xff424242 : 0xfff0f0f0);

        for (rowIndex = 0; rowIndex < board.getRows(); rowIndex++)
        {
            for (colIndex = 0; colIndex < board.getColumns(); colIndex++)
            {
                currentCell = board.getCell(rowIndex, colIndex);

                if (showGrid) {
                    // Each cell gets its own outline when grid lines are on.
                    canvas.drawRect(colIndex * cellSize, rowIndex * cellSize
                            , colIndex * cellSize + cellSize
                            , rowIndex * cellSize + cellSize, gridPaint);
                }

                if (currentCell != null) {
                    // The x position is the cell centre because textPaint is centre-aligned; the
                    // baseline sits half a cap height below the centre. Example: with a 90 px cell
                    // and textHeight 32, row 0 has its baseline at 45 + 16 = 61.
                    canvas.drawText(currentCell.getText(),
                            colIndex * cellSize + cellSize / 2,
                            rowIndex * cellSize + cellSize / 2 + textHeight / 2, textPaint);
                }
            }
        }

        // Closes the outer frame around the whole board; the left edge is drawn at x = 1.
        if (showGrid) {
            /* outer borders */
            int horizLineCount = board.getColumns();

            canvas.drawLine(0, 0, cellSize * horizLineCount, 0, gridPaint);

            horizLineCount = board.getRows();

            canvas.drawLine(1, 0, 1, cellSize * horizLineCount, gridPaint);

            horizLineCount = board.getColumns();

            canvas.drawLine(cellSize * horizLineCount, 0,
                    cellSize * board.getColumns(), cellSize * board.getRows(), gridPaint);

            horizLineCount = board.getRows();

            canvas.drawLine(0, cellSize * horizLineCount,
                    cellSize * board.getColumns(), cellSize * board.getRows(), gridPaint);
        }

        // Iterates over a copy of the clue list and skips null entries.
        ArrayList<WordEntry> arrWords = new ArrayList<>(board.getClues());

        for (WordEntry currentWordEntry : arrWords) {
            if (currentWordEntry == null) {
                continue;
            }

            // With AppConfig.showAllWords set, unsolved entries also pass through here, are drawn
            // and can be counted.
            if (currentWordEntry.isSolved() || AppConfig.showAllWords) {
                // Revealed entries use highlightPaint and count for the opponent; all others use
                // foundPaint and count for the player. Scoring happens while drawing, so a clue
                // counts only once a frame has drawn it and consumeFirstVisit reports it.
                if (currentWordEntry.isRevealed()) {
                    if (this.isSpecialType()) {
                        drawSelectionPath(canvas, highlightPaint, currentWordEntry.getRowPositions(), currentWordEntry.getColPositions());
                    } else {
                        drawSegment(canvas, highlightPaint, currentWordEntry.getStartCol(), currentWordEntry.getStartRow(), currentWordEntry.getEndCol(), currentWordEntry.getEndRow(), false);
                    }

                    if (currentWordEntry.consumeFirstVisit()) {
                        opponentScore++;
                        DebugLog.logMultiplayer("playerScore="+playerScore+", opponentScore*="+opponentScore);
                    }
                } else {
                    if (this.isSpecialType()) {
                        drawSelectionPath(canvas, foundPaint, currentWordEntry.getRowPositions(), currentWordEntry.getColPositions());
                    } else {
                        drawSegment(canvas, foundPaint, currentWordEntry.getStartCol(), currentWordEntry.getStartRow(), currentWordEntry.getEndCol(), currentWordEntry.getEndRow(), false);
                    }

                    if (currentWordEntry.consumeFirstVisit()) {
                        playerScore++;
                        DebugLog.logMultiplayer("playerScore*="+playerScore+", opponentScore="+opponentScore);
                    }
                }
            }
        }

        // The live selection shows only between ACTION_DOWN and ACTION_UP. In classic mode this
        // call also refreshes lineEndX and lineEndY for the release.
        if (endRow >= 0 && endCol >= 0) {
            if (this.isSpecialType()) {
                drawSelectionPath(canvas, selectionPaint, selectedX, selectedY);
            } else {
                drawSegment(canvas, selectionPaint, startCol, startRow, endCol, endRow, false);
            }
        }

        // Announces once per game. If both scores are 0, no toast is shown but the game is still
        // marked as announced.
        if (showResult) {
            if (finished && !finishAnnounced) {
                DebugLog.logMultiplayer("FINISHED: playerScore="+playerScore+", opponentScore="+opponentScore);

                if (!(playerScore == 0 && opponentScore == 0)) {
                    if (playerScore > opponentScore) {
                        ToastUtil.showToastText(getContext(), "" + resources.getText(StringIds.playerWon), Toast.LENGTH_SHORT, typeface);
                    } else if (playerScore < opponentScore) {
                        ToastUtil.showToastText(getContext(), "" + resources.getText(StringIds.playerLost), Toast.LENGTH_SHORT, typeface);
                    } else if (playerScore == opponentScore) {
                        ToastUtil.showToastText(getContext(), "" + resources.getText(StringIds.playersTied), Toast.LENGTH_SHORT, typeface);
                    }
                }

                finishAnnounced = true;
            }
        }
    }

    /**
     * Handles finger touch events to draw/update the selection path.
     * ACTION_DOWN starts a new selection; ACTION_MOVE extends it (including
     * the special-mode free-draw path); ACTION_UP/CANCEL checks for a word match.
     *
     * @param v     the view receiving the event
     * @param event the motion event
     * @return true to consume the event
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Input is consumed and ignored once finished or before a board is loaded.
        if (finished || (board == null)) {
            return true;
        }

        // Only the first pointer's position is used; further fingers are read past but ignored.
        for (pointerIndex = 0; pointerIndex < event.getPointerCount(); pointerIndex++) {
            if (pointerIndex == 0) {
                touchX = (int) event.getX(pointerIndex);
                touchY = (int) event.getY(pointerIndex);
            }
        }

        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The touch point maps to a cell by flooring the pixel position over the cell size
                // and is clamped to the last row or column. Example: y 275 with a 90 px cell gives
                // row 3.
                startRow = (int) Math.min(Math.floor(touchY / cellSize), board.getRows() - 1);
                startCol = (int) Math.min(Math.floor(touchX / cellSize), board.getColumns() - 1);

                // Setting the end and the snapped end to the start means a tap without movement
                // checks a single cell.
                endRow = startRow;
                endCol = startCol;
                lineEndY = startRow;
                lineEndX = startCol;

                if (this.isSpecialType()) {
                    selectedX.clear();
                    selectedY.clear();
                    lastSelectedX = -1;
                    lastSelectedY = -1;

                    // Path mode starts a fresh path holding just the touched cell.
                    extendSelection(endCol, endRow);
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Uses the snapped end from the last onDraw rather than endCol and endRow, so the
                // word checked is the line the player saw.
                updateWordList(startCol, startRow, lineEndX, lineEndY);

                // Clearing the ends hides the live selection on the redraw that follows.
                endRow = -1;
                endCol = -1;
                startRow = -1;
                startCol = -1;

                if (this.isSpecialType()) {
                    selectedX.clear();
                    selectedY.clear();
                    lastSelectedX = -1;
                    lastSelectedY = -1;
                }

                invalidate();

                break;

            case MotionEvent.ACTION_MOVE:
                endRow = (int) Math.min(Math.floor(touchY / cellSize), board.getRows() - 1);
                endCol = (int) Math.min(Math.floor(touchX / cellSize), board.getColumns() - 1);

                if (this.isSpecialType()) {
                    int deltaX, deltaY;

                    // The walk continues from the path's current tail rather than from the
                    // previous finger cell.
                    lastSelectedX = lastElement(selectedX);
                    lastSelectedY = lastElement(selectedY);

                    // Cells are added one step at a time, horizontally first and then vertically,
                    // so a finger that jumps several cells in one event still leaves an L-shaped
                    // chain of adjacent cells. Example: from tail (1,1) to finger cell (3,2), it
                    // adds (2,1), (3,1), then (3,2). Crossing an earlier cell truncates the path
                    // there through extendSelection.
                    deltaX = endCol - lastSelectedX;

                    // walk horizontally one cell at a time, then vertically from the new column
                    for (int n = 0; n < Math.abs(deltaX); n++) {
                        lastSelectedX += ((deltaX > 0) ? 1 : -1);

                        extendSelection(lastSelectedX, lastSelectedY);
                    }

                    deltaY = endRow - lastSelectedY;

                    for (int n = 0; n < Math.abs(deltaY); n++) {
                        int cy = lastSelectedY;

                        // lastSelectedY is not advanced in this loop, so the offset grows with n:
                        // the n-th step lands at lastSelectedY plus or minus n + 1.
                        cy += ((deltaY > 0) ? (n + 1) : -n - 1);

                        extendSelection(lastSelectedX, cy);
                    }
                }

                invalidate();

                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Uses a hint on the unsolved clues.
     * <p>
     * hintType 1 – marks the start cell of an unsolved clue.
     * hintType 2 – solves the first unsolved clue.
     * hintType 3 – solves all unsolved clues.
     *
     * @param hintType which kind of hint to use
     */
    public void revealHint(int hintType) {
        // Achievement groups follow the GameConfig game type, as in onPuzzleComplete.
        int setting = GameConfig.getInstance().getGameType();

        if (board == null) {
            return;
        }

        if (board.getClues() == null) {
            return;
        }

        // Only unsolved clues are visited. Hint types 2 and path-mode 1 return after the first
        // one; the other cases keep looping.
        for (WordEntry currentEntry : board.getClues()) {
            if (currentEntry.isSolved()) {
                continue;
            }

            // In classic mode, type 1 ends with a break that leaves only this switch, so the loop
            // goes on. Each unsolved clue then reports the help event and overwrites the start
            // cell, and the marker ends on the last unsolved clue.
            switch (hintType) {
                case 1:
                    if (achievements != null) {
                        switch (setting) {
                            case 6:
                                AnalyticsHelper.getInstance().trackEvent("WS2_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(508));
                                break;

                            case 2:
                                AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(14));

                                achievements.onUpdate(CodeMapper.mapCode(18), 1);
                                break;

                            case 10:
                                AnalyticsHelper.getInstance().trackEvent("WS3_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(808));
                                break;

                            case 38:
                                AnalyticsHelper.getInstance().trackEvent("WSS_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(2508));
                                break;
                        }
                    }

                    if (this.isSpecialType()) {
                        // The clue's hint holds "x,y" pairs separated by semicolons; the first
                        // pair becomes the marked start cell.
                        String[] cbWin = currentEntry.getHint().split(";");

                        if (cbWin.length > 0) {
                            String[] letterPos = cbWin[0].split(",");

                            startCol = Integer.parseInt(letterPos[0]);
                            startRow = Integer.parseInt(letterPos[1]);

                            endCol = startCol;
                            endRow = startRow;

                            // The cell is appended to the current path without clearing it first,
                            // and the rebuild that follows checks that path as a word.
                            extendSelection(endCol, endRow);

                            this.updateWordList(0, 0, 0, 0);

                            usedHelp = true;

                            invalidate();

                            return;
                        }
                    } else {
                        // Direction values up to 4 mark the clue's start cell; higher values mark
                        // its end cell.
                        if (currentEntry.getDirection() <= 4) {
                            startCol = currentEntry.getStartCol();
                            startRow = currentEntry.getStartRow();
                        } else {
                            startCol = currentEntry.getEndCol();
                            startRow = currentEntry.getEndRow();
                        }

                        // With the end equal to the start, onDraw's drawSegment draws the
                        // single-cell circle marker on that cell.
                        endCol = startCol;
                        endRow = startRow;
                    }
                    break;

                case 2:
                    if (achievements != null) {
                        switch (setting) {
                            case 6:
                                AnalyticsHelper.getInstance().trackEvent("WS2_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(508));
                                break;

                            case 2:
                                AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(14));
                                break;

                            case 10:
                                AnalyticsHelper.getInstance().trackEvent("WS3_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(808));
                                break;

                            case 38:
                                AnalyticsHelper.getInstance().trackEvent("WSS_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(2508));
                                break;
                        }
                    }

                    // The positions are copied from the hint so path mode can draw the solved
                    // path.
                    currentEntry.setSolved(true);
                    currentEntry.setPositions(currentEntry.getHint());

                    this.updateWordList(0, 0, 0, 0);

                    invalidate();

                    return;

                case 3:
                    if (achievements != null) {
                        switch (setting) {
                            case 6:
                                AnalyticsHelper.getInstance().trackEvent("WS2_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(508));
                                break;

                            case 2:
                                AnalyticsHelper.getInstance().trackEvent("WS_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(14));

                                achievements.onUpdate(CodeMapper.mapCode(19), 1);
                                break;

                            case 10:
                                AnalyticsHelper.getInstance().trackEvent("WS3_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(808));
                                break;

                            case 38:
                                AnalyticsHelper.getInstance().trackEvent("WSS_ACHIEVEMENT_HELP");
                                achievements.onResult(CodeMapper.mapCode(2508));
                                break;
                        }
                    }

                    // Every remaining clue is solved the same way, and the selection is cleared so
                    // no live line stays on screen.
                    currentEntry.setSolved(true);
                    currentEntry.setPositions(currentEntry.getHint());

                    endRow = -1;
                    endCol = -1;
                    startRow = -1;
                    startCol = -1;

                    invalidate();
                    break;

                default:
                    break;
            }
        }

        // Reached by classic type 1, by type 3, or when no unsolved clue exists; the rebuild may
        // set finished.
        this.updateWordList(0, 0, 0, 0);

        usedHelp = true;

        invalidate();
    }

    /**
     * Reloads the night-mode preference and updates all Paint colors accordingly.
     */
    public void applyColors() {
        // Dark theme uses fixed ARGB constants, while light theme reads resource colours through
        // GameConfig's context. No redraw is requested here.
        darkTheme = SettingsStore.getInstance().isNightMode();

        gridPaint.setColor(darkTheme ? 0xff222222 : GameConfig.getInstance().getContext().getResources().getColor(ColorIds.gridLine));
        foundPaint.setColor(darkTheme ? 0x404db6ac : GameConfig.getInstance().getContext().getResources().getColor(ColorIds.foundWord));
        selectionPaint.setColor(darkTheme ? 0x40aaaaaa : GameConfig.getInstance().getContext().getResources().getColor(ColorIds.selection));
        textPaint.setColor(darkTheme ? 0xffdddddd : GameConfig.getInstance().getContext().getResources().getColor(ColorIds.letter));
        // Markers share the selection colour, so a single-cell selection matches a dragged one.
        markPaint.setColor(darkTheme ? 0x40aaaaaa : GameConfig.getInstance().getContext().getResources().getColor(ColorIds.selection));
        highlightPaint.setColor(darkTheme ? 0x30f44336 : GameConfig.getInstance().getContext().getResources().getColor(ColorIds.opponentWord));
    }

    /**
     * Read by updateHintView to decide whether the dimmed hint card is shown.
     */
    public void setLastFromPack(boolean lastFromPackRef) {
        lastFromPack = lastFromPackRef;
    }
}
