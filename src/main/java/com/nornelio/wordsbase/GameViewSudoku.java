/*
 * Draws and drives a 9x9 digit-placement puzzle, plus a clue-sum variant chosen by
 * isSpecialVariant, on one custom view. startNewGame parses the level text held by the Crossword
 * board state into a grid of Cell objects and restores saved notes; onDraw lays out the board and
 * a keypad from the view size, then paints cells, notes, clues and keys. Touches go from onTouch
 * to handleTap, which selects a cell or turns a keypad position into a key index for applyDigit;
 * applyDigit records an undo snapshot and edits the selected Cell. After each change checkSolved
 * recomputes duplicates, conflicts, digit counts and the score, writes every cell's notes back
 * into the board state, and onSolved reports achievements once. setBoardState and bindViews must
 * come before startNewGame: loading reads the board state, and bindViews clears the ready flag
 * that startNewGame sets again.
 */
package com.nornelio.wordsbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.crossword.CodeMapper;
import app.crossword.Crossword;
import app.game.fragment.ColorIds;
import app.game.fragment.StringIds;
import app.games.GameConfig;
import app.storage.SettingsStore;
import app.ui.ToastUtil;
import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.ThemeApplier;
import ui.AppConfig;
import ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Sudoku/Killer Sudoku game board view and input controller.
 */
@SuppressLint("ClickableViewAccessibility")
public class GameViewSudoku extends View implements View.OnTouchListener {

    /** Grid dimensions: board is gridSize x gridSize for Sudoku; Killer Sudoku may differ. */
    private static int gridSize = 9;
    /**
     * columnCount and rowCount are static, like gridSize, so every instance of this view and all
     * Cell code share them. startNewGame sets both to 10 for the big variant grid, which gains a
     * column and a row of blocks, to 9 for the small variant grid, and to gridSize in the standard
     * game. Cells are stored as cells[column][row], so columnCount bounds the first index
     * everywhere.
     */
    private static int columnCount = 9;
    private static int rowCount = 9;

    /** True once a level is loaded and ready to draw and interact. */
    private static boolean boardReady;

    /** Active difficulty index of the level. */
    private static int difficulty;

    /** Killer Sudoku sum combinations of the selected cell, rebuilt while drawing the top bar. */
    private String[] verticalCombinations;
    /**
     * Both arrays hold the comma-split output of Cell.getCombinations for the selected cell.
     * onDraw rewrites each entry in place with font markup, so their contents only have meaning
     * within one draw pass.
     */
    private String[] horizontalCombinations;

    /**
     * onDraw always sets cellWidth and cellHeight to the same value: the view width times the
     * board share, divided by columnCount. padCellSize is the side of one square keypad key. All
     * three stay 0 until onDraw has run its sizing pass.
     */
    private int cellWidth = 0;
    private int cellHeight = 0;
    private int padCellSize = 0;
    /** Pixel offsets of the board grid. */
    private int gridOriginX = 0;
    /**
     * gridOriginY can be negative: on the big variant grid onDraw sets it to minus a quarter cell,
     * which moves the whole board up.
     */
    private int gridOriginY = 0;
    /** Pixel offsets of the keypad. */
    private int padOriginX = 0;
    /**
     * Top-left corner of the keypad. onDraw centres it horizontally and places it below the last
     * board row plus a gap, and onTouch subtracts it to turn a touch position into a key row and
     * column.
     */
    private int padOriginY = 0;
    /** Note text padding inside a cell. */
    private int noteOffsetX = 0;
    private int noteOffsetY = 0;
    /**
     * padTextOffset is an inset of a fifteenth or a nineteenth of a key, depending on
     * largeNumbers. It places the per-digit counts near the key's top-right corner and lifts the
     * glyphs and captions of the special keys. noteTextSize is a third of a cell.
     */
    private int padTextOffset = 0;
    private int noteTextSize = 0;
    /** Width and height of the screen. */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /** True after the initial layout has stabilized. */
    private boolean sizesReady = false;
    /** Cell array for the current Sudoku or Killer Sudoku board. */
    private Cell[][] cells = null;
    /**
     * selectedCell is the Cell that edits go to. handleTap sets selectedRow and selectedCol only
     * on release, while onTouch already changes selectedCell on press, so the two can disagree
     * during a gesture.
     */
    private Cell selectedCell = null;
    /**
     * selectedDigit is the zero-based key index chosen on the keypad in digit-first mode
     * (selectFirst false); tapping the same key again sets it back to -1. pendingDigit stores a
     * key index plus one: key index 4 pressed with no cell selected becomes 5, and onDraw then
     * highlights every cell showing 5. -1 means nothing is pending.
     */
    private int selectedDigit = -1;
    private int pendingDigit = -1;
    /** Color assigned to new notes: default, first or second color. */
    private int noteMode = 0;
    /** Hint cells, cleared on edit or solve. */
    private Cell hintCellA = null;
    private Cell hintCellB = null;
    private Cell hintCellC = null;
    /**
     * Hints parsed from the third section of a standard level. showHint walks them in order and
     * shows the first one whose cells still hold notes outside the hint digits or lack their
     * solution note.
     */
    private ArrayList<Hint> hints = new ArrayList<>();
    /**
     * Undo and redo stack of Cell snapshots. Each entry is a copy of a cell taken just before an
     * edit. undo and redo swap an entry with the live cell at the same grid position, so one slot
     * alternately holds the older and the newer version.
     */
    private ArrayList<Cell> history = new ArrayList<>();
    /**
     * conflicts holds cells whose non-pencil value differs from the solution; each checkSolved
     * pass rebuilds it, and it is painted only when showConflicts or showErrors is on. markedCells
     * holds cells that repeat a value in a line, box or run. A cell can appear in markedCells
     * several times, because each matching pair is added once from each side.
     */
    private ArrayList<Cell> conflicts = new ArrayList<>();
    private ArrayList<Cell> markedCells = new ArrayList<>();
    /**
     * Placement count per digit 1-9 in the standard game, indexed by digit minus one. It is null
     * until the first checkSolved, and while it is null onDraw draws no counts and no completion
     * shading.
     */
    private int[] digitCounts = null;
    /** Index into history for undo and redo. */
    private int historyIndex = -1;
    private int selectedRow = -1;
    private int selectedCol = -1;
    /**
     * onTouch sets this on press and move. While activeRow and activeCol lie on the board, onDraw
     * outlines that cell; once release resets them to -1, onDraw falls back to the stored
     * selection.
     */
    private boolean isTouching = false;
    /**
     * Set once a release lands on the board. With a non-null selectedCell, it lets onDraw outline
     * the stored selection when no touch position is active.
     */
    private boolean hasSelection = false;
    /**
     * Set during a move when the finger enters a different board cell. In the variant, a move
     * without such a change returns early without a redraw.
     */
    private boolean cellChanged = false;
    /**
     * pencilMode sends digit keys to notes instead of values. pencilForced is set by
     * updateSelectionState under automatic pencil mode when the selected cell already holds
     * several notes. It stops the pencil key from switching pencil mode off, and onDraw dims that
     * key.
     */
    private boolean pencilMode = false;
    private boolean pencilForced = false;
    /**
     * When true, applyDigit ignores tapped keypad input and the keys are drawn at low alpha. In
     * select-first mode it is true whenever no cell, or a block cell, is selected.
     */
    private boolean padDisabled = false;
    private float touchX = 0.0F;
    private float touchY = 0.0F;
    /**
     * The press fields hold the board and keypad coordinates where the current gesture began, and
     * the active fields hold where it is now. handleTap treats a keypad gesture as a key tap only
     * when both pairs match. Release resets all of them to -1.
     */
    private int pressRow = 0;
    private int pressCol = 0;
    private int activeRow = -1;
    private int activeCol = -1;
    private int pressPadRow = 0;
    private int pressPadCol = 0;
    private int activePadRow = -1;
    private int activePadCol = -1;
    /**
     * Board state that supplies the level text (getSource) and the saved notes (serialize) to
     * startNewGame. It receives the score and the re-serialized notes from every checkSolved pass.
     * startNewGame reads it without a null check, so it must be set first.
     */
    private Crossword boardState = null;
    private Paint numberPaint = null;
    private Paint inputNumberPaint = null;
    private Paint candidatePaint = null;
    private Paint noteNumberPaint = null;
    private Paint noteNumberPaint2 = null;
    private Paint countPaint = null;
    private Paint labelPaint = null;
    private Paint borderPaint = null;
    private Paint cellFillPaint = null;
    private Paint gridStrokePaint = null;
    private Paint majorGridPaint = null;
    private Paint cellBackgroundPaint = null;
    private Paint clueDonePaint = null;
    private Paint clueErrorPaint = null;
    private Paint bitmapPaint = null;
    private Paint solutionPaint = null;
    private Paint selectionPaint = null;
    private Paint cursorPaint = null;
    private Paint conflictPaint = null;
    private Paint duplicatePaint = null;
    private Paint sameDigitPaint = null;
    private Paint lineHighlightPaint = null;
    /** Pointer index. */
    private int pointerIndex = 0;
    /** True once the puzzle is solved. */
    private boolean solved = false;
    /** True if the player used help or gave up. */
    private boolean helpUsed = false;
    /** True after completion achievements have been sent. */
    private boolean completed = false;
    /** True when conflicts are shown. */
    private boolean showConflicts = false;
    private boolean selectionSuppressed = false;
    /**
     * fullNotified makes the variant's "board full but wrong" toast appear once, until the board
     * stops being full. newlyFailed is raised when a checkSolved pass sees more duplicate marks
     * than the pass before, and it drives the duplicate notice.
     */
    private boolean fullNotified = false;
    private boolean newlyFailed = false;
    /**
     * Number of duplicate notices already shown. It is loaded from SettingsStore and saved back
     * there, so the notice stops after three, counted across games.
     */
    private int errorCount = 0;
    /**
     * Size of markedCells that checkSolved remembers before rebuilding the list, used for the
     * growth comparison.
     */
    private int lastMarkedCount = 0;
    private boolean isDarkTheme = false;
    /** User preference: highlight duplicate digits. */
    private boolean showDuplicates = true;
    /**
     * Setting read from isColorSelected. In the standard game it shades cells and note dots that
     * match the focused digit; in the variant it colors clue triangles by their clue state.
     */
    private boolean candidateDotsMode = true;
    /** User preference: highlight row and column on touch. */
    private boolean highlightLines = true;
    /**
     * Setting read from isColorCompleted. It controls the keypad's complete and overflow shading
     * and, in the variant, the combination text in the top and bottom labels.
     */
    private boolean highlightCompletedClues = true;
    /**
     * Setting read from isColorOptions. When true, the key at index 10 cycles the note color;
     * otherwise it fills all notes of the selected cell.
     */
    private boolean showNotes = true;
    /** User preference: show per-digit placement counts on the input keyboard. */
    private boolean showDigitCounts = true;
    private boolean showErrors = false;
    /** User preference: use the larger note and number text sizes. */
    private boolean largeNumbers = false;
    /**
     * Setting read from isPencilModeAutomatic. Digit keys then toggle single notes, and a cell's
     * own pencil flag follows its note count (see Cell.toggleDigit).
     */
    private boolean autoNotes = false;
    /** User preference: select cells with a tap before keyboard input. */
    private boolean selectFirst = true;
    /**
     * Setting read from isGrid. In the variant it adds a column and a row of blocks (10x10) and
     * draws four clue triangles per block instead of two.
     */
    private boolean bigGrid = true;
    /**
     * Stays true as initialized. It controls the shading of block cells on the variant's small
     * grid.
     */
    private boolean showBlocks = true;
    /**
     * loadSettings resets this to false. When true, applyDigit refills candidate notes across the
     * board after each digit key.
     */
    private boolean autoCheck = false;
    /** Keyboard layout variant from settings. */
    private int gameVariant = 0;
    private Resources adResources = null;
    /**
     * Callback that receives achievement results and score increments. It is null before
     * bindViews, and then useHelp and onSolved report nothing to it.
     */
    private BaseFragment.MultiplayerCallbacks adAchievements = null;
    private CardView completionCard = null;

    /** UI elements updated by the game engine. */
    private TextView topLabel = null;
    private TextView bottomLabel = null;
    private HorizontalScrollView topScroll = null;
    private HorizontalScrollView bottomScroll = null;
    private RelativeLayout rootLayout = null;
    /** Digit-pad layout: key count, columns and rows. */
    private int padKeyCount = 12;
    /**
     * onDraw picks these from gameVariant so the 12 keys sit in 3x4, 2x6, 2x5, 1x12 or 1x10.
     * Layout 0 uses two rows when more than 15% of the view height remains under the board, and
     * one row otherwise. padRows 0 means no layout exists yet, and onDraw then draws no keypad.
     */
    private int padColumns = 0;
    private int padRows = 0;
    /**
     * Reused Path for clue triangles and the pencil glyph; every use calls reset first.
     */
    private Path path = new Path();
    private int accentColor = 0;
    private int digitColor = 0;
    private int fixedColor = 0;
    private int markedColor = 0;
    private int conflictColor = 0;
    private int selectionColor = 0;
    private int textColor = 0;
    private int defaultColor = 0;
    private int colorOne = 0;
    private int colorTwo = 0;
    private int overflowColor = 0;
    private int completeColor = 0;
    private int highlightColor = 0;
    /**
     * Hex colors that replace the placeholder words base, nothing and selected in the combination
     * markup built by onDraw.
     */
    private String htmlBaseColor = "";
    private String htmlDimColor = "";
    private String htmlSelectedColor = "";
    /**
     * Localized strings read in bindViews: the headings of the two bars and the captions of the
     * special keys.
     */
    private String verticalLabel = "";
    private String horizontalLabel = "";
    private String pencilOnLabel = "";
    private String pencilOffLabel = "";
    private String clearLabel = "";
    private String fillLabel = "";
    private String colorLabel = "";
    private Rect textBounds = new Rect();
    /** Top and bottom bar text built while drawing. */
    private String verticalHtml = "";
    private String horizontalHtml = "";
    private String verticalEntry = "";
    private String horizontalEntry = "";
    private String verticalMatched = "";
    private String horizontalMatched = "";
    /**
     * Digits already placed in the selected cell's two runs, from getVerticalSequence and
     * getHorizontalSequence. A combination stays bright only if it contains as many of these
     * digits as the best-matching combination does.
     */
    private String verticalDigits = "";
    private String horizontalDigits = "";
    /**
     * Best and current count of placed digits found in one combination, per direction. onDraw
     * recomputes them on every pass.
     */
    private int verticalMaxMatches = 0;
    private int verticalMatches = 0;
    private int horizontalMaxMatches = 0;
    private int horizontalMatches = 0;
    /**
     * Set while the bars are built, for a combination drawn in the dim color.
     */
    private boolean dimmed = false;
    /**
     * Height at which onDraw last computed the layout. The value -1 forces the next frame to
     * recompute sizes; startNewGame, loadSettings and the first sizing pass set it.
     */
    private int lastHeight = -1;

    /**
     * One grid square. For an open cell the notes array is its content: exactly one set note with
     * pencil false is a placed value, and anything else is a set of pencil marks. For a block,
     * solution and secondary hold clues packed as two parts, value / 100 and value % 100; solution
     * 1723 gives getVerticalCount 17 and getHorizontalCount 23. Several methods read
     * cells[column][row] instead of this cell's own fields, so they describe whatever cell
     * currently occupies this position.
     */
    public class Cell {

        /** Note state for digits 1-9. */
        private int[] notes = new int[gridSize];
        /** Note state color: 0 default, 1 first color, 2 second color. */
        private int[] noteColors = new int[gridSize];
        /** Solution digit, or packed Killer Sudoku clue. */
        private int solution = 0;
        /**
         * For blocks on the big variant grid, this holds the clues of the runs that end at this
         * block, which startNewGame carries in: secondary / 100 is getVerticalTotal and secondary
         * % 100 is getHorizontalTotal. getValue also returns it for a block whose solution is 0.
         */
        private int secondary = 0;
        /** True for given or clue cells that accept no number input. */
        private boolean isBlock = false;
        /**
         * Indexes of this cell in cells[column][row]. Undo snapshots copy them, so undo and redo
         * know which slot to swap.
         */
        private int row = -1;
        private int column = -1;
        /** True when the notes are pencil marks and not a value. */
        private boolean pencil = false;
        /** Cached clue sums; 0 means not computed. */
        private int horizontalRunSum = 0;
        private int verticalRunSum = 0;

        /**
         * Copy constructor used for undo snapshots. It copies the note and color arrays element by
         * element, so later edits to the live cell do not reach the snapshot.
         */
        public Cell(Cell copy) {
            for (int i = 0; i < gridSize; i++) {
                notes[i] = copy.notes[i];
                noteColors[i] = copy.noteColors[i];
            }
            solution = copy.solution;
            secondary = copy.secondary;
            isBlock = copy.isBlock;
            row = copy.row;
            column = copy.column;
            pencil = copy.pencil;
            horizontalRunSum = copy.horizontalRunSum;
            verticalRunSum = copy.verticalRunSum;
        }

        /**
         * New cells start with no notes. In the variant, solution is the packed clue for blocks
         * and -1 for open cells, until startNewGame writes the digits from the values section.
         */
        public Cell(int row, int column, int solution, boolean isBlock) {
            this.solution = solution;
            this.isBlock = isBlock;
            this.row = row;
            this.column = column;
            for (int i = 0; i < gridSize; i++) {
                notes[i] = 0;
                noteColors[i] = 0;
            }
        }

        /** Clue value for blocks, else the digit when exactly one note is set, otherwise 0. */
        public int getValue() {
            // Blocks report their clue. A standard given cell with solution 7 returns 7, which is
            // how given digits are drawn and checked.
            if (isBlock) {
                return solution == 0 ? secondary : solution;
            }
            int value = 0;
            boolean found = false;
            // Only indexes 0-8 are checked, and a second set note makes the result 0: notes {4}
            // give 4, notes {4,7} give 0. The pencil flag is not read here, so callers test it
            // separately.
            for (int i = 0; i < 9; i++) {
                if (notes[i] == 1) {
                    if (found) {
                        return 0;
                    }
                    value = i + 1;
                    found = true;
                }
            }
            return value;
        }

        /**
         * hasNote1 to hasNote9 each test one slot of notes. onDraw draws note n at column (n-1) %
         * 3 and row (n-1) / 3 inside the cell.
         */
        public boolean hasNote1() {
            return notes[0] == 1;
        }

        public boolean hasNote2() {
            return notes[1] == 1;
        }

        public boolean hasNote3() {
            return notes[2] == 1;
        }

        public boolean hasNote4() {
            return notes[3] == 1;
        }

        public boolean hasNote5() {
            return notes[4] == 1;
        }

        public boolean hasNote6() {
            return notes[5] == 1;
        }

        public boolean hasNote7() {
            return notes[6] == 1;
        }

        public boolean hasNote8() {
            return notes[7] == 1;
        }

        public boolean hasNote9() {
            return notes[8] == 1;
        }

