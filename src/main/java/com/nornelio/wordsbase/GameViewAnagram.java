/*
 * Renders and drives an anagram round: a grid of boxes for the target words fills the top of the
 * view, and a three-row board at the bottom shows the word being typed, the shuffled letter tiles,
 * and the clear, mix and enter buttons. setBoard and setup must run first; loadPuzzle then reads
 * the target words, the letter set and any saved progress from the Crossword. Each touch resolves
 * to a board cell and reaches selectTile, which either changes the typed word or checks it against
 * the targets. updateProgress writes the found words and a percentage score back to the board.
 * Once every target is found, onDraw marks the view solved and hides the board, and touch input
 * stops.
 */
package com.nornelio.wordsbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.crossword.CodeMapper;
import app.crossword.Crossword;
import app.game.fragment.StringIds;
import app.games.GameConfig;
import app.ui.ToastUtil;
import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.LayoutHolder;
import ui.AppConfig;
import ui.BaseFragment;
import ui.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

@SuppressLint("ClickableViewAccessibility")
public class GameViewAnagram extends View implements
        View.OnTouchListener {

    /**
     * Static, so every instance of this view shares it: once any instance has loaded a puzzle,
     * onDraw in all instances passes its load check.
     */
    private static boolean puzzleLoaded = false;

    /**
     * Width of the board in cells; gridStep splits the view width into maxLetters + 1 steps, which
     * leaves half a step of margin on each side.
     */
    private static int maxLetters = 6;
    /**
     * Both values are recomputed in onDraw whenever the height changes: layoutScale sets how small
     * the target tiles get, and wordsPerColumn ends up as the number of word rows that fit above
     * the board.
     */
    private static int layoutScale = 2;
    private static int wordsPerColumn = 12;

    /**
     * Size of one target-word box; it is square and is derived from viewWidth and layoutScale in
     * onDraw.
     */
    private int tileWidth = 0;
    private int tileHeight = 0;
    /**
     * Side of one board cell; all board rows, the buttons and the touch rows are measured in this
     * unit.
     */
    private int gridStep = 0;
    /**
     * Left margin of the target list (one tile) and vertical gap between word rows (a third of a
     * tile), both set in onDraw.
     */
    private int gridLeft = 0;
    private int rowGap = 0;
    /**
     * Top-left corner of the three-row board, placed so that its last row ends a fifth of a step
     * above the bottom edge of the view.
     */
    private int boardLeft = 0;
    private int boardTop = 0;

    /**
     * Latest coordinates of the first pointer, read on every touch event.
     */
    private float touchStartX = 0;
    private float touchStartY = 0;

    /**
     * Board cell under the finger at ACTION_DOWN; -1 after a gesture ends.
     */
    private int downRow = 0;
    private int downCol = 0;

    /**
     * Board cell under the finger at the latest move, or -1 when no gesture is active; a tap
     * counts only if this cell equals the down cell at release.
     */
    private int touchRow = -1;
    private int touchCol = -1;

    /**
     * Source of the puzzle and store for progress; most methods return early while it is null, but
     * loadPuzzle requires it.
     */
    private Crossword board = null;

    /**
     * Width passed to setup; it sizes the target tiles and centres the typed word, while gridStep
     * comes from getWidth().
     */
    private int viewWidth = 1;

    private Paint gridPaint = null;
    private Paint foundTextPaint = null;
    private Paint wordBoxPaint = null;
    private Paint typedTextPaint = null;
    private Paint tilePaint = null;
    private Paint tileTextPaint = null;
    private Paint buttonPaint = null;
    private Paint buttonTextPaint = null;
    private Paint hintTextPaint = null;

    /**
     * Used only as the loop counter in onTouch.
     */
    private int pointerIndex = 0;

    /**
     * Set by onDraw once every target is found; it hides the board and makes onTouch ignore input.
     */
    private boolean solved = false;
    /**
     * Set by hints of type 0, 1 or 3; while set, finishPuzzle withholds its finish result.
     */
    private boolean helpUsed = false;
    /**
     * Keeps finishPuzzle from reporting more than once per loaded puzzle; loadPuzzle also sets it
     * when restored progress already completes the puzzle.
     */
    private boolean finished = false;
    private Vibrator vibrator = null;
    private BaseFragment.MultiplayerCallbacks listener = null;

    /**
     * Targets in source order, without duplicates; both the drawing order of the list and the
     * order of hints follow it.
     */
    private ArrayList<String> words = new ArrayList<>();
    /**
     * Found targets in the order they were found; joined with '#', they become the board's saved
     * state.
     */
    private ArrayList<String> foundWords = new ArrayList<>();
    /**
     * One uppercase string per letter of the board's letter set, kept in the current shuffled
     * order.
     */
    private ArrayList<String> letters = new ArrayList<>();
    /**
     * Same order as letters, but a used tile holds "-"; clear, mix and enter each rebuild it from
     * letters.
     */
    private ArrayList<String> shuffledLetters = new ArrayList<>();

    /**
     * Letters picked so far; they come from uppercased tiles, so only target words written in
     * upper case can ever match.
     */
    private String typedWord = "";
    /**
     * After enter, the submitted word is shown for about a second, green if it is a target and red
     * if not; picking a letter clears it early.
     */
    private String lastWord = "";
    private boolean lastWordValid = false;
    private long lastWordTime = 0;

    private String clearLabel = "";
    private String mixLabel = "";
    private String enterLabel = "";

    /**
     * Board rows that accept taps: 0 until onDraw lays out the board, so selectTile ignores taps
     * made before the first layout after a load.
     */
    private int rowCount = 0;

    /**
     * Height used for the last layout; -1 forces onDraw to recompute all sizes.
     */
    private int lastHeight = -1;

    /**
     * Width of one touch column in the row under the finger: a letter-tile width in row 1, and
     * gridStep in every other row.
     */
    int selectSize = 0;

    /**
     * Paints and the touch listener are ready after construction, but nothing is drawn until a
     * board is set and a puzzle is loaded.
     */
    public GameViewAnagram(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    /**
     * Registers this view as its own touch listener and builds the paints; text sizes are left
     * unset here and are set from the layout in onDraw.
     */
    private void initPaints(Context context) {
        setOnTouchListener(this);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(2);
        gridPaint.setColor(Color.DKGRAY);

        foundTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foundTextPaint.setTextAlign(Paint.Align.CENTER);
        foundTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        foundTextPaint.setColor(Color.DKGRAY);

        wordBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wordBoxPaint.setTextAlign(Paint.Align.CENTER);
        wordBoxPaint.setStyle(Paint.Style.STROKE);
        wordBoxPaint.setStrokeWidth(3);
        wordBoxPaint.setColor(0xFF009688);

        typedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        typedTextPaint.setTextAlign(Paint.Align.CENTER);
        typedTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        typedTextPaint.setColor(0xFF009688);

        tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tilePaint.setTextAlign(Paint.Align.CENTER);
        tilePaint.setStyle(Paint.Style.STROKE);
        tilePaint.setStrokeWidth(3);
        tilePaint.setColor(0xFF607D8B);

        tileTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tileTextPaint.setTextAlign(Paint.Align.CENTER);
        tileTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tileTextPaint.setColor(0xFF607D8B);

        buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setTextAlign(Paint.Align.CENTER);
        buttonPaint.setStyle(Paint.Style.STROKE);
        buttonPaint.setStrokeWidth(3);
        buttonPaint.setColor(0xFF607D8B);

        buttonTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonTextPaint.setTextAlign(Paint.Align.CENTER);
        buttonTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        buttonTextPaint.setColor(0xFF607D8B);

        hintTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintTextPaint.setTextAlign(Paint.Align.CENTER);
        hintTextPaint.setColor(Color.BLACK);
        // Alpha 30 of 255 draws unrevealed letters as a faint hint.
        hintTextPaint.setAlpha(30);
        hintTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        solved = false;
    }

    /**
     * Acts only on a tap: forceAction must be set, and the start and end cells must be equal and
     * inside the board (columns 0 to maxLetters - 1, rows 0 to rowCount - 1). Any other input,
     * including a drag between cells, only refreshes progress and redraws. Example: a press and
     * release on row 2, column 3 runs mix.
     */
    public void selectTile(int startCol, int startRow, int endCol, int endRow, boolean forceAction) {

        if (forceAction) {
            if (endCol >= 0 && endRow >= 0) {
                // confirm action
                if (endCol < maxLetters && endRow < rowCount &&
                        startCol == endCol && startRow == endRow) {
                    // game selection action
                    if (endRow == 1) {
                        // Columns in row 1 index the tiles; a tile already used holds "-", and a
                        // tap on it adds nothing.
                        if (endCol < shuffledLetters.size()) {
                            String letter = shuffledLetters.get(endCol);
                            // Picking a letter cancels the display of the last submitted word.
                            lastWord = "";
                            lastWordValid = false;
                            if (!letter.equals("-")) {
                                typedWord += letter;
                                // The tile is marked as used rather than removed, so the other
                                // tiles keep their positions.
                                shuffledLetters.set(endCol, "-");

                                DebugLog.logGame("word: " + typedWord);

                                if (vibrator != null) {
                                    vibrator.vibrate(40);
                                }
                            }
                        }
                    } else if (endRow == 2) {
                        // Each button spans two board columns, so columns 0-1, 2-3 and 4-5 map to
                        // clear, mix and enter, matching the order onDraw draws them in.
                        if (endCol == 0 ||
                                endCol == 1) {
                            // clear
                            DebugLog.logGame("CLEAR");

                            // Clear makes every tile usable again and drops the typed word.
                            shuffledLetters = new ArrayList<>(letters);
                            typedWord = "";

                            if (vibrator != null) {
                                vibrator.vibrate(40);
                            }
                        } else if (endCol == 2 ||
                                endCol == 3) {
                            // mix
                            DebugLog.logGame("MIX");

                            // Mix reorders letters itself, so later clears keep the new order; the
                            // typed word is dropped because all its tiles are restored.
                            Collections.shuffle(letters);
                            shuffledLetters = new ArrayList<>(letters);
                            typedWord = "";
                            if (vibrator != null) {
                                vibrator.vibrate(40);
                            }
                        } else if (endCol == 4 ||
                                endCol == 5) {
                            // enter
                            DebugLog.logGame("ENTER");

                            // Enter with no letters typed does nothing.
                            if (!TextUtils.isEmpty(typedWord)) {
                                if (words.contains(typedWord)) {
                                    // Entering a known word again still counts as valid for the
                                    // green display but scores nothing.
                                    if (foundWords.contains(typedWord)) {
                                        DebugLog.logGame("word already found");
                                        lastWordValid = true;
                                    } else {
                                        foundWords.add(typedWord);
                                        DebugLog.logGame("word found");
                                        lastWordValid = true;

                                        // A new find reports one point under each of five codes
                                        // and tracks a matching analytics event; the listener must
                                        // have been set through setup.
                                        AnalyticsHelper.getInstance().trackEvent("AG_ACHIEVEMENT_COUNT_10");
                                        listener.onScore(CodeMapper.mapCode(2302), 1);

                                        AnalyticsHelper.getInstance().trackEvent("AG_ACHIEVEMENT_COUNT_50");
                                        listener.onScore(CodeMapper.mapCode(2303), 1);

                                        AnalyticsHelper.getInstance().trackEvent("AG_ACHIEVEMENT_COUNT_100");
                                        listener.onScore(CodeMapper.mapCode(2304), 1);

                                        AnalyticsHelper.getInstance().trackEvent("AG_ACHIEVEMENT_COUNT_500");
                                        listener.onScore(CodeMapper.mapCode(2306), 1);

                                        AnalyticsHelper.getInstance().trackEvent("AG_ACHIEVEMENT_COUNT_1000");
                                        listener.onScore(CodeMapper.mapCode(2307), 1);
                                    }

                                    if (vibrator != null) {
                                        // A longer vibration marks a valid word.
                                        vibrator.vibrate(150);
                                    }
                                } else {
                                    DebugLog.logGame("word not found");
                                    lastWordValid = false;

                                    if (vibrator != null) {
                                        vibrator.vibrate(40);
                                    }
                                }

                                // After any submission all tiles return, and the submitted word
                                // starts its one-second display.
                                shuffledLetters = new ArrayList<>(letters);
                                lastWordTime = System.currentTimeMillis();
                                lastWord = typedWord;
                                typedWord = "";
                            }
                        }
                    }
                }
            }
        }

        // Runs even when the tap was ignored, so progress and score are pushed to the board on
        // every release.
        updateProgress();
        invalidate();
    }

    /**
     * Writes the found words, joined with '#', as the board's state and an integer percentage as
     * its score, then reports whether every target is found. Example: with 3 of 8 targets found,
     * the score is 300 / 8 = 37 and the state is "A#B#C". With no board or no targets it returns
     * false and writes nothing.
     */
    public boolean updateProgress() {
        boolean complete = false;

        if (board == null ||
                words.size() == 0) {
            return complete;
        }

        String progress = "";
        for (String word : foundWords) {
            progress = progress + word + "#";
        }
        // Drops the trailing separator; with nothing found the string stays empty.
        if (progress.lastIndexOf("#") != -1) {
            progress = progress.substring(0, progress.lastIndexOf("#"));
        }

        // More than five finds mark InitFlag as ready.
        if (foundWords.size() > 5) {
            InitFlag.getInstance().setReady();
        }

        if (board != null) {
            board.setScore(foundWords.size() * 100 / words.size());
            board.applyState(progress);
        }

        if (LayoutHolder.getInstance().getToolbar() != null) {
            LayoutHolder.getInstance().getToolbar().setSubtitle(null);
        }

        if (foundWords.size() >= words.size()) {
            complete = true;
        }

        return complete;
    }

    /**
     * Acts at most once per loaded puzzle, and only after setup has supplied a listener; the
     * finish result is reported only when no hint was used.
     */
    public void finishPuzzle(long score) {
        if (listener != null &&
                !finished) {
            InitFlag.getInstance().setReady();

            finished = true;

            if (!helpUsed) {
                AnalyticsHelper.getInstance().trackEvent("CP1_ACHIEVEMENT_FINISH_PUZZLE");
                listener.onResult(CodeMapper.mapCode(1901));
            }
        }

        invalidate();
    }

    public boolean isSolved() {
        return solved;
    }

    public boolean isUnsolved() {
        return !isSolved();
    }

    public void setBoard(Crossword board) {
        this.board = board;
    }

    public Crossword getBoard() {
        return board;
    }

    /**
     * Writes a zero score and an empty state to the board before loadPuzzle rebuilds words,
     * letters and found words from it.
     */
    public void resetPuzzle() {
        if (board != null) {
            board.setScore(0);
            board.applyState("");
        }

        loadPuzzle();

        invalidate();
    }

    /**
     * Must be called before a word is entered or a hint is used, because both call the listener;
     * viewWidth sizes the target tiles.
     */
    public void setup(Vibrator vibrator, BaseFragment.MultiplayerCallbacks listener, int viewWidth) {
        this.vibrator = vibrator;
        this.listener = listener;
        this.viewWidth = viewWidth;
    }

    /**
     * 0 - show the next unfound word partly masked
     * 1 - reveal the next unfound word
     * 3 - reveal all words
     */
    public void useHint(int type) {
        // Without a board nothing happens, not even the help report.
        if (board == null) {
            return;
        }

        switch (type) {
            case 0: {
                try {
                    helpUsed = true;

                    Random r = new Random();

                    // Hints target the first unfound word in list order; if every word is found,
                    // word stays empty and the hint shows only "-  -".
                    String word = "";
                    for (String tempStr : words) {
                        if (foundWords.contains(tempStr)) {
                            continue;
                        } else {
                            word = tempStr;
                            break;
                        }
                    }

                    String newStr = "";

                    // countHidden starts at 2 for the first and last letters, and each interior
                    // letter is hidden with even odds. The end letters are shown only if every
                    // interior letter is hidden; otherwise the ends are hidden too. Example: for
                    // PLANET, hiding L, A, N and E brings the count to 6, so P and T are shown.
                    int countHidden = 2;
                    for (int j = 1; j < word.length() - 1; j++) {
                        if (r.nextInt(2) == 1) {
                            newStr += " - ";
                            countHidden++;
                        } else {
                            newStr += " " + word.charAt(j) + " ";
                        }
                    }

                    String str;
                    if (countHidden == word.length()) {
                        str = word.charAt(0) + " " + newStr + " " + word.charAt(word.length() - 1);
                    } else {
                        str = "- " + newStr + " -";
                    }

                    ToastUtil.showToastText(getContext(), str, Toast.LENGTH_LONG, null);
                } catch (Exception e) {
                }
                break;
            }
            case 1: {
                helpUsed = true;

                // Reveals exactly one word, the first unfound one in list order.
                for (String temp : words) {
                    if (foundWords.contains(temp)) {
                        continue;
                    } else {
                        foundWords.add(temp);
                        break;
                    }
                }

                break;
            }
            case 3: {
                helpUsed = true;

                // Reveals every unfound word, which lets onDraw mark the puzzle solved on its next
                // pass.
                for (String temp : words) {
                    if (foundWords.contains(temp)) {
                        continue;
                    } else {
                        foundWords.add(temp);
                    }
                }

                break;
            }
        }

        // Reached for every type, including types with no case above.
        AnalyticsHelper.getInstance().trackEvent("AG_ACHIEVEMENT_HELP");
        listener.onResult(CodeMapper.mapCode(2301));

        updateProgress();
        invalidate();
    }

    /**
     * Requires a board; with an empty source it returns without touching any state. Targets come
     * from the source split on '#', one tile per character of the fallback text, and found words
     * from the board's serialized progress, keeping only entries that are targets. Example: the
     * source "CAT#ACT#CAT" yields the targets CAT and ACT.
     */
    public void loadPuzzle() {
        if (board.getSource().length() == 0) {
            return;
        }

        // Forces a fresh layout; together with rowCount = 0 below, taps are ignored until onDraw
        // has run.
        lastHeight = -1;

        helpUsed = false;
        finished = false;

        words.clear();
        foundWords.clear();
        letters.clear();

        String[] parts = board.getSource().split("#");
        for (int i = 0; i < parts.length; i++) {
            if (!words.contains(parts[i])) {
                words.add(parts[i]);
            }
        }

        rowCount = 0;
        for (int i = 0; i < board.getFallbackText().length(); i++) {
            // Each character is uppercased separately, so a fallback text of length n gives n
            // tiles.
            letters.add(board.getFallbackText().toUpperCase().charAt(i) + "");
        }

        Collections.shuffle(letters);
        shuffledLetters = new ArrayList<>(letters);

        // Saved progress uses the same '#' separator that updateProgress writes.
        String savedProgress = board.serialize();
        DebugLog.logGame("progress = " + savedProgress);

        String[] parts2 = savedProgress.split("#");
        for (int i = 0; i < parts2.length; i++) {
            if (!TextUtils.isEmpty(parts2[i]) && words.contains(parts2[i])) {
                foundWords.add(parts2[i]);
            }
        }

        // When AppConfig.randomHints is on, each unfound target is marked found with a chance of
        // one in three.
        if (AppConfig.randomHints) {
            Random r = new Random();
            for (String temp : words) {
                if (foundWords.contains(temp)) {
                    continue;
                } else {
                    if (r.nextInt(3) == 0) {
                        foundWords.add(temp);
                    }
                }
            }
        }

        solved = false;

        // If restored progress already completes the puzzle, finished is set so that finishPuzzle
        // will not report again.
        if (updateProgress()) {
            finished = true;
        }

        touchRow = -1;
        touchCol = -1;

        downRow = -1;
        downCol = -1;

        // Button labels are read from the resources of the GameConfig context, not from this
        // view's context.
        clearLabel = GameConfig.getInstance().getContext().getResources().getText(StringIds.CLEAR).toString();
        mixLabel = GameConfig.getInstance().getContext().getResources().getText(StringIds.MIX).toString();
        enterLabel = GameConfig.getInstance().getContext().getResources().getText(StringIds.ENTER).toString();

        // Opens the load check in onDraw.
        puzzleLoaded = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until the view has a size, a board and a loaded puzzle, it requests another frame
        // instead of drawing.
        if (getWidth() == 0 || getHeight() == 0 || board == null || !puzzleLoaded) {
            invalidate();
            return;
        }

        // Layout is recomputed only when the height changes or a load has reset lastHeight.
        if (lastHeight != getHeight()) {
            lastHeight = getHeight();

            rowCount = 3;

            // Example: a width of 700 gives gridStep 100 and boardLeft (700 - 600) / 2 = 50.
            gridStep = (getWidth() / (maxLetters + 1));

            boardLeft = (getWidth() - gridStep * maxLetters) / 2;
            // Three board rows plus two tenth-step margins up from the bottom: a height of 1200
            // gives 1200 - 100 - 10 - 100 - 10 - 100 = 880.
            boardTop = getHeight() - gridStep - gridStep / 10 - gridStep - gridStep / 10 - gridStep;

            layoutScale = 1;
            wordsPerColumn = 24 / layoutScale;

            // Scale 1 fits one six-letter column plus margins across viewWidth: with viewWidth
            // 720, tiles are 720 / 8 = 90 wide.
            tileWidth = viewWidth / (layoutScale * maxLetters + (layoutScale + 1));
            tileHeight = tileWidth;

            // check if vertical screen space is enough for words
            int boardStart = boardTop;
            // maxAvail counts the word rows (tile plus a third-tile gap) that fit above the board:
            // 880 / (90 + 30) = 7. If that count times the scale is below the number of targets,
            // the tiles shrink.
            int maxAvail = (boardStart / (tileHeight + tileHeight / 3));
            if (maxAvail * layoutScale < words.size()) {
                // At scale 2 the tiles are 720 / 15 = 48 wide and 880 / 64 = 13 rows fit, so 13 *
                // 2 = 26 words pass the check.
                layoutScale = 2;
                wordsPerColumn = 24 / layoutScale;

                tileWidth = viewWidth / (layoutScale * maxLetters + (layoutScale + 1));
                tileHeight = tileWidth;

                // check if vertical screen space is enough for words
                maxAvail = (boardStart / (tileHeight + tileHeight / 3));
                if (maxAvail * layoutScale < words.size()) {
                    // Scale 3 is the last step; no further check follows it.
                    layoutScale = 3;
                    wordsPerColumn = 24 / layoutScale;

                    tileWidth = viewWidth / (layoutScale * maxLetters + (layoutScale + 1));
                    tileHeight = tileWidth;

                    // check if vertical screen space is enough for words
                    maxAvail = (boardStart / (tileHeight + tileHeight / 3));
                }
            }

            // The per-scale values set above are replaced by the number of rows that actually fit.
            wordsPerColumn = maxAvail;

            gridLeft = 0;
            rowGap = 0;

            rowGap = tileHeight / 3;
            gridLeft = tileWidth;

            // Target letters are half a tile high; board text is half a step high and button text
            // a third of a step.
            foundTextPaint.setTextSize(tileHeight / 2);
            typedTextPaint.setTextSize(gridStep / 2);

            tileTextPaint.setTextSize(gridStep / 2);
            buttonTextPaint.setTextSize(gridStep / 3);

            hintTextPaint.setTextSize(tileHeight / 2);
        }

        canvas.drawColor(Color.WHITE);

        Rect textBounds = new Rect();

        // count is the row within the current word column; colOffset is that column's offset in
        // tiles.
        int count = 0;
        int colOffset = 0;

        String str = "";

        // words
        for (int wordIndex = 0; wordIndex < words.size(); wordIndex++) {
            str = words.get(wordIndex);
            for (int l = 0; l < str.length(); l++) {
                // Each letter of a target gets an empty box, so the number of boxes shows the
                // word's length.
                canvas.drawRect(gridLeft + colOffset * tileWidth + l * tileWidth,
                        rowGap + count * rowGap + count * tileHeight,
                        gridLeft + colOffset * tileWidth + l * tileWidth + tileWidth,
                        rowGap + count * rowGap + count * tileHeight + tileHeight, gridPaint);

                // Letters show faintly when AppConfig.revealLetters is on, and always for a target
                // equal to the whole uppercased letter set.
                if (AppConfig.revealLetters ||
                        str.equals(board.getFallbackText().toUpperCase())) {
                    hintTextPaint.getTextBounds(str, 0, str.length(), textBounds);
                    canvas.drawText(str.charAt(l) + "", gridLeft + colOffset * tileWidth + l * tileWidth + tileWidth / 2,
                            rowGap + count * rowGap + count * tileHeight + tileHeight / 2 +
                                    Math.abs((textBounds.top - textBounds.bottom) / 2),
                            hintTextPaint);
                }

                // Found targets are drawn over the hint in dark grey.
                if (foundWords.contains(str)) {
                    foundTextPaint.getTextBounds(str, 0, str.length(), textBounds);
                    canvas.drawText(str.charAt(l) + "", gridLeft + colOffset * tileWidth + l * tileWidth + tileWidth / 2,
                            rowGap + count * rowGap + count * tileHeight + tileHeight / 2 +
                                    Math.abs((textBounds.top - textBounds.bottom) / 2),
                            foundTextPaint);
                }
            }

            count++;
            // After wordsPerColumn rows, the next column starts maxLetters + 1 tiles to the right,
            // which leaves one tile as a gap.
            if (count == wordsPerColumn) {
                colOffset = colOffset + maxLetters + 1;
                count = 0;
            }
        }

        // board
        if (!solved) {
            // Board rows are drawn only while the puzzle is unsolved; rowCount is 3 after layout.
            for (int i = 0; i < rowCount; i++) {
                switch (i) {
                    case 0:
                        // word
                        canvas.drawRect(boardLeft + gridStep / 10,
                                boardTop + gridStep / 10,
                                boardLeft + maxLetters * gridStep - gridStep / 10,
                                boardTop + gridStep - gridStep / 10,
                                wordBoxPaint);

                        // With nothing typed, the row shows the last submitted word, green if
                        // valid and red if not; lastWord is emptied once its second passes, and
                        // the row goes blank.
                        if (TextUtils.isEmpty(typedWord)) {
                            str = " ";
                            for (int j = 0; j < lastWord.length(); j++) {
                                str += lastWord.charAt(j) + " ";
                            }
                            if (lastWordValid) {
                                typedTextPaint.setColor(0xFF4CAF50);
                            } else {
                                typedTextPaint.setColor(0xFFF44336);
                            }
                        } else {
                            // Letters are spaced out for display only; typedWord itself has no
                            // spaces.
                            str = " ";
                            for (int j = 0; j < typedWord.length(); j++) {
                                str += typedWord.charAt(j) + " ";
                            }
                            typedTextPaint.setColor(0xFF009688);
                        }

                        // Adding half the measured text height to the middle of the row sets the
                        // baseline so the text sits centred in the row.
                        typedTextPaint.getTextBounds(str, 0, str.length(), textBounds);
                        canvas.drawText(str,
                                (viewWidth) / 2,
                                boardTop + gridStep / 2 +
                                        Math.abs((textBounds.top - textBounds.bottom) / 2),
                                typedTextPaint);
                        break;
                    case 1:
                        // letters
                        tileTextPaint.getTextBounds(board.getFallbackText().toUpperCase(), 0, board.getFallbackText().length(), textBounds);

                        // Tiles share the six-step width equally: with 8 letters and gridStep 100,
                        // each tile is 600 / 8 = 75 wide, and onTouch uses the same width for row
                        // 1.
                        int desiredWidth = (gridStep * maxLetters) / board.getFallbackText().length();

                        for (int letterIndex = 0; letterIndex < letters.size(); letterIndex++) {
                            str = shuffledLetters.get(letterIndex);

                            // Used tiles are drawn faded rather than hidden.
                            if (str.equals("-")) {
                                tilePaint.setAlpha(30);
                                tileTextPaint.setAlpha(30);
                            } else {
                                tilePaint.setAlpha(255);
                                tileTextPaint.setAlpha(255);
                            }

                            tilePaint.setColor(0xFFCFD8DC);
                            tilePaint.setStyle(Paint.Style.FILL);
                            canvas.drawRect(boardLeft + desiredWidth * letterIndex + desiredWidth / 10,
                                    boardTop + gridStep + gridStep / 10,
                                    boardLeft + desiredWidth * letterIndex + desiredWidth -
                                            desiredWidth / 10,
                                    boardTop + gridStep + gridStep - gridStep / 10,
                                    tilePaint);

                            tilePaint.setColor(0xFF607D8B);
                            tilePaint.setStyle(Paint.Style.STROKE);
                            canvas.drawRect(boardLeft + desiredWidth * letterIndex + desiredWidth / 10,
                                    boardTop + gridStep + gridStep / 10,
                                    boardLeft + desiredWidth * letterIndex + desiredWidth -
                                            desiredWidth / 10,
                                    boardTop + gridStep + gridStep - gridStep / 10,
                                    tilePaint);

                            // The letter comes from letters, not shuffledLetters, so a used tile
                            // still shows its letter.
                            str = letters.get(letterIndex).toUpperCase();

                            canvas.drawText(str,
                                    boardLeft + desiredWidth * letterIndex + desiredWidth / 2,
                                    boardTop + gridStep + gridStep / 2 +
                                            Math.abs((textBounds.top - textBounds.bottom) / 2),
                                    tileTextPaint);
                        }
                        break;
                    case 2:
                        // interface
                        str = clearLabel + enterLabel + mixLabel;
                        // Measuring all three labels together gives one shared text height, so the
                        // labels line up.
                        buttonTextPaint.getTextBounds(str, 0, str.length(), textBounds);

                        for (int j = 0; j < 3; j++) {
                            switch (j) {
                                case 0:
                                    str = clearLabel;
                                    break;
                                case 1:
                                    str = mixLabel;
                                    break;
                                case 2:
                                    str = enterLabel;
                                    buttonPaint.setColor(0xFFB2DFDB);
                                    break;
                            }

                            // The enter button is drawn in teal and the other two in grey.
                            if (j == 2) {
                                buttonPaint.setColor(0xFFB2DFDB);
                            } else {
                                buttonPaint.setColor(0xFFCFD8DC);
                            }
                            buttonPaint.setStyle(Paint.Style.FILL);
                            // Button j covers columns 2j and 2j + 1, the same pairs that
                            // selectTile reads.
                            canvas.drawRect(boardLeft + j * gridStep * 2 + gridStep / 10,
                                    boardTop + gridStep * 2 + gridStep / 10,
                                    boardLeft + j * gridStep * 2 + gridStep * 2 -
                                            gridStep / 10,
                                    boardTop + gridStep * 2 + gridStep - gridStep / 10,
                                    buttonPaint);

                            if (j == 2) {
                                buttonPaint.setColor(0xFF009688);
                            } else {
                                buttonPaint.setColor(0xFF607D8B);
                            }
                            buttonPaint.setStyle(Paint.Style.STROKE);
                            canvas.drawRect(boardLeft + j * gridStep * 2 + gridStep / 10,
                                    boardTop + gridStep * 2 + gridStep / 10,
                                    boardLeft + j * gridStep * 2 + gridStep * 2 -
                                            gridStep / 10,
                                    boardTop + gridStep * 2 + gridStep - gridStep / 10,
                                    buttonPaint);

                            if (j == 2) {
                                buttonTextPaint.setColor(0xFF009688);
                            } else {
                                buttonTextPaint.setColor(0xFF607D8B);
                            }
                            canvas.drawText(str,
                                    boardLeft + j * gridStep * 2 + gridStep,
                                    boardTop + gridStep * 2 + gridStep / 2 +
                                            Math.abs((textBounds.top - textBounds.bottom) / 2),
                                    buttonTextPaint);
                        }

                        break;
                }
            }
        }

        // While a submitted word is shown, frames keep being requested until a second has passed.
        if (!lastWord.isEmpty()) {
            if (System.currentTimeMillis() > lastWordTime + 1000) {
                lastWord = "";
            }

            invalidate();
        }

        // check solved
        if (updateProgress()) {
            // Solving is detected at draw time; one more frame is then drawn without the board.
            if (!solved) {
                solved = true;
                invalidate();
            }
        }
    }

    /**
     * Ignores input once solved or while there is no board, and consumes every event. Only the
     * first pointer's position is used; the press and the release must land in the same board cell
     * for selectTile to act.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (solved) {
            return true;
        }

        if (board == null) {
            return true;
        }

        for (pointerIndex = 0; pointerIndex < event.getPointerCount(); pointerIndex++) {
            if (pointerIndex == 0) {
                // Coordinates are truncated to whole pixels.
                touchStartX = (int) event.getX(pointerIndex);
                touchStartY = (int) event.getY(pointerIndex);
            }
        }

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Rows count down from boardTop in steps of gridStep: with boardTop 880 and
                // gridStep 100, y = 1000 gives row 1. Points above the board give negative rows,
                // which selectTile ignores.
                downRow = (int) Math.floor((touchStartY - boardTop) / gridStep);
                if (downRow == 1) {
                    // In the letter row, columns are tile widths; elsewhere they are board steps.
                    selectSize = (gridStep * maxLetters) / board.getFallbackText().length();
                } else {
                    selectSize = gridStep;
                }
                downCol = (int) Math.floor((touchStartX - boardLeft) / selectSize);

                touchRow = downRow;
                touchCol = downCol;

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchRow = (int) Math.floor((touchStartY - boardTop) / gridStep);
                if (touchRow == 1) {
                    selectSize = (gridStep * maxLetters) / board.getFallbackText().length();
                } else {
                    selectSize = gridStep;
                }
                touchCol = (int) Math.floor((touchStartX - boardLeft) / selectSize);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both submit the gesture; the down cell and the latest cell
                // are then cleared.
                selectTile(downCol, downRow, touchCol, touchRow, true);

                touchRow = -1;
                touchCol = -1;

                downRow = -1;
                downCol = -1;

                invalidate();
                break;
        }

        return true;
    }
}
