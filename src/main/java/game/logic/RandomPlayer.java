package game.logic;

import java.util.Random;

/**
 * Plays into a random empty cell and ignores the state of any line.
 */
public class RandomPlayer extends Player {
        
    /**
     * Constructor
     */
    public RandomPlayer(Board board) {
    	super(board);
    }
    
    /**
     * Computer makes it move to a random empty cell
     */
    private Cell pickRandomCell(Random random) {
    	// Pick the first matching cell *after* a random cell
    	int startCellPos = random.nextInt(board.getColumns() * board.getRows());
    	
    	// A full pass of columns times rows steps visits every cell once, wrapping from the last
    	// index back to 0.
    	for(int i=0;i<(board.getColumns() * board.getRows());i++) {
    		// The position is split column-first: with 3 columns, position 5 maps to column 2, row
    		// 1.
    		Cell foundCell = 
    			cells[(startCellPos % board.getColumns())]
    				 [(startCellPos / board.getColumns())];
    		
    		// Verify that the cell is empty and not blocked
    		if (foundCell.getState() == Mark.EMPTY && 
    			foundCell.getState() != Mark.INVALID) {
    			return foundCell;
			}
    		startCellPos++;
    		if (startCellPos == (board.getColumns() * board.getRows())) startCellPos = 0;
    	}
		// Returns null when no cell is empty; getMove then throws NullPointerException.
		return null;
    }
        
    /**
     * Get the cell for a move
     * 
     * @return int[] containing the best column and row
     */
    @Override
    public int[] getMove() {
    	// Any Random source works; a seeded one makes the chosen cells repeatable.
    	Random random = new Random();
    	Cell bestCell = pickRandomCell(random);
		return new int[] {bestCell.getColumn(), bestCell.getRow()};
    }

}