        /** Returns combinations of values that add up to sum. */
        public String getCombinations(boolean forVertical) {
            String valueString = "undef";
            // computeVerticalRun has to run before getVerticalRun: it counts the run's cells and
            // caches the clue of the block that starts the run, which getVerticalRun then returns.
            int elements = forVertical ? computeVerticalRun() : computeHorizontalRun();
            int sum = forVertical ? getVerticalRun() : getHorizontalRun();
            // Tables of sets of distinct digits 1-9 with the given size that reach the sum, each
            // set in ascending order and the sets joined by commas. 2 cells summing to 5 give
            // 14,23; 3 cells summing to 7 give only 124. A sum outside the listed range for a
            // size, or a size outside 1-9, leaves the result undef, and onDraw then blanks both
            // bars.
            switch (elements) {
                case 1:
                    switch (sum) {
                        case 1:
                            valueString = "1";
                            break;
                        case 2:
                            valueString = "2";
                            break;
                        case 3:
                            valueString = "3";
                            break;
                        case 4:
                            valueString = "4";
                            break;
                        case 5:
                            valueString = "5";
                            break;
                        case 6:
                            valueString = "6";
                            break;
                        case 7:
                            valueString = "7";
                            break;
                        case 8:
                            valueString = "8";
                            break;
                        case 9:
                            valueString = "9";
                            break;
                    }
                    break;
                case 2:
                    switch (sum) {
                        case 3:
                            valueString = "12";
                            break;
                        case 4:
                            valueString = "13";
                            break;
                        case 5:
                            valueString = "14,23";
                            break;
                        case 6:
                            valueString = "15,24";
                            break;
                        case 7:
                            valueString = "16,25,34";
                            break;
                        case 8:
                            valueString = "17,26,35";
                            break;
                        case 9:
                            valueString = "18,27,36,45";
                            break;
                        case 10:
                            valueString = "19,28,37,46";
                            break;
                        case 11:
                            valueString = "29,38,47,56";
                            break;
                        case 12:
                            valueString = "39,48,57";
                            break;
                        case 13:
                            valueString = "49,58,67";
                            break;
                        case 14:
                            valueString = "59,68";
                            break;
                        case 15:
                            valueString = "69,78";
                            break;
                        case 16:
                            valueString = "79";
                            break;
                        case 17:
                            valueString = "89";
                            break;
                    }
                    break;
                case 3:
                    switch (sum) {
                        case 6:
                            valueString = "123";
                            break;
                        case 7:
                            valueString = "124";
                            break;
                        case 8:
                            valueString = "125,134";
                            break;
                        case 9:
                            valueString = "126,135,234";
                            break;
                        case 10:
                            valueString = "127,136,145,235";
                            break;
                        case 11:
                            valueString = "128,137,146,236,245";
                            break;
                        case 12:
                            valueString = "129,138,147,156,237,246,345";
                            break;
                        case 13:
                            valueString = "139,148,157,238,247,256,346";
                            break;
                        case 14:
                            valueString = "149,158,167,239,248,257,347,356";
                            break;
                        case 15:
                            valueString = "159,168,249,258,267,348,357,456";
                            break;
                        case 16:
                            valueString = "169,178,259,268,349,358,367,457";
                            break;
                        case 17:
                            valueString = "179,269,278,359,368,458,467";
                            break;
                        case 18:
                            valueString = "189,279,369,378,459,468,567";
                            break;
                        case 19:
                            valueString = "289,379,469,478,568";
                            break;
                        case 20:
                            valueString = "389,479,569,578";
                            break;
                        case 21:
                            valueString = "489,579,678";
                            break;
                        case 22:
                            valueString = "589,679";
                            break;
                        case 23:
                            valueString = "689";
                            break;
                        case 24:
                            valueString = "789";
                            break;
                    }
                    break;
                case 4:
                    switch (sum) {
                        case 10:
                            valueString = "1234";
                            break;
                        case 11:
                            valueString = "1235";
                            break;
                        case 12:
                            valueString = "1236,1245";
                            break;
                        case 13:
                            valueString = "1237,1246,1345";
                            break;
                        case 14:
                            valueString = "1238,1247,1256,1346,2345";
                            break;
                        case 15:
                            valueString = "1239,1248,1257,1347,1356,2346";
                            break;
                        case 16:
                            valueString = "1249,1258,1267,1348,1357,1456,2347,2356";
                            break;
                        case 17:
                            valueString = "1259,1268,1349,1358,1367,1457,2348,2357,2456";
                            break;
                        case 18:
                            valueString = "1269,1278,1359,1368,1458,1467,2349,2358,2367,2457,3456";
                            break;
                        case 19:
                            valueString = "1279,1369,1378,1459,1468,1567,2359,2368,2458,2467,3457";
                            break;
                        case 20:
                            valueString = "1289,1379,1469,1478,1568,2369,2378,2459,2468,2567,3458,3467";
                            break;
                        case 21:
                            valueString = "1389,1479,1569,1578,2379,2469,2478,2568,3459,3468,3567";
                            break;
                        case 22:
                            valueString = "1489,1579,1678,2389,2479,2569,2578,3469,3478,3568,4567";
                            break;
                        case 23:
                            valueString = "1589,1679,2489,2579,2678,3479,3569,3578,4568";
                            break;
                        case 24:
                            valueString = "1689,2589,2679,3489,3579,3678,4569,4578";
                            break;
                        case 25:
                            valueString = "1789,2689,3589,3679,4579,4678";
                            break;
                        case 26:
                            valueString = "2789,3689,4589,4679,5678";
                            break;
                        case 27:
                            valueString = "3789,4689,5679";
                            break;
                        case 28:
                            valueString = "4789,5689";
                            break;
                        case 29:
                            valueString = "5789";
                            break;
                        case 30:
                            valueString = "6789";
                            break;
                    }
                    break;
                case 5:
                    switch (sum) {
                        case 15:
                            valueString = "12345";
                            break;
                        case 16:
                            valueString = "12346";
                            break;
                        case 17:
                            valueString = "12347,12356";
                            break;
                        case 18:
                            valueString = "12348,12357,12456";
                            break;
                        case 19:
                            valueString = "12349,12358,12367,12457,13456";
                            break;
                        case 20:
                            valueString = "12359,12368,12458,12467,13457,23456";
                            break;
                        case 21:
                            valueString = "12369,12378,12459,12468,12567,13458,13467,23457";
                            break;
                        case 22:
                            valueString = "12379,12469,12478,12568,13459,13468,13567,23458,23467";
                            break;
                        case 23:
                            valueString = "12389,12479,12569,12578,13469,13478,13568,14567,23459,23468,23567";
                            break;
                        case 24:
                            valueString = "12489,12579,12678,13479,13569,13578,14568,23469,23478,23568,24567";
                            break;
                        case 25:
                            valueString = "12589,12679,13489,13579,13678,14569,14578,23479,23569,23578,24568,34567";
                            break;
                        case 26:
                            valueString = "12689,13589,13679,14579,14678,23489,23579,23678,24569,24578,34568";
                            break;
                        case 27:
                            valueString = "12789,13689,14589,14679,15678,23589,23679,24579,24678,34569,34578";
                            break;
                        case 28:
                            valueString = "13789,14689,15679,23689,24589,24679,25678,34579,34678";
                            break;
                        case 29:
                            valueString = "14789,15689,23789,24689,25679,34589,34679,35678";
                            break;
                        case 30:
                            valueString = "15789,24789,25689,34689,35679,45678";
                            break;
                        case 31:
                            valueString = "16789,25789,34789,35689,45679";
                            break;
                        case 32:
                            valueString = "26789,35789,45689";
                            break;
                        case 33:
                            valueString = "36789,45789";
                            break;
                        case 34:
                            valueString = "46789";
                            break;
                        case 35:
                            valueString = "56789";
                            break;
                    }
                    break;
                case 6:
                    switch (sum) {
                        case 21:
                            valueString = "123456";
                            break;
                        case 22:
                            valueString = "123457";
                            break;
                        case 23:
                            valueString = "123458,123467";
                            break;
                        case 24:
                            valueString = "123459,123468,123567";
                            break;
                        case 25:
                            valueString = "123469,123478,123568,124567";
                            break;
                        case 26:
                            valueString = "123479,123569,123578,124568,134567";
                            break;
                        case 27:
                            valueString = "123489,123579,123678,124569,124578,134568,234567";
                            break;
                        case 28:
                            valueString = "123589,123679,124579,124678,134569,134578,234568";
                            break;
                        case 29:
                            valueString = "123689,124589,124679,125678,134579,134678,234569,234578";
                            break;
                        case 30:
                            valueString = "123789,124689,125679,134589,134679,135678,234579,234678";
                            break;
                        case 31:
                            valueString = "124789,125689,134689,135679,145678,234589,234679,235678";
                            break;
                        case 32:
                            valueString = "125789,134789,135689,145679,234689,235679,245678";
                            break;
                        case 33:
                            valueString = "126789,135789,145689,234789,235689,245679,345678";
                            break;
                        case 34:
                            valueString = "136789,145789,235789,245689,345679";
                            break;
                        case 35:
                            valueString = "146789,236789,245789,345689";
                            break;
                        case 36:
                            valueString = "156789,246789,345789";
                            break;
                        case 37:
                            valueString = "256789,346789";
                            break;
                        case 38:
                            valueString = "356789";
                            break;
                        case 39:
                            valueString = "456789";
                            break;
                    }
                    break;
                case 7:
                    switch (sum) {
                        case 28:
                            valueString = "1234567";
                            break;
                        case 29:
                            valueString = "1234568";
                            break;
                        case 30:
                            valueString = "1234569,1234578";
                            break;
                        case 31:
                            valueString = "1234579,1234678";
                            break;
                        case 32:
                            valueString = "1234589,1234679,1235678";
                            break;
                        case 33:
                            valueString = "1234689,1235679,1245678";
                            break;
                        case 34:
                            valueString = "1234789,1235689,1245679,1345678";
                            break;
                        case 35:
                            valueString = "1235789,1245689,1345679,2345678";
                            break;
                        case 36:
                            valueString = "1236789,1245789,1345689,2345679";
                            break;
                        case 37:
                            valueString = "1246789,1345789,2345689";
                            break;
                        case 38:
                            valueString = "1256789,1346789,2345789";
                            break;
                        case 39:
                            valueString = "1356789,2346789";
                            break;
                        case 40:
                            valueString = "1456789,2356789";
                            break;
                        case 41:
                            valueString = "2456789";
                            break;
                        case 42:
                            valueString = "3456789";
                            break;
                    }
                    break;
                case 8:
                    switch (sum) {
                        case 36:
                            valueString = "12345678";
                            break;
                        case 37:
                            valueString = "12345679";
                            break;
                        case 38:
                            valueString = "12345689";
                            break;
                        case 39:
                            valueString = "12345789";
                            break;
                        case 40:
                            valueString = "12346789";
                            break;
                        case 41:
                            valueString = "12356789";
                            break;
                        case 42:
                            valueString = "12456789";
                            break;
                        case 43:
                            valueString = "13456789";
                            break;
                        case 44:
                            valueString = "23456789";
                            break;
                    }
                    break;
                case 9:
                    switch (sum) {
                        case 45:
                            valueString = "123456789";
                            break;
                    }
                    break;
            }
            return valueString;
        }

        /** Returns the digits already entered in this run along the column index. */
        public String getVerticalSequence() {
            if (isBlock) {
                return "";
            }
            // Walks from this cell backwards, then forwards, along the column index in the same
            // row, stopping at a block on each side. It appends the value of each non-pencil cell;
            // empty and multi-note cells add 0, and removing the zeros leaves only placed digits.
            // Run values 3, empty, 8 give 38. Blocks belong to no run and return an empty string.
            String seq = "";
            for (int i = column; i >= 0 && !cells[i][row].isBlock; i--) {
                seq = seq + (!cells[i][row].pencil ? cells[i][row].getValue() : 0);
            }
            for (int i = column + 1; i < columnCount && !cells[i][row].isBlock; i++) {
                seq = seq + (!cells[i][row].pencil ? cells[i][row].getValue() : 0);
            }
            return seq.replace("0", "");
        }

        /** Returns the digits already entered in this run along the row index. */
        public String getHorizontalSequence() {
            if (isBlock) {
                return "";
            }
            String seq = "";
            // Same walk as getVerticalSequence, but along the row index in the same column.
            for (int i = row; i >= 0 && !cells[column][i].isBlock; i--) {
                seq = seq + (!cells[column][i].pencil ? cells[column][i].getValue() : 0);
            }
            for (int i = row + 1; i < rowCount && !cells[column][i].isBlock; i++) {
                seq = seq + (!cells[column][i].pencil ? cells[column][i].getValue() : 0);
            }
            return seq.replace("0", "");
        }

        /** Returns false when a note outside the given digits is set or the solution note is missing. */
        public boolean canHoldDigits(int a, int b, int c) {
            // The hint digits arrive as 1-based values, with -1 for an unused slot. A set note
            // outside those digits fails, and so does a missing note for the solution digit. With
            // solution 5 and hint digits 2 and 5: notes {2,5} pass, notes {2,5,7} fail at 7, and
            // an empty cell fails at 5.
            for (int i = 0; i < 9; i++) {
                if (notes[i] == 1) {
                    if ((a == -1 || i != a - 1) && (b == -1 || i != b - 1) && (c == -1 || i != c - 1)) {
                        return false;
                    }
                } else if (i == solution - 1) {
                    return false;
                }
            }
            return true;
        }

        /** Inverts all notes. */
        public void toggleAllNotes() {
            // Every slot flips, so notes {1,2} become {3,...,9}. All nine slots take the current
            // noteMode color, including the slots that were cleared.
            for (int i = 0; i < 9; i++) {
                notes[i] = notes[i] != 0 ? 0 : 1;
                noteColors[i] = noteMode;
            }
            // The cell becomes a pencil cell only if notes remain. Inverting a full cell leaves it
            // empty, with its previous pencil flag.
            if (!hasNoNotes()) {
                pencil = true;
            }
        }

        /** Clue state: -1 open, 0 sum reached, 1 wrong. */
        public int getVerticalClueState(boolean forward) {
            // Only blocks that carry a clue are judged. forward compares the run after this block
            // along the column index with getHorizontalCount. backward compares the run before it
            // with getHorizontalTotal, the clue carried in from the block that starts that run.
            int result = -1;
            if (isBlock && (solution != 0 || secondary != 0)) {
                // When the forward sum is 0, the backward sum is computed once just for its side
                // effect of caching verticalRunSum.
                if (sumVerticalRun(true) == 0) {
                    sumVerticalRun(false);
                }
                if (hasDuplicateVertical(forward)) {
                    return 1;
                }
                // If the run is full (filled non-pencil cells at least equal to the run length),
                // the sum must equal the clue: 0 means reached, 1 means wrong. If it is only
                // partly filled, reaching the clue is already wrong, because each remaining cell
                // adds at least 1. With clue 10 over three cells, 4 and 6 placed give 1, and 4
                // alone gives -1.
                if (countVerticalCells(forward, true) >= countVerticalCells(forward, false)) {
                    if (forward && getHorizontalCount() != 0) {
                        return sumVerticalRun(true) == getHorizontalCount() ? 0 : 1;
                    }
                    if (!forward && getHorizontalTotal() != 0) {
                        return sumVerticalRun(false) == getHorizontalTotal() ? 0 : 1;
                    }
                } else {
                    if (forward && getHorizontalCount() != 0) {
                        return sumVerticalRun(true) >= getHorizontalCount() ? 1 : -1;
                    }
                    if (!forward && getHorizontalTotal() != 0 && sumVerticalRun(false) >= getHorizontalTotal()) {
                        result = 1;
                    }
                }
            }
            return result;
        }

        /** Clue state: -1 open, 0 sum reached, 1 wrong. */
        public int getHorizontalClueState(boolean forward) {
            // Mirror of getVerticalClueState along the row index in the same column. It compares
            // against getVerticalCount forward and getVerticalTotal backward, using the same full
            // and partial rules.
            int result = -1;
            if (isBlock && (solution != 0 || secondary != 0)) {
                if (sumHorizontalRun(true) == 0) {
                    sumHorizontalRun(false);
                }
                if (hasDuplicateHorizontal(forward)) {
                    return 1;
                }
                if (countHorizontalCells(forward, true) >= countHorizontalCells(forward, false)) {
                    if (forward && getVerticalCount() != 0) {
                        return sumHorizontalRun(true) == getVerticalCount() ? 0 : 1;
                    }
                    if (!forward && getVerticalTotal() != 0) {
                        return sumHorizontalRun(false) == getVerticalTotal() ? 0 : 1;
                    }
                } else {
                    if (forward && getVerticalCount() != 0) {
                        return sumHorizontalRun(true) >= getVerticalCount() ? 1 : -1;
                    }
                    if (!forward && getVerticalTotal() != 0 && sumHorizontalRun(false) >= getVerticalTotal()) {
                        result = 1;
                    }
                }
            }
            return result;
        }

        /** Returns true if no block lies between this cell and the selected cell. Only applies to Killer Sudoku. */
        public boolean isConnectedTo(int selRow, int selCol) {
            // onDraw uses this to limit line highlighting to cells it can reach from the focus
            // without crossing a block; a block position returns false at once. The path is
            // checked along the row index first and then along the column index, both ends
            // included. The cells onDraw asks about share a row or a column with the focus, so
            // only one of the two loops does any work.
            if (cells[column][row].isBlock) {
                return false;
            }
            boolean connected;
            if (row > selRow) {
                connected = true;
                for (int i = selRow; i <= row; i++) {
                    connected &= !cells[column][i].isBlock;
                }
            } else if (row < selRow) {
                connected = true;
                for (int i = selRow; i >= row; i--) {
                    connected &= !cells[column][i].isBlock;
                }
            } else {
                connected = true;
            }
            if (column > selCol) {
                for (int i = selCol; i <= column; i++) {
                    connected &= !cells[i][row].isBlock;
                }
            } else if (column < selCol) {
                for (int i = selCol; i >= column; i--) {
                    connected &= !cells[i][row].isBlock;
                }
            }
            return connected;
        }

        /**
         * Lower two digits of secondary: secondary 1209 gives 9 here and 12 from getVerticalTotal.
         */
        public int getHorizontalTotal() {
            return secondary % 100;
        }

        /** Loads the notes: digits followed by b, g or r for the color, D when it is a pencil cell. */
        public void loadState(String state) {
            // A digit selects a note, and a color letter applies to the digit read just before it.
            // 3g7bD sets note 3 in color 1 and note 7 in color 0, then marks the cell as pencil.
            // Existing notes stay in place; startNewGame calls this only on newly built cells.
            int noteIndex = 0;
            for (int i = 0; i < state.length(); i++) {
                if (state.charAt(i) == 'D') {
                    pencil = true;
                } else if (state.charAt(i) == 'b') {
                    noteColors[noteIndex - 1] = 0;
                } else if (state.charAt(i) == 'g') {
                    noteColors[noteIndex - 1] = 1;
                } else if (state.charAt(i) == 'r') {
                    noteColors[noteIndex - 1] = 2;
                } else {
                    noteIndex = state.charAt(i) - '0';
                    notes[noteIndex - 1] = 1;
                }
            }
        }

        /** Serializes the state of all notes attached to this cell, ends with D for a pencil cell. */
        public String serializeState() {
            // Inverse of loadState: notes 2 in color 2 and 5 in color 0 on a pencil cell give
            // 2r5bD. An empty string means no notes and no pencil flag.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < gridSize; i++) {
                if (notes[i] == 1) {
                    sb.append(i + 1);
                    sb.append(noteColors[i] == 0 ? "b" : noteColors[i] == 1 ? "g" : "r");
                }
            }
            if (pencil) {
                sb.append("D");
            }
            return sb.toString();
        }

        /**
         * Looks at the run after (forward) or before this block along the column index in the same
         * row, and reports two non-pencil cells with the same value. It only applies at a block
         * position; any other position returns false.
         */
        public boolean hasDuplicateVertical(boolean forward) {
            if (!cells[column][row].isBlock) {
                return false;
            }
            ArrayList<Integer> list = new ArrayList<>();
            if (forward) {
                for (int i = column + 1; i < columnCount && !cells[i][row].isBlock; i++) {
                    if (!cells[i][row].pencil && cells[i][row].getValue() != 0) {
                        if (list.contains(cells[i][row].getValue())) {
                            return true;
                        }
                        list.add(cells[i][row].getValue());
                    }
                }
            } else {
                // The pre-decrement starts the backward scan at the cell just before this block.
                int i = column;
                while (--i >= 0 && !cells[i][row].isBlock) {
                    if (!cells[i][row].pencil && cells[i][row].getValue() != 0) {
                        if (list.contains(cells[i][row].getValue())) {
                            return true;
                        }
                        list.add(cells[i][row].getValue());
                    }
                }
            }
            return false;
        }

        /**
         * Same duplicate check along the row index in the same column.
         */
        public boolean hasDuplicateHorizontal(boolean forward) {
            if (!cells[column][row].isBlock) {
                return false;
            }
            ArrayList<Integer> list = new ArrayList<>();
            if (forward) {
                for (int i = row + 1; i < rowCount && !cells[column][i].isBlock; i++) {
                    if (!cells[column][i].pencil && cells[column][i].getValue() != 0) {
                        if (list.contains(cells[column][i].getValue())) {
                            return true;
                        }
                        list.add(cells[column][i].getValue());
                    }
                }
            } else {
                for (int i = row - 1; i >= 0 && !cells[column][i].isBlock; i--) {
                    if (!cells[column][i].pencil && cells[column][i].getValue() != 0) {
                        if (list.contains(cells[column][i].getValue())) {
                            return true;
                        }
                        list.add(cells[column][i].getValue());
                    }
                }
            }
            return false;
        }

        /**
         * Lower two digits of the packed clue in solution. For an open cell this is just its
         * solution digit.
         */
        public int getHorizontalCount() {
            return solution % 100;
        }

        /** Adds one note. */
        public void addNote(int noteIndex, int noteType) {
            // Block cells and indexes outside 0-8 are ignored, and the pencil flag is left as it
            // is.
            if (!isBlock && noteIndex >= 0 && noteIndex < 9) {
                notes[noteIndex] = 1;
                noteColors[noteIndex] = noteType;
            }
        }

        /** Returns true if there is only a single note. */
        public boolean hasSingleNote() {
            // Counts set notes over the nine slots. Exactly one means the cell shows a single
            // digit, either as a value or as a lone pencil mark.
            return (hasNote1() ? 1 : 0) + (hasNote2() ? 1 : 0) + (hasNote3() ? 1 : 0) + (hasNote4() ? 1 : 0)
                    + (hasNote5() ? 1 : 0) + (hasNote6() ? 1 : 0) + (hasNote7() ? 1 : 0) + (hasNote8() ? 1 : 0)
                    + (hasNote9() ? 1 : 0) == 1;
        }

        /**
         * Adds the values of non-pencil cells in the run after (forward) or before this block
         * along the column index; empty and multi-note cells add 0. The backward scan also caches,
         * in verticalRunSum, the getHorizontalCount of the block that starts that run, if there is
         * one.
         */
        public int sumVerticalRun(boolean forward) {
            if (!cells[column][row].isBlock) {
                return 0;
            }
            int run = 0;
            if (!forward) {
                for (int i = column - 1; i >= 0; i--) {
                    if (cells[i][row].isBlock) {
                        verticalRunSum = cells[i][row].getHorizontalCount();
                        return run;
                    }
                    run += !cells[i][row].pencil ? cells[i][row].getValue() : 0;
                }
                return run;
            }
            for (int i = column + 1; i < columnCount && !cells[i][row].isBlock; i++) {
                run += !cells[i][row].pencil ? cells[i][row].getValue() : 0;
            }
            return run;
        }

