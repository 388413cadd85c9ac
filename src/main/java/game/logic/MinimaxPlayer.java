package game.logic;

import java.util.ArrayList;
import java.util.List;

/**
 * Player using the minimum-maximum algorithm to determine the best
 * move
 * 
 */
public class MinimaxPlayer extends Player {
    
	// Bit masks of the lines that complete a win
    private int [] winMasks = {448, 56, 7, 292, 146, 73, 273, 84};
 
    /**
     * Constructor
     */
    public MinimaxPlayer(Board board) {
    	// Fixed 3 by 3 masks assume row-major bits across 3 columns: 448, 56 and 7 are the rows,
    	// 292, 146 and 73 the columns, 273 and 84 the diagonals.
    	super(board);
    }
    
    /**
     * Find all the empty cells
     */
    private List<int[]> findEmptyCells() {
    	// Get an empty list
        List<int[]> emptyCells = new ArrayList<int[]>();
    	
        // Only search if there is no winning board
        if (countWinningLines(mark) <= 0 &&
        	countWinningLines(opponentMark) <= 0) {
            // Once either side has a completed line the list comes back empty, which makes minimax
            // treat the position as terminal.
            for (int row = 0; row < board.getRows(); row++) {
                for (int column = 0; column < board.getColumns(); column++) {
                	if (cells[row][column].getState() == Mark.EMPTY) {
                        // Entries are stored as row then column, the reverse of the column-first
                        // order used in Board.
                        emptyCells.add(new int[] {row, column});
                    }
                }
            }
        }
        return emptyCells;
    }

    /**
     * Count the number of lines completed for a mark
     */
    private int countWinningLines(Mark mark) {
    	// Clear the bits
        int completeValue = 0;
        
        // Get a collection of marked up values
        for (int row = 0; row < board.getRows(); row++) {
            for (int column = 0; column < board.getColumns(); column++) {
                if (cells[row][column].getState() == mark) {
                	// Cell (row 1, column 2) on 3 columns sets bit 1 << 5, which is 32.
                	completeValue |= 1 << (board.getColumns() * row + column);
                }
            }
        }
        
        // Count the number of completed lines
        int completeLines = 0;
        for (int mask : winMasks) {
            // A line counts only when every bit of its mask is set.
            if ((completeValue & mask) == mask) {
            	completeLines++;
            }
        }        
        return completeLines;
    }

    /**
     * Calculate the best move
     */
    private int[] minimax(int depth, Mark mark, int alpha, int beta) {
    	// Local variable
    	int score = 0;
    	int currentScore = 0;
    	int bestCellRow = -1;
    	int bestCellColumn = -1;
    	
        List<int[]> nextCells = findEmptyCells();

        // Stop recursing if there are no moves left or the depth is exhausted
        if (nextCells.isEmpty() || depth == 0) {
        	// Scores at a leaf: 10 per own line; any opponent line gives -10 per line and replaces
        	// the own score.
        	score = countWinningLines(this.mark);
        	score = (score > 0 ? score * 10 : 0);
        	
        	currentScore = countWinningLines(opponentMark);
        	currentScore = (currentScore > 0 ? currentScore * -10 : score);
            return new int[] { currentScore, -1, -1};
        } 
        else {
        	// Set the scores
            score = alpha;
            // score acts as alpha, the best for this player, and currentScore as beta, the best
            // for the opponent.
            currentScore = beta;
            Mark checkMark = this.mark;
            for (int[] cellPos : nextCells) {
            	int nextScore = 0;
            	
                // Apply the mark to the cell (win or losing)
                cells[cellPos[0]][cellPos[1]].setState(mark);        
                
                // Recurse
                if (mark == checkMark) {
                    // The maximizing branch happens on this player's turn; the minimizing branch
                    // happens on the opponent's.
                    nextScore = minimax(depth - 1, opponentMark, score, currentScore)[0];
                    if (nextScore > score) {
                        score = nextScore;
                        bestCellRow = cellPos[0];
                        bestCellColumn = cellPos[1];
                    }
                } 
                else {
                    // This recursion alternates turns by passing the other mark to the next level.
                    nextScore = minimax(depth - 1, checkMark, score, currentScore)[0];
                    if (nextScore < currentScore) {
                        currentScore = nextScore;
                        bestCellRow = cellPos[0];
                        bestCellColumn = cellPos[1];
                    }
                }
                
                // Remove the test mark
                cells[cellPos[0]][cellPos[1]].setState(Mark.EMPTY);

                // Check for a cutoff
                if (score >= currentScore)
                	break;
            }

            // Return the value (and position details)
            return new int[] {(mark == checkMark ? score : currentScore), bestCellRow, bestCellColumn};
        }
    }

    /**
     * Get the cell for a move
     * 
     * @return int[] containing the best column and row
     */
    @Override
    public int[] getMove() {
        // A depth of 100 is effectively unbounded on 9 cells; the result is row then column, read
        // from positions 1 and 2.
        int[] result = minimax(100, mark, Integer.MIN_VALUE, Integer.MAX_VALUE);
        return new int[] {result[1], result[2]};
    }

}
