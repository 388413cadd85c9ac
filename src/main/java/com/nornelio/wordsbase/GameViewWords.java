/*
 * Renders a square letter grid and lets the player drag across adjacent cells to spell words,
 * checking each finished trace against a word list. configure supplies the pixel size and status
 * text view, then loadBoard parses the board's source into the letters grid and the allWords and
 * foundWords lists. Touches build a Selection, and lifting the finger calls submitSelection, which
 * colours the trace, records new finds and writes progress back to the board through
 * updateProgress. onDraw paints the trace, highlights and letters, and counts redraw ticks to end
 * the result flash.
 */
package com.nornelio.wordsbase;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ads.AnalyticsHelper;
import ads.LayoutHolder;

import app.crossword.CodeMapper;
import app.crossword.Crossword;
import app.game.fragment.ColorIds;
import app.ui.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import ui.AppConfig;
import ui.BaseFragment;

public class GameViewWords extends View implements View.OnTouchListener {

    // -----------------------------------------------------------------------
    //  Inner classes
    // -----------------------------------------------------------------------

    public class Cell {
        public int row = 0;
        public int col = 0;

        /**
         * Takes the column first and the row second, the reverse of the field order; every caller
         * in this view passes (col, row).
         */
        public Cell(int col, int row) {
            this.row = row;
            this.col = col;
        }
    }

    /**
     * Pairs a word's display text with a matching key: the key lower-cases the text, replaces each
     * listed accented letter with its plain base letter, then upper-cases it, so a word stored
     * with accents matches a trace spelled from plain capitals. Grid letters are compared to the
     * key with no folding, so a word can only be traced if the grid holds it in that same
     * upper-case, unaccented form.
     */
    public class WordEntry implements Comparable<WordEntry> {
        public String text = "";
        public String key  = "";

        public WordEntry(String text) {
            this.text = text;
            this.key = text.toLowerCase(Locale.ENGLISH)
                    .replaceAll("\u00E3", "a")
                    .replaceAll("\u00E0", "a")
                    .replaceAll("\u00E1", "a")
                    .replaceAll("\u00E2", "a")
                    .replaceAll("\u00E4", "a")
                    .replaceAll("\u00E9", "e")
                    .replaceAll("\u00E8", "e")
                    .replaceAll("\u00EA", "e")
                    .replaceAll("\u00ED", "i")
                    .replaceAll("\u00EE", "i")
                    .replaceAll("\u00F5", "o")
                    .replaceAll("\u00F3", "o")
                    .replaceAll("\u00F4", "o")
                    .replaceAll("\u00F6", "o")
                    .replaceAll("\u00FA", "u")
                    .replaceAll("\u00FC", "u")
                    .replaceAll("\u00FB", "u")
                    .replaceAll("\u00E7", "c")
                    .replaceAll("\u00F1", "n")
                    .toUpperCase(Locale.ENGLISH);
        }

        /**
         * Orders by the original text rather than the key, so showFoundWords sorts accented words
         * by their raw characters.
         */
        @Override
        public int compareTo(WordEntry other) {
            return text.compareTo(other.text);
        }
    }

    /**
     * Holds the cells of the current drag trace in order, plus a "col,row" string per cell for
     * duplicate checks; last starts at (-1, -1) to mark an empty trace.
     */
    public class Selection {
        public ArrayList<Cell>   cells = new ArrayList<Cell>();
        public ArrayList<String> keys  = new ArrayList<String>();

        public Cell last = new Cell(-1, -1);

        /**
         * Appends a cell only when it is the first of the trace or touches the previous cell in
         * any of the eight directions, lies inside the board and is not already in the trace; a
         * rejected cell leaves the trace and status text untouched. After appending it rebuilds
         * the whole word and shows it, so statusView must already be set by configure.
         */
        public void tryExtend(int col, int row) {
            boolean firstSelection = last.col == -1 && last.row == -1;
            if (!firstSelection && !isAdjacent(col, row)) {
                return;
            }
            if (col < 0 || col >= boardSize || row < 0 || row >= boardSize) {
                return;
            }
            // The string key blocks revisiting a cell: dragging (0,0) to (1,0) and back to (0,0)
            // keeps the trace at two cells.
            if (keys.contains(col + "," + row)) {
                return;
            }

            last = new Cell(col, row);

            keys.add(col + "," + row);
            cells.add(last);

            String currentWord = "";
            // Reads the view's selection field rather than this instance, so a new Selection must
            // be stored in that field before its first tryExtend call, as the ACTION_DOWN handler
            // does.
            for (Iterator<Cell> iterator = selection.cells.iterator(); iterator.hasNext(); ) {
                Cell cell = iterator.next();
                currentWord += letters[cell.col][cell.row];
            }

            statusView.setTextSize(28f);
            statusView.setTextColor(Color.WHITE);
            statusView.setText(currentWord);
        }