        /**
         * Same sum along the row index in the same column; this one caches nothing.
         */
        public int sumHorizontalRun(boolean forward) {
            if (!cells[column][row].isBlock) {
                return 0;
            }
            int run = 0;
            if (forward) {
                for (int i = row + 1; i < rowCount && !cells[column][i].isBlock; i++) {
                    run += !cells[column][i].pencil ? cells[column][i].getValue() : 0;
                }
            } else {
                for (int i = row - 1; i >= 0 && !cells[column][i].isBlock; i--) {
                    run += !cells[column][i].pencil ? cells[column][i].getValue() : 0;
                }
            }
            return run;
        }

        /** Applies a keypad key: digits 0-8, 9 pencil toggle, 10 all notes, 11 clear. */
        public void toggleDigit(int digit, boolean keepPencil) {
            // wasEmptyBefore lets the last step tell apart a cell reduced to one note, which
            // becomes a value, and an empty cell that just got its first note, which keeps its
            // pencil flag.
            boolean wasEmptyBefore = hasNoNotes();
            if (!isBlock) {
                if (digit >= 0 && digit < 9) {
                    // Automatic pencil mode: a digit key only flips that note. The steps after the
                    // branch decide from the note count whether the cell is a value or pencil
                    // marks.
                    if (autoNotes) {
                        notes[digit] = notes[digit] != 0 ? 0 : 1;
                        noteColors[digit] = noteMode;
                    } else if (pencilMode) {
                        if (pencil) {
                            notes[digit] = notes[digit] == 0 ? 1 : 0;
                            noteColors[digit] = noteMode;
                        } else if (notes[digit] != 1) {
                            notes[digit] = notes[digit] == 0 ? 1 : 0;
                            noteColors[digit] = noteMode;
                        }
                        pencil = true;
                    } else if (!pencil && notes[digit] == 1) {
                        if (pencilMode) {
                            pencil = true;
                        } else {
                            clearNotes();
                        }
                    } else {
                        clearNotes();
                        notes[digit] = notes[digit] != 0 ? 0 : 1;
                        noteColors[digit] = noteMode;
                    }
                } else if (digit == 9) {
                    if (autoNotes) {
                        pencil = !pencil;
                    }
                } else if (digit == 11) {
                    clearNotes();
                } else if (digit == 10 && !showNotes) {
                    toggleAllNotes();
                }
            }
            // These steps need automatic pencil mode and keepPencil false. An emptied cell drops
            // its pencil flag, and a cell that went from several notes to one becomes a value:
            // pencil {3,6}, toggling 6, becomes value 3. useHelp's reveal passes keepPencil true,
            // which skips both.
            if (hasNoNotes() && !keepPencil && autoNotes) {
                pencil = false;
            }
            if (hasSingleNote() && !wasEmptyBefore && !keepPencil && autoNotes) {
                pencil = false;
            }
        }

        /**
         * Returns the clue of the run through this open cell along the column index, computed and
         * cached on first use. 0 also means not yet computed, so a run with no starting block is
         * recomputed on every call.
         */
        public int getVerticalRun() {
            if (isBlock) {
                return 0;
            }
            if (verticalRunSum == 0) {
                computeVerticalRun();
            }
            return verticalRunSum;
        }

        public int getHorizontalRun() {
            if (isBlock) {
                return 0;
            }
            if (horizontalRunSum == 0) {
                computeHorizontalRun();
            }
            return horizontalRunSum;
        }

        /**
         * Upper part of secondary: secondary 1209 gives 12.
         */
        public int getVerticalTotal() {
            return secondary / 100;
        }

        public boolean isCorrect() {
            // A cell is correct when its value equals its solution and it is not a pencil cell. In
            // the variant, a block is also correct when its value equals a non-zero secondary.
            // Since blocks return their clue from getValue, they count as correct, and checkSolved
            // moves them out of the progress count.
            return (getValue() == solution || isSpecialVariant() && secondary != 0 && getValue() == secondary) && !pencil;
        }

        /**
         * Also drops the pencil flag, so a cleared cell is an empty value cell.
         */
        public void clearNotes() {
            for (int i = 0; i < 9; i++) {
                notes[i] = 0;
                noteColors[i] = 0;
            }
            pencil = false;
        }

        /**
         * Returns the color of the lone note, so a placed value is drawn in the color it was
         * entered with. It returns 0 (default) for none or several notes and -1 for blocks.
         */
        public int getSingleNoteColor() {
            if (isBlock) {
                return -1;
            }
            int color = 0;
            boolean found = false;
            for (int i = 0; i < 9; i++) {
                if (notes[i] == 1) {
                    if (found) {
                        return 0;
                    }
                    color = noteColors[i];
                    found = true;
                }
            }
            return color;
        }

        /**
         * getDigitColor1 to getDigitColor9 return the color index of one note slot; onDraw passes
         * it to getNoteColor.
         */
        public int getDigitColor1() {
            return noteColors[0];
        }

        public int getDigitColor2() {
            return noteColors[1];
        }

        public int getDigitColor3() {
            return noteColors[2];
        }

        public int getDigitColor4() {
            return noteColors[3];
        }

        public int getDigitColor5() {
            return noteColors[4];
        }

        public int getDigitColor6() {
            return noteColors[5];
        }

        public int getDigitColor7() {
            return noteColors[6];
        }

        public int getDigitColor8() {
            return noteColors[7];
        }

        public int getDigitColor9() {
            return noteColors[8];
        }

        /** Counts the cells of this run along the column index and caches its clue sum. */
        public int computeVerticalRun() {
            // Counts the open cells in this cell's run along the column index, this cell included.
            // It walks back to the nearest block, whose getHorizontalCount becomes the cached
            // verticalRunSum, then forward to the next block or the edge. Block, open, open
            // (this), open, block gives 3.
            if (cells[column][row].isBlock) {
                return 0;
            }
            int run = 0;
            for (int i = column; i >= 0; i--) {
                if (cells[i][row].isBlock) {
                    verticalRunSum = cells[i][row].getHorizontalCount();
                    break;
                }
                run++;
            }
            for (int i = column + 1; i < columnCount && !cells[i][row].isBlock; i++) {
                run++;
            }
            return run;
        }

        /**
         * With filledOnly it counts only non-pencil cells that hold a value; otherwise it counts
         * the run length. The clue-state checks compare the two to tell a full run from a partial
         * one.
         */
        public int countVerticalCells(boolean forward, boolean filledOnly) {
            if (!cells[column][row].isBlock) {
                return 0;
            }
            int run = 0;
            if (forward) {
                for (int i = column + 1; i < columnCount && !cells[i][row].isBlock; i++) {
                    if (filledOnly && (cells[i][row].pencil || cells[i][row].getValue() == 0)) {
                        continue;
                    }
                    run++;
                }
                return run;
            }
            for (int i = column - 1; i >= 0 && !cells[i][row].isBlock; i--) {
                if (filledOnly && (cells[i][row].pencil || cells[i][row].getValue() == 0)) {
                    continue;
                }
                run++;
            }
            return run;
        }

        /** Counts the cells of this run along the row index and caches its clue sum. */
        public int computeHorizontalRun() {
            // Same count along the row index in the same column, caching the starting block's
            // getVerticalCount in horizontalRunSum.
            if (cells[column][row].isBlock) {
                return 0;
            }
            int run = 0;
            for (int i = row; i >= 0; i--) {
                if (cells[column][i].isBlock) {
                    horizontalRunSum = cells[column][i].getVerticalCount();
                    break;
                }
                run++;
            }
            for (int i = row + 1; i < rowCount && !cells[column][i].isBlock; i++) {
                run++;
            }
            return run;
        }

        /**
         * Same counting as countVerticalCells, along the row index in the same column.
         */
        public int countHorizontalCells(boolean forward, boolean filledOnly) {
            if (!cells[column][row].isBlock) {
                return 0;
            }
            int run = 0;
            if (forward) {
                for (int i = row + 1; i < rowCount && !cells[column][i].isBlock; i++) {
                    if (filledOnly && (cells[column][i].pencil || cells[column][i].getValue() == 0)) {
                        continue;
                    }
                    run++;
                }
                return run;
            }
            for (int i = row - 1; i >= 0 && !cells[column][i].isBlock; i--) {
                if (!filledOnly || !cells[column][i].pencil && cells[column][i].getValue() != 0) {
                    run++;
                }
            }
            return run;
        }

        /**
         * Upper part of the packed clue, solution / 100: 1723 gives 17.
         */
        public int getVerticalCount() {
            return solution / 100;
        }

        /** Returns true if the cell contains no notes. */
        public boolean hasNoNotes() {
            return !hasNote1() && !hasNote2() && !hasNote3()
                    && !hasNote4() && !hasNote5() && !hasNote6()
                    && !hasNote7() && !hasNote8() && !hasNote9();
        }

