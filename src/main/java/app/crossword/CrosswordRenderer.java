/*
 * Keeps one shared, static cursor and word-selection state for a crossword grid and paints it over
 * the board. handleKey writes or erases a letter at the cursor and queues a step in moveCount. The
 * next draw call applies that step along the current word direction, shades the selected word,
 * puts its clue line into the hints TextView and paints the cursor square. init must run before
 * draw, because both paints are created there. Every field is static, so all callers share a
 * single cursor and selection.
 */
package app.crossword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import app.game.fragment.ColorIds;

import java.util.ArrayList;

public class CrosswordRenderer {
    /**
     * Both paints stay null until init runs, and draw uses them without checking.
     */
    private static Paint cursorPaint = null, highlightPaint = null;
    private static float cellSize = 100, baseCellSize = 100;
    private static String clueText = "", statusText = "";
    /**
     * A value of -1 in either coordinate means there is no cursor, and handleKey then ignores
     * keys.
     */
    private static int cursorRow = -1, cursorCol = -1;
    private static int i = 0, j = 0;
    private static Tile currentCell = null;
    private static Tile keyCell;
    private static Tile clueCell;
    private static boolean reverseDirection = false;
    private static boolean autoAdvance = false;
    private static boolean canWriteNext = false;
    /**
     * Set by the erase key so that the next draw does not auto-advance past filled cells right
     * after a deletion.
     */
    private static boolean deleted = false;
    /**
     * While true, draw clears the hints text and paints nothing until a cell is tapped. It is set
     * by resetCursor(true) and when a queued move leaves the word.
     */
    private static boolean fillStates = false;
    private static boolean rowMode = false;
    /**
     * Index into the children of the flagged clue tile: -1 means none, and 0 or 1 picks which of
     * its words is shown.
     */
    private static int selectedWord = -1;
    private static boolean redraw = false;
    /**
     * Offset in cells that draw adds to the base cursor cell along the word. handleKey adds or
     * subtracts one per key, and it goes back to zero on a tap or when the cursor leaves the word.
     */
    private static int moveCount = 0;
    /**
     * True when the cell passed to draw is a letter cell, so the cursor stays on it instead of
     * jumping to the word's first letter.
     */
    private static boolean validCell = false;

    public static boolean isMoveByRow() {
        return rowMode;
    }

    public static int getCursorRow() {
        return cursorRow;
    }

    public static int getCursorCol() {
        return cursorCol;
    }

    /**
     * Returns null while fillStates hides the cursor, even though the cursor row and column may
     * still hold values.
     */
    public static Tile getCursorCell(Crossword cw) {
        if (!fillStates)
            return cw.getCell(cursorRow, cursorCol);

        return null;
    }

    /**
     * Returns false when there is no cursor, keyCode is 0 or the cursor cell is missing, and true
     * otherwise, including for -1001, which changes nothing. Any other code is stored as the
     * cell's marker character and counted as an attempt. Each change is shown only on the next
     * draw.
     */
    public static boolean handleKey(Crossword cw, int keyCode) {
        deleted = false;

        if (cursorRow == -1 || cursorCol == -1 || keyCode == 0)
            return false;

        keyCell = cw.getCell(cursorRow, cursorCol);

        if (keyCell == null)
            return false;

        switch (keyCode) {
            case -1002:
                // erase the current cell and step back
                keyCell.reset();
                keyCell.setSelected(false);
                redraw = true;
                // One step back on the next draw; deleted keeps that draw from skipping ahead over
                // filled cells.
                moveCount--;
                deleted = true;
                break;
            case -1003:
                // step forward without writing
                redraw = true;
                moveCount++;
                break;
            case -1001:
                break;
            default:
                keyCell.setMarkerChar(keyCode);
                keyCell.addAttempt();
                keyCell.setSelected(false);
                redraw = true;
                moveCount++;
                break;
        }

        return true;
    }

    /**
     * Both paints use the selection colour. highlightPaint uses it at alpha 40 of 255, so letters
     * under a shaded word stay readable. Cell size starts at the base size, which is the same as a
     * zoom of 1.
     */
    public static void init(Context context, float baseCellSize) {
        CrosswordRenderer.cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setColor(context.getResources().getColor(ColorIds.selection));
        cursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cursorPaint.setTextAlign(Paint.Align.CENTER);
        CrosswordRenderer.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(context.getResources().getColor(ColorIds.selection));
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setAlpha(40);
        CrosswordRenderer.baseCellSize = baseCellSize;
        CrosswordRenderer.cellSize = baseCellSize;
    }