        /**
         * Also true for the same cell, but that case is already stopped by the duplicate key
         * check; from (3,3), the cell (4,2) is adjacent and (5,3) is not.
         */
        private boolean isAdjacent(int col, int row) {
            return (last.col + 1 == col || last.col - 1 == col || last.col == col)
                && (last.row + 1 == row || last.row - 1 == row || last.row == row);
        }
    }

    // -----------------------------------------------------------------------
    //  Fields — layout / rendering
    // -----------------------------------------------------------------------

    private float cellSize     = 100f;
    /**
     * Fraction of a cell trimmed from each side for drawn squares and for the touch hit area; with
     * cellSize 100 the square spans pixels 10 to 90 within its cell.
     */
    private float insetRatio   = 0.1f;
    /**
     * Side of the square board in pixels, set by configure; loadBoard divides it by boardSize to
     * get cellSize.
     */
    private int   boardPixels  = 0;
    /**
     * Outline width for grid squares and selected-cell borders.
     */
    private int   strokeWidth  = 2;

    private final Random random = new Random();

    // -----------------------------------------------------------------------
    //  Fields — game state
    // -----------------------------------------------------------------------

    private Crossword board = null;

    /**
     * Reused as loop counters by onDraw; their values between draws carry no meaning.
     */
    private int row = 0;
    private int col = 0;

    private Paint accentPaint  = null;
    private Paint pathPaint    = null;
    private Paint fillPaint    = null;
    private Paint gridPaint    = null;
    private Paint letterPaint  = null;

    private Paint markPaint = null;

    /**
     * Pixel height of the capital letters at the current text size, measured in loadBoard; letters
     * are drawn with their baseline half this height below the cell centre so they sit vertically
     * centred.
     */
    private float letterHeight = 42f;

    /**
     * Position of the first pointer, truncated to whole pixels in onTouch.
     */
    private float touchX = 0;
    private float touchY = 0;
    /**
     * Cell where the current drag began; set to -1 when the finger lifts.
     */
    private int   startRow = 0;
    private int   startCol = 0;
    private int   hoverRow = -1;
    private int   hoverCol = -1;
    private int   endRow   = -1;
    private int   endCol   = -1;
    /**
     * Loop counter over the event's pointers in onTouch.
     */
    private int   pointerIndex = 0;

    /**
     * When true, onDraw outlines every cell with gridPaint.
     */
    private boolean showGrid = false;

    private Vibrator          vibrator     = null;

    private TextView                 statusView  = null;

    private androidx.appcompat.app.ActionBar actionBar   = null;
    private BaseFragment.MultiplayerCallbacks  achievements = null;

    private int playerScore   = 0;
    private int opponentScore = 0;

    /**
     * Number of grid rows in the source; loadBoard reads that many characters from each row, so
     * the grid is treated as square.
     */
    private int boardSize = 0;

    /**
     * Grid letters indexed [col][row], one character per string.
     */
    String[][] letters = null;

    /**
     * Every target word of the board; foundWords holds those found so far, restored from the
     * board, and completion is judged by comparing the two sizes.
     */
    ArrayList<WordEntry> allWords   = new ArrayList<WordEntry>();
    ArrayList<WordEntry> foundWords = new ArrayList<WordEntry>();

    /**
     * Trace being dragged, or null when none; onDraw sets it back to null when the result flash
     * ends.
     */
    Selection selection = null;

    private boolean gameOver = false;