        /**
         * A cell showing a single digit that is not its solution. The pencil flag is not checked,
         * so a lone wrong pencil mark counts too.
         */
        public boolean isWrongValue() {
            return getValue() != 0 && getValue() != solution;
        }
    }

    /**
     * One solving hint, built only from the standard level text. The definition is split on #: the
     * first character gives the type, which is the number of cells, followed by one part per cell
     * and then one part per digit. showHint picks the first hint whose cells still disagree with
     * it. The builders then mark its cells and return a localized, styled message.
     */
    public class Hint {

        /** One of three forms: 1 single cell, 2 two cells, 3 three cells. */
        int type = 0;
        /** Coordinates and values of the up to three cells involved. */
        int row1 = -1;
        int column1 = -1;
        int value1 = -1;
        int row2 = -1;
        int column2 = -1;
        int value2 = -1;
        int row3 = -1;
        int column3 = -1;
        int value3 = -1;

        /**
         * In each cell part, the characters at indexes 1 and 3 are the 1-based column and row
         * digits, converted to 0-based. Digit parts use their first character. A cell part whose
         * characters at 1 and 3 are 4 and 2 gives column1 3 and row1 1. Unknown types leave every
         * coordinate and value at -1.
         */
        public Hint(String definition) {
            String[] parts = definition.split("#");
            type = parts[0].charAt(0) - '0';
            switch (type) {
                case 1:
                    row1 = parts[1].charAt(3) - '0' - 1;
                    column1 = parts[1].charAt(1) - '0' - 1;
                    value1 = parts[2].charAt(0) - '0';
                    break;
                case 2:
                    row1 = parts[1].charAt(3) - '0' - 1;
                    column1 = parts[1].charAt(1) - '0' - 1;
                    row2 = parts[2].charAt(3) - '0' - 1;
                    column2 = parts[2].charAt(1) - '0' - 1;
                    value1 = parts[3].charAt(0) - '0';
                    value2 = parts[4].charAt(0) - '0';
                    break;
                case 3:
                    row1 = parts[1].charAt(3) - '0' - 1;
                    column1 = parts[1].charAt(1) - '0' - 1;
                    row2 = parts[2].charAt(3) - '0' - 1;
                    column2 = parts[2].charAt(1) - '0' - 1;
                    row3 = parts[3].charAt(3) - '0' - 1;
                    column3 = parts[3].charAt(1) - '0' - 1;
                    value1 = parts[4].charAt(0) - '0';
                    value2 = parts[5].charAt(0) - '0';
                    value3 = parts[6].charAt(0) - '0';
                    break;
            }
        }

        /** Marks the involved cells on the board. */
        private void highlightTargets() {
            if (cells == null) {
                return;
            }
            // Each target is set only when its coordinates lie inside the grid; unused slots hold
            // -1, which clears their highlight. onDraw paints the targets in the hint color until
            // applyDigit edits them or help is used again.
            if (column1 >= 0 && column1 < gridSize && row1 >= 0 && row1 < gridSize) {
                hintCellA = cells[column1][row1];
            } else {
                hintCellA = null;
            }
            if (column2 >= 0 && column2 < gridSize && row2 >= 0 && row2 < gridSize) {
                hintCellB = cells[column2][row2];
            } else {
                hintCellB = null;
            }
            if (column3 >= 0 && column3 < gridSize && row3 >= 0 && row3 < gridSize) {
                hintCellC = cells[column3][row3];
                return;
            }
            hintCellC = null;
        }

        /** Returns the message naming the digits of the highlighted cells. */
        public SpannableStringBuilder buildFullMessage() {
            highlightTargets();
            ForegroundColorSpan fcs = new ForegroundColorSpan(digitColor);
            ForegroundColorSpan fcs1 = new ForegroundColorSpan(digitColor);
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(digitColor);
            ForegroundColorSpan fcs3 = new ForegroundColorSpan(accentColor);
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            StyleSpan bss1 = new StyleSpan(Typeface.BOLD);
            StyleSpan bss2 = new StyleSpan(Typeface.BOLD);
            StyleSpan bss3 = new StyleSpan(Typeface.BOLD);
            String and = adResources.getText(StringIds.hint_and).toString();
            String firstWord = "";
            SpannableStringBuilder result;
            String secondWord;
            String mustBe;
            switch (type) {
                case 1:
                    firstWord = adResources.getText(StringIds.hint_intro_single).toString();
                    secondWord = adResources.getText(StringIds.hint_cell).toString();
                    mustBe = adResources.getText(StringIds.hint_must_be_single).toString();
                    // The text is intro, space, cell word, must-be phrase, space, digit, "!". The
                    // digit's span starts at the sum of those lengths: lengths 4, 4 and 9 put it
                    // at 4 + 1 + 4 + 9 + 1 = 19, one character wide.
                    result = new SpannableStringBuilder(firstWord + " " + secondWord + mustBe + " " + value1 + "!");
                    result.setSpan(fcs, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    result.setSpan(bss, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case 2:
                    firstWord = adResources.getText(StringIds.hint_intro_multi).toString();
                    secondWord = adResources.getText(StringIds.hint_cells).toString();
                    mustBe = adResources.getText(StringIds.hint_must_be_multi).toString();
                    // For two digits the text goes on with space, the and-word and space, so the
                    // second digit starts 1 (first digit) + 1 + and.length() + 1 after the first.
                    result = new SpannableStringBuilder(firstWord + " " + secondWord + mustBe + " " + value1 + " " + and + " " + value2 + "!");
                    result.setSpan(fcs, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    result.setSpan(bss, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    result.setSpan(fcs1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 1 + and.length() + 1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 1 + and.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    result.setSpan(bss1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 1 + and.length() + 1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 1 + and.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case 3:
                    firstWord = adResources.getText(StringIds.hint_intro_multi).toString();
                    secondWord = adResources.getText(StringIds.hint_cells).toString();
                    mustBe = adResources.getText(StringIds.hint_must_be_multi).toString();
                    // For three digits the text is value1, comma and space, value2, comma and
                    // space, the and-word, value3. The second digit starts 3 after the first, and
                    // the third starts 1 + 2 + and.length() + 1 after the second. All offsets
                    // assume one-character digits.
                    result = new SpannableStringBuilder(firstWord + " " + secondWord + mustBe + " " + value1 + ", " + value2 + ", " + and + " " + value3 + "!");
                    result.setSpan(fcs, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    result.setSpan(bss, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    result.setSpan(fcs1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 2, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 2 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    result.setSpan(bss1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 2, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 2 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    result.setSpan(fcs2, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 2 + 1 + 1 + 1 + and.length() + 1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 2 + 1 + 1 + 1 + and.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    result.setSpan(bss2, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 2 + 1 + 1 + 1 + and.length() + 1, firstWord.length() + 1 + secondWord.length() + mustBe.length() + 1 + 1 + 2 + 1 + 1 + 1 + and.length() + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                default:
                    result = null;
                    secondWord = "";
                    break;
            }
            // In every form, the cell word after the intro is colored with the accent and made
            // bold.
            result.setSpan(fcs3, firstWord.length() + 1, firstWord.length() + 1 + secondWord.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            result.setSpan(bss3, firstWord.length() + 1, firstWord.length() + 1 + secondWord.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return result;
        }

        /** Returns the message without the digits. */
        public SpannableStringBuilder buildShortMessage() {
            highlightTargets();
            ForegroundColorSpan fcs1 = new ForegroundColorSpan(accentColor);
            StyleSpan bss1 = new StyleSpan(Typeface.BOLD);
            String firstWord = "";
            String secondWord;
            String thirdWord;
            switch (type) {
                case 1:
                    firstWord = adResources.getText(StringIds.hint_short_intro_single).toString();
                    secondWord = adResources.getText(StringIds.hint_cell).toString();
                    thirdWord = adResources.getText(StringIds.hint_short_single).toString();
                    break;
                case 2:
                    firstWord = adResources.getText(StringIds.hint_short_intro_multi).toString();
                    secondWord = adResources.getText(StringIds.hint_cells).toString();
                    thirdWord = adResources.getText(StringIds.hint_short_pair).toString();
                    break;
                case 3:
                    firstWord = adResources.getText(StringIds.hint_short_intro_multi).toString();
                    secondWord = adResources.getText(StringIds.hint_cells).toString();
                    thirdWord = adResources.getText(StringIds.hint_short_triple).toString();
                    break;
                default:
                    secondWord = "";
                    thirdWord = "";
                    break;
            }
            // The short form leaves the digits out; only the cell word is styled.
            SpannableStringBuilder result = new SpannableStringBuilder(firstWord + " " + secondWord + thirdWord);
            result.setSpan(fcs1, firstWord.length() + 1, firstWord.length() + 1 + secondWord.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            result.setSpan(bss1, firstWord.length() + 1, firstWord.length() + 1 + secondWord.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return result;
        }
    }

    /**
     * Constructor used for layout inflation. The paints and theme colors are ready after it, but
     * nothing is drawn until startNewGame has loaded a board.
     */
    public GameViewSudoku(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /** Shows the first wrong cell, or the first hint whose cells still hold impossible notes. */
    private void showHint(boolean detailed, boolean clearSelection) {
        // Any exception ends the method silently, leaving the labels as they were at that point.
        try {
            if (cells == null) {
                return;
            }
            // Wrong values come before logical hints: the first cell in row-major order whose
            // single digit differs from its solution is reported.
            for (int row = 0; row < rowCount; row++) {
                for (int column = 0; column < columnCount; column++) {
                    Cell cel = cells[column][row];
                    if (cel == null || !cel.isWrongValue()) {
                        continue;
                    }
                    ForegroundColorSpan fcs = new ForegroundColorSpan(fixedColor);
                    ForegroundColorSpan fcs1 = new ForegroundColorSpan(accentColor);
                    StyleSpan bss = new StyleSpan(Typeface.BOLD);
                    StyleSpan bss1 = new StyleSpan(Typeface.BOLD);
                    String mustBe = adResources.getText(StringIds.hint_wrong_value).toString();
                    String firstWord;
                    String secondWord;
                    String thirdWord;
                    // The detailed form also outlines the cell through hintCellA and styles the
                    // cell word. The plain form names no cell and clears any highlight.
                    if (detailed) {
                        firstWord = adResources.getText(StringIds.hint_wrong_intro_marked).toString();
                        secondWord = adResources.getText(StringIds.hint_cell).toString();
                        thirdWord = adResources.getText(StringIds.hint_wrong_link_marked).toString();
                    } else {
                        firstWord = adResources.getText(StringIds.hint_wrong_intro).toString();
                        secondWord = adResources.getText(StringIds.hint_cell_plain).toString();
                        thirdWord = adResources.getText(StringIds.hint_wrong_link).toString();
                    }
                    // The text order is intro, wrong-value phrase, link, cell word. The
                    // wrong-value phrase starts at intro length + 1 and is drawn bold in
                    // fixedColor.
                    SpannableStringBuilder result = new SpannableStringBuilder(firstWord + " " + mustBe + " " + thirdWord + " " + secondWord + "!");
                    result.setSpan(fcs, firstWord.length() + 1, firstWord.length() + 1 + mustBe.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    result.setSpan(bss, firstWord.length() + 1, firstWord.length() + 1 + mustBe.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    if (detailed) {
                        result.setSpan(fcs1, firstWord.length() + 1 + mustBe.length() + 1 + thirdWord.length() + 1,
                                firstWord.length() + 1 + mustBe.length() + 1 + thirdWord.length() + 1 + secondWord.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        result.setSpan(bss1, firstWord.length() + 1 + mustBe.length() + 1 + thirdWord.length() + 1,
                                firstWord.length() + 1 + mustBe.length() + 1 + thirdWord.length() + 1 + secondWord.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        hintCellA = cel;
                    } else {
                        hintCellA = null;
                    }
                    if (topLabel != null) {
                        topLabel.setText(result);
                    }
                    if (bottomLabel != null) {
                        bottomLabel.setText("");
                    }
                    hintCellB = null;
                    hintCellC = null;
                    // checkSolved calls this with clearSelection false, so a full-board check
                    // keeps the player's selection.
                    if (clearSelection) {
                        selectedCell = null;
                        selectedCol = -1;
                        selectedRow = -1;
                        invalidate();
                    }
                    return;
                }
            }
            // Otherwise the first hint is chosen whose cells fail canHoldDigits, meaning they
            // still carry a note outside the hint digits or lack the solution note. Hints already
            // reflected in the notes are skipped; if every hint is skipped, nothing is shown.
            Iterator<Hint> iterator = hints.iterator();
            Hint target;
            boolean eligible = false;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                target = iterator.next();
                int kind = target.type;
                if (kind != 1) {
                    if (kind != 2) {
                        if (kind != 3) {
                            continue;
                        }
                        Cell first = cells[target.column1][target.row1];
                        Cell second = cells[target.column2][target.row2];
                        Cell third = cells[target.column3][target.row3];
                        if (first.canHoldDigits(target.value1, target.value2, target.value3)
                                && second.canHoldDigits(target.value1, target.value2, target.value3)
                                && third.canHoldDigits(target.value1, target.value2, target.value3)) {
                            continue;
                        }
                    } else {
                        Cell first = cells[target.column1][target.row1];
                        Cell second = cells[target.column2][target.row2];
                        if (first.canHoldDigits(target.value1, target.value2, target.value3)
                                && second.canHoldDigits(target.value1, target.value2, target.value3)) {
                            continue;
                        }
                    }
                } else if (cells[target.column1][target.row1].canHoldDigits(target.value1, target.value2, target.value3)) {
                    continue;
                }
                eligible = true;
            } while (!eligible);
            // Clears the selection, then shows the full or short message in the top label and
            // empties the bottom one.
            selectedCell = null;
            selectedCol = -1;
            selectedRow = -1;
            if (detailed) {
                if (topLabel != null) {
                    topLabel.setText(target.buildFullMessage());
                }
                if (bottomLabel != null) {
                    bottomLabel.setText("");
                }
                return;
            }
            if (topLabel != null) {
                topLabel.setText(target.buildShortMessage());
            }
            if (bottomLabel != null) {
                bottomLabel.setText("");
            }
        } catch (Exception ex) {
        }
    }

    /** Initial setup of all drawing resources and defaults. */
    private void initPaints(Context context) {
        // The view is its own touch listener, so onTouch receives every touch event on it.
        setOnTouchListener(this);
        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        inputNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inputNumberPaint.setTextAlign(Paint.Align.CENTER);
        inputNumberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        candidatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        candidatePaint.setTextAlign(Paint.Align.CENTER);
        candidatePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        noteNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noteNumberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        noteNumberPaint.setTextAlign(Paint.Align.CENTER);
        noteNumberPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        noteNumberPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        noteNumberPaint2.setTextAlign(Paint.Align.CENTER);
        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Count text is right-aligned, so onDraw can anchor it at the key's right edge minus
        // padTextOffset.
        countPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(2.0F);
        borderPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cellFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellFillPaint.setStrokeWidth(2.0F);
        cellFillPaint.setTextAlign(Paint.Align.CENTER);
        cellFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        sameDigitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sameDigitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        lineHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        conflictPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        conflictPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        duplicatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        duplicatePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gridStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridStrokePaint.setStyle(Paint.Style.STROKE);
        gridStrokePaint.setStrokeWidth(2.0F);
        majorGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        majorGridPaint.setStyle(Paint.Style.STROKE);
        majorGridPaint.setStrokeCap(Paint.Cap.ROUND);
        majorGridPaint.setStrokeWidth(4.0F);
        cellBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellBackgroundPaint.setStrokeWidth(2.0F);
        cellBackgroundPaint.setTextAlign(Paint.Align.CENTER);
        cellBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clueDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clueDonePaint.setStrokeWidth(2.0F);
        clueDonePaint.setTextAlign(Paint.Align.CENTER);
        clueDonePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clueErrorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clueErrorPaint.setStrokeWidth(2.0F);
        clueErrorPaint.setTextAlign(Paint.Align.CENTER);
        clueErrorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        solutionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        solutionPaint.setStrokeWidth(5.0F);
        solutionPaint.setTextAlign(Paint.Align.CENTER);
        solutionPaint.setColor(0x11000000);
        solutionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        solved = false;
        // applyTheme sets colors on every paint created above, so it must run last.
        applyTheme();
    }

    /** True when the running game is Killer Sudoku. */
    private boolean isSpecialVariant() {
        // Reads GameConfig on every call, so the mode follows the game configured at that moment.
        // Most drawing, input and checking methods branch on it.
        return GameConfig.getInstance().getGameId() == 34;
    }

    /**
     * Shades one 3x3 box whose top-left cell is (x, y). onDraw calls it for (0,0), (6,0), (3,3),
     * (0,6) and (6,6), so every other box is shaded.
     */
    private void fillBox(Canvas canvas, int x, int y) {
        canvas.drawRect(cellWidth * x + gridOriginX, cellHeight * y + gridOriginY, gridOriginX + cellWidth * (x + 3), gridOriginY + cellHeight * (y + 3), cellBackgroundPaint);
    }

    /**
     * Decides which digit keys the keypad highlights in select-first mode. The digit (1-9, as
     * drawn on the key) must be a note of the selected cell, and the cell must suit the mode:
     * pencil mode with a pencil or multi-note cell, or value mode with a non-pencil cell that is
     * not blank; under automatic pencil mode any non-pencil cell counts. Keys 10-12 return false.
     */
    private boolean canEnterDigit(int digit) {
        Cell cell = selectedCell;
        if (cell == null && digit != 10) {
            return false;
        }
        switch (digit) {
            case 1:
                return cell.hasNote1() && (pencilMode && selectedCell.pencil || !pencilMode && !selectedCell.pencil && (autoNotes || !isSelectedBlank()) || pencilMode && isSelectedBlank());
            case 2:
                return cell.hasNote2() && (pencilMode && selectedCell.pencil || !pencilMode && !selectedCell.pencil && (autoNotes || !isSelectedBlank()) || pencilMode && isSelectedBlank());
            case 3:
                return cell.hasNote3() && (pencilMode && selectedCell.pencil || !pencilMode && !selectedCell.pencil && (autoNotes || !isSelectedBlank()) || pencilMode && isSelectedBlank());
            case 4:
                return cell.hasNote4() && (pencilMode && selectedCell.pencil || !pencilMode && !selectedCell.pencil && (autoNotes || !isSelectedBlank()) || pencilMode && isSelectedBlank());
            case 5:
                return cell.hasNote5() && (pencilMode && selectedCell.pencil || !pencilMode && !selectedCell.pencil && (autoNotes || !isSelectedBlank()) || pencilMode && isSelectedBlank());
            case 6:
                return cell.hasNote6() && (pencilMode && selectedCell.pencil || !pencilMode && !selectedCell.pencil && (autoNotes || !isSelectedBlank()) || pencilMode && isSelectedBlank());
            case 7:
                return cell.hasNote7() && (pencilMode && selectedCell.pencil || !pencilMode && !selectedCell.pencil && (autoNotes || !isSelectedBlank()) || pencilMode && isSelectedBlank());
            case 8:
                return cell.hasNote8() && (pencilMode && selectedCell.pencil || !pencilMode && !selectedCell.pencil && (autoNotes || !isSelectedBlank()) || pencilMode && isSelectedBlank());
            case 9:
                return cell.hasNote9() && (pencilMode && selectedCell.pencil || !pencilMode && !selectedCell.pencil && (autoNotes || !isSelectedBlank()) || pencilMode && isSelectedBlank());
            default:
                return false;
        }
    }

    /**
     * Inserts a snapshot after the current position and drops every newer entry, so redo history
     * is lost once a new edit follows an undo. With history [A,B,C] and historyIndex 0, pushing D
     * gives [A,D,B,C]; the loop removes two entries, leaving [A,D], and historyIndex becomes 1.
     */
    private void pushHistory(Cell cell) {
        int index = historyIndex + 1;
        if (index <= history.size()) {
            history.add(index, new Cell(cell));
        } else {
            history.add(new Cell(cell));
        }
        // remove all entries ahead of the new one
        int size = history.size();
        // The loop bound is read before anything is removed, and each pass drops the last element.
        // It runs size - historyIndex - 2 times, exactly once per entry after the insertion point.
        for (int i = historyIndex + 2; i < size; i++) {
            history.remove(history.size() - 1);
        }
        historyIndex = history.size() - 1;
    }

    /**
     * Compares each non-empty cell of the 3x3 box that starts at (row, column) with the cells
     * already seen in that box. Every pair of equal non-pencil values adds both cells to
     * markedCells.
     */
    private void markBoxDuplicates(int row, int column) {
        ArrayList<Cell> seen = new ArrayList<>();
        for (int i = 0; i < gridSize / 3; i++) {
            for (int j = 0; j < gridSize / 3; j++) {
                Cell cel = cells[column + j][row + i];
                if (cel.getValue() != 0) {
                    for (Cell cel1 : seen) {
                        if (cel1.getValue() == cel.getValue() && !cel.pencil && !cel1.pencil) {
                            markedCells.add(cel1);
                            markedCells.add(cel);
                        }
                    }
                    seen.add(cel);
                }
            }
        }
    }

    /**
     * In the standard game this compares the cell with every other cell that has the same column
     * index (cells[column][i]). In the variant it scans along the column index in the same row,
     * backwards and then forwards, stopping at the first block, so only the cell's own run is
     * checked. A digit of 0 checks nothing.
     */
    private void markRowDuplicates(int digit, int row, int column) {
        if (digit != 0) {
            Cell cel1 = cells[column][row];
            Cell cell3 = null;
            if (isSpecialVariant()) {
                for (int i = column - 1; i >= 0; i--) {
                    cell3 = cells[i][row];
                    if (cell3.isBlock) {
                        break;
                    }
                    if (cell3.getValue() == digit && !cell3.pencil && !cel1.pencil) {
                        markedCells.add(cel1);
                        markedCells.add(cell3);
                    }
                }
                // column is advanced in place. The method returns when the run or the grid ends,
                // so the standard scan below never runs in the variant.
                while (true) {
                    column++;
                    if (column >= columnCount) {
                        return;
                    }
                    cell3 = cells[column][row];
                    if (cell3.isBlock) {
                        return;
                    }
                    if (cell3.getValue() == digit && !cell3.pencil && !cel1.pencil) {
                        markedCells.add(cel1);
                        markedCells.add(cell3);
                    }
                }
            }
            for (int i = 0; i < gridSize; i++) {
                if (i != row) {
                    Cell cel = cells[column][i];
                    if (cel.getValue() == digit && !cel.pencil && !cel1.pencil) {
                        markedCells.add(cel1);
                        markedCells.add(cel);
                    }
                }
            }
        }
    }

    /**
     * Counterpart of markRowDuplicates. The standard game compares against every other cell with
     * the same row index (cells[i][row]); the variant scans along the row index in the same
     * column, up to the nearest block on each side.
     */
    private void markColumnDuplicates(int digit, int row, int column) {
        if (digit != 0) {
            Cell cel1 = cells[column][row];
            if (isSpecialVariant()) {
                for (int i = row - 1; i >= 0; i--) {
                    Cell cel = cells[column][i];
                    if (cel.isBlock) {
                        break;
                    }
                    if (cel.getValue() == digit && !cel.pencil && !cel1.pencil) {
                        markedCells.add(cel1);
                        markedCells.add(cel);
                    }
                }
                while (true) {
                    row++;
                    if (row >= rowCount) {
                        return;
                    }
                    Cell cel = cells[column][row];
                    if (cel.isBlock) {
                        return;
                    }
                    if (cel.getValue() == digit && !cel.pencil && !cel1.pencil) {
                        markedCells.add(cel1);
                        markedCells.add(cel);
                    }
                }
            }
            for (int i = 0; i < gridSize; i++) {
                if (i != column) {
                    Cell cel = cells[i][row];
                    if (cel.getValue() == digit && !cel.pencil && !cel1.pencil) {
                        markedCells.add(cel1);
                        markedCells.add(cel);
                    }
                }
            }
        }
    }

    /** True when the selected cell holds several notes but no single value. */
    private boolean isSelectedBlank() {
        Cell cell = selectedCell;
        return cell != null && !cell.hasNoNotes() && selectedCell.getValue() == 0;
    }

    /** Returns true or false depending on whether a puzzle is solved. */
    public boolean isSolved() {
        return solved;
    }

    /**
     * Must be called before startNewGame. The same object then receives the progress saved by
     * checkSolved.
     */
    public void setBoardState(Crossword boardState) {
        this.boardState = boardState;
    }

    /**
     * Steps the color for new notes through 0, 1, 2 and back to 0; getNoteColor turns the index
     * into a paint color.
     */
    public void cycleNoteMode() {
        if (++noteMode >= 3) {
            noteMode = 0;
        }
    }

    /** Applies a keypad key to the selected cell, or remembers it when no cell is selected. */
    public void applyDigit(int digit, boolean isPad, boolean tapped) {
        // digit is a zero-based key index (0-8 digits, 9 pencil, 10 color or fill, 11 clear), or
        // -1 when no key is chosen. tapped is true for completed taps from handleTap, and only
        // tapped input is blocked by padDisabled.
        if (tapped && padDisabled) {
            return;
        }
        // With note coloring on, the key at index 10 only changes the note color and never touches
        // a cell.
        if (tapped && isPad && showNotes && digit == 10) {
            cycleNoteMode();
            return;
        }
        // The pencil key flips pencil mode unless pencilForced holds it on. Outside automatic
        // pencil mode that is all it does.
        if (tapped && isPad && digit == 9) {
            if (!pencilForced) {
                pencilMode = !pencilMode;
            }
            if (!autoNotes) {
                return;
            }
        }
        Cell cell = selectedCell;
        if (cell != null) {
            pendingDigit = -1;
            // With a selection, any pending digit is dropped. A snapshot is pushed before every
            // change except the pencil key, and in digit-first mode only when a key is chosen, so
            // undo restores the cell as it was before this edit.
            if (digit != 9) {
                if (selectFirst || !selectFirst && digit != -1) {
                    pushHistory(cell);
                }
            }
            if (digit == 9) {
                if (autoNotes) {
                    // Under automatic pencil mode, a pad tap on the pencil key switches the
                    // selected cell between value and pencil. This happens only when the cell is
                    // empty or shows a single digit, and never for a block.
                    if ((selectedCell.hasNoNotes() || selectedCell.getValue() != 0) && selectFirst && isPad && !selectedCell.isBlock) {
                        selectedCell.pencil = !selectedCell.pencil;
                    }
                }
            } else if (digit != -1) {
                // Digits apply from the keypad in select-first mode and from board taps in
                // digit-first mode; the other combinations are ignored, so in select-first mode a
                // board tap only selects.
                if (selectFirst && isPad || !selectFirst && !isPad) {
                    // In digit-first automatic mode the cell's pencil flag is first set to the
                    // global pencil mode, so the chosen digit lands as a note or as a value to
                    // match.
                    if (autoNotes && !selectFirst && digit >= 0 && digit < gridSize) {
                        selectedCell.pencil = pencilMode;
                    }
                    selectedCell.toggleDigit(digit, false);
                    if (autoCheck && digit >= 0 && digit < gridSize) {
                        fillCandidates();
                    }
                }
            }
            // Editing a hint target removes its highlight. If it was the only highlighted cell,
            // the hint text is cleared as well.
            Cell current = selectedCell;
            if (current == hintCellA || current == hintCellB || current == hintCellC) {
                // shown counts the highlights before removal, so a two-cell hint keeps its text
                // until both cells have been edited.
                int shown = (hintCellA != null ? 1 : 0) + (hintCellB != null ? 1 : 0) + (hintCellC != null ? 1 : 0);
                if (current == hintCellA) {
                    hintCellA = null;
                } else if (current == hintCellB) {
                    hintCellB = null;
                } else if (current == hintCellC) {
                    hintCellC = null;
                }
                if (shown == 1) {
                    if (topLabel != null) {
                        topLabel.setText("");
                    }
                    if (bottomLabel != null) {
                        bottomLabel.setText("");
                    }
                }
            }
            // Any edit hides the conflict overlay turned on by help type 0. It shows again only if
            // that help is used again or showErrors is on.
            showConflicts = false;
        } else {
            // With no selection, the key is kept as key index + 1 (index 2 becomes 3), and onDraw
            // highlights the cells that show that digit.
            pendingDigit = digit + 1;
        }
    }

    /** Redo a change to the board. */
    public void redo() {
        // The index moves forward first, and the entry there is swapped with the live cell at its
        // position, which reverses the swap made by undo. Past the end, the index is clamped back
        // to the last entry and nothing changes.
        historyIndex++;
        if (historyIndex >= 0 && historyIndex < history.size()) {
            Cell backupCell = history.get(historyIndex);
            history.set(historyIndex, cells[backupCell.column][backupCell.row]);
            cells[backupCell.column][backupCell.row] = backupCell;
            selectedCell = backupCell;
            selectedCol = backupCell.column;
            selectedRow = backupCell.row;
        }
        if (historyIndex >= history.size()) {
            historyIndex = history.size() - 1;
        }
        // checkSolved refreshes conflicts, counts, score and saved state for the restored cell.
        checkSolved();
        invalidate();
    }

    /** Erases the grid and any progress. */
    public void resetBoard() {
        // Clearing boardReady stops drawing until startNewGame has rebuilt the grid. The board
        // state's score and saved notes are emptied before startNewGame reloads the level.
        boardReady = false;
        if (boardState != null) {
            boardState.setScore(0);
            boardState.applyState("");
        }
        startNewGame();
        invalidate();
    }

    /**
     * Stores the labels, containers and callbacks used elsewhere, then reloads settings, which
     * clears boardReady. startNewGame must follow before anything is drawn.
     */
    public void bindViews(CardView cardView, Vibrator vibrator, BaseFragment.MultiplayerCallbacks achievements, Resources resources, int level,
            androidx.appcompat.app.ActionBar actionBar, int width, int height, int adsContentHeight, TextView topLabel, TextView bottomLabel,
            HorizontalScrollView topScroll, HorizontalScrollView bottomScroll, RelativeLayout rootLayout, boolean showConflictsLabel) {
        completionCard = cardView;
        adAchievements = achievements;
        adResources = resources;
        difficulty = level;
        this.topLabel = topLabel;
        this.bottomLabel = bottomLabel;
        this.topScroll = topScroll;
        this.bottomScroll = bottomScroll;
        this.rootLayout = rootLayout;
        loadSettings();
        ThemeApplier.getInstance().applyLinkTextColors(this.topLabel);
        ThemeApplier.getInstance().applyLinkTextColors(this.bottomLabel);
        verticalLabel = GameConfig.getInstance().getContext().getResources().getText(StringIds.label_vertical).toString();
        horizontalLabel = GameConfig.getInstance().getContext().getResources().getText(StringIds.label_horizontal).toString();
        pencilOnLabel = GameConfig.getInstance().getContext().getResources().getText(StringIds.label_pencil_on).toString();
        pencilOffLabel = GameConfig.getInstance().getContext().getResources().getText(StringIds.label_pencil_off).toString();
        clearLabel = GameConfig.getInstance().getContext().getResources().getText(StringIds.label_clear).toString();
        fillLabel = GameConfig.getInstance().getContext().getResources().getText(StringIds.label_fill).toString();
        colorLabel = GameConfig.getInstance().getContext().getResources().getText(StringIds.label_color).toString();
        // In the variant, both combination bars are single, left-aligned lines across the full
        // width. The standard game centres the top label for hints and hides the bottom bar.
        if (isSpecialVariant()) {
            if (this.topLabel != null) {
                this.topLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                this.topLabel.setLines(1);
                this.topLabel.setPadding(0, 0, 0, 0);
            }
            if (this.topScroll != null) {
                this.topScroll.setPadding(15, 5, 15, 0);
                RelativeLayout.LayoutParams paramsTop = (RelativeLayout.LayoutParams) this.topScroll.getLayoutParams();
                paramsTop.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.topScroll.setLayoutParams(paramsTop);
            }
            if (this.bottomLabel != null) {
                this.bottomLabel.setVisibility(View.VISIBLE);
                this.bottomLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                this.bottomLabel.setLines(1);
                this.bottomLabel.setPadding(0, 0, 0, 0);
            }
            if (this.bottomScroll != null) {
                this.bottomScroll.setVisibility(View.VISIBLE);
                this.bottomScroll.setPadding(15, 5, 15, 0);
                RelativeLayout.LayoutParams paramsBottom = (RelativeLayout.LayoutParams) this.bottomScroll.getLayoutParams();
                paramsBottom.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.bottomScroll.setLayoutParams(paramsBottom);
            }
        } else {
            if (this.topLabel != null) {
                this.topLabel.setGravity(Gravity.CENTER);
            }
            if (this.bottomLabel != null) {
                this.bottomLabel.setGravity(Gravity.CENTER);
                this.bottomLabel.setVisibility(View.GONE);
            }
            if (this.bottomScroll != null) {
                this.bottomScroll.setVisibility(View.GONE);
            }
        }
        // onDraw uses these values for its height-to-width ratio; the cell and keypad layout
        // itself uses the view's own getHeight and getWidth.
        viewWidth = width;
        viewHeight = height;
    }

    /** Help actions: 0 show conflicts, 1 reveal a cell or hint, 2 detailed hint, 3 solve all. */
    public void useHelp(int type) {
        // Every help type first clears the hint labels and highlights. Types 0 to 3 all set
        // helpUsed, which stops onSolved from sending the no-help completion results.
        if (cells == null) {
            return;
        }
        if (topLabel != null) {
            topLabel.setText("");
        }
        if (bottomLabel != null) {
            bottomLabel.setText("");
        }
        hintCellA = null;
        hintCellB = null;
        hintCellC = null;
        switch (type) {
            case 0:
                showConflicts = true;
                helpUsed = true;
                break;
            case 1:
                helpUsed = true;
                // In the variant, the first open cell in row-major order whose value is not its
                // solution is filled with the solution and selected. keepPencil true skips
                // toggleDigit's automatic pencil step, and the pencil flag is forced off
                // afterwards, because manual pencil mode would otherwise turn the digit into a
                // mark.
                if (isSpecialVariant()) {
                    // give away the first cell that does not hold its solution
                    search:
                    for (int row = 0; row < rowCount; row++) {
                        for (int column = 0; column < columnCount; column++) {
                            Cell cel = cells[column][row];
                            if (cel != null && !cel.isBlock && cel.getValue() != cel.solution) {
                                cel.clearNotes();
                                cel.toggleDigit(cel.solution - 1, true);
                                cel.pencil = false;
                                selectedCell = cel;
                                selectedRow = row;
                                selectedCol = column;
                                hasSelection = true;
                                break search;
                            }
                        }
                    }
                } else {
                    // The standard game shows the short hint and clears the selection.
                    showHint(false, true);
                }
                break;
            case 2:
                helpUsed = true;
                if (!isSpecialVariant()) {
                    showHint(true, true);
                }
                break;
            // Solve all: every cell gets its notes replaced by its solution as a value;
            // toggleDigit ignores blocks, so they keep their clues. solved is set first, so the
            // later checks in onDraw and handleTap do not call onSolved for this board.
            case 3:
                solved = true;
                helpUsed = true;
                for (int row = 0; row < rowCount; row++) {
                    for (int column = 0; column < columnCount; column++) {
                        Cell cel = cells[column][row];
                        if (cel != null) {
                            cel.clearNotes();
                            cel.toggleDigit(cel.solution - 1, false);
                            cel.pencil = false;
                        }
                    }
                }
                break;
        }
        // Help use is reported to analytics and to the achievements callback, with separate event
        // names and codes for each mode.
        if (adAchievements != null) {
            if (isSpecialVariant()) {
                AnalyticsHelper.getInstance().trackEvent("KK_ACHIEVEMENT_HELP");
                adAchievements.onResult(CodeMapper.mapCode(2609));
            } else {
                AnalyticsHelper.getInstance().trackEvent("SG_ACHIEVEMENT_HELP");
                adAchievements.onResult(CodeMapper.mapCode(1508));
            }
        }
        // checkSolved saves the changed cells; after solve all it also clears the selection and
        // the labels.
        checkSolved();
        invalidate();
    }

    /**
     * The dimensions are set first, because the cells array and every loop use the static counts.
     */
    public void startNewGame() {
        if (isSpecialVariant()) {
            columnCount = bigGrid ? 10 : 9;
            rowCount = bigGrid ? 10 : 9;
        } else {
            columnCount = gridSize;
            rowCount = gridSize;
        }
        lastHeight = -1;
        // Per-game state is reset. The error count is read from settings, so the duplicate notice
        // limit spans games; history, hints and marks are cleared.
        errorCount = SettingsStore.getInstance().getErrorCount();
        helpUsed = false;
        selectionSuppressed = false;
        completed = false;
        history.clear();
        hints.clear();
        conflicts.clear();
        markedCells.clear();
        lastMarkedCount = 0;
        cells = new Cell[columnCount][rowCount];
        if (isSpecialVariant()) {
            // Variant level text has three @-separated sections. The second holds clue rows and
            // the third holds value rows, with rows separated by # and cells by a colon. Any other
            // section count returns early, leaving the new grid empty and boardReady unchanged.
            String[] screen = boardState.getSource().split("@");
            if (screen.length != 3) {
                return;
            }
            // clues
            String[] clues = screen[1].split("#");
            // Each clue value becomes a cell: -1 is an open cell, and anything else is a block
            // whose packed clue goes into solution.
            for (int row = 0; row < clues.length; row++) {
                String[] clueRow = clues[row].split(":");
                for (int column = 0; column < clueRow.length; column++) {
                    int clue = Integer.parseInt(clueRow[column]);
                    cells[column][row] = new Cell(row, column, clue, clue != -1);
                }
                // The big grid adds one block after each clue row's last column and, at the
                // bottom, a full row of blocks; these blocks start with no clue.
                if (bigGrid) {
                    cells[clueRow.length][row] = new Cell(row, columnCount - 1, 0, true);
                }
            }
            if (bigGrid) {
                for (int column = 0; column < columnCount; column++) {
                    cells[column][rowCount - 1] = new Cell(rowCount - 1, column, 0, true);
                }
                // carry the clue of the previous block in the same column index into this block
                for (int column = 0; column < columnCount; column++) {
                    for (int row = 0; row < rowCount; row++) {
                        if (cells[column][row].isBlock) {
                            // Looks back along the row index for the nearest earlier block. If at
                            // least one open cell lies between, that block's getVerticalCount is
                            // added to the hundreds of this block's secondary, so the block that
                            // closes a run knows the run's clue. If the blocks are adjacent, or
                            // there is no earlier block, nothing is added. A block with vertical
                            // count 17 at row 1, open rows 2-4 and a block at row 5 give the row-5
                            // block secondary 1700.
                            int previous = row - 1;
                            boolean skipped = false;
                            int carried;
                            while (true) {
                                if (previous < 0) {
                                    carried = 0;
                                    break;
                                }
                                if (cells[column][previous].isBlock) {
                                    carried = cells[column][previous].getVerticalCount() * 100;
                                    break;
                                }
                                previous--;
                                skipped = true;
                            }
                            // skipped stays false when the earlier block is directly adjacent,
                            // which means no run lies between them.
                            if (!skipped) {
                                carried = 0;
                            }
                            cells[column][row].secondary += carried;
                        }
                    }
                }
                // carry the clue of the previous block in the same row index into this block
                for (int row = 0; row < rowCount; row++) {
                    for (int column = 0; column < columnCount; column++) {
                        if (cells[column][row].isBlock) {
                            int previous = column - 1;
                            boolean skipped = false;
                            int carried;
                            while (true) {
                                if (previous < 0) {
                                    carried = 0;
                                    break;
                                }
                                if (cells[previous][row].isBlock) {
                                    // Same along the column index: the earlier block's
                                    // getHorizontalCount is added to the lower part of secondary,
                                    // so 1700 + 23 gives 1723.
                                    carried = cells[previous][row].getHorizontalCount();
                                    break;
                                }
                                previous--;
                                skipped = true;
                            }
                            if (!skipped) {
                                carried = 0;
                            }
                            cells[column][row].secondary += carried;
                        }
                    }
                }
            }
            // values
            String[] values = screen[2].split("#");
            // Value -1 marks a position with no digit; any other entry overwrites solution and
            // gives an open cell its solution digit.
            for (int row = 0; row < values.length; row++) {
                String[] valueRow = values[row].split(":");
                for (int column = 0; column < valueRow.length; column++) {
                    int value = Integer.parseInt(valueRow[column]);
                    if (value != -1) {
                        cells[column][row].solution = value;
                    }
                }
            }
        } else {
            // Standard level text is mask, ## , solution, ##, hints, and the first two sections
            // must have equal length. A mismatch or a wrong section count returns early.
            String[] screen = boardState.getSource().split("##");
            if (screen.length != 3) {
                return;
            }
            if (screen[0].length() != screen[1].length()) {
                return;
            }
            // The strings are read column by column: index i maps to column i / 9 and row i % 9,
            // so i = 12 is column 1, row 3. getValue returns a given cell's solution digit as its
            // fixed value.
            for (int i = 0; i < screen[0].length(); i++) {
                int column = i / 9;
                int row = i % 9;
                // Cells whose starting character is not '0' are built with isBlock true.
                cells[column][row] = new Cell(row, column, screen[1].charAt(i) - '0', screen[0].charAt(i) - '0' != 0);
            }
            // Hint definitions are separated by @, and the Hint constructor parses each one.
            String[] bonus = screen[2].split("@");
            for (int i = 0; i < bonus.length; i++) {
                hints.add(new Hint(bonus[i]));
            }
        }
        // restore saved notes
        String[] rows = boardState.serialize().split("@");
        // Saved notes use checkSolved's format: a header section, then one @-section per row with
        // #-separated cell states. Section r restores grid row r - 1.
        for (int row = 1; row < rows.length; row++) {
            String[] states = rows[row].split("#");
            for (int column = 0; column < states.length; column++) {
                cells[column][row - 1].loadState(states[column]);
            }
        }
        solved = false;
        if (completionCard != null) {
            completionCard.setVisibility(View.GONE);
        }
        // A restored board is checked at once. If it is already complete, completed is set so
        // onSolved does not report achievements again, and the first draw marks the board as
        // solved.
        if (checkSolved()) {
            completed = true;
        }
        // Paints faded by a previous solved board are restored to full opacity.
        cellBackgroundPaint.setAlpha(255);
        clueDonePaint.setAlpha(255);
        clueErrorPaint.setAlpha(255);
        activeRow = -1;
        activeCol = -1;
        pressRow = -1;
        pressCol = -1;
        activePadRow = -1;
        activePadCol = -1;
        pressPadRow = -1;
        pressPadCol = -1;
        selectedRow = -1;
        selectedCol = -1;
        hasSelection = false;
        selectedCell = null;
        selectedDigit = -1;
        pendingDigit = -1;
        hintCellA = null;
        hintCellB = null;
        hintCellC = null;
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.background_dark : ColorIds.background_light));
        }
        if (topScroll != null) {
            topScroll.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.background_dark : ColorIds.background_light));
        }
        if (topLabel != null) {
            topLabel.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.background_dark : ColorIds.background_light));
            ThemeApplier.getInstance().applyLinkTextColors(topLabel);
            topLabel.setText("");
        }
        if (bottomScroll != null) {
            bottomScroll.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.background_dark : ColorIds.background_light));
        }
        if (bottomLabel != null) {
            bottomLabel.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.background_dark : ColorIds.background_light));
            ThemeApplier.getInstance().applyLinkTextColors(bottomLabel);
            bottomLabel.setText("");
        }
        selectionSuppressed = false;
        // Drawing starts only from here; earlier frames see boardReady false and keep requesting
        // redraws.
        boardReady = true;
    }

    /**
     * Swaps the snapshot at historyIndex into the grid and keeps the replaced live cell in that
     * slot for redo, then moves the index back, never below -1. The snapshot object becomes the
     * live cell, so selectedCell is pointed at it.
     */
    public void undo() {
        if (historyIndex >= 0 && historyIndex < history.size()) {
            Cell backupCell = history.get(historyIndex);
            // For a snapshot S of a cell later changed to L, undo leaves S in the grid and L in
            // history, and redo swaps them back.
            history.set(historyIndex, cells[backupCell.column][backupCell.row]);
            cells[backupCell.column][backupCell.row] = backupCell;
            selectedCell = backupCell;
            selectedCol = backupCell.column;
            selectedRow = backupCell.row;
        }
        if (--historyIndex <= -1) {
            historyIndex = -1;
        }
        checkSolved();
        invalidate();
    }

    /**
     * Derives keypad state from the selection. In select-first mode the keys are disabled with no
     * selection or on a block. Under automatic pencil mode, a cell with several notes and no value
     * forces pencil mode on, and pencil mode follows the cell's own pencil flag. In digit-first
     * mode the keypad is always active.
     */
    public void updateSelectionState() {
        if (selectFirst) {
            Cell cell = selectedCell;
            if (cell != null) {
                if (cell.isBlock) {
                    padDisabled = true;
                } else {
                    padDisabled = false;
                    pencilForced = false;
                    if (autoNotes) {
                        if (!selectedCell.hasNoNotes() && selectedCell.getValue() == 0) {
                            pencilForced = true;
                        }
                        pencilMode = selectedCell.pencil;
                    }
                }
            } else {
                padDisabled = true;
            }
        } else {
            padDisabled = false;
            pencilForced = false;
        }
    }

    /** Applies the colors of the current theme. */
    public void applyTheme() {
        // Colors follow the night-mode setting, and the variant gets its own shades for blocks and
        // clue states.
        boolean dark = SettingsStore.getInstance().isNightMode();
        isDarkTheme = dark;
        accentColor = dark ? -278483 : 1895816727;
        int blue = -15108398;
        int digit;
        if (dark) {
            digit = -7288071;
        } else {
            digit = -15108398;
        }
        digitColor = digit;
        fixedColor = dark ? -1092784 : -769226;
        selectionColor = dark ? -10199697 : -2959634;
        markedColor = dark ? 1090505856 : -597050;
        conflictColor = dark ? -9153972 : -12865;
        textColor = dark ? -3355444 : -11184811;
        defaultColor = dark ? -8999719 : blue;
        colorTwo = dark ? -1997178 : -769226;
        colorOne = dark ? -5908825 : -9920712;
        completeColor = dark ? -11970743 : -2298424;
        overflowColor = dark ? -9614774 : -12865;
        highlightColor = dark ? -11514283 : -2959634;
        htmlBaseColor = dark ? "#AAAAAA" : "#999999";
        htmlDimColor = dark ? "#777777" : "#DDDDDD";
        htmlSelectedColor = dark ? "#2196F3" : "#1565C0";
        // onDraw overwrites this color for each cell with the note color, so this is only its
        // starting value.
        inputNumberPaint.setColor(digit);
        candidatePaint.setColor(digitColor);
        numberPaint.setColor(textColor);
        noteNumberPaint.setColor(textColor);
        noteNumberPaint2.setColor(textColor);
        countPaint.setColor(textColor);
        labelPaint.setColor(textColor);
        gridStrokePaint.setColor(isDarkTheme ? -14540254 : -12303292);
        borderPaint.setColor(-7829368);
        majorGridPaint.setColor(!isDarkTheme ? -12303292 : -14540254);
        cellBackgroundPaint.setColor(isDarkTheme ? (isSpecialVariant() ? -13092808 : -11382190) : (isSpecialVariant() ? -3092272 : -986896));
        cellBackgroundPaint.setAlpha(255);
        clueDonePaint.setColor(isDarkTheme ? (isSpecialVariant() ? -15182819 : -11382190) : (isSpecialVariant() ? -3808859 : -986896));
        clueDonePaint.setAlpha(255);
        int errorColor = -11382190;
        if (isDarkTheme) {
            if (isSpecialVariant()) {
                errorColor = -8842734;
            }
        } else {
            errorColor = isSpecialVariant() ? -1074534 : -986896;
        }
        clueErrorPaint.setColor(errorColor);
        clueErrorPaint.setAlpha(255);
        selectionPaint.setColor(isDarkTheme ? 1615705772 : GameConfig.getInstance().getContext().getResources().getColor(ColorIds.line_highlight));
        cursorPaint.setColor(GameConfig.getInstance().getContext().getResources().getColor(ColorIds.hint_highlight));
        conflictPaint.setColor(conflictColor);
        lineHighlightPaint.setColor(!isDarkTheme ? GameConfig.getInstance().getContext().getResources().getColor(ColorIds.line_highlight) : 1615705772);
        // Alpha 60 keeps the line highlighting translucent over other cell shading.
        lineHighlightPaint.setAlpha(60);
        cellFillPaint.setColor(highlightColor);
        sameDigitPaint.setColor(selectionColor);
        duplicatePaint.setColor(markedColor);
        if (isSpecialVariant()) {
            numberPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.background_dark : ColorIds.background_light));
        }
        if (topScroll != null) {
            topScroll.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.background_dark : ColorIds.background_light));
        }
        if (topLabel != null) {
            topLabel.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.background_dark : ColorIds.background_light));
            ThemeApplier.getInstance().applyLinkTextColors(topLabel);
        }
        if (bottomScroll != null) {
            bottomScroll.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.background_dark : ColorIds.background_light));
        }
        if (bottomLabel != null) {
            bottomLabel.setBackgroundColor(GameConfig.getInstance().getContext().getResources().getColor(SettingsStore.getInstance().isNightMode() ? ColorIds.background_dark : ColorIds.background_light));
            ThemeApplier.getInstance().applyLinkTextColors(bottomLabel);
        }
    }

    /** Loads the user preferences and resets the selection. */
    public void loadSettings() {
        isDarkTheme = SettingsStore.getInstance().isNightMode();
        showDuplicates = SettingsStore.getInstance().isColorError();
        candidateDotsMode = SettingsStore.getInstance().isColorSelected();
        highlightLines = SettingsStore.getInstance().isColorDirection();
        highlightCompletedClues = SettingsStore.getInstance().isColorCompleted();
        showNotes = SettingsStore.getInstance().isColorOptions();
        showDigitCounts = SettingsStore.getInstance().isNumberCount();
        showErrors = SettingsStore.getInstance().isCheck();
        largeNumbers = SettingsStore.getInstance().isBiggerNumbers();
        autoNotes = SettingsStore.getInstance().isPencilModeAutomatic();
        selectFirst = SettingsStore.getInstance().isSelectFirst();
        bigGrid = SettingsStore.getInstance().isGrid();
        // autoCheck is reset to false here every time.
        autoCheck = false;
        gameVariant = SettingsStore.getInstance().getKeyboardConfiguration();
        // Resetting lastHeight, padRows and sizesReady makes onDraw redo its two-frame sizing
        // pass. Text sizes depend on largeNumbers, and the keypad depends on the keyboard layout.
        lastHeight = -1;
        padRows = 0;
        sizesReady = false;
        pencilMode = false;
        pencilForced = false;
        // In select-first mode the keypad starts disabled until a cell is selected.
        padDisabled = selectFirst;
        selectedCell = null;
        selectedCol = -1;
        selectedRow = -1;
        // boardReady false stops drawing until startNewGame runs again.
        boardReady = false;
        updateSelectionState();
        invalidate();
    }

    public Crossword getBoard() {
        return boardState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All drawing needs a sized view, a grid and a loaded board. Otherwise the method only
        // requests another frame at the end, so it keeps redrawing until they are ready.
        if (getWidth() != 0 && getHeight() != 0 && cells != null && boardReady) {
            // The layout is recomputed only when the view height changes or lastHeight has been
            // reset to -1.
            if (lastHeight != getHeight()) {
                lastHeight = getHeight();
                if (isSpecialVariant()) {
                    columnCount = bigGrid ? 10 : 9;
                    rowCount = bigGrid ? 10 : 9;
                }
                // The board's share of the width grows with the height-to-width ratio of the sizes
                // given to bindViews. For 1080x1920 the ratio is 1.78, so the standard board takes
                // 0.9: cells of 1080 * 0.9 / 9 = 108 px, gridOriginX 54 and gridOriginY 36.
                float ratio = viewHeight / (viewWidth * 1.0F);
                float boardShare;
                if (isSpecialVariant()) {
                    if (ratio <= 1.4F) {
                        boardShare = bigGrid ? 0.85F : 0.8F;
                    } else if (ratio <= 1.5F) {
                        boardShare = bigGrid ? 0.88F : 0.83F;
                    } else if (ratio <= 1.6F) {
                        boardShare = bigGrid ? 0.91F : 0.86F;
                    } else {
                        boardShare = bigGrid ? 1.0F : 0.92F;
                    }
                } else if (ratio <= 1.4F) {
                    boardShare = 0.72F;
                } else if (ratio <= 1.5F) {
                    boardShare = 0.76F;
                } else if (ratio <= 1.6F) {
                    boardShare = 0.83F;
                } else {
                    boardShare = 0.9F;
                }
                int width = viewWidth;
                int tempCellSize = (int) (width * boardShare / columnCount);
                cellWidth = tempCellSize;
                cellHeight = tempCellSize;
                // On the first sized frame only the variant's label text sizes are set from the
                // cell height, and the layout is redone on the next frame; all other sizes are
                // computed on that second pass.
                if (!sizesReady) {
                    // size the labels once, then lay out again
                    sizesReady = true;
                    if (isSpecialVariant()) {
                        topLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeNumbers ? cellHeight / 2 : cellHeight / 3);
                        bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeNumbers ? cellHeight / 2 : cellHeight / 3);
                    }
                    lastHeight = -1;
                    invalidate();
                    return;
                }
                gridOriginX = (int) (width * (1.0F - boardShare) / 2.0F);
                gridOriginY = tempCellSize / 3;
                if (isSpecialVariant()) {
                    // The variant uses a quarter-cell top offset, negative on the big grid, and
                    // quarter-cell gaps below the board.
                    gridOriginY = (bigGrid ? -cellHeight : cellHeight) / 4;
                }
                int padGap = cellHeight / 3;
                int bottomGap;
                if (isSpecialVariant()) {
                    padGap = (bigGrid ? -cellHeight : cellHeight) / 4;
                    bottomGap = cellHeight / 4;
                } else {
                    bottomGap = padGap;
                }
                // Height left for the keypad after the top offset, the board and both gaps. With
                // 108 px cells, a 1500 px view and 36 px gaps: 1500 - 36 - 972 - 36 - 36 = 420.
                int bottomRemain = getHeight() - gridOriginY - cellHeight * rowCount - padGap - bottomGap;
                float percentRemain = bottomRemain / (getHeight() * 1.0F);
                // Layouts 1-5 fix the key grid. Layout 0 uses two rows of six when the remainder
                // exceeds 15% of the height (420 / 1500 = 0.28), and one row of twelve otherwise.
                switch (gameVariant) {
                    case 1:
                        padRows = 3;
                        padColumns = padKeyCount / 3;
                        break;
                    case 2:
                        padRows = 2;
                        padColumns = padKeyCount / 2;
                        break;
                    case 3:
                        padRows = 2;
                        padColumns = padKeyCount / 2 - 1;
                        break;
                    case 4:
                        padRows = 1;
                        padColumns = padKeyCount / 1;
                        break;
                    case 5:
                        padRows = 1;
                        padColumns = padKeyCount / 1 - 2;
                        break;
                    default:
                        if (percentRemain > 0.15F) {
                            padRows = 2;
                            padColumns = padKeyCount / 2;
                        } else {
                            padRows = 1;
                            padColumns = padKeyCount / 1;
                        }
                        break;
                }
                // Keys are square: the height left per row times 0.95, so 420 / 2 * 0.95 gives
                // 199.
                padCellSize = (int) (bottomRemain / padRows * 0.95F);
                // If the keys are too wide, they shrink to fit 95% of the width, and the gap is
                // recomputed to centre the keypad in the leftover height. Here 6 * 199 exceeds
                // 1026, so keys become 171 and the gap is (1500 - 36 - 972 - 342) / 2 = 75.
                if (padCellSize * padColumns > getWidth() * 0.95F) {
                    // keypad limited to 95% of the width, centered vertically in the remaining space
                    padCellSize = (int) (getWidth() * 0.95F / padColumns);
                    padGap = (getHeight() - gridOriginY - cellHeight * rowCount - padCellSize * padRows) / 2;
                }
                // Continuing the example: padOriginX is (1080 - 6 * 171) / 2 = 27 and padOriginY
                // is 36 + 972 + 75 = 1083.
                padOriginX = (getWidth() - padColumns * padCellSize) / 2;
                padOriginY = gridOriginY + rowCount * cellHeight + padGap;
                padTextOffset = largeNumbers ? padCellSize / 15 : padCellSize / 19;
                // Text sizes follow the cell and key sizes and grow when largeNumbers is on. The
                // variant uses smaller clue text, and smaller still on the big grid.
                noteTextSize = cellHeight / 3;
                noteOffsetX = cellWidth / 10;
                noteOffsetY = noteTextSize / 6;
                solutionPaint.setTextSize(cellHeight / 2);
                candidatePaint.setTextSize(noteTextSize);
                inputNumberPaint.setTextSize(largeNumbers ? cellHeight * 2 / 3 : cellHeight / 2);
                if (!isSpecialVariant()) {
                    numberPaint.setTextSize(largeNumbers ? cellHeight * 2 / 3 : cellHeight / 2);
                } else {
                    int textSize;
                    if (bigGrid) {
                        textSize = largeNumbers ? cellHeight / 3 : cellHeight / 4;
                    } else {
                        textSize = largeNumbers ? cellHeight * 2 / 5 : cellHeight / 3;
                    }
                    numberPaint.setTextSize(textSize);
                }
                noteNumberPaint.setTextSize(largeNumbers ? padCellSize * 2 / 3 : padCellSize / 2);
                noteNumberPaint2.setTextSize(largeNumbers ? padCellSize * 11 / 25 : padCellSize / 3);
                countPaint.setTextSize(largeNumbers ? padCellSize / 5 : padCellSize / 6);
                labelPaint.setTextSize(largeNumbers ? padCellSize / 5 : padCellSize / 7);
            }
            // A solved board is drawn faded on a separate background, and the saved resume
            // position (difficulty, pack and level) is cleared.
            if (solved) {
                cellBackgroundPaint.setAlpha(140);
                clueDonePaint.setAlpha(140);
                clueErrorPaint.setAlpha(140);
                canvas.drawColor(isDarkTheme ? -11379630 : -1509911);
                if (rootLayout != null) {
                    rootLayout.setBackgroundColor(isDarkTheme ? -11379630 : -1509911);
                }
                if (topScroll != null) {
                    topScroll.setBackgroundColor(isDarkTheme ? -11379630 : -1509911);
                }
                if (topLabel != null) {
                    topLabel.setBackgroundColor(isDarkTheme ? -11379630 : -1509911);
                }
                if (bottomScroll != null) {
                    bottomScroll.setBackgroundColor(isDarkTheme ? -11379630 : -1509911);
                }
                if (bottomLabel != null) {
                    bottomLabel.setBackgroundColor(!isDarkTheme ? -1509911 : -11379630);
                }
                SettingsStore.getInstance().setLastDifficulty(-1);
                SettingsStore.getInstance().setLastPack(-1);
                SettingsStore.getInstance().setLastLevel(-1);
            } else {
                canvas.drawColor(isDarkTheme ? -12434878 : -1);
            }
            // cell backgrounds
            if (isSpecialVariant()) {
                // Variant: on the small grid, block cells are shaded and framed; open cells are
                // framed on both grids. On the big grid, blocks get their shading from the clue
                // triangles drawn later.
                for (int row = 0; row < rowCount; row++) {
                    for (int column = 0; column < columnCount; column++) {
                        Cell cel = cells[column][row];
                        if (!bigGrid) {
                            if (cel != null && cel.isBlock && cel.solution == 0 && showBlocks) {
                                canvas.drawRect(column * cellWidth + gridOriginX, gridOriginY + row * cellHeight, gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight, cellBackgroundPaint);
                                canvas.drawRect(column * cellWidth + gridOriginX, row * cellHeight + gridOriginY, gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight, gridStrokePaint);
                            }
                            if (cel != null && cel.isBlock && cel.solution != 0 && showBlocks) {
                                canvas.drawRect(column * cellWidth + gridOriginX, row * cellHeight + gridOriginY, gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight, cellBackgroundPaint);
                                canvas.drawRect(column * cellWidth + gridOriginX, row * cellHeight + gridOriginY, gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight, gridStrokePaint);
                            }
                        }
                        if (cel != null && !cel.isBlock) {
                            canvas.drawRect(column * cellWidth + gridOriginX, row * cellHeight + gridOriginY, gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight, gridStrokePaint);
                        }
                    }
                }
            } else {
                fillBox(canvas, 0, 0);
                fillBox(canvas, 6, 0);
                fillBox(canvas, 3, 3);
                fillBox(canvas, 0, 6);
                fillBox(canvas, 6, 6);
            }
            // hint cells
            if (hintCellA != null) {
                // Hint targets are painted first, so later overlays and digits draw over them.
                canvas.drawRect(gridOriginX + hintCellA.column * cellWidth, gridOriginY + hintCellA.row * cellHeight, gridOriginX + hintCellA.column * cellWidth + cellWidth, gridOriginY + hintCellA.row * cellHeight + cellHeight, cursorPaint);
            }
            if (hintCellB != null) {
                canvas.drawRect(gridOriginX + hintCellB.column * cellWidth, gridOriginY + hintCellB.row * cellHeight, gridOriginX + hintCellB.column * cellWidth + cellWidth, gridOriginY + hintCellB.row * cellHeight + cellHeight, cursorPaint);
            }
            if (hintCellC != null) {
                canvas.drawRect(gridOriginX + hintCellC.column * cellWidth, gridOriginY + hintCellC.row * cellHeight, gridOriginX + hintCellC.column * cellWidth + cellWidth, gridOriginY + hintCellC.row * cellHeight + cellHeight, cursorPaint);
            }
            int focusRow;
            int focusColumn;
            int focusValue;
            // focusValue is the digit that same-digit highlighting follows: the selected cell's
            // value, or a pending keypad digit when nothing is selected. In standard digit-first
            // mode with no chosen key, a pending press highlights nothing.
            if (selectedCell != null) {
                focusValue = selectedCell.getValue();
                focusRow = selectedCell.row;
                focusColumn = selectedCell.column;
            } else {
                if (pendingDigit != -1) {
                    focusValue = !isSpecialVariant() && !selectFirst && selectedDigit == -1 ? 0 : pendingDigit;
                } else {
                    focusValue = 0;
                }
                focusRow = -1;
                focusColumn = -1;
            }
            for (int row = 0; row < rowCount; row++) {
                for (int column = 0; column < columnCount; column++) {
                    Cell cel = cells[column][row];
                    if (cel == null) {
                        continue;
                    }
                    int value = cel.getValue();
                    int noteColor = cel.getSingleNoteColor();
                    // Debug overlay of every solution, drawn under the cell's own content.
                    if (AppConfig.showSolutions) {
                        canvas.drawText("" + cel.solution, gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + cellHeight / 2 + cellHeight / 6, solutionPaint);
                    }
                    // The shading layers are painted in order, each over the one before: same
                    // digit (standard game only, skipping the focus cell and pencil cells),
                    // duplicates, conflicts, then row and column lines.
                    if (!isSpecialVariant() && candidateDotsMode && focusValue != 0 && focusValue == cel.getValue() && !cel.pencil && (focusColumn != column || focusRow != row)) {
                        canvas.drawRect(column * cellWidth + gridOriginX, gridOriginY + row * cellHeight, gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight, sameDigitPaint);
                    }
                    if (showDuplicates && markedCells.contains(cel)) {
                        canvas.drawRect(column * cellWidth + gridOriginX, row * cellHeight + gridOriginY, gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight, duplicatePaint);
                    }
                    if ((showConflicts || showErrors) && conflicts.contains(cel)) {
                        canvas.drawRect(column * cellWidth + gridOriginX, row * cellHeight + gridOriginY, gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight, conflictPaint);
                    }
                    // In the variant, the lines stop at blocks: only cells connected to the focus
                    // without a block between them are highlighted.
                    if (highlightLines && (focusRow == row || focusColumn == column) && (!isSpecialVariant() || isSpecialVariant() && cel.isConnectedTo(focusRow, focusColumn))) {
                        canvas.drawRect(column * cellWidth + gridOriginX, row * cellHeight + gridOriginY, gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight, lineHighlightPaint);
                    }
                    // The selection outline is drawn when the loop reaches the focus cell: at the
                    // touched cell during a gesture, otherwise at the stored selection. In the
                    // variant, blocks are never outlined.
                    if (focusColumn == column && focusRow == row) {
                        if (isTouching && !selectionSuppressed && activeCol >= 0 && activeRow >= 0 && activeCol < columnCount && activeRow < rowCount) {
                            if (!isSpecialVariant() || selectedCell != null && !selectedCell.isBlock) {
                                canvas.drawRect(activeCol * cellWidth + gridOriginX, gridOriginY + activeRow * cellHeight, gridOriginX + activeCol * cellWidth + cellWidth, gridOriginY + activeRow * cellHeight + cellHeight, selectionPaint);
                            }
                        } else if (hasSelection && !selectionSuppressed && selectedCell != null) {
                            if (!isSpecialVariant() || !selectedCell.isBlock) {
                                canvas.drawRect(selectedCol * cellWidth + gridOriginX, selectedRow * cellHeight + gridOriginY, gridOriginX + selectedCol * cellWidth + cellWidth, gridOriginY + selectedRow * cellHeight + cellHeight, selectionPaint);
                            }
                        }
                    }
                    // A non-pencil cell with a value shows one large digit; every other cell uses
                    // the nine-slot note layout.
                    if (value > 0 && !cel.pencil) {
                        if (isSpecialVariant()) {
                            if (cel.isBlock) {
                                // In the variant, a block draws each non-zero clue in its own
                                // triangle. When candidateDotsMode is on, the triangle is filled
                                // by clue state: clueDonePaint for 0 (reached), clueErrorPaint for
                                // 1 (wrong), and the background paint for -1 (open).
                                if (cel.getVerticalCount() != 0) {
                                    String text = "" + cel.getVerticalCount();
                                    numberPaint.getTextBounds(text, 0, text.length(), textBounds);
                                    // Big grid: four triangles meet at the cell centre: bottom for
                                    // getVerticalCount, right for getHorizontalCount, top for
                                    // getVerticalTotal and left for getHorizontalTotal. Small
                                    // grid: the diagonal from top-left to bottom-right splits the
                                    // bottom-left part (getVerticalCount) from the top-right part
                                    // (getHorizontalCount).
                                    if (bigGrid) {
                                        path.reset();
                                        path.moveTo(gridOriginX + cellWidth * column, gridOriginY + row * cellHeight + cellHeight);
                                        path.lineTo(gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + cellHeight / 2);
                                        path.lineTo(gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight);
                                        path.close();
                                        int state = cel.getHorizontalClueState(true);
                                        // The bottom triangle's state comes from
                                        // getHorizontalClueState(true), the run along the row
                                        // index after this block, whose clue is getVerticalCount.
                                        canvas.drawPath(path, state >= 0 && candidateDotsMode ? state == 0 ? clueDonePaint : clueErrorPaint : cellBackgroundPaint);
                                        canvas.drawPath(path, gridStrokePaint);
                                        canvas.drawText(text, gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + cellHeight * 4 / 5 + Math.abs(textBounds.top - textBounds.bottom) / 2, numberPaint);
                                    } else {
                                        path.reset();
                                        path.moveTo(gridOriginX + cellWidth * column, gridOriginY + row * cellHeight);
                                        path.lineTo(gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight);
                                        path.lineTo(gridOriginX + cellWidth * column, gridOriginY + row * cellHeight + cellHeight);
                                        path.close();
                                        int state = cel.getHorizontalClueState(true);
                                        canvas.drawPath(path, state >= 0 && candidateDotsMode ? state == 0 ? clueDonePaint : clueErrorPaint : cellBackgroundPaint);
                                        canvas.drawPath(path, gridStrokePaint);
                                        canvas.drawText(text, gridOriginX + column * cellWidth + cellWidth * 3 / 10, gridOriginY + row * cellHeight + cellHeight * 3 / 4 + Math.abs(textBounds.top - textBounds.bottom) / 2, numberPaint);
                                    }
                                }
                                if (cel.getHorizontalCount() != 0) {
                                    String text = "" + cel.getHorizontalCount();
                                    numberPaint.getTextBounds(text, 0, text.length(), textBounds);
                                    if (bigGrid) {
                                        path.reset();
                                        path.moveTo(gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight);
                                        path.lineTo(gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + cellHeight / 2);
                                        path.lineTo(gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight);
                                        path.close();
                                        int state = cel.getVerticalClueState(true);
                                        canvas.drawPath(path, state >= 0 && candidateDotsMode ? state == 0 ? clueDonePaint : clueErrorPaint : cellBackgroundPaint);
                                        canvas.drawPath(path, gridStrokePaint);
                                        canvas.drawText(text, gridOriginX + column * cellWidth + cellWidth * 4 / 5, gridOriginY + row * cellHeight + cellHeight / 2 + Math.abs(textBounds.top - textBounds.bottom) / 2, numberPaint);
                                    } else {
                                        path.reset();
                                        path.moveTo(gridOriginX + cellWidth * column, gridOriginY + row * cellHeight);
                                        path.lineTo(gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight);
                                        path.lineTo(gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight);
                                        path.close();
                                        int state = cel.getVerticalClueState(true);
                                        canvas.drawPath(path, state >= 0 && candidateDotsMode ? state == 0 ? clueDonePaint : clueErrorPaint : cellBackgroundPaint);
                                        canvas.drawPath(path, gridStrokePaint);
                                        canvas.drawText(text, gridOriginX + column * cellWidth + cellWidth * 7 / 10, gridOriginY + row * cellHeight + cellHeight / 4 + Math.abs(textBounds.top - textBounds.bottom) / 2, numberPaint);
                                    }
                                }
                                // Totals exist only on the big grid, where startNewGame carried
                                // them into the blocks that close runs; their states use the
                                // backward scans.
                                if (bigGrid) {
                                    if (cel.getVerticalTotal() != 0) {
                                        String text = "" + cel.getVerticalTotal();
                                        numberPaint.getTextBounds(text, 0, text.length(), textBounds);
                                        path.reset();
                                        path.moveTo(gridOriginX + cellWidth * column, gridOriginY + row * cellHeight);
                                        path.lineTo(gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + cellHeight / 2);
                                        path.lineTo(gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight);
                                        path.close();
                                        int state = cel.getHorizontalClueState(false);
                                        canvas.drawPath(path, state >= 0 && candidateDotsMode ? state == 0 ? clueDonePaint : clueErrorPaint : cellBackgroundPaint);
                                        canvas.drawPath(path, gridStrokePaint);
                                        canvas.drawText(text, gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + cellHeight / 5 + Math.abs(textBounds.top - textBounds.bottom) / 2, numberPaint);
                                    }
                                    if (cel.getHorizontalTotal() != 0) {
                                        String text = "" + cel.getHorizontalTotal();
                                        numberPaint.getTextBounds(text, 0, text.length(), textBounds);
                                        path.reset();
                                        path.moveTo(gridOriginX + cellWidth * column, gridOriginY + row * cellHeight);
                                        path.lineTo(gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + cellHeight / 2);
                                        path.lineTo(gridOriginX + cellWidth * column, gridOriginY + row * cellHeight + cellHeight);
                                        path.close();
                                        int state = cel.getVerticalClueState(false);
                                        canvas.drawPath(path, state >= 0 && candidateDotsMode ? state == 0 ? clueDonePaint : clueErrorPaint : cellBackgroundPaint);
                                        canvas.drawPath(path, gridStrokePaint);
                                        canvas.drawText(text, gridOriginX + column * cellWidth + cellWidth / 5, gridOriginY + row * cellHeight + cellHeight / 2 + Math.abs(textBounds.top - textBounds.bottom) / 2, numberPaint);
                                    }
                                }
                            } else {
                                // An entered value uses the color of its note index. The y offset
                                // adds half the glyph's bound height to centre the digit
                                // vertically.
                                inputNumberPaint.setColor(getNoteColor(noteColor));
                                inputNumberPaint.getTextBounds("" + value, 0, ("" + value).length(), textBounds);
                                canvas.drawText("" + value, gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + cellHeight / 2 + Math.abs(textBounds.top - textBounds.bottom) / 2, inputNumberPaint);
                            }
                        } else {
                            // Standard game: givens use numberPaint in the text color, and entered
                            // values use the note color.
                            if (cel.isBlock) {
                                numberPaint.getTextBounds("" + value, 0, ("" + value).length(), textBounds);
                            } else {
                                inputNumberPaint.setColor(getNoteColor(noteColor));
                                inputNumberPaint.getTextBounds("" + value, 0, ("" + value).length(), textBounds);
                            }
                            canvas.drawText("" + value, gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + cellHeight / 2 + Math.abs(textBounds.top - textBounds.bottom) / 2, cel.isBlock ? numberPaint : inputNumberPaint);
                        }
                    } else {
                        // notes, with a dot behind the digit equal to the selected one
                        if (cel.hasNote1()) {
                            // Standard game only: a dot is drawn behind a note that matches the
                            // focused digit.
                            if (!isSpecialVariant() && candidateDotsMode && focusValue == 1) {
                                canvas.drawCircle(gridOriginX + column * cellWidth + cellWidth / 6, gridOriginY + row * cellHeight + cellHeight / 6, cellHeight / 6, sameDigitPaint);
                            }
                            candidatePaint.setColor(getNoteColor(cel.getDigitColor1()));
                            candidatePaint.setTextAlign(Paint.Align.LEFT);
                            // Left-column notes are left-aligned at noteOffsetX, middle-column
                            // notes are centred, and right-column notes are right-aligned at the
                            // cell width minus noteOffsetX. The three rows sit at a quarter cell,
                            // at the middle, and at the bottom minus noteOffsetY.
                            canvas.drawText("1", gridOriginX + column * cellWidth + noteOffsetX, gridOriginY + row * cellHeight + noteOffsetY + cellHeight / 4, candidatePaint);
                        }
                        if (cel.hasNote2()) {
                            if (!isSpecialVariant() && candidateDotsMode && focusValue == 2) {
                                canvas.drawCircle(gridOriginX + column * cellWidth + cellWidth / 3 + cellWidth / 6, gridOriginY + row * cellHeight + cellHeight / 6, cellHeight / 6, sameDigitPaint);
                            }
                            candidatePaint.setColor(getNoteColor(cel.getDigitColor2()));
                            candidatePaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText("2", gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + noteOffsetY + cellHeight / 4, candidatePaint);
                        }
                        if (cel.hasNote3()) {
                            if (!isSpecialVariant() && candidateDotsMode && focusValue == 3) {
                                canvas.drawCircle(gridOriginX + column * cellWidth + cellWidth * 2 / 3 + cellWidth / 6, gridOriginY + row * cellHeight + cellHeight / 6, cellHeight / 6, sameDigitPaint);
                            }
                            candidatePaint.setColor(getNoteColor(cel.getDigitColor3()));
                            candidatePaint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText("3", gridOriginX + column * cellWidth + cellWidth - noteOffsetX, gridOriginY + row * cellHeight + noteOffsetY + cellHeight / 4, candidatePaint);
                        }
                        if (cel.hasNote4()) {
                            if (!isSpecialVariant() && candidateDotsMode && focusValue == 4) {
                                canvas.drawCircle(gridOriginX + column * cellWidth + cellWidth / 6, gridOriginY + row * cellHeight + cellHeight / 3 + cellHeight / 6, cellHeight / 6, sameDigitPaint);
                            }
                            candidatePaint.setColor(getNoteColor(cel.getDigitColor4()));
                            candidatePaint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText("4", gridOriginX + column * cellWidth + noteOffsetX, gridOriginY + row * cellHeight + cellHeight / 2 + noteTextSize * 4 / 10, candidatePaint);
                        }
                        if (cel.hasNote5()) {
                            if (!isSpecialVariant() && candidateDotsMode && focusValue == 5) {
                                canvas.drawCircle(gridOriginX + column * cellWidth + cellWidth / 3 + cellWidth / 6, gridOriginY + row * cellHeight + cellHeight / 3 + cellHeight / 6, cellHeight / 6, sameDigitPaint);
                            }
                            candidatePaint.setColor(getNoteColor(cel.getDigitColor5()));
                            candidatePaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText("5", gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + cellHeight / 2 + noteTextSize * 4 / 10, candidatePaint);
                        }
                        if (cel.hasNote6()) {
                            if (!isSpecialVariant() && candidateDotsMode && focusValue == 6) {
                                canvas.drawCircle(gridOriginX + column * cellWidth + cellWidth * 2 / 3 + cellWidth / 6, gridOriginY + row * cellHeight + cellHeight / 3 + cellHeight / 6, cellHeight / 6, sameDigitPaint);
                            }
                            candidatePaint.setColor(getNoteColor(cel.getDigitColor6()));
                            candidatePaint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText("6", gridOriginX + column * cellWidth + cellWidth - noteOffsetX, gridOriginY + row * cellHeight + cellHeight / 2 + noteTextSize * 4 / 10, candidatePaint);
                        }
                        if (cel.hasNote7()) {
                            if (!isSpecialVariant() && candidateDotsMode && focusValue == 7) {
                                canvas.drawCircle(gridOriginX + column * cellWidth + cellWidth / 6, gridOriginY + row * cellHeight + cellHeight * 2 / 3 + cellHeight / 6, cellHeight / 6, sameDigitPaint);
                            }
                            candidatePaint.setColor(getNoteColor(cel.getDigitColor7()));
                            candidatePaint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText("7", gridOriginX + cellWidth * column + noteOffsetX, gridOriginY + row * cellHeight + cellHeight - noteOffsetY, candidatePaint);
                        }
                        if (cel.hasNote8()) {
                            if (!isSpecialVariant() && candidateDotsMode && focusValue == 8) {
                                canvas.drawCircle(gridOriginX + column * cellWidth + cellWidth / 3 + cellWidth / 6, gridOriginY + row * cellHeight + cellHeight * 2 / 3 + cellHeight / 6, cellHeight / 6, sameDigitPaint);
                            }
                            candidatePaint.setColor(getNoteColor(cel.getDigitColor8()));
                            candidatePaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText("8", gridOriginX + column * cellWidth + cellWidth / 2, gridOriginY + row * cellHeight + cellHeight - noteOffsetY, candidatePaint);
                        }
                        if (cel.hasNote9()) {
                            if (!isSpecialVariant() && candidateDotsMode && focusValue == 9) {
                                canvas.drawCircle(gridOriginX + column * cellWidth + cellWidth * 2 / 3 + cellWidth / 6, gridOriginY + row * cellHeight + cellHeight * 2 / 3 + cellHeight / 6, cellHeight / 6, sameDigitPaint);
                            }
                            candidatePaint.setColor(getNoteColor(cel.getDigitColor9()));
                            candidatePaint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText("9", gridOriginX + column * cellWidth + cellWidth - noteOffsetX, gridOriginY + row * cellHeight + cellHeight - noteOffsetY, candidatePaint);
                        }
                    }
                }
            }
            // cell frames
            for (int row = 0; row < rowCount; row++) {
                for (int column = 0; column < columnCount; column++) {
                    Cell cel = cells[column][row];
                    // Frames every cell except blocks on the big variant grid, whose triangles
                    // already carry outlines.
                    if (!isSpecialVariant() || !bigGrid || !cel.isBlock) {
                        canvas.drawRect(column * cellWidth + gridOriginX, row * cellHeight + gridOriginY, gridOriginX + column * cellWidth + cellWidth, gridOriginY + row * cellHeight + cellHeight, gridStrokePaint);
                    }
                }
            }
            // Standard game: thick lines on every third row and column mark the boxes, and the <=
            // bounds include the outer edges.
            for (int row = 0; row <= rowCount; row++) {
                if (!isSpecialVariant() && row % 3 == 0) {
                    canvas.drawLine(gridOriginX, row * cellHeight + gridOriginY, gridOriginX + cellWidth * columnCount, gridOriginY + cellHeight * row, majorGridPaint);
                }
            }
            for (int column = 0; column <= columnCount; column++) {
                if (!isSpecialVariant() && column % 3 == 0) {
                    canvas.drawLine(column * cellWidth + gridOriginX, gridOriginY, gridOriginX + cellWidth * column, gridOriginY + cellHeight * rowCount, majorGridPaint);
                }
            }
            // Killer Sudoku: sum combinations of the selected cell in the top and bottom bars
            if (isSpecialVariant() && highlightCompletedClues) {
                // When a cell is selected in the variant, both bars list the digit combinations
                // for the cell's two runs, with placed digits highlighted. getCombinations(true)
                // uses the run along the column index and fills the top bar.
                Cell focus = selectedCell;
                if (focus != null) {
                    // Any exception while building the bars leaves the labels as they were.
                    try {
                        verticalCombinations = focus.getCombinations(true).split(",");
                        horizontalCombinations = selectedCell.getCombinations(false).split(",");
                        verticalDigits = selectedCell.getVerticalSequence();
                        horizontalDigits = selectedCell.getHorizontalSequence();
                        verticalHtml = "";
                        horizontalHtml = "";
                        verticalEntry = "";
                        horizontalEntry = "";
                        verticalMatched = "";
                        horizontalMatched = "";
                        verticalMaxMatches = 0;
                        horizontalMaxMatches = 0;
                        horizontalMaxMatches = 0;
                        horizontalMatches = 0;
                        // First pass: find the largest count of placed digits that any one
                        // combination contains.
                        for (int i = 0; i < horizontalCombinations.length; i++) {
                            horizontalMatches = 0;
                            for (int k = 0; k < horizontalDigits.length(); k++) {
                                if (horizontalCombinations[i].contains("" + horizontalDigits.charAt(k))) {
                                    horizontalMatches++;
                                }
                            }
                            if (horizontalMatches > horizontalMaxMatches) {
                                horizontalMaxMatches = horizontalMatches;
                            }
                        }
                        // Second pass: each placed digit inside a combination is wrapped in a
                        // selected span. A combination with fewer matches than the best, or with
                        // none while digits are placed, is replaced by its plain text in the dim
                        // color. Bright combinations are placed before dim ones. For 14,23 with 4
                        // placed, 14 stays bright with the 4 highlighted and 23 is dimmed.
                        for (int i = 0; i < horizontalCombinations.length; i++) {
                            horizontalEntry = horizontalCombinations[i];
                            horizontalMatches = 0;
                            dimmed = false;
                            for (int k = 0; k < horizontalDigits.length(); k++) {
                                if (horizontalCombinations[i].contains("" + horizontalDigits.charAt(k))) {
                                    horizontalCombinations[i] = horizontalCombinations[i].replace("" + horizontalDigits.charAt(k),
                                            "</font><font color=\"selected\">" + horizontalDigits.charAt(k) + "</font><font color=\"base\">");
                                    horizontalMatches++;
                                }
                            }
                            if (horizontalMatches < horizontalMaxMatches || !horizontalCombinations[i].contains("selected") && horizontalDigits.length() > 0) {
                                horizontalCombinations[i] = "</font><font color=\"nothing\">" + horizontalEntry + "</font><font color=\"base\">";
                                dimmed = true;
                            }
                            if (dimmed) {
                                horizontalHtml = horizontalHtml + horizontalCombinations[i] + "&nbsp;&nbsp;&nbsp;";
                            } else {
                                horizontalMatched = horizontalMatched + horizontalCombinations[i] + "&nbsp;&nbsp;&nbsp;";
                            }
                        }
                        horizontalHtml = horizontalMatched + horizontalHtml;
                        // Cleans up the joined markup: the trailing base tag and spacing are cut,
                        // a leading close tag is dropped or a base tag is added in front, and a
                        // close tag is appended. Empty base spans then become plain spacing, and
                        // the placeholder words become real colors.
                        if (horizontalHtml.lastIndexOf("<font color=\"base\">&nbsp;&nbsp;&nbsp;") != -1) {
                            horizontalHtml = horizontalHtml.substring(0, horizontalHtml.lastIndexOf("<font color=\"base\">&nbsp;&nbsp;&nbsp;"));
                        }
                        if (horizontalHtml.startsWith("</font>")) {
                            if (horizontalHtml.length() > 7) {
                                horizontalHtml = horizontalHtml.substring(7, horizontalHtml.length());
                            }
                        } else {
                            horizontalHtml = "<font color=\"base\">" + horizontalHtml;
                        }
                        if (!horizontalHtml.endsWith("</font>")) {
                            horizontalHtml = horizontalHtml + "</font>";
                        }
                        horizontalHtml = horizontalHtml.replace("<font color=\"base\">&nbsp;&nbsp;&nbsp;</font>", "&nbsp;&nbsp;&nbsp;")
                                .replace("selected", htmlSelectedColor).replace("nothing", htmlDimColor).replace("base", htmlBaseColor);
                        verticalMaxMatches = 0;
                        verticalMatches = 0;
                        // Same two passes and cleanup for the run along the column index.
                        for (int i = 0; i < verticalCombinations.length; i++) {
                            verticalMatches = 0;
                            for (int k = 0; k < verticalDigits.length(); k++) {
                                if (verticalCombinations[i].contains("" + verticalDigits.charAt(k))) {
                                    verticalMatches++;
                                }
                            }
                            if (verticalMatches > verticalMaxMatches) {
                                verticalMaxMatches = verticalMatches;
                            }
                        }
                        for (int i = 0; i < verticalCombinations.length; i++) {
                            verticalEntry = verticalCombinations[i];
                            verticalMatches = 0;
                            dimmed = false;
                            for (int k = 0; k < verticalDigits.length(); k++) {
                                if (verticalCombinations[i].contains("" + verticalDigits.charAt(k))) {
                                    verticalCombinations[i] = verticalCombinations[i].replace("" + verticalDigits.charAt(k),
                                            "</font><font color=\"selected\">" + verticalDigits.charAt(k) + "</font><font color=\"base\">");
                                    verticalMatches++;
                                }
                            }
                            if (verticalMatches < verticalMaxMatches || !verticalCombinations[i].contains("selected") && verticalDigits.length() > 0) {
                                verticalCombinations[i] = "</font><font color=\"nothing\">" + verticalEntry + "</font><font color=\"base\">";
                                dimmed = true;
                            }
                            if (dimmed) {
                                verticalHtml = verticalHtml + verticalCombinations[i] + "&nbsp;&nbsp;&nbsp;";
                            } else {
                                verticalMatched = verticalMatched + verticalCombinations[i] + "&nbsp;&nbsp;&nbsp;";
                            }
                        }
                        verticalHtml = verticalMatched + verticalHtml;
                        if (verticalHtml.lastIndexOf("<font color=\"base\">&nbsp;&nbsp;&nbsp;") != -1) {
                            verticalHtml = verticalHtml.substring(0, verticalHtml.lastIndexOf("<font color=\"base\">&nbsp;&nbsp;&nbsp;"));
                        }
                        if (verticalHtml.startsWith("</font>")) {
                            if (verticalHtml.length() > 7) {
                                verticalHtml = verticalHtml.substring(7, verticalHtml.length());
                            }
                        } else {
                            verticalHtml = "<font color=\"base\">" + verticalHtml;
                        }
                        if (!verticalHtml.endsWith("</font>")) {
                            verticalHtml = verticalHtml + "</font>";
                        }
                        verticalHtml = verticalHtml.replace("<font color=\"base\">&nbsp;&nbsp;&nbsp;</font>", "&nbsp;&nbsp;&nbsp;")
                                .replace("selected", htmlSelectedColor).replace("nothing", htmlDimColor).replace("base", htmlBaseColor);
                        // undef means the run length and sum matched no table entry, for example a
                        // run with no starting block; both bars are then cleared.
                        if (!verticalHtml.contains("undef")) {
                            if (topLabel != null) {
                                topLabel.setText(Html.fromHtml("<b>" + verticalLabel + "</b>: " + verticalHtml));
                            }
                            if (bottomLabel != null) {
                                bottomLabel.setText(Html.fromHtml("<b>" + horizontalLabel + "</b>: " + horizontalHtml));
                            }
                        } else {
                            if (topLabel != null) {
                                topLabel.setText("");
                            }
                            if (bottomLabel != null) {
                                bottomLabel.setText("");
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            // keypad
            if (!solved) {
                // The keypad is drawn only once a layout of one to three rows exists, and not on a
                // solved board.
                if (padRows == 1 || padRows == 2 || padRows == 3) {
                    for (int padRow = 0; padRow < padRows; padRow++) {
                        for (int padColumn = 0; padColumn < padColumns; padColumn++) {
                            // index is the key's position in reading order, and key is the 1-based
                            // key drawn there: 1-9 digits, 10 pencil, 11 color or fill, 12 clear.
                            // Layout 1 shows positions 0-11 as 1, 2, 3, 10, 4, 5, 6, 11, 7, 8, 9,
                            // 12. Other layouts show keys 1-12 in order, or only the first ten
                            // when the grid has ten keys.
                            int index = padColumns * padRow + padColumn;
                            int key;
                            // layout 1 places the pencil, clear and fill keys between the digits
                            if (gameVariant != 1 || index < 3) {
                                key = index + 1;
                            } else if (index == 3) {
                                key = 10;
                            } else if (index >= 7) {
                                if (index == 7) {
                                    key = 11;
                                } else if (index >= 11) {
                                    key = 12;
                                } else {
                                    key = index - 1;
                                }
                            } else {
                                key = index;
                            }
                            // Digit keys: the digits use the current note color. With
                            // highlightCompletedClues, a digit placed nine times gets the complete
                            // color, and more than nine the overflow color.
                            if (key >= 0 && key <= gridSize && digitCounts != null) {
                                noteNumberPaint.setColor(getNoteColor(noteMode));
                                noteNumberPaint2.setColor(getNoteColor(noteMode));
                                countPaint.setColor(textColor);
                                cellFillPaint.setColor(selectionColor);
                                if (highlightCompletedClues) {
                                    if (digitCounts[key - 1] == gridSize) {
                                        cellFillPaint.setColor(completeColor);
                                    } else if (digitCounts[key - 1] > gridSize) {
                                        cellFillPaint.setColor(overflowColor);
                                    }
                                } else {
                                    noteNumberPaint.setColor(textColor);
                                    noteNumberPaint2.setColor(textColor);
                                }
                            } else if (key != 12 && key != 10 && showNotes) {
                                noteNumberPaint.setColor(getNoteColor(noteMode));
                            } else {
                                noteNumberPaint.setColor(textColor);
                                noteNumberPaint2.setColor(textColor);
                                countPaint.setColor(textColor);
                            }
                            noteNumberPaint.setAlpha(255);
                            countPaint.setAlpha(255);
                            noteNumberPaint2.setAlpha(255);
                            labelPaint.setAlpha(255);
                            // A disabled keypad draws everything at low alpha; a forced pencil
                            // mode dims only the pencil key.
                            if (padDisabled) {
                                noteNumberPaint.setAlpha(60);
                                countPaint.setAlpha(60);
                                noteNumberPaint2.setAlpha(60);
                                labelPaint.setAlpha(60);
                                cellFillPaint.setAlpha(isDarkTheme ? 50 : 60);
                            } else if (pencilForced && key == 10) {
                                noteNumberPaint.setAlpha(60);
                                noteNumberPaint2.setAlpha(60);
                                labelPaint.setAlpha(60);
                            }
                            // Standard game: a digit placed nine or more times gets a filled
                            // background.
                            if (key < 10 && !isSpecialVariant() && highlightCompletedClues) {
                                if (digitCounts != null && digitCounts[key - 1] >= 9) {
                                    canvas.drawRect(padColumn * padCellSize + padOriginX, padRow * padCellSize + padOriginY, padOriginX + padColumn * padCellSize + padCellSize, padOriginY + padRow * padCellSize + padCellSize, cellFillPaint);
                                }
                            }
                            // Selection background: in select-first mode, the keys that
                            // canEnterDigit reports; in digit-first mode, the chosen key
                            // (selectedDigit is 0-based, hence + 1), and also the fill key when it
                            // was chosen with note coloring off.
                            if (key != 10) {
                                if (selectFirst && canEnterDigit(key)
                                        || !selectFirst && selectedDigit + 1 == key && key != 11
                                        || key == 11 && !showNotes && !selectFirst && selectedDigit == 10) {
                                    cellFillPaint.setColor(selectionColor);
                                    canvas.drawRect(padColumn * padCellSize + padOriginX, padRow * padCellSize + padOriginY, padOriginX + padColumn * padCellSize + padCellSize, padOriginY + padRow * padCellSize + padCellSize, cellFillPaint);
                                }
                            }
                            // Digits are drawn large in value mode and small in pencil mode. The
                            // standard game adds each digit's count in the top-right corner.
                            if (key < 10) {
                                if (!pencilMode && !pencilForced) {
                                    noteNumberPaint.setStyle(Paint.Style.FILL);
                                    noteNumberPaint.getTextBounds("" + key, 0, ("" + key).length(), textBounds);
                                    canvas.drawText("" + key, padOriginX + padColumn * padCellSize + padCellSize / 2, padOriginY + padRow * padCellSize + padCellSize / 2 + Math.abs(textBounds.top - textBounds.bottom) / 2, noteNumberPaint);
                                } else {
                                    noteNumberPaint2.setStyle(Paint.Style.FILL);
                                    noteNumberPaint2.getTextBounds("" + key, 0, ("" + key).length(), textBounds);
                                    canvas.drawText("" + key, padOriginX + padColumn * padCellSize + padCellSize / 2, padOriginY + padRow * padCellSize + padCellSize / 2 + Math.abs(textBounds.top - textBounds.bottom) / 2, noteNumberPaint2);
                                }
                                if (!isSpecialVariant() && showDigitCounts && digitCounts != null) {
                                    canvas.drawText("" + digitCounts[key - 1], padOriginX + padColumn * padCellSize + padCellSize - padTextOffset, padOriginY + padCellSize * padRow + padTextOffset * 3, countPaint);
                                }
                            } else if (key == 10) {
                                // pencil key
                                noteNumberPaint.setStyle(Paint.Style.STROKE);
                                // The pencil glyph is drawn rotated 45 degrees around the key
                                // centre; save and restore keep the rotation away from later keys.
                                canvas.save();
                                canvas.rotate(45.0F, padOriginX + padColumn * padCellSize + padCellSize / 2, padOriginY + padRow * padCellSize + padCellSize / 2 - padTextOffset);
                                noteNumberPaint.setStrokeWidth(5.0F);
                                canvas.drawRect(padColumn * padCellSize + padOriginX + padCellSize / 2 - padCellSize / 15, padRow * padCellSize + padOriginY + padCellSize / 4 - padTextOffset,
                                        padOriginX + padColumn * padCellSize + padCellSize / 2 + padCellSize / 15, padOriginY + padRow * padCellSize + padCellSize * 3 / 4 - padCellSize / 8 - padTextOffset, noteNumberPaint);
                                path.reset();
                                path.moveTo(padOriginX + padColumn * padCellSize + padCellSize / 2 - padCellSize / 15, padOriginY + padRow * padCellSize + padCellSize * 3 / 4 - padCellSize / 13 - padTextOffset);
                                path.lineTo(padOriginX + padColumn * padCellSize + padCellSize / 2 + padCellSize / 15, padOriginY + padRow * padCellSize + padCellSize * 3 / 4 - padCellSize / 13 - padTextOffset);
                                path.lineTo(padOriginX + padColumn * padCellSize + padCellSize / 2, padOriginY + padRow * padCellSize + padCellSize * 3 / 4 + padCellSize / 15 - padTextOffset);
                                path.close();
                                noteNumberPaint.setStrokeWidth(5.0F);
                                canvas.drawPath(path, noteNumberPaint);
                                noteNumberPaint.setStrokeWidth(5.0F);
                                canvas.restore();
                                // The caption shows the effective pencil state, including a forced
                                // one.
                                String label = !pencilMode && !pencilForced ? pencilOffLabel : pencilOnLabel;
                                canvas.drawText(label, padOriginX + padColumn * padCellSize + padCellSize / 2, padOriginY + padRow * padCellSize + padCellSize - padTextOffset, labelPaint);
                            } else if (key == 11) {
                                // With note coloring on, key 11 shows a filled circle in the
                                // current note color and the color caption. Otherwise it shows a
                                // ring with its lower half filled and the fill caption.
                                if (showNotes) {
                                    noteNumberPaint.setStyle(Paint.Style.FILL);
                                    canvas.drawCircle(padOriginX + padColumn * padCellSize + padCellSize / 2, padOriginY + padRow * padCellSize + padCellSize / 2 - padTextOffset, padCellSize / 6, noteNumberPaint);
                                    noteNumberPaint.setStyle(Paint.Style.STROKE);
                                    canvas.drawText(colorLabel, padOriginX + padColumn * padCellSize + padCellSize / 2, padOriginY + padRow * padCellSize + padCellSize - padTextOffset, labelPaint);
                                } else {
                                    noteNumberPaint.setStyle(Paint.Style.STROKE);
                                    noteNumberPaint.setStrokeWidth(5.0F);
                                    canvas.drawCircle(padOriginX + padColumn * padCellSize + padCellSize / 2, padOriginY + padRow * padCellSize + padCellSize / 2 - padTextOffset, padCellSize / 6, noteNumberPaint);
                                    noteNumberPaint.setStyle(Paint.Style.FILL);
                                    canvas.drawArc(new RectF(padColumn * padCellSize + padOriginX + padCellSize / 3, padRow * padCellSize + padOriginY + padCellSize / 3 - padTextOffset,
                                            padOriginX + padColumn * padCellSize + padCellSize * 2 / 3, padOriginY + padRow * padCellSize + padCellSize * 2 / 3 - padTextOffset), 0.0F, 180.0F, true, noteNumberPaint);
                                    noteNumberPaint.setStyle(Paint.Style.STROKE);
                                    noteNumberPaint.setStrokeWidth(5.0F);
                                    canvas.drawText(fillLabel, padOriginX + padColumn * padCellSize + padCellSize / 2, padOriginY + padRow * padCellSize + padCellSize - padTextOffset, labelPaint);
                                }
                            } else if (key == 12) {
                                // Key 12 is a cross with the clear caption.
                                noteNumberPaint.setStyle(Paint.Style.STROKE);
                                noteNumberPaint.setStrokeWidth(5.0F);
                                canvas.drawLine(padColumn * padCellSize + padOriginX + padCellSize / 3, padRow * padCellSize + padOriginY + padCellSize / 3 - padTextOffset,
                                        padOriginX + padColumn * padCellSize + padCellSize * 2 / 3, padOriginY + padRow * padCellSize + padCellSize * 2 / 3 - padTextOffset, noteNumberPaint);
                                canvas.drawLine(padColumn * padCellSize + padOriginX + padCellSize / 3, padRow * padCellSize + padOriginY + padCellSize * 2 / 3 - padTextOffset,
                                        padOriginX + padColumn * padCellSize + padCellSize * 2 / 3, padOriginY + padRow * padCellSize + padCellSize / 3 - padTextOffset, noteNumberPaint);
                                noteNumberPaint.setStrokeWidth(5.0F);
                                canvas.drawText(clearLabel, padOriginX + padColumn * padCellSize + padCellSize / 2, padOriginY + padRow * padCellSize + padCellSize - padTextOffset, labelPaint);
                            }
                        }
                    }
                    // Grid lines around and between the keys.
                    for (int padRow = 0; padRow <= padRows; padRow++) {
                        canvas.drawLine(padOriginX, padRow * padCellSize + padOriginY, padOriginX + padColumns * padCellSize, padOriginY + padCellSize * padRow, borderPaint);
                    }
                    for (int padColumn = 0; padColumn <= padColumns; padColumn++) {
                        canvas.drawLine(padColumn * padCellSize + padOriginX, padOriginY, padOriginX + padColumn * padCellSize, padOriginY + padCellSize * padRows, borderPaint);
                    }
                }
            }
            // A board that became complete during this frame is finalized here.
            if (checkSolved() && !solved) {
                onSolved();
            }
            return;
        }
        // Not ready yet: requests another frame.
        invalidate();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches are ignored once the board is solved or before a grid exists. Returning true
        // consumes every event either way.
        if (!solved && cells != null) {
            pointerIndex = 0;
            // Only the first pointer's position is used.
            while (pointerIndex < event.getPointerCount()) {
                if (pointerIndex == 0) {
                    touchX = (int) event.getX(pointerIndex);
                    touchY = (int) event.getY(pointerIndex);
                }
                pointerIndex++;
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // Math.floor keeps touches just above or left of an area negative: (touchY -
                    // gridOriginY) / cellHeight = -0.4 gives -1, which is off the board, where an
                    // int cast would give row 0.
                    pressRow = (int) Math.floor((touchY - gridOriginY) / cellHeight);
                    pressCol = (int) Math.floor((touchX - gridOriginX) / cellWidth);
                    activeRow = pressRow;
                    activeCol = pressCol;
                    // The same touch is also mapped to keypad coordinates. The board check runs
                    // first, so it wins where both match.
                    pressPadRow = (int) Math.floor((touchY - padOriginY) / padCellSize);
                    pressPadCol = (int) Math.floor((touchX - padOriginX) / padCellSize);
                    activePadRow = pressPadRow;
                    activePadCol = pressPadCol;
                    isTouching = true;
                    // A press on the board selects that cell at once. A press on the keypad with
                    // no selection makes its digit pending (tapped false), so matching cells are
                    // highlighted while the key is held. A press anywhere else clears the
                    // selection.
                    if (activeCol >= 0 && activeRow >= 0 && activeCol < columnCount && activeRow < rowCount) {
                        selectedCell = cells[activeCol][activeRow];
                    } else if (pressPadCol >= 0 && pressPadRow >= 0 && pressPadCol < padColumns && pressPadRow < padRows) {
                        if (selectedCell == null) {
                            handleTap(pressPadCol, pressPadRow, pressPadCol, pressPadRow, true, false);
                        }
                    } else {
                        selectedCell = null;
                    }
                    updateSelectionState();
                    // Here a press triggers a redraw only in standard select-first mode; other
                    // modes redraw on move or release.
                    if (!isSpecialVariant() && selectFirst) {
                        invalidate();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    // Dragging selects the cell under the finger and, when no cell is selected,
                    // moves the pending keypad digit.
                    activeRow = (int) Math.floor((touchY - gridOriginY) / cellHeight);
                    activeCol = (int) Math.floor((touchX - gridOriginX) / cellWidth);
                    activePadRow = (int) Math.floor((touchY - padOriginY) / padCellSize);
                    activePadCol = (int) Math.floor((touchX - padOriginX) / padCellSize);
                    isTouching = true;
                    cellChanged = false;
                    if (activeCol >= 0 && activeRow >= 0 && activeCol < columnCount && activeRow < rowCount) {
                        if (selectedCell != cells[activeCol][activeRow]) {
                            cellChanged = true;
                        }
                        selectedCell = cells[activeCol][activeRow];
                    } else if (activePadCol >= 0) {
                        if (activePadRow >= 0 && activePadCol < padColumns && activePadRow < padRows) {
                            if (selectedCell == null) {
                                handleTap(pressPadCol, pressPadRow, activePadCol, activePadRow, true, false);
                            }
                        } else {
                            selectedCell = null;
                        }
                    } else {
                        selectedCell = null;
                    }
                    // In the variant, a move that stays in the same cell, or anywhere off the
                    // board, returns without updating or redrawing.
                    if (isSpecialVariant() && !cellChanged) {
                        return true;
                    }
                    updateSelectionState();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release runs the board handler and then the keypad handler, both with tapped
                    // true. The board handler does nothing when the release is off the board, and
                    // the keypad handler clears the pending digit when the release is off the
                    // keypad. All gesture coordinates are then reset.
                    handleTap(pressCol, pressRow, activeCol, activeRow, false, true);
                    handleTap(pressPadCol, pressPadRow, activePadCol, activePadRow, true, true);
                    activeRow = -1;
                    activeCol = -1;
                    pressRow = -1;
                    pressCol = -1;
                    activePadRow = -1;
                    activePadCol = -1;
                    pressPadRow = -1;
                    pressPadCol = -1;
                    selectionSuppressed = false;
                    updateSelectionState();
                    invalidate();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /** Handles a press and release on the board or the keypad. */
    public void handleTap(int startColumn, int startRow, int endColumn, int endRow, boolean isPad, boolean tapped) {
        // Refreshes padDisabled before anything is applied, because applyDigit checks it.
        updateSelectionState();
        if (isPad) {
            if (endColumn >= 0 && endRow >= 0 && endColumn < padColumns && endRow < padRows) {
                // The key index here is 0-based: 0-8 digits, 9 pencil, 10 color or fill, 11 clear.
                // Layout 1 maps positions back to these indexes: 3 to 9, 4-6 to 3-5, 7 to 10, 8-10
                // to 6-8 and 11 to 11. Position 9, drawn as 8, becomes index 7.
                int key = padColumns * endRow + endColumn;
                if (gameVariant == 1 && key >= 3) {
                    if (key == 3) {
                        key = 9;
                    } else if (key < 7) {
                        key--;
                    } else if (key == 7) {
                        key = 10;
                    } else if (key < 11) {
                        key -= 2;
                    } else {
                        key = 11;
                    }
                }
                // A tap counts only when the release is on the key where the press began; sliding
                // to another key just makes that key the pending digit.
                if (startColumn == endColumn && startRow == endRow) {
                    if (tapped) {
                        // Tapping the chosen key again deselects it, setting selectedDigit back to
                        // -1.
                        if (key != selectedDigit) {
                            selectedDigit = key;
                        } else {
                            selectedDigit = -1;
                        }
                    }
                    // In digit-first mode, choosing a key drops the cell selection, so applyDigit
                    // only records the key as pending.
                    if (!selectFirst) {
                        selectedCell = null;
                        selectedRow = -1;
                        selectedCol = -1;
                    }
                    applyDigit(key, isPad, tapped);
                } else {
                    pendingDigit = key + 1;
                }
            } else {
                pendingDigit = -1;
            }
        } else if (endColumn < columnCount && endRow < rowCount && endColumn >= 0 && endRow >= 0) {
            selectedRow = endRow;
            selectedCol = endColumn;
            hasSelection = true;
            if (selectedCell != null && !selectFirst) {
                applyDigit(selectedDigit, isPad, tapped);
            }
        }
        // Finalizes the game when this input completed the board.
        if (checkSolved() && !solved) {
            onSolved();
        }
    }

    /** Recomputes conflicts, digit counts and score, saves the board state and reports whether it is solved. */
    public boolean checkSolved() {
        if (cells == null) {
            return false;
        }
        // newlyFailed compares the duplicate marks found by the previous call with those of the
        // call before it, so growth is acted on one call later.
        if (markedCells.size() > lastMarkedCount) {
            newlyFailed = true;
        }
        lastMarkedCount = markedCells.size();
        // The saved state starts with columnCount#rowCount. Each row follows as an @-section of
        // #-separated cell states, the format startNewGame restores.
        StringBuilder seed = new StringBuilder(columnCount + "#" + rowCount + "@");
        conflicts.clear();
        markedCells.clear();
        digitCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        int solvedCount = 0;
        int fixedCount = 0;
        boolean allSolved = true;
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                Cell cell = cells[column][row];
                // A missing cell aborts the pass before anything is saved.
                if (cell == null) {
                    return false;
                }
                try {
                    // Duplicate marking: in the variant, only open non-pencil cells are checked,
                    // along their runs. In the standard game every cell is checked along both
                    // lines, and each 3x3 box once from its top-left corner. Exceptions from these
                    // scans are swallowed, so the pass goes on.
                    if (isSpecialVariant()) {
                        if (!cell.isBlock && !cell.pencil) {
                            markColumnDuplicates(cell.getValue(), row, column);
                            markRowDuplicates(cell.getValue(), row, column);
                        }
                    } else {
                        markColumnDuplicates(cell.getValue(), row, column);
                        markRowDuplicates(cell.getValue(), row, column);
                        if (row == 0 && column == 0 || row == 0 && column == 3 || row == 0 && column == 6 || row == 3 && column == 0
                                || row == 3 && column == 3 || row == 3 && column == 6 || row == 6 && column == 0 || row == 6 && column == 3
                                || row == 6 && column == 6) {
                            markBoxDuplicates(row, column);
                        }
                    }
                } catch (Exception ex) {
                }
                // Wrong non-pencil values become conflicts. Any incorrect cell, empty and pencil
                // cells included, keeps the board unsolved.
                if (!cell.isCorrect()) {
                    if (cell.getValue() != 0 && !cell.pencil) {
                        conflicts.add(cell);
                    }
                    allSolved = false;
                } else {
                    solvedCount++;
                }
                // Blocks count as correct but are not progress, so they move from solvedCount to
                // fixedCount.
                if (cell.isBlock) {
                    solvedCount--;
                    fixedCount++;
                }
                // In the standard game only, digit counts come from non-pencil values, givens
                // included.
                if (!isSpecialVariant() && cell.getValue() != 0 && !cell.pencil) {
                    digitCounts[cell.getValue() - 1]++;
                }
                seed.append(cell.serializeState());
                seed.append("#");
            }
            // Removes the trailing # of each row and, after the loop, the trailing @.
            seed.deleteCharAt(seed.length() - 1);
            seed.append("@");
        }
        seed.deleteCharAt(seed.length() - 1);
        if (boardState != null) {
            // The score is the percentage of non-block cells that are correct: 17 correct out of
            // 81 - 30 = 51 open cells gives 1700 / 51 = 33.
            boardState.setScore(solvedCount * 100 / (columnCount * rowCount - fixedCount));
            boardState.applyState(seed.toString());
        }
        // Complete: the selection, pending digit, hint highlights and labels are cleared, and the
        // notice flags are reset.
        if (allSolved) {
            selectedCell = null;
            pendingDigit = -1;
            selectedCol = -1;
            selectedRow = -1;
            hintCellA = null;
            hintCellB = null;
            hintCellC = null;
            if (topLabel != null) {
                topLabel.setText("");
            }
            if (bottomLabel != null) {
                bottomLabel.setText("");
            }
            fullNotified = false;
            newlyFailed = false;
        } else if (!isSpecialVariant()) {
            // Standard game: when every cell is given, correct or wrong-valued, the first wrong
            // cell is named without clearing the selection. With exactly one cell missing, the
            // labels are cleared.
            int filled = solvedCount + fixedCount + conflicts.size();
            if (filled == columnCount * rowCount) {
                showHint(false, false);
            } else if (filled == columnCount * rowCount - 1) {
                if (topLabel != null) {
                    topLabel.setText("");
                }
                if (bottomLabel != null) {
                    bottomLabel.setText("");
                }
            }
        } else if (solvedCount + conflicts.size() >= columnCount * rowCount - fixedCount) {
            if (!fullNotified) {
                fullNotified = true;
                ToastUtil.showToastText(GameConfig.getInstance().getContext(),
                        adResources.getText(StringIds.hint_wrong_intro).toString() + " " + adResources.getText(StringIds.hint_wrong_value).toString() + " "
                                + adResources.getText(StringIds.hint_wrong_link).toString() + " " + adResources.getText(StringIds.hint_cell_plain).toString(), 0, null);
            }
        } else {
            fullNotified = false;
            // Otherwise, growth in duplicates shows the duplicate notice at most three times in
            // total, counted across games through the saved error count.
            if (newlyFailed) {
                newlyFailed = false;
                if (errorCount < 3) {
                    ToastUtil.showToastText(GameConfig.getInstance().getContext(), adResources.getText(StringIds.hint_duplicate_notice).toString(), 0, null);
                    errorCount++;
                    SettingsStore.getInstance().setErrorCount(errorCount);
                }
            }
        }
        return allSolved;
    }

    /** Marks the puzzle as solved and reports achievements. */
    public void onSolved() {
        solved = true;
        // solved is set before anything is reported, so onDraw and handleTap do not call this
        // again for the same board.
        InitFlag.getInstance().setReady();
        // Results are sent once per game, tracked by completed, and not at all without a callback.
        // The finish result is sent only in the standard game.
        if (adAchievements != null && !completed) {
            completed = true;
            if (!isSpecialVariant()) {
                AnalyticsHelper.getInstance().trackEvent("SG_ACHIEVEMENT_FINISH");
                adAchievements.onResult(CodeMapper.mapCode(1509));
            }
            // Count and difficulty results are sent only when no help was used. Difficulty values
            // other than 1-4 and 6 send no difficulty result, and 6 sends one only in the variant.
            if (!helpUsed) {
                if (isSpecialVariant()) {
                    AnalyticsHelper.getInstance().trackEvent("KK_ACHIEVEMENT_COUNT_10");
                    AnalyticsHelper.getInstance().trackEvent("KK_ACHIEVEMENT_COUNT_50");
                    AnalyticsHelper.getInstance().trackEvent("KK_ACHIEVEMENT_COUNT_100");
                    adAchievements.onScore(CodeMapper.mapCode(2606), 1);
                    adAchievements.onScore(CodeMapper.mapCode(2607), 1);
                    adAchievements.onScore(CodeMapper.mapCode(2608), 1);
                } else {
                    AnalyticsHelper.getInstance().trackEvent("SG_ACHIEVEMENT_COUNT_10");
                    AnalyticsHelper.getInstance().trackEvent("SG_ACHIEVEMENT_COUNT_50");
                    AnalyticsHelper.getInstance().trackEvent("SG_ACHIEVEMENT_COUNT_100");
                    adAchievements.onScore(CodeMapper.mapCode(1505), 1);
                    adAchievements.onScore(CodeMapper.mapCode(1506), 1);
                    adAchievements.onScore(CodeMapper.mapCode(1507), 1);
                }
                switch (difficulty) {
                    case 1:
                        if (isSpecialVariant()) {
                            AnalyticsHelper.getInstance().trackEvent("KK_ACHIEVEMENT_EASY");
                            adAchievements.onResult(CodeMapper.mapCode(2601));
                        } else {
                            AnalyticsHelper.getInstance().trackEvent("SG_ACHIEVEMENT_EASY");
                            adAchievements.onResult(CodeMapper.mapCode(1501));
                        }
                        break;
                    case 2:
                        if (isSpecialVariant()) {
                            AnalyticsHelper.getInstance().trackEvent("KK_ACHIEVEMENT_MEDIUM");
                            adAchievements.onResult(CodeMapper.mapCode(2602));
                        } else {
                            AnalyticsHelper.getInstance().trackEvent("SG_ACHIEVEMENT_MEDIUM");
                            adAchievements.onResult(CodeMapper.mapCode(1502));
                        }
                        break;
                    case 3:
                        if (isSpecialVariant()) {
                            AnalyticsHelper.getInstance().trackEvent("KK_ACHIEVEMENT_HARD");
                            adAchievements.onResult(CodeMapper.mapCode(2603));
                        } else {
                            AnalyticsHelper.getInstance().trackEvent("SG_ACHIEVEMENT_HARD");
                            adAchievements.onResult(CodeMapper.mapCode(1503));
                        }
                        break;
                    case 4:
                        if (isSpecialVariant()) {
                            AnalyticsHelper.getInstance().trackEvent("KK_ACHIEVEMENT_VERY_HARD");
                            adAchievements.onResult(CodeMapper.mapCode(2604));
                        } else {
                            AnalyticsHelper.getInstance().trackEvent("SG_ACHIEVEMENT_EVIL");
                            adAchievements.onResult(CodeMapper.mapCode(1504));
                        }
                        break;
                    case 6:
                        if (isSpecialVariant()) {
                            AnalyticsHelper.getInstance().trackEvent("KK_ACHIEVEMENT_EVIL");
                            adAchievements.onResult(CodeMapper.mapCode(2605));
                        }
                        break;
                }
            }
        }
        invalidate();
    }

    /**
     * The elapsed time is not read; this only forwards to onSolved.
     */
    public void onPuzzleFinished(long elapsedMillis) {
        onSolved();
    }

    /** Fill candidate notes into empty and pencil cells. Only applies to Sudoku. */
    public void fillCandidates() {
        try {
            // For every empty or pencil cell, collects the values of the non-pencil cells in its
            // row, column and box, then sets the missing digits as pencil notes in the current
            // note color. Peers holding 1, 2, 3 and 4 leave notes 5-9. Cells with a value are left
            // alone. Any exception ends the fill silently.
            if (!isSpecialVariant()) {
                HashSet<Integer> chk = new HashSet<>();
                for (int row = 0; row < rowCount; row++) {
                    for (int column = 0; column < columnCount; column++) {
                        Cell cel = cells[column][row];
                        if (cel == null) {
                            return;
                        }
                        if (cel.pencil || cel.getValue() == 0) {
                            chk.clear();
                            for (int i = 0; i < columnCount; i++) {
                                if (i != column) {
                                    Cell cel1 = cells[i][row];
                                    if (!cel1.pencil && cel1.getValue() != 0) {
                                        chk.add(cel1.getValue());
                                    }
                                }
                            }
                            for (int i = 0; i < rowCount; i++) {
                                if (i != row) {
                                    Cell cel1 = cells[column][i];
                                    if (!cel1.pencil && cel1.getValue() != 0) {
                                        chk.add(cel1.getValue());
                                    }
                                }
                            }
                            for (int i = 0; i < 3; i++) {
                                for (int j = 0; j < 3; j++) {
                                    if (j != column || i != row) {
                                        // column / 3 * 3 is the box's first column, so column 5
                                        // gives 3; rows work the same way.
                                        Cell cel1 = cells[column / 3 * 3 + j][row / 3 * 3 + i];
                                        if (!cel1.pencil && cel1.getValue() != 0) {
                                            chk.add(cel1.getValue());
                                        }
                                    }
                                }
                            }
                            // mark the used digits, then invert them into the candidates
                            cel.clearNotes();
                            for (Integer digit : chk) {
                                cel.addNote(digit.intValue() - 1, noteMode);
                            }
                            // Inverting the seen digits gives the candidates. pencil is set even
                            // when no candidate remains.
                            cel.toggleAllNotes();
                            cel.pencil = true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Note color indexes 0, 1 and 2 map to theme colors. The -1 from blocks, and any other value,
     * use the default color.
     */
    public int getNoteColor(int noteColor) {
        switch (noteColor) {
            case 2:
                return colorTwo;
            case 1:
                return colorOne;
            case 0:
            default:
                return defaultColor;
        }
    }
}
