/*
 * Draws a tic-tac-toe board and runs one game at a time on it, either as a flat grid of square
 * cells or, when the Crossword given to startGame reports isFinished, as three stacked 3×3 layers
 * drawn in perspective. setGameOptions must run before startGame: it stores the action bar, status
 * views, board size and difficulty and picks the label strings, and startGame then builds a
 * TicTacToeGame, an optional computer opponent and every layout size. Touches flow through
 * onTouch, updateTouchCell and placeMark, while the computer's nought moves are made inside onDraw
 * in single-player play. Both paths end in onGameOver, which updates tallies, achievement
 * callbacks and the action-bar scoreboard, sharing crossTurn, moveCount and finished with the
 * other steps.
 */
package com.nornelio.wordsbase;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import app.game.fragment.ColorIds;
import app.game.fragment.StringIds;

import app.crossword.CodeMapper;
import app.crossword.Crossword;

import ads.AnalyticsHelper;
import ads.InitFlag;
import ads.LayoutHolder;

import app.ui.ToastUtil;

import ui.AppConfig;
import ui.BaseFragment;
import ui.DebugLog;

import game.logic.BlockingPlayer;
import game.logic.Cell;
import game.logic.Mark;
import game.logic.MinimaxPlayer;
import game.logic.Player;
import game.logic.RandomPlayer;
import game.logic.TicTacToeGame;
import game.logic.TicTacToeState;

import java.util.Locale;
import java.util.Random;

// ── Vista de tablero Tic-Tac-Toe ──────────────────────────────────────────────

public class GameViewTicTacToe extends View implements View.OnTouchListener {

    /**
     * Side of one square cell in the flat layout; startGame sets it to boardWidth divided by the
     * larger grid dimension, and the mark stroke widths and text size follow from it.
     */
    private float cellSize = 100f;
    /**
     * Gap between a flat-layout mark and its cell edges, set to cellSize / 8 in startGame.
     */
    private float cellPadding = 0f;
    /**
     * Both are set to the same boardSize in setGameOptions, so the view is treated as square;
     * boardHeight is only read to reject touches in the bottom margin.
     */
    private int boardWidth = 0, boardHeight = 0;
    /**
     * Picks the randomized opening moves of the hard level in onDraw.
     */
    private final Random random = new Random();

    /**
     * Null until startGame runs, and onDraw and updateTouchCell return early while it is null; its
     * isFinished result chooses between the flat and the layered layout for both drawing and touch
     * mapping.
     */
    private Crossword gameBoard = null;
    private TicTacToeGame grid = null;

    /**
     * Values 1 to 3 choose the opponent type and the achievement streak rules; 6 selects the
     * two-player label set in setGameOptions.
     */
    private int difficulty = 0;
    /**
     * Loop counters for onDraw, kept as fields.
     */
    private int row = 0, column = 0;

    private Paint accentPaint = null, gridLinePaint = null, highlightPaint = null;
    private Paint noughtPaint = null, crossPaint = null, textPaint = null;
    private Paint crossWinnerPaint = null, noughtWinnerPaint = null;

    private Resources resources = null;

    /**
     * Coordinates of pointer 0 from the latest touch event, truncated to whole pixels.
     */
    private float touchX = 0, touchY = 0;
    /**
     * Cell under the finger at ACTION_DOWN; a mark is placed only if the release happens over this
     * same cell.
     */
    private int pressedRow = 0, pressedColumn = 0;
    /**
     * Cell currently under the finger; -1 means no gesture is in progress.
     */
    private int hoverRow = -1, hoverColumn = -1;
    /**
     * Result of updateTouchCell; when a touch misses every cell band, the values from the previous
     * touch remain.
     */
    int cellRow = 0, cellColumn = 0;
    private int pointerIndex = 0;
    /**
     * Set by onGameOver and cleared by startGame; while true, touches are consumed without effect
     * and the computer makes no move.
     */
    private boolean finished = false;
    private Cell cell = null;

    /**
     * crossTurn is whose turn it is now and triggers the computer's nought move in onDraw;
     * crossNext is the side that opens the next game, flipped on each startGame so local games
     * alternate the first move.
     */
    private boolean crossTurn = true, crossNext = true;
    /**
     * Set after a touch places a mark so that the next onDraw only draws that mark and schedules
     * another frame; the computer's reply therefore comes one frame later, after the player's mark
     * is already on screen.
     */
    private boolean needsRedraw = false;
    /**
     * When true, touches may also place noughts and the computer never moves.
     */
    private boolean twoPlayer = true;
    /**
     * Computer player, always given the nought mark; stays as it was when the difficulty is
     * outside 1 to 3.
     */
    private Player opponent = null;

    /**
     * Moves made in the current game, counted by both touch and computer moves; the hard-level
     * opening table in onDraw is keyed on it.
     */
    private int moveCount = 0;

    /**
     * Format string receiving crossWins, draws and noughtWins in that order for the action-bar
     * title.
     */
    private String statsFormat = "";
    private String subtitle = "";
    private String crossLabel = "", noughtLabel = "";
    private String crossWinText = "", noughtWinText = "", drawResultText = "";