    /**
     * Trace colours: baseColor while dragging, foundColor for a new word, repeatColor for one
     * already found, wrongColor for a miss; pathColor holds whichever applies now.
     */
    private int baseColor   = 0;
    private int repeatColor = 0;
    private int wrongColor  = 0;
    private int foundColor  = 0;

    private int pathColor = 0;

    /**
     * Result flash state: submitSelection starts it, and onDraw adds one tick per redraw until
     * flashTicks reaches flashDuration (75 for a new word, 25 otherwise), then clears the trace,
     * status text and colour.
     */
    public boolean flashing = false;
    public int flashTicks = 0;
    public int flashDuration = 0;
    // -----------------------------------------------------------------------
    //  Constructor
    // -----------------------------------------------------------------------

    public GameViewWords(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setup(context);
    }

    /**
     * Registers this view as its own touch listener and builds the paints; stroke widths and text
     * sizes that depend on cell size are set later in loadBoard.
     */
    private void setup(Context context) {
        setOnTouchListener(this);

        repeatColor = 0x70FFDE17;

        baseColor   = context.getResources().getColor(ColorIds.primary);
        wrongColor  = context.getResources().getColor(ColorIds.wrong);
        foundColor  = 0x6033A70D;

        // The trace starts in the primary colour and returns to it after every flash.
        pathColor = baseColor;

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setTextAlign(Paint.Align.CENTER);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(context.getResources().getColor(ColorIds.primary));
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(baseColor);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);

        letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterPaint.setColor(context.getResources().getColor(ColorIds.letter));
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setColor(context.getResources().getColor(ColorIds.accent));

        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(context.getResources().getColor(ColorIds.wrong));
        markPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        markPaint.setStrokeCap(Paint.Cap.ROUND);

        gameOver = false;

