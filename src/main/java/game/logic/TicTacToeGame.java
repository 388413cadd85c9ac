package game.logic;

import app.crossword.Crossword;

/**
 * The crossword game logic utilising a {@link Board}.
 *
 * @see #placeMark(Mark, int, int)
 */
public class TicTacToeGame {
    /**
     * The current state of the game.
     */
    private TicTacToeState state;

    /**
     * The current mark for the next move.
     */
    private Mark currentMark;

    /**
     * The board for game tracking.
     */
    private Board board;

    /**
     * Creates a game instance with the current crossword and mark.
     * @param crossword The current crossword.
     * @param startMark The current mark for the first move.
     */
    public TicTacToeGame(Crossword crossword, Mark startMark) {
        board = new Board(crossword);
        startGame(startMark);
    }

    /**
     * Returns the board.
     */
    public Board getBoard() {
        return board;
    }

    /**
     * Returns the cell at the specified location.
     */
    public Cell getCell(int row, int column) {
        return board.getCells()[row][column];
    }

    /**
     * Returns the state of the game.
     */
    public TicTacToeState getState() {
        return state;
    }

    /**
     * Returns the number of columns in the board.
     */
    public int getColumnCount() {
        return board.getColumns();
    }

    /**
     * Returns the current mark.
     */
    public Mark getCurrentMark() {
        return currentMark;
    }

    /**
     * Returns the number of rows in the board.
     */
    public int getRowCount() {
        return board.getRows();
    }

    /**
     * Starts a new game with the specified mark to move first.
     */
    public void startGame(Mark startMark) {
        // Reloading the layout resets the cells, so calling this mid-game discards all moves.
        board.loadLayout();
        this.currentMark = startMark;
        state = TicTacToeState.PLAYING;
    }

    /**
     * Returns whether the game is over.
     */
    public boolean isOver() {
        // Any state other than PLAYING (a win or a draw) ends the game.
        return state != TicTacToeState.PLAYING;
    }

    /**
     * Place a mark for the cell at row and column. 
     * Will not place the mark for invalid cell or
     * already filled cell.
     * 
     * @param mark The current mark placed at the cell.
     * @param row    The row index, starting at 0.
     * @param column The column index, starting at 0.
     */ 
    public void placeMark(Mark mark, int row, int column) {
        // Bounds are checked before indexing the cell array, so out-of-range moves never throw.
        if (column < 0 || 
            column >= board.getColumns() ||
            row < 0 || 
            row >= board.getRows()) {
            // Invalid cell index.
        } else if (board.getCells()[row][column].getState() != Mark.EMPTY) {
            // Already filled.
        } else {
            // The cell takes the passed mark, which need not match currentMark.
            board.getCells()[row][column].setState(mark);
            board.onCellTapped(row, column);
        }

        // The outcome is checked for the mark held in currentMark, not the mark passed in, and
        // this runs even when the move was rejected.
        updateOutcome(currentMark);
        // Turn passes on every call, including rejected moves for out-of-range or filled cells;
        // any mark other than CROSS yields CROSS next.
        currentMark = currentMark == Mark.CROSS ? Mark.NOUGHT : Mark.CROSS;
    }

    /**
     * Updates the state of the game. Will check
     * the board for any winner or tie.
     */
    public void updateOutcome(Mark mark) {
        // Check to see if there is any winner, return if there is.
        int completedLinesCount;

        // A win is checked before a draw, so a move that fills the board and completes a line
        // counts as a win.
        completedLinesCount = board.countCompletedLines(mark);
        if (completedLinesCount > 0) {
            // Only CROSS maps to CROSS_WON; any other mark is reported as NOUGHT_WON.
            state = mark == Mark.CROSS ? 
                    TicTacToeState.CROSS_WON :
                    TicTacToeState.NOUGHT_WON;
            board.countCompletedLines(mark);
            return;
        }

        // Check for any tie, return if there is.
        if (board.isFull()) {
            state = TicTacToeState.DRAW;
            board.countCompletedLines(mark);
            return;
        }
    }
}