    /**
     * In multiplayer, startGame copies this into crossNext and then flips it, so the opening side
     * alternates starting from the value passed to setGameOptions.
     */
    private boolean swapSides = false;
    /**
     * Session tallies shown in the title; in demo mode startGame overwrites each with a random
     * value from 0 to 4.
     */
    private int crossWins = 0, noughtWins = 0, draws = 0;
    /**
     * Consecutive qualifying results; an achievement fires only when it reaches exactly 10, so
     * later results in the same streak do not fire it again.
     */
    private int crossWinStreak = 0;

    // Medidas del tablero 3D: tres niveles de 3×3 en perspectiva
    int marginX = 100, marginY = 80;
    /**
     * Defaults only; startGame recomputes every one of these from boardWidth.
     */
    int cellWidth = 115, cellHeight = 51;
    int markInset = 60;
    int sectionGap = 17;
    int markThickness = 10;

    /**
     * Only the value 10001 enables the fixed hard-level openings in onDraw.
     */
    private int modeCode = 0;

    /**
     * Receives the scoreboard as its title and the mode or result text as its subtitle.
     */
    private ActionBar host = null;
    private TextView statusText = null;
    private CardView statusCard = null;
    private Typeface typeface = null;

    private BaseFragment.MultiplayerCallbacks achievements = null;
    /**
     * Reset to 0 in startGame and compared in onGameOver to pick the multiplayer result toast; no
     * toast is shown while both are 0.
     */
    private int playerScore = 0, opponentScore = 0;
    private boolean multiplayer = false;
    /**
     * Static, so it counts finished games across every instance of this view; from the fourth
     * finished game on, onGameOver marks InitFlag ready.
     */
    private static int adCounter = 0;