        invalidate();
    }

    // -----------------------------------------------------------------------
    //  Public methods
    // -----------------------------------------------------------------------

    public void reset() {
        // Clears and shows the status text and refreshes the found/total title, then runs
        // submitSelection, which re-scores any trace still held, pushes progress to the board and
        // ends the game if all words are found.
        if (statusView != null) {
            statusView.setText("");
            statusView.setVisibility(VISIBLE);
        }

        if (actionBar != null) {
            actionBar.setTitle(foundWords.size() + " / " + allWords.size());
            actionBar.setSubtitle("");
        }

        submitSelection(0, 0, 0, 0);
    }

    /**
     * Scores the current trace, then writes progress to the board and ends the game when
     * everything is found; before a board is loaded it does nothing.
     */
    public void submitSelection(int col1, int row1, int col2, int row2) {
        if (board == null) {
            return;
        }
        if (random == null) {
            return;
        }

        // Any exception in scoring or progress, such as from a status view or action bar that
        // configure never set, is printed and swallowed, so changes made before it stay in place.
        try {
            if (selection != null) {
                String word = "";

                // Concatenates the cell letters in trace order, e.g. cells holding C, A, T give
                // "CAT", which is then compared with each entry's folded key.
                for (Iterator<Cell> iterator = selection.cells.iterator(); iterator.hasNext(); ) {
                    Cell cell = iterator.next();
                    word += letters[cell.col][cell.row];
                }

                // The flash starts for every submitted trace whatever its result; onDraw stops it
                // after flashDuration ticks.
                flashing = true;
                flashTicks = 0;

                WordEntry validWord = null;
                boolean found = false;

                // Linear search where the first matching key wins, so duplicate keys in the list
                // resolve to the earlier entry.
                for (Iterator<WordEntry> iterator = allWords.iterator(); iterator.hasNext(); ) {
                    WordEntry wordEntry = iterator.next();
                    if (wordEntry.key.equals(word)) {
                        found = true;
                        validWord = wordEntry;
                        break;
                    }
                }

                if (found) {
                    boolean isNewWord = true;
                    // Repeats are detected by key, so an accented and an unaccented spelling of
                    // the same word count as one.
                    for (Iterator<WordEntry> iterator = foundWords.iterator(); iterator.hasNext(); ) {
                        WordEntry wordEntry = iterator.next();
                        if (wordEntry.key.equals(word)) {
                            isNewWord = false;
                            break;
                        }
                    }

                    if (isNewWord) {
                        foundWords.add(validWord);
                        actionBar.setTitle(foundWords.size() + " / " + allWords.size());
                        // Shows the stored text, which may carry accents that the traced letters
                        // lack.
                        statusView.setText(validWord.text);
                        if (vibrator != null) {
                            vibrator.vibrate(80);
                        }
                        pathColor = foundColor;
                        flashDuration = 75;

                        // Each new word sends the same ten analytics events and adds 1 to each of
                        // ten mapped achievement codes, so every count grows by one per find.
                        if (achievements != null) {
                            AnalyticsHelper.getInstance().trackEvent("WG_ACHIEVEMENT_COUNT_10");
                            AnalyticsHelper.getInstance().trackEvent("WG_ACHIEVEMENT_COUNT_25");
                            AnalyticsHelper.getInstance().trackEvent("WG_ACHIEVEMENT_COUNT_50");
                            AnalyticsHelper.getInstance().trackEvent("WG_ACHIEVEMENT_COUNT_100");
                            AnalyticsHelper.getInstance().trackEvent("WG_ACHIEVEMENT_COUNT_250");
                            AnalyticsHelper.getInstance().trackEvent("WG_ACHIEVEMENT_COUNT_500");
                            AnalyticsHelper.getInstance().trackEvent("WG_ACHIEVEMENT_COUNT_1000");
                            AnalyticsHelper.getInstance().trackEvent("WG_ACHIEVEMENT_COUNT_2500");
                            AnalyticsHelper.getInstance().trackEvent("WG_ACHIEVEMENT_COUNT_5000");
                            AnalyticsHelper.getInstance().trackEvent("WG_ACHIEVEMENT_COUNT_10000");
                            achievements.onScore(CodeMapper.mapCode(1801), 1);
                            achievements.onScore(CodeMapper.mapCode(1802), 1);
                            achievements.onScore(CodeMapper.mapCode(1803), 1);
                            achievements.onScore(CodeMapper.mapCode(1804), 1);
                            achievements.onScore(CodeMapper.mapCode(1805), 1);
                            achievements.onScore(CodeMapper.mapCode(1806), 1);
                            achievements.onScore(CodeMapper.mapCode(1807), 1);
                            achievements.onScore(CodeMapper.mapCode(1808), 1);
                            achievements.onScore(CodeMapper.mapCode(1809), 1);
                            achievements.onScore(CodeMapper.mapCode(1810), 1);
                        }
                    } else {
                        statusView.setText(validWord.text);
                        pathColor = repeatColor;
                        flashDuration = 25;
                    }
                } else {
                    // A trace matching no key flashes in the wrong colour for 25 ticks with the
                    // status text cleared.
                    pathColor = wrongColor;
                    flashDuration = 25;
                    statusView.setText("");
                }

                invalidate();
            }

            // Runs even with no trace, which is how reset and applyHint push progress and trigger
            // the end of the game.
            boolean allFound = updateProgress();

            // The gameOver check keeps finishGame from running again on later submissions.
            if (allFound && !gameOver) {
                finishGame(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a '#'-joined list of found texts, e.g. CAT and DOG give "CAT#DOG", stores it and the
     * percentage on the board, and reports whether the found count equals the total.
     */
    public boolean updateProgress() {
        StringBuilder sb = new StringBuilder();
        // Compares sizes only, so foundWords must hold no duplicates for this to mean every word
        // was found.
        boolean complete = foundWords.size() == allWords.size();

        for (Iterator<WordEntry> iterator = foundWords.iterator(); iterator.hasNext(); ) {
            WordEntry wordEntry = iterator.next();
            sb.append(wordEntry.text + "#");
        }

        // A leading '#' appears only when the first found text is empty; the trailing separator is
        // always dropped.
        if (sb.length() > 0 && sb.charAt(0) == '#') {
            sb.deleteCharAt(0);
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        if (board != null) {
            // Integer division rounds down, so 3 of 8 words gives 37; allWords must be non-empty
            // whenever a board is set, since an empty list divides by zero.
            int percentage = 100 * foundWords.size() / allWords.size();
            board.setScore(percentage);
            // loadBoard reads found words back by splitting the board's serialize() result on '#'.
            board.applyState(sb.toString());
        }

        return complete;
    }

    /**
     * Blanks the status text and removes it from layout; reset makes it visible again.
     */
    public void hideStatus() {
        if (statusView != null) {
            statusView.setText("");
            statusView.setVisibility(GONE);
        }
    }

    /**
     * Marking the game over makes onTouch ignore input, makes onDraw grey the letters and end any
     * flash, and the status view then lists every found word.
     */
    public void finishGame(long timePlayed) {
        gameOver = true;
        showFoundWords();
    }

    public Crossword getBoard() {
        return board;
    }

    public int getOpponentScore() {
        return opponentScore;
    }

    public int getPlayerScore() {
        return playerScore;
    }

    public boolean isFinished() {
        return gameOver;
    }

    public void loadBoard(Crossword newBoard, Locale locale) {
        board = newBoard;
        allWords.clear();
        foundWords.clear();

        String words = newBoard.getSource();
        String[] split = words.split("@@");

        // Without a word part the method stops after clearing both lists, leaving the new board in
        // place with the previous grid and sizes.
        if (split.length <= 1) {
            return;
        }
        
        words = split[0];
        String[] split2 = split[1].split("#");
        split = words.split("#");
        // Every row must hold at least boardSize characters, or charAt throws.
        boardSize = split.length;
        // Both operands are ints, so the division truncates before the result becomes a float:
        // 1000 pixels over 7 rows gives 142.
        cellSize = boardPixels / boardSize;

        letters = new String[boardSize][boardSize];

        for (int y = 0; y < boardSize; y++) {
            for (int x = 0; x < boardSize; x++) {
                // Stored column-major, matching the [col][row] reads in onDraw and tryExtend.
                letters[x][y] = "" + split[y].charAt(x);
            }
        }

        for (int i = 0; i < split2.length; i++) {
            allWords.add(new WordEntry(split2[i]));
        }

        // Found words are restored from the board's saved '#'-joined string, the format
        // updateProgress writes.
        if (newBoard.serialize() != null && newBoard.serialize().length() > 0) {
            split = newBoard.serialize().split("#");
            for (int i = 0; i < split.length; i++) {
                foundWords.add(new WordEntry(split[i]));
            }
        }

        // Scales strokes and text to the cell; with cellSize 120 the fill and mark strokes are 80,
        // the trace 15 and the text 60 pixels.
        fillPaint.setStrokeWidth(2f * cellSize / 3f);
        pathPaint.setStrokeWidth(cellSize / 8f);
        letterPaint.setTextSize(cellSize / 2f);
        gridPaint.setTextSize(cellSize / 2f);
        markPaint.setStrokeWidth(2f * cellSize / 3f);

        Rect textBounds = new Rect();
        // Measures the first four capitals of the string to get a letter height for centring.
        letterPaint.getTextBounds("ABCDE", 0, 4, textBounds);
        letterHeight = Math.abs(textBounds.top - textBounds.bottom);

        // Reached only when parsing succeeded; the early return above leaves the end state and
        // scores unchanged.
        gameOver = false;
        playerScore = 0;
        opponentScore = 0;

        // When enabled, about a third of the words start out as found
        if (AppConfig.debug) {
            for (Iterator<WordEntry> iterator = allWords.iterator(); iterator.hasNext(); ) {
                WordEntry wordEntry = iterator.next();

                if (random.nextInt(3) == 0) {
                    foundWords.add(wordEntry);
                }
            }
        }
    }

    /**
     * Forgets every found word and reopens input; through reset and submitSelection the board's
     * stored list and score are rewritten as empty and 0.
     */
    public void restart() {
        foundWords.clear();
        gameOver = false;
        reset();
        invalidate();
    }

    /**
     * Must run before loadBoard and before any touch: it supplies boardPixels for cell sizing and
     * the status text view that tryExtend and submitSelection write to. Only the pixel size,
     * vibrator, grid flag, achievement callbacks and action bar are stored.
     */
    public void configure(int boardPixels, Vibrator vibrator, boolean showGrid, int language, int levelId, int categoryIndex, int itemIndex, BaseFragment.MultiplayerCallbacks achievements, boolean showResult, Typeface typeface, Resources resources,
    		androidx.appcompat.app.ActionBar actionBar) {
        statusView = LayoutHolder.getInstance().getTitleText();

        this.boardPixels  = boardPixels;
        this.showGrid     = showGrid;
        this.vibrator     = vibrator;
        this.achievements = achievements;
        this.actionBar    = actionBar;

        statusView.setTextSize(28f);
    }

    /**
     * Sorts foundWords in place by text and shows them in a smaller font joined by " - ", e.g. DOG
     * and CAT become "CAT - DOG"; with nothing found the status is left as is.
     */
    public void showFoundWords() {
        if (foundWords.size() > 0) {
            Collections.sort(foundWords);
            String allFound = "";
            for (Iterator<WordEntry> iterator = foundWords.iterator(); iterator.hasNext(); ) {
                WordEntry word = iterator.next();
                allFound += word.text + " - ";
            }

            // Cuts off the separator added after the last word.
            allFound = allFound.substring(0, allFound.lastIndexOf(" - "));

            if (statusView != null) {
                statusView.setTextSize(14f);
                statusView.setText(allFound);
            }
        }
    }

    /**
     * Picks a random word not yet found, comparing by text, and helps according to type: 1 shows a
     * partly masked pattern, 2 spells the word out, 3 marks every remaining word found; any other
     * type only resubmits. The shuffle reorders allWords itself.
     */
    public void applyHint(int type) {
        String word = "";

        Collections.shuffle(allWords);

        for (Iterator<WordEntry> iterator = allWords.iterator(); iterator.hasNext(); ) {
            WordEntry wordEntry = iterator.next();
            boolean found = false;

            for (Iterator<WordEntry> iterator2 = foundWords.iterator(); iterator2.hasNext(); ) {
                WordEntry wordEntry2 = iterator2.next();

                if (wordEntry2.text.equals(wordEntry.text)) {
                    found = true;
                    break;
                }
            }

            // If every word is already found, word stays empty and the hints show only dashes or
            // nothing.
            if (!found) {
                word = wordEntry.text;
                break;
            }
        }

        switch (type) {
            case 1:
                // Starts at 2 because the first and last letters count as hidden; each interior
                // letter is hidden with a one-in-three chance.
                int hiddenCount = 2;
                String hint = "";
                Random random = new Random();
                for (int k = 1; k < word.length() - 1; k++) {
                    if (random.nextInt(3) == 1) {
                        hint += " - ";
                        hiddenCount++;
                    } else {
                        hint += " " + word.charAt(k) + " ";
                    }
                }

                // The ends are revealed only when every interior letter was hidden: for HOUSE with
                // O, U and S hidden the count reaches 5 and the hint reads "H  -  -  -  E";
                // otherwise the ends become dashes.
                if (hiddenCount == word.length()) {
                    hint = word.charAt(0) + " " + hint + " " + word.charAt(word.length() - 1);
                } else {
                    hint = "- " + hint + " -";
                }

                ToastUtil.showToastText(getContext(), hint, 1, null);
                break;
            case 2:
                String completeHint = "";

                for (int k = 0; k < word.length(); k++) {
                    completeHint += " " + word.charAt(k) + " ";
                }

                ToastUtil.showToastText(getContext(), completeHint, 1, null);
                break;
            // Adds every missing word so the following submitSelection sees a complete list and
            // finishes the game.
            case 3:
                boolean found = false;
                for (Iterator<WordEntry> iterator = allWords.iterator(); iterator.hasNext(); ) {
                    WordEntry wordEntry = iterator.next();
                    found = false;

                    for (Iterator<WordEntry> iterator2 = foundWords.iterator(); iterator2.hasNext(); ) {
                        WordEntry wordEntry2 = iterator2.next();

                        if (wordEntry2.text.equals(wordEntry.text)) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        foundWords.add(wordEntry);
                    }
                }
                actionBar.setTitle(foundWords.size() + " / " + allWords.size());
                break;
        }

        // Pushes the new progress to the board and ends the game when nothing is left.
        submitSelection(0, 0, 0, 0);
        invalidate();
    }

    // -----------------------------------------------------------------------
    //  onDraw
    // -----------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each frame paints, in order, the trace line, optional grid squares, selected-cell
        // highlights, letters and the flash countdown, so letters stay on top of the highlights.
        canvas.drawColor(Color.WHITE);

        // Without a board the title and status are blanked and another draw is requested at once,
        // so this branch repeats every frame until loadBoard sets a board.
        if (board == null) {
            if (actionBar != null) {
                actionBar.setTitle("");
                actionBar.setSubtitle("");
            }

            if (statusView != null) {
                statusView.setText("");
            }

            invalidate();
            return;
        }

        // The line joins cell centres; with cellSize 100, cell (2, 1) maps to (250, 150).
        if (selection != null  && !gameOver) {
            Path path = null;

            for (Iterator<Cell> iterator = selection.cells.iterator(); iterator.hasNext(); ) {
                Cell cell = iterator.next();

                if (path == null) {
                    path = new Path();
                    path.moveTo(cell.col * cellSize + cellSize / 2f, cell.row * cellSize + cellSize / 2f);
                } else {
                    path.lineTo(cell.col * cellSize + cellSize / 2f, cell.row * cellSize + cellSize / 2f);
                }
            }

            if (path != null) {
                // Colour, style and width are set again each frame because the highlight pass
                // below leaves pathPaint as a thin stroke.
                pathPaint.setAlpha(255);
                pathPaint.setColor(pathColor);
                pathPaint.setStyle(Paint.Style.STROKE);
                pathPaint.setStrokeWidth(cellSize / 8f);
                canvas.drawPath(path, pathPaint);
            }
        }

    	for (row = 0; row < boardSize; row++) {
    	    for (col = 0; col < boardSize; col++) {
    	        if (showGrid) {
    	            canvas.drawRect(
    	                col * cellSize + (cellSize * insetRatio),
    	                row * cellSize + (cellSize * insetRatio),
    	                col * cellSize + cellSize - (cellSize * insetRatio),
    	                row * cellSize + cellSize - (cellSize * insetRatio),
    	                gridPaint);
    	        }
    	    }
    	}

    	// Each selected cell's inset square is painted three times: opaque white to cover the
    	// trace line beneath, the trace colour at alpha 100, then an opaque outline of
    	// strokeWidth.
    	if (selection != null) {
    	    for (Iterator<Cell> iterator = selection.cells.iterator(); iterator.hasNext(); ) {
                Cell cell = iterator.next();

                pathPaint.setAlpha(255);
                pathPaint.setColor(Color.WHITE);
                pathPaint.setStyle(Paint.Style.FILL);

                canvas.drawRect(
                    cell.col * cellSize + (cellSize * insetRatio),
                    cell.row * cellSize + (cellSize * insetRatio),
                    cell.col * cellSize + cellSize - (cellSize * insetRatio),
                    cell.row * cellSize + cellSize - (cellSize * insetRatio),
                    pathPaint);

                pathPaint.setAlpha(100);
                pathPaint.setColor(pathColor);
                pathPaint.setStyle(Paint.Style.FILL);

                canvas.drawRect(
                    cell.col * cellSize + (cellSize * insetRatio),
                    cell.row * cellSize + (cellSize * insetRatio),
                    cell.col * cellSize + cellSize - (cellSize * insetRatio),
                    cell.row * cellSize + cellSize - (cellSize * insetRatio),
                    pathPaint);

                pathPaint.setAlpha(255);
                pathPaint.setColor(pathColor);
                pathPaint.setStyle(Paint.Style.STROKE);
                pathPaint.setStrokeWidth(strokeWidth);

                canvas.drawRect(
                    cell.col * cellSize + (cellSize * insetRatio),
                    cell.row * cellSize + (cellSize * insetRatio),
                    cell.col * cellSize + cellSize - (cellSize * insetRatio),
                    cell.row * cellSize + cellSize - (cellSize * insetRatio),
                    pathPaint);
            }
    	}

    	if (letters != null) {
    	    for (row = 0; row < boardSize; row++) {
    	        for (col = 0; col < boardSize; col++) {
    	            if (letters[col][row] != null) {
    	                // After the game ends letters use the grey grid paint switched to fill,
    	                // then it is set back to stroke so grid squares stay outlined.
    	                if (gameOver) {
    	                    gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    	                    canvas.drawText(
    	                        letters[col][row],
    	                        col * cellSize + cellSize / 2f,
    	                        row * cellSize + cellSize / 2f + letterHeight / 2f,
    	                        gridPaint);
    	                    gridPaint.setStyle(Paint.Style.STROKE);
    	                } else {
    	                    canvas.drawText(
    	                        letters[col][row],
    	                        col * cellSize + cellSize / 2f,
    	                        row * cellSize + cellSize / 2f + letterHeight / 2f,
    	                        letterPaint);
    	                }
    	            }
    	        }
    	    }
    	}

        // The flash is timed in frames: each draw counts one tick and requests another draw until
        // the count reaches flashDuration.
        if (flashing) {
            // Once the game is over the trace and colour are dropped at once, leaving the final
            // word list in the status view.
            if (gameOver) {
                flashing  = false;
                selection = null;
                pathColor = baseColor;
                invalidate();
                return;
            }

    		flashTicks++;
            // Uses equality, so flashTicks must start at 0, as submitSelection sets it, and
            // flashDuration must be positive.
            if (flashTicks == flashDuration) {
    			statusView.setText("");
                flashing  = false;
                selection = null;
                pathColor = baseColor;
    		}
            invalidate();
        }
    }

    // -----------------------------------------------------------------------
    //  onTouch
    // -----------------------------------------------------------------------

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event is consumed; once the game is over or before a board exists nothing changes.
        if (gameOver) {
            return true;
        }

    	if (board == null) {
    	    return true;
    	}

    	// Only the first pointer's position is used.
    	for (pointerIndex = 0; pointerIndex < event.getPointerCount(); pointerIndex++) {
            if (pointerIndex == 0) {
                touchX = (int) event.getX(pointerIndex);
                touchY = (int) event.getY(pointerIndex);
            }
        }

    	switch (event.getAction() & MotionEvent.ACTION_MASK) {
    		case MotionEvent.ACTION_MOVE: {
    		    // Maps the point to a cell, clamped to the last row and column for touches past
    		    // the far edge; negative values are not clamped and are rejected by tryExtend's
    		    // bounds check.
    		    hoverRow = (int) Math.min(Math.floor(touchY / cellSize), boardSize - 1);
    			hoverCol = (int) Math.min(Math.floor(touchX / cellSize), boardSize - 1);

    			// Extends only when the finger is inside the cell's inner square, e.g. with
    			// cellSize 100 column 1 needs x between 110 and 190, so a diagonal drag past a
    			// corner doesn't also pick up the side cells.
    			if (touchX > (hoverCol * cellSize) + (cellSize * insetRatio)
                 && touchX < ((hoverCol + 1) * cellSize) - (cellSize * insetRatio)) {
                    if (touchY > (hoverRow * cellSize) + (cellSize * insetRatio)
                     && touchY < ((hoverRow + 1) * cellSize) - (cellSize * insetRatio)) {
                        if (selection != null) {
                            // Skips moves that stay within the trace's last cell.
                            if (selection.last != null
                             && (selection.last.row != hoverRow || selection.last.col != hoverCol)) {
                                selection.tryExtend(hoverCol, hoverRow);
                            }
                        }
                    }
                }

    			invalidate();
    			break;
    		}
    		// Starts a fresh trace on the touched cell and cancels any running flash, so a new
    		// drag can begin before the previous result fades.
    		case MotionEvent.ACTION_DOWN: {
    		    startRow = (int) Math.min(Math.floor(touchY / cellSize), boardSize - 1);
    		    startCol = (int) Math.min(Math.floor(touchX / cellSize), boardSize - 1);
    		    hoverRow = startRow;
    			hoverCol = startCol;

    		    flashing  = false;
                pathColor = baseColor;

    			selection = new Selection();
    			selection.tryExtend(hoverCol, hoverRow);

                invalidate();
    			break;
    		}
    		// Lifting or cancelling always submits the trace, even one of a single cell.
    		case MotionEvent.ACTION_UP:
    		case MotionEvent.ACTION_CANCEL: {
    		    submitSelection(startCol, startRow, endCol, endRow);
    		    // -1 marks that no drag is active.
    		    hoverRow = -1;
    		    hoverCol = -1;
    		    startRow = -1;
    		    startCol = -1;

    		    invalidate();
    			break;
    		}
        }

        return true;
    }
}