    /**
     * Example: a base of 100 and a zoom of 1.5 give 150-pixel cells; draw multiplies every grid
     * coordinate by this value.
     */
    public static void setZoom(float zoom) {
        cellSize = baseCellSize * zoom;
    }

    public static void setCursor(int row, int col) {
        cursorRow = row;
        cursorCol = col;
    }

    /**
     * Drops any pending cursor move; with clear set, the cursor and selected word go too, so
     * nothing is drawn until a cell is tapped.
     */
    public static void resetCursor(boolean clear) {
        moveCount = 0;
        if (clear) {
            cursorRow = -1;
            cursorCol = -1;
            selectedWord = -1;
            redraw = false;
            fillStates = true;
        }
    }

    /**
     * canWriteNext follows autoAdvance until draw finds the cursor on a cell that already holds an
     * attempt.
     */
    public static void setAutoAdvance(boolean autoAdvance) {
        CrosswordRenderer.autoAdvance = autoAdvance;
        CrosswordRenderer.canWriteNext = autoAdvance;
    }

    public static void onFocusChanged(boolean hasFocus) {

    }

    /**
     * Called on each render with the cell at row and col. It returns true only when a tap lands on
     * a flagged clue tile. While fillStates is set and there is no tap, it clears the hints text
     * and returns true without drawing anything.
     */
    public static boolean draw(Canvas canvas, Crossword cw, float xOffset, float yOffset, int row, int col,
                                       boolean cellTapped, boolean hasFocus, TextView userHintsText) {
        boolean touchHandled = false;

        Tile cell = cw.getCell(row, col);
        // currentCell starts as the given cell and is later replaced by the clue tile that owns
        // the word.
        currentCell = cell;

        if (fillStates && !cellTapped) {
            userHintsText.setText("");
            return true;
        }

        // A tap clears fillStates, so a hidden cursor comes back.
        fillStates = false;
        validCell = false;

        if (cell != null) {
            // A flagged cell with a flagged parent and no children is redirected to its parent.
            // Throughout this class Tile.getColumn gives the row and getRow gives the column,
            // which matches drawRect using getRow for x and getColumn for y.
            if (cell.isFlagged() && currentCell.getParent() != null && currentCell.getParent().isFlagged() && currentCell.getChildren().size() == 0) {
                row = currentCell.getParent().getColumn();
                col = currentCell.getParent().getRow();
                currentCell = currentCell.getParent();
            }

            if (!currentCell.isFlagged()) {
                validCell = true;
                cursorRow = row;
                cursorCol = col;

                // A tap while the view lacks focus switches between trying the down word first and
                // trying the across word first.
                if (cellTapped && !hasFocus) {
                    reverseDirection = !reverseDirection;
                }

                int pos;
                boolean found = false;

                // Walk up the column until a flagged cell or the top edge, and stop at the first
                // cell whose findOption gives a clue tile for a down answer. If none is found,
                // walk left along the row for an across answer. rowMode records which direction
                // was found.
                if (!reverseDirection) {
                    //cima
                    for (pos = row; pos >= 0 && (!cw.getCell(pos, col).isFlagged()); pos--) {
                        //buscar as respostas disponíveis
                        if (cw.getCell(pos, col).hasAnswerKind(false)) {
                            currentCell = cw.getCell(pos, col).findOption(false, pos, col);

                            if (currentCell != null) {
                                rowMode = false;
                                found = true;
                                break;
                            }
                        }
                    }

                    if (!found) {
                        //esquerda
                        for (pos = col; pos >= 0 && (!cw.getCell(row, pos).isFlagged()); pos--) {
                            if (cw.getCell(row, pos).hasAnswerKind(true)) {
                                currentCell = cw.getCell(row, pos).findOption(true, row, pos);

                                if (currentCell != null) {
                                    rowMode = true;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    //esquerda
                    for (pos = col; pos >= 0 && (!cw.getCell(row, pos).isFlagged()); pos--) {
                        if (cw.getCell(row, pos).hasAnswerKind(true)) {
                            currentCell = cw.getCell(row, pos).findOption(true, row, pos);

                            if (currentCell != null) {
                                rowMode = true;
                                found = true;
                                break;
                            }
                        }
                    }

                    if (!found) {
                        //cima
                        for (pos = row; pos >= 0 && (!cw.getCell(pos, col).isFlagged()); pos--) {
                            //buscar as respostas disponíveis
                            if (cw.getCell(pos, col).hasAnswerKind(false)) {
                                currentCell = cw.getCell(pos, col).findOption(false, pos, col);

                                if (currentCell != null) {
                                    rowMode = false;
                                    break;
                                }
                            }
                        }
                    }
                }

                // After a tap, pick which child word to show. With one child it is 0. With two, it
                // is 1 when the first child's coordinates match the cell where either search
                // stopped, and 0 otherwise.
                if (cellTapped && currentCell != null) {
                    ArrayList<Tile> del = currentCell.getChildren();

                    if (del.size() > 0) {
                        if (del.size() == 1) {
                            selectedWord = 0;
                        } else if (del.get(0).getColumn() == pos && del.get(0).getRow() == col
                                || del.get(0).getColumn() == row && del.get(0).getRow() == pos) {
                            selectedWord = 1;
                        } else {
                            selectedWord = 0;
                        }
                    }

                    //forcar a re-verificacao do cursor visual
                    moveCount = 0;
                    redraw = true;
                }

                // row and col now point at the clue tile, so filterAnswers below looks up its
                // answers from there.
                if (currentCell != null) {
                    row = currentCell.getColumn();
                    col = currentCell.getRow();
                }
            }

            if (currentCell != null && currentCell.isFlagged()) {
                ArrayList<Tile> del = currentCell.getChildren();

                //escolher a palavra
                if (cellTapped) {
                    touchHandled = true;

                    if (selectedWord == -1) {
                        selectedWord = 0;
                    } else if (selectedWord == 0) {
                        if (del.size() == 1) {
                            selectedWord = 0;
                        } else {
                            selectedWord = 1;
                        }
                    } else {
                        selectedWord = 0;
                    }

                    //forcar a re-verificacao do cursor visual
                    moveCount = 0;
                    redraw = true;
                }

                if (selectedWord != -1 && selectedWord < del.size()) {
                    //buscar as informacoes da palavra selecionada atualmente
                    ArrayList<WordEntry> res = del.get(selectedWord).filterAnswers(row, col);

                    //desenhar a selecao
                    for (int a = 0; a < res.size(); a++) {
                        // Each answer rebuilds clueText from the cells the word covers, starting
                        // at the child tile.
                        buildClueText(cw, res.get(a), del.get(selectedWord).getColumn(), del.get(selectedWord).getRow());

                        // 1: across, 2: down
                        if (res.get(a).getDirection() == 1) {
                            // Across: shade one cell per letter moving right. Example: a child
                            // with getRow 2 and getColumn 3, cellSize 100 and a four-letter word
                            // give rectangles from x 200 to 600 and y 300 to 400, plus the
                            // offsets.
                            rowMode = true;
                            j = 0;

                            while (j < res.get(a).getWord().length()) {
                                canvas.drawRect(((del.get(selectedWord).getRow() + j) * cellSize) + xOffset,
                                        (del.get(selectedWord).getColumn() * cellSize) + yOffset,
                                        (((del.get(selectedWord).getRow() + j) * cellSize) + cellSize) + xOffset,
                                        ((del.get(selectedWord).getColumn() * cellSize) + cellSize) + yOffset, highlightPaint);
                                j++;
                            }
                        } else if (res.get(a).getDirection() == 2) {
                            // Down: shade one cell per letter moving down from the child tile,
                            // with the same size arithmetic on the y axis.
                            rowMode = false;
                            i = 0;

                            while (i < res.get(a).getWord().length()) {
                                canvas.drawRect((del.get(selectedWord).getRow() * cellSize) + xOffset,
                                        ((del.get(selectedWord).getColumn() + i) * cellSize) + yOffset,
                                        ((del.get(selectedWord).getRow() * cellSize) + cellSize) + xOffset,
                                        (((del.get(selectedWord).getColumn() + i) * cellSize) + cellSize) + yOffset,
                                        highlightPaint);

                                i++;
                            }
                        }

                        // When the passed cell is not a letter cell, the cursor starts on the
                        // first letter of the selected word.
                        if (!validCell) {
                            cursorRow = del.get(selectedWord).getColumn();
                            cursorCol = del.get(selectedWord).getRow();
                        }
                    }

                    if (res.size() > 0) {
                        // The status line is the filled-in pattern followed by the clue of the
                        // first matching answer.
                        statusText = clueText + ": " + res.get(0).getClue();

                        // The text is set only when it changes, so an identical line is not set
                        // again on every frame.
                        if (!userHintsText.getText().toString().equals(statusText)) {
                            userHintsText.setText(statusText);
                            userHintsText.setSelected(true);
                        }
                    }
                }

                // With no move queued, auto-advance is allowed unless the cursor cell already
                // holds an attempt.
                if (moveCount == 0) {
                    canWriteNext = autoAdvance;

                    if (cw.getCell(cursorRow, cursorCol) != null && cw.getCell(cursorRow, cursorCol).hasAttempts()) {
                        canWriteNext = false;
                    }
                }

                // Apply the queued offset. Example: cursor at column 4 and two letters typed give
                // moveCount 2 and column 6. If auto-advance is on and column 6 is filled, the loop
                // moves to 7 and raises moveCount to 3, so later draws land on the same cell.
                if (rowMode) {
                    cursorCol += moveCount;

                    if (moveCount > 0 && cw.getCell(cursorRow, cursorCol) != null && !cw.getCell(cursorRow, cursorCol).hasAttempts()) {
                        canWriteNext = autoAdvance;
                    }

                    while (autoAdvance && canWriteNext && !deleted && moveCount > 0 && cursorCol < cw.getColumns() &&
                            cw.getCell(cursorRow, cursorCol) != null && cw.getCell(cursorRow, cursorCol).hasAttempts()) {
                        cursorCol++;
                        moveCount++;
                    }

                    // Stepping off the grid or onto a flagged cell ends the word: the cursor is
                    // hidden and fillStates waits for a new tap.
                    if (cursorCol < 0 || cursorCol >= cw.getColumns() ||
                            (cw.getCell(cursorRow, cursorCol) != null && cw.getCell(cursorRow, cursorCol).isFlagged())) {
                        redraw = false;
                        moveCount = 0;
                        fillStates = true;
                    }
                } else {
                    // Same offset and auto-advance rules applied down the column, bounded by the
                    // row count.
                    cursorRow += moveCount;

                    if (moveCount > 0 && cw.getCell(cursorRow, cursorCol) != null && !cw.getCell(cursorRow, cursorCol).hasAttempts()) {
                        canWriteNext = autoAdvance;
                    }

                    while (autoAdvance && canWriteNext && !deleted && moveCount > 0 && cursorRow < cw.getRows() &&
                            cw.getCell(cursorRow, cursorCol) != null && cw.getCell(cursorRow, cursorCol).hasAttempts()) {
                        cursorRow++;
                        moveCount++;
                    }

                    if (cursorRow < 0 || cursorRow >= cw.getRows() ||
                            (cw.getCell(cursorRow, cursorCol) != null && cw.getCell(cursorRow, cursorCol).isFlagged())) {
                        redraw = false;
                        moveCount = 0;
                        fillStates = true;
                    }
                }

                // redraw is set only by a key press or a tap, so the cursor square appears only
                // after the first interaction.
                if (redraw) {
                    canvas.drawRect((cursorCol * cellSize) + xOffset,
                            (cursorRow * cellSize) + yOffset,
                            (cursorCol * cellSize) + cellSize + xOffset,
                            (cursorRow * cellSize) + cellSize + yOffset,
                            cursorPaint);
                }
            }
        }
        return touchHandled;
    }

    /**
     * Every direction other than 1 is read as down. Example: a five-letter word with only A and B
     * filled in, where getText returns single letters, builds "[5] AB _ _ _ ". The spacing check
     * adds a leading space only after a letter.
     */
    private static void buildClueText(Crossword cw, WordEntry res, int row, int col) {
        clueText = "[" + res.getWord().length() + "] ";

        for (int i = 0; i < res.getWord().length(); i++) {
            if (res.getDirection() == 1) {
                clueCell = cw.getCell(row, col + i);
            } else {
                clueCell = cw.getCell(row + i, col);
            }

            if (clueCell.hasAttempts()) {
                clueText += clueCell.getText();
            } else if (clueText.charAt(clueText.length() - 1 ) == ' ') {
                clueText += "_ ";
            } else {
                clueText += " _ ";
            }
        }
    }

}