    /**
     * Layout-inflation constructor; only paints and the touch listener are set here, and
     * setGameOptions then startGame must follow before the board can be drawn or touched.
     */
    public GameViewTicTacToe(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Draws one 3×3 layer as a parallelogram: four slanted lines run from x = startX + cw·i on the
     * bottom edge to the same x shifted right by inset·3 on the top edge, and four horizontal
     * lines each start one inset further right per row upward. With cw 120, ch 51, inset 60 at
     * origin 0,0, the first slanted line goes from (0,153) to (180,0), and the row lines sit at y
     * 153, 102, 51 and 0 starting at x 0, 60, 120 and 180.
     */
    private void drawBoardGrid(Canvas canvas, int startX, int startY, int cw, int ch, int inset) {
        canvas.drawLine(startX + cw * 0, startY + ch * 3, startX + cw * 0 + inset * 3, startY, gridLinePaint);
        canvas.drawLine(startX + cw * 1, startY + ch * 3, startX + cw * 1 + inset * 3, startY, gridLinePaint);
        canvas.drawLine(startX + cw * 2, startY + ch * 3, startX + cw * 2 + inset * 3, startY, gridLinePaint);
        canvas.drawLine(startX + cw * 3, startY + ch * 3, startX + cw * 3 + inset * 3, startY, gridLinePaint);
        canvas.drawLine(startX + inset * 0, startY + ch * 3, startX + inset * 0 + cw * 3, startY + ch * 3, gridLinePaint);
        canvas.drawLine(startX + inset * 1, startY + ch * 2, startX + inset * 1 + cw * 3, startY + ch * 2, gridLinePaint);
        canvas.drawLine(startX + inset * 2, startY + ch * 1, startX + inset * 2 + cw * 3, startY + ch * 1, gridLinePaint);
        canvas.drawLine(startX + inset * 3, startY + ch * 0, startX + inset * 3 + cw * 3, startY + ch * 0, gridLinePaint);
    }

    /**
     * gridRow % rowCount is the row inside a layer and gridRow / rowCount is the layer, which adds
     * one sectionGap per layer below the first; the bottom edge of a cell shifts right by
     * markInset·(2 − r) and its top edge by markInset·(3 − r), matching drawBoardGrid's slant.
     * Example: gridRow 4 with rowCount 3 gives r = 1 in layer 1, spanning y from marginY +
     * cellHeight·4 + sectionGap to marginY + cellHeight·5 + sectionGap.
     */
    private void drawCellMark(Canvas canvas, Mark mark, int gridRow, int cellCol,
                               int marginX, int marginY, int cellWidth, int cellHeight,
                               int markInset, int sectionGap, int markThickness, int rowCount) {
        // Winning cells are first filled with a translucent parallelogram along the cell's four
        // slanted corners, so the mark drawn next stays on top of it.
        if (mark == Mark.CROSS_WINNER || mark == Mark.NOUGHT_WINNER) {
            Path path = new Path();
            path.moveTo(cellCol * cellWidth + marginX + markInset * (2 - gridRow % rowCount),
                    marginY + cellHeight * (gridRow + 1) + (gridRow / rowCount) * sectionGap);
            path.lineTo(cellCol * cellWidth + marginX + markInset * (3 - gridRow % rowCount),
                    marginY + cellHeight * gridRow + (gridRow / rowCount) * sectionGap);
            path.lineTo((cellCol + 1) * cellWidth + marginX + markInset * (3 - gridRow % rowCount),
                    marginY + cellHeight * gridRow + (gridRow / rowCount) * sectionGap);
            path.lineTo((cellCol + 1) * cellWidth + marginX - markInset + markInset * (3 - gridRow % rowCount),
                    marginY + cellHeight * (gridRow + 1) + (gridRow / rowCount) * sectionGap);
            path.close();
            canvas.drawPath(path, mark == Mark.CROSS_WINNER ? crossWinnerPaint : noughtWinnerPaint);
        }
        // The cross is two strokes between opposite sheared corners, pulled inward by
        // markThickness (three times that on one side) so the ends stay inside the cell.
        if (mark == Mark.CROSS || mark == Mark.CROSS_WINNER) {
            canvas.drawLine(cellCol * cellWidth + marginX + markThickness * 3 + markInset * (2 - gridRow % rowCount),
                    marginY - markThickness + cellHeight * (gridRow + 1) + (gridRow / rowCount) * sectionGap,
                    (cellCol + 1) * cellWidth + marginX - markThickness * 3 + markInset * (3 - gridRow % rowCount),
                    marginY + markThickness + cellHeight * gridRow + (gridRow / rowCount) * sectionGap, crossPaint);
            canvas.drawLine(cellCol * cellWidth + marginX + markThickness + markInset * (3 - gridRow % rowCount),
                    marginY + markThickness + gridRow * cellHeight + (gridRow / rowCount) * sectionGap,
                    (cellCol + 1) * cellWidth + marginX - markThickness + markInset * (2 - gridRow % rowCount),
                    (gridRow + 1) * cellHeight + marginY - markThickness + (gridRow / rowCount) * sectionGap, crossPaint);
        } else if (mark == Mark.NOUGHT || mark == Mark.NOUGHT_WINNER) {
            // The nought is an axis-aligned oval whose box is the cell's sheared span narrowed by
            // markInset − markThickness on each side, with markThickness trimmed from top and
            // bottom.
            canvas.drawOval(new RectF(
                    markInset - markThickness + cellCol * cellWidth + (2 - gridRow % rowCount) * markInset + marginX,
                    markThickness + cellHeight * gridRow + (gridRow / rowCount) * sectionGap + marginY,
                    markThickness - markInset + (cellCol + 1) * cellWidth + (3 - gridRow % rowCount) * markInset + marginX,
                    cellHeight * (gridRow + 1) - markThickness + (gridRow / rowCount) * sectionGap + marginY), noughtPaint);
        }
    }

    /**
     * Runs once when grid.isOver turns true after a move. Cross wins extend crossWinStreak and
     * nought wins reset it; a draw resets it on difficulty 1, extends it on 3 and leaves it
     * unchanged on 2. Example on difficulty 3: nine cross wins and then a draw bring the streak to
     * 10 and fire the hard achievement. Afterwards the result card replaces the status text and
     * finished is set before the scoreboard refresh, so the subtitle shows the result.
     */
    private void onGameOver() {
        adCounter++;
        if (adCounter > 3) InitFlag.getInstance().setReady();
        switch (grid.getState()) {
            case CROSS_WON:
                ++crossWins; ++crossWinStreak; break;
            case NOUGHT_WON:
                ++noughtWins; crossWinStreak = 0; break;
            case DRAW:
                ++draws;
                switch (difficulty) {
                    case 1: crossWinStreak = 0; break;
                    case 3: ++crossWinStreak; break;
                }
                break;
        }
        AnalyticsHelper.getInstance().trackEvent("TTT_ACHIEVEMENT_MATCH");
        achievements.onResult(CodeMapper.mapCode(304));
        switch (difficulty) {
            case 1:
                if (crossWinStreak == 10) { AnalyticsHelper.getInstance().trackEvent("TTT_ACHIEVEMENT_EASY"); achievements.onResult(CodeMapper.mapCode(301)); }
                break;
            case 2:
                if (crossWinStreak == 10) { AnalyticsHelper.getInstance().trackEvent("TTT_ACHIEVEMENT_MEDIUM"); achievements.onResult(CodeMapper.mapCode(302)); }
                break;
            case 3:
                if (crossWinStreak == 10) { AnalyticsHelper.getInstance().trackEvent("TTT_ACHIEVEMENT_HARD"); achievements.onResult(CodeMapper.mapCode(303)); }
                break;
        }
        // Every finished game adds 1 to the counted score through onScore, whatever the result.
        if (achievements != null) { AnalyticsHelper.getInstance().trackEvent("TTT_ACHIEVEMENT_COUNT_100"); achievements.onScore(CodeMapper.mapCode(305), 1); }
        // Shows the result card and hides the turn label; showStatusText reverses this.
        statusCard.setVisibility(VISIBLE);
        statusText.setVisibility(INVISIBLE);
        if (multiplayer) {
            DebugLog.logMultiplayer("FINISHED: playerScore=" + playerScore + ", opponentScore=" + opponentScore);
            if (playerScore != 0 || opponentScore != 0) {
                if (playerScore > opponentScore) {
                    ToastUtil.showToastText(getContext(), resources.getText(StringIds.matchWon) + "", Toast.LENGTH_SHORT, typeface);
                } else if (playerScore < opponentScore) {
                    ToastUtil.showToastText(getContext(), resources.getText(StringIds.matchLost) + "", Toast.LENGTH_SHORT, typeface);
                } else if (playerScore == opponentScore) {
                    ToastUtil.showToastText(getContext(), resources.getText(StringIds.matchDrawn) + "", Toast.LENGTH_SHORT, typeface);
                }
            }
        }
        // Must be set before updateScoreboard, which only shows the win or draw subtitle when
        // finished is true.
        finished = true;
        updateScoreboard();
        updateStatus();
    }

    /**
     * Creates every paint once and registers this view as its own touch listener. Cross and nought
     * strokes use alpha 150, and winner fills use alpha 40 so a mark drawn over them stays
     * visible. Cross and nought stroke widths depend on cellSize and are set later in startGame.
     */
    private void initPaints(Context context) {
        setOnTouchListener(this);
        gridLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridLinePaint.setColor(context.getResources().getColor(ColorIds.gridLine));
        gridLinePaint.setStyle(Paint.Style.STROKE);
        gridLinePaint.setStrokeWidth(3f);
        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setColor(context.getResources().getColor(ColorIds.accent));
        accentPaint.setStyle(Paint.Style.STROKE);
        accentPaint.setStrokeWidth(3f);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(context.getResources().getColor(ColorIds.gridLine));
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setColor(context.getResources().getColor(ColorIds.cross));
        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
        crossPaint.setAlpha(150);
        noughtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noughtPaint.setColor(context.getResources().getColor(ColorIds.nought));
        noughtPaint.setStyle(Paint.Style.STROKE);
        noughtPaint.setStrokeCap(Paint.Cap.ROUND);
        noughtPaint.setAlpha(150);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(context.getResources().getColor(ColorIds.text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        crossWinnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossWinnerPaint.setColor(context.getResources().getColor(ColorIds.cross));
        crossWinnerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        crossWinnerPaint.setAlpha(40);
        noughtWinnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noughtWinnerPaint.setColor(context.getResources().getColor(ColorIds.nought));
        noughtWinnerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        noughtWinnerPaint.setAlpha(40);
        finished = false;
        invalidate();
    }

    /**
     * Maps touchX/touchY to cellRow/cellColumn. In the flat layout this is division by cellSize
     * clamped to the last index: with cellSize 240, touchY 500 gives row 2, and touchY 760 gives
     * 3, clamped to 2 on a three-wide grid.
     */
    private void updateTouchCell() {
        if (gameBoard == null) return;
        if (!gameBoard.isFinished()) {
            cellRow = (int) Math.min(Math.floor(touchY / cellSize), grid.getColumnCount() - 1);
            cellColumn = (int) Math.min(Math.floor(touchX / cellSize), grid.getRowCount() - 1);
        } else {
            // Layered layout: touches inside the top or bottom margin are ignored and leave the
            // previous cell in place.
            if (touchY < marginY || boardHeight - touchY < marginY) return;
            // Row bands are cellHeight tall and gain one sectionGap after every third row; bounds
            // are exclusive, so touches exactly on a band edge or inside a gap between layers
            // leave cellRow unchanged.
            if (touchY > cellHeight * 0 + marginY && touchY < cellHeight * 1 + marginY) cellRow = 0;
            else if (touchY > cellHeight * 1 + marginY && touchY < cellHeight * 2 + marginY) cellRow = 1;
            else if (touchY > cellHeight * 2 + marginY && touchY < cellHeight * 3 + marginY) cellRow = 2;
            else if (touchY > cellHeight * 3 + marginY + sectionGap * 1 && touchY < cellHeight * 4 + marginY + sectionGap * 1) cellRow = 3;
            else if (touchY > cellHeight * 4 + marginY + sectionGap * 1 && touchY < cellHeight * 5 + marginY + sectionGap * 1) cellRow = 4;
            else if (touchY > cellHeight * 5 + marginY + sectionGap * 1 && touchY < cellHeight * 6 + marginY + sectionGap * 1) cellRow = 5;
            else if (touchY > cellHeight * 6 + marginY + sectionGap * 2 && touchY < cellHeight * 7 + marginY + sectionGap * 2) cellRow = 6;
            else if (touchY > cellHeight * 7 + marginY + sectionGap * 2 && touchY < cellHeight * 8 + marginY + sectionGap * 2) cellRow = 7;
            else if (touchY > cellHeight * 8 + marginY + sectionGap * 2 && touchY < cellHeight * 9 + marginY + sectionGap * 2) cellRow = 8;
            // Column bands depend on the row's position inside its layer, shifted right by
            // markInset·(2 − r) to follow the slant. For the first two positions every column test
            // shares the same lower bound, so the first upper bound the touch falls below picks
            // the column. With the 720-pixel layout (marginX 90, cellWidth 120, markInset 60), a
            // touch at x 300 on a bottom row lies in (210, 390), giving column 1.
            switch (cellRow) {
                case 0: case 3: case 6:
                    if (touchX > markInset * 2 + marginX + cellWidth * 0 && touchX < markInset * 3 + marginX + cellWidth * 1) cellColumn = 0;
                    else if (touchX > markInset * 2 + marginX + cellWidth * 0 && touchX < markInset * 3 + marginX + cellWidth * 2) cellColumn = 1;
                    else if (touchX > markInset * 2 + marginX + cellWidth * 0 && touchX < markInset * 3 + marginX + cellWidth * 3) cellColumn = 2;
                    break;
                case 1: case 4: case 7:
                    if (touchX > markInset * 1 + marginX + cellWidth * 0 && touchX < markInset * 2 + marginX + cellWidth * 1) cellColumn = 0;
                    else if (touchX > markInset * 1 + marginX + cellWidth * 0 && touchX < markInset * 2 + marginX + cellWidth * 2) cellColumn = 1;
                    else if (touchX > markInset * 1 + marginX + cellWidth * 0 && touchX < markInset * 2 + marginX + cellWidth * 3) cellColumn = 2;
                    break;
                case 2: case 5: case 8:
                    if (touchX > markInset * 0 + marginX + cellWidth * 0 && touchX < markInset * 1 + marginX + cellWidth * 1) cellColumn = 0;
                    else if (touchX > markInset * 0 + marginX + cellWidth * 1 && touchX < markInset * 1 + marginX + cellWidth * 2) cellColumn = 1;
                    else if (touchX > markInset * 0 + marginX + cellWidth * 2 && touchX < markInset * 1 + marginX + cellWidth * 3) cellColumn = 2;
                    break;
            }
        }
    }

    /**
     * Both branches show the label of the side to move; the label is visible only while the result
     * card is hidden.
     */
    private void updateStatus() {
        if (multiplayer) {
            if (crossTurn) statusText.setText(crossLabel);
            else statusText.setText(noughtLabel);
        } else {
            statusText.setText(String.valueOf(crossTurn ? crossLabel : noughtLabel));
        }
        statusText.setVisibility(statusCard.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
    }

    /**
     * Title shows crossWins, draws, noughtWins. The subtitle is the mode text in two-player or
     * multiplayer play and a single space otherwise, and once finished it is replaced by the
     * result text.
     */
    private void updateScoreboard() {
        host.setTitle(String.format(statsFormat, crossWins, draws, noughtWins));
        if (twoPlayer || multiplayer) host.setSubtitle(subtitle);
        else host.setSubtitle(" ");
        if (finished) {
            switch (grid.getState()) {
                case CROSS_WON: host.setSubtitle(crossWinText); break;
                case NOUGHT_WON: host.setSubtitle(noughtWinText); break;
                case DRAW: host.setSubtitle(drawResultText); break;
            }
        }
    }

    /**
     * Hides the result card and brings back the turn label, refreshing both texts.
     */
    public void showStatusText() {
        statusCard.setVisibility(INVISIBLE);
        statusText.setVisibility(VISIBLE);
        updateStatus();
        updateScoreboard();
    }

    /**
     * Places a mark for whichever side grid reports as current. A nought is placed from a touch
     * only in two-player play outside multiplayer; otherwise that touch does nothing. Out-of-range
     * or occupied cells are ignored, and any exception thrown here is swallowed.
     */
    public void placeMark(int cellRow, int cellColumn) {
        try {
            // onTouch passes the horizontal index first, matching onDraw's getCell(column, row),
            // so the first argument here is the screen column.
            if (grid != null && cellRow >= 0 && cellRow < grid.getRowCount() && cellColumn >= 0 && cellColumn < grid.getColumnCount()) {
                if (grid.getCell(cellRow, cellColumn).getState() == Mark.EMPTY) {
                    if (grid.getCurrentMark() == Mark.CROSS) {
                        // After a cross is placed the turn flips and needsRedraw is set, so in
                        // single-player play the next onDraw shows the cross and the frame after
                        // it makes the computer's move.
                        grid.placeMark(Mark.CROSS, cellRow, cellColumn);
                        moveCount++;
                        crossTurn = !crossTurn;
                        needsRedraw = true;
                        updateStatus();
                        updateScoreboard();
                    } else {
                        if (twoPlayer && !multiplayer) {
                            grid.placeMark(Mark.NOUGHT, cellRow, cellColumn);
                            moveCount++;
                            crossTurn = !crossTurn;
                            needsRedraw = true;
                            updateStatus();
                            updateScoreboard();
                        }
                    }
                    // Status and scoreboard are refreshed even when the touch placed nothing, as
                    // with a nought touch in single-player play.
                    updateStatus();
                    updateScoreboard();
                    // Lines are counted for both marks before isOver is consulted.
                    grid.getBoard().countCompletedLines(Mark.CROSS);
                    grid.getBoard().countCompletedLines(Mark.NOUGHT);
                    if (grid.isOver()) onGameOver();
                }
            }
        } catch (Exception e) {}
    }

    public boolean isFinished() { return finished; }

    public void setFinished(boolean finished) { this.finished = finished; }

    public void setLastFromPack(boolean lastFromPack) {}

    /**
     * 1 only when the current game ended with a nought win; 0 for any other state or before any
     * game exists.
     */
    public int getOpponentScore() {
        return (grid != null && grid.getState() == TicTacToeState.NOUGHT_WON) ? 1 : 0;
    }

    /**
     * 1 only when the current game ended with a cross win; 0 otherwise.
     */
    public int getPlayerScore() {
        return (grid != null && grid.getState() == TicTacToeState.CROSS_WON) ? 1 : 0;
    }

    /**
     * Needs setGameOptions to have run, since it reads boardWidth, difficulty and the paints. In
     * local play the opening side alternates from cross: first game cross, second game nought, and
     * so on.
     */
    public void startGame(Crossword board, int modeCode) {
        if (multiplayer) {
            crossNext = swapSides;
            swapSides = !swapSides;
        }
        crossTurn = crossNext;
        crossNext = !crossNext;
        gameBoard = board;
        grid = new TicTacToeGame(board, crossTurn ? Mark.CROSS : Mark.NOUGHT);
        // The subtitle text is formatted with the board's answer count.
        subtitle = String.format(getResources().getText(StringIds.subtitleFormat) + "", gameBoard.getAnswerCount());
        switch (difficulty) {
            case 1: opponent = new RandomPlayer(grid.getBoard()); break;
            case 2: opponent = new BlockingPlayer(grid.getBoard()); break;
            case 3: opponent = new MinimaxPlayer(grid.getBoard()); break;
        }
        if (opponent != null) opponent.setMark(Mark.NOUGHT);
        // Integer division: with boardWidth 720 and a 3×3 grid, cellSize is 240, padding 30 and
        // stroke width 16.
        cellSize = boardWidth / Math.max(grid.getRowCount(), grid.getColumnCount());
        cellPadding = cellSize / 8f;
        // Layered-layout sizes for boardWidth 720: cellWidth 120, cellHeight 51, markInset 60,
        // sectionGap (360 − 306) / 2 = 27, markThickness 12, marginX (720 − 360 − 180) / 2 = 90
        // and marginY (720 − 459 − 54) / 2 = 103, which centres a 540-wide, 513-tall figure.
        cellWidth = boardWidth / 6;
        cellHeight = boardWidth / 14;
        markInset = boardWidth / 12;
        sectionGap = (cellWidth * 3 - cellHeight * 6) / 2;
        markThickness = markInset / 5;
        marginX = (boardWidth - cellWidth * 3 - markInset * 3) / 2;
        marginY = (boardWidth - cellHeight * 9 - sectionGap * 2) / 2;
        crossPaint.setStrokeWidth(cellSize / 15f);
        noughtPaint.setStrokeWidth(cellSize / 15f);
        textPaint.setTextSize(cellSize / 2f);
        Rect bounds = new Rect();
        textPaint.getTextBounds("ABCDE", 0, 4, bounds);
        Math.abs(bounds.top - bounds.bottom);
        finished = false;
        moveCount = 0;
        playerScore = 0;
        opponentScore = 0;
        // Demo mode fills the tallies with random values from 0 to 4.
        if (AppConfig.demoMode) {
            Random rng = new Random();
            crossWins = rng.nextInt(5);
            noughtWins = rng.nextInt(5);
            draws = rng.nextInt(5);
        }
    }

    /**
     * Stores the host views and game settings and picks every label string; must run before
     * startGame. The status text and result card come from the LayoutHolder singleton, not from
     * the parameters.
     */
    public void setGameOptions(ActionBar parent, int boardSize, Vibrator vibrator, int difficulty,
                               BaseFragment.MultiplayerCallbacks achievements, boolean multiplayer, Typeface typeface,
                               int modeCode, boolean twoPlayer, boolean swapSides, Resources resources) {
        this.host = parent;
        this.statusText = LayoutHolder.getInstance().getTitleText();
        this.boardWidth = this.boardHeight = boardSize;
        this.difficulty = difficulty;
        this.statusCard = LayoutHolder.getInstance().getInfoCard();
        LayoutHolder.getInstance().getFooterText();
        this.achievements = achievements;
        this.multiplayer = multiplayer;
        this.typeface = typeface;
        this.modeCode = modeCode;
        this.twoPlayer = twoPlayer;
        this.resources = resources;
        this.swapSides = swapSides;
        this.resources = resources;
        // Difficulty 6 is the two-player set: multiplayer uses the fixed cross and nought names,
        // while local two-player fills "player" formats with 1 and 2. Labels are upper-cased with
        // Locale.ENGLISH so case mapping does not change with the device locale.
        if (this.difficulty == 6) {
            if (multiplayer) {
                statsFormat = "" + this.resources.getText(StringIds.multiplayerStatsFormat);
                crossLabel = ("" + this.resources.getText(StringIds.crossLabel)).toUpperCase(Locale.ENGLISH);
                noughtLabel = ("" + this.resources.getText(StringIds.noughtLabel)).toUpperCase(Locale.ENGLISH);
                crossWinText = "" + this.resources.getText(StringIds.crossWinText);
                noughtWinText = "" + this.resources.getText(StringIds.noughtWinText);
            } else {
                statsFormat = "" + this.resources.getText(StringIds.twoPlayerStatsFormat);
                crossLabel = (String.format(this.resources.getText(StringIds.playerLabelFormat) + "", 1)).toUpperCase(Locale.ENGLISH);
                noughtLabel = (String.format(this.resources.getText(StringIds.playerLabelFormat) + "", 2)).toUpperCase(Locale.ENGLISH);
                crossWinText = String.format(this.resources.getText(StringIds.playerWinFormat) + "", 1);
                noughtWinText = String.format(this.resources.getText(StringIds.playerWinFormat) + "", 2);
            }
            drawResultText = "" + this.resources.getText(StringIds.drawText);
        } else {
            statsFormat = "" + this.resources.getText(StringIds.statsFormat);
            crossLabel = ("" + this.resources.getText(StringIds.crossLabel)).toUpperCase(Locale.ENGLISH);
            noughtLabel = ("" + this.resources.getText(StringIds.noughtLabel)).toUpperCase(Locale.ENGLISH);
            crossWinText = "" + this.resources.getText(StringIds.crossWinText);
            noughtWinText = "" + this.resources.getText(StringIds.noughtWinText);
            drawResultText = "" + this.resources.getText(StringIds.drawText);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until startGame has provided a board and a game.
        if (gameBoard == null || grid == null) return;
        // Frame right after a touch move: it schedules one more frame and skips the computer move,
        // but still draws the board below.
        if (needsRedraw) {
            needsRedraw = false;
            invalidate();
        } else {
            // The computer moves only in single-player play, on nought's turn, before the game is
            // finished. The 300 ms sleep runs on the drawing thread and delays the move.
            if (!twoPlayer && !crossTurn && !finished) {
                try { Thread.sleep(300L); } catch (InterruptedException e) { e.printStackTrace(); }
                if (modeCode == 10001) {
                    if (difficulty == 3) {
                        // Aperturas fijas del nivel difícil en las primeras jugadas
                        switch (moveCount) {
                            // Computer opens the game: one of the four corners or the centre, each
                            // with chance 1 in 5.
                            case 0:
                                switch (random.nextInt(5)) {
                                    case 0: grid.placeMark(Mark.NOUGHT, 0, 0); break;
                                    case 1: grid.placeMark(Mark.NOUGHT, 0, 2); break;
                                    case 2: grid.placeMark(Mark.NOUGHT, 2, 0); break;
                                    case 3: grid.placeMark(Mark.NOUGHT, 2, 2); break;
                                    default: grid.placeMark(Mark.NOUGHT, 1, 1); break;
                                }
                                break;
                            // Computer's first reply: if cross took the centre, take a random
                            // corner; otherwise defer to the opponent.
                            case 1:
                                if (grid.getCell(1, 1).getState() == Mark.CROSS) {
                                    switch (random.nextInt(4)) {
                                        case 0: grid.placeMark(Mark.NOUGHT, 0, 0); break;
                                        case 1: grid.placeMark(Mark.NOUGHT, 0, 2); break;
                                        case 2: grid.placeMark(Mark.NOUGHT, 2, 0); break;
                                        default: grid.placeMark(Mark.NOUGHT, 2, 2); break;
                                    }
                                } else {
                                    int[] move = opponent.getMove();
                                    grid.placeMark(Mark.NOUGHT, move[0], move[1]);
                                }
                                break;
                            // Computer opened and cross holds the centre: take the corner opposite
                            // the computer's own corner, e.g. nought at (0,0) leads to (2,2).
                            case 2:
                                if (grid.getCell(1, 1).getState() == Mark.CROSS) {
                                    if (grid.getCell(0, 0).getState() == Mark.NOUGHT) grid.placeMark(Mark.NOUGHT, 2, 2);
                                    else if (grid.getCell(0, 2).getState() == Mark.NOUGHT) grid.placeMark(Mark.NOUGHT, 2, 0);
                                    else if (grid.getCell(2, 0).getState() == Mark.NOUGHT) grid.placeMark(Mark.NOUGHT, 0, 2);
                                    else if (grid.getCell(2, 2).getState() == Mark.NOUGHT) grid.placeMark(Mark.NOUGHT, 0, 0);
                                } else {
                                    int[] move = opponent.getMove();
                                    grid.placeMark(Mark.NOUGHT, move[0], move[1]);
                                }
                                break;
                            default:
                                int[] move = opponent.getMove();
                                grid.placeMark(Mark.NOUGHT, move[0], move[1]);
                                break;
                        }
                        // The turn flips after every hard-level branch, including ones that placed
                        // no mark.
                        crossTurn = !crossTurn;
                    } else if (!multiplayer && opponent != null && grid != null) {
                        int[] move = opponent.getMove();
                        grid.placeMark(Mark.NOUGHT, move[0], move[1]);
                        crossTurn = !crossTurn;
                    }
                } else if (!multiplayer && opponent != null && grid != null) {
                    int[] move = opponent.getMove();
                    grid.placeMark(Mark.NOUGHT, move[0], move[1]);
                    crossTurn = !crossTurn;
                }
                // Counts the computer's move and ends the game if that move finished it.
                moveCount++;
                if (grid.isOver()) onGameOver();
            }
            updateScoreboard();
            updateStatus();
        }
        // The board is repainted on white every frame.
        canvas.drawColor(Color.WHITE);
        if (!gameBoard.isFinished()) {
            // Flat layout: for each cell the order is winner or blocked fill, then outline, then
            // mark, so marks sit on top of the fills. The cross spans the cell diagonals inset by
            // cellPadding, and the nought's radius is cellSize / 2 − cellPadding, e.g. 90 for
            // cellSize 240.
            for (row = 0; row < grid.getColumnCount(); ++row) {
                for (column = 0; column < grid.getRowCount(); ++column) {
                    cell = grid.getCell(column, row);
                    if (cell.isWinning()) {
                        canvas.drawRect(column * cellSize, row * cellSize,
                                column * cellSize + cellSize, row * cellSize + cellSize,
                                cell.getState() == Mark.CROSS_WINNER ? crossWinnerPaint : noughtWinnerPaint);
                    } else if (cell.isBlocked()) {
                        canvas.drawRect(column * cellSize, row * cellSize,
                                column * cellSize + cellSize, row * cellSize + cellSize, highlightPaint);
                    }
                    canvas.drawRect(column * cellSize, row * cellSize,
                            column * cellSize + cellSize, row * cellSize + cellSize, gridLinePaint);
                    if (cell.isOccupied()) {
                        if (cell.getState() == Mark.CROSS || cell.getState() == Mark.CROSS_WINNER) {
                            canvas.drawLine(column * cellSize + cellPadding, row * cellSize + cellPadding,
                                    column * cellSize + cellSize - cellPadding, row * cellSize + cellSize - cellPadding, crossPaint);
                            canvas.drawLine(column * cellSize + cellSize - cellPadding, row * cellSize + cellPadding,
                                    column * cellSize + cellPadding, row * cellSize + cellSize - cellPadding, crossPaint);
                        } else if (cell.getState() == Mark.NOUGHT || cell.getState() == Mark.NOUGHT_WINNER) {
                            canvas.drawCircle(column * cellSize + cellSize / 2f, row * cellSize + cellSize / 2f,
                                    cellSize / 2f - cellPadding, noughtPaint);
                        }
                    }
                }
            }
        } else {
            // Layered layout: the back-left vertical edge runs from the top layer's back corner
            // down to the top of the third layer, followed by the three layers spaced cellHeight·3
            // + sectionGap apart.
            canvas.drawLine(markInset * 3 + marginX, marginY, marginX + markInset * 3,
                    marginY + cellHeight * 6 + sectionGap * 2, accentPaint);
            drawBoardGrid(canvas, marginX, marginY, cellWidth, cellHeight, markInset);
            drawBoardGrid(canvas, marginX, marginY + cellHeight * 3 + sectionGap, cellWidth, cellHeight, markInset);
            drawBoardGrid(canvas, marginX, marginY + cellHeight * 6 + sectionGap * 2, cellWidth, cellHeight, markInset);
            // Marks are drawn after the layer grids so they appear over the lines.
            for (row = 0; row < grid.getColumnCount(); ++row) {
                for (column = 0; column < grid.getRowCount(); ++column) {
                    cell = grid.getCell(column, row);
                    if (cell.isOccupied()) {
                        drawCellMark(canvas, cell.getState(), row, column,
                                marginX, marginY, cellWidth, cellHeight, markInset, sectionGap, markThickness, grid.getRowCount());
                    }
                }
            }
            // Remaining vertical edges of the stack: front-left and front-right from the bottom of
            // the first layer to the bottom of the third, and back-right from the top down to the
            // third layer's top, drawn last so they stay over the marks.
            canvas.drawLine(marginX, cellHeight * 3 + marginY,
                    marginX, marginY + cellHeight * 9 + sectionGap * 2, gridLinePaint);
            canvas.drawLine(cellWidth * 3 + marginX, cellHeight * 3 + marginY,
                    marginX + cellWidth * 3, marginY + cellHeight * 9 + sectionGap * 2, gridLinePaint);
            canvas.drawLine(cellWidth * 3 + marginX + markInset * 3, marginY,
                    marginX + cellWidth * 3 + markInset * 3, marginY + cellHeight * 6 + sectionGap * 2, gridLinePaint);
        }
    }

    /**
     * Only pointer 0 is read. ACTION_DOWN records the pressed cell and ACTION_MOVE tracks the
     * hovered one, while ACTION_UP and ACTION_CANCEL both place a mark only if the finger is still
     * over the pressed cell, so dragging off a cell cancels the move. Returning true keeps the
     * rest of the gesture coming to this listener, and finished games consume touches without
     * effect.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (finished) return true;
        for (pointerIndex = 0; pointerIndex < event.getPointerCount(); ++pointerIndex) {
            if (pointerIndex == 0) {
                touchX = (int) event.getX(pointerIndex);
                touchY = (int) event.getY(pointerIndex);
            }
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                updateTouchCell();
                pressedRow = cellRow; pressedColumn = cellColumn;
                hoverRow = cellRow; hoverColumn = cellColumn;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (pressedRow == hoverRow && pressedColumn == hoverColumn) {
                    if (hoverRow >= 0 && hoverColumn >= 0) placeMark(pressedColumn, pressedRow);
                }
                // Clears the gesture so the next ACTION_UP without a fresh ACTION_DOWN cannot
                // place a mark.
                hoverRow = -1; hoverColumn = -1; pressedRow = -1; pressedColumn = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                updateTouchCell();
                hoverRow = cellRow; hoverColumn = cellColumn;
                invalidate();
                break;
        }
        return true;
    }
}
