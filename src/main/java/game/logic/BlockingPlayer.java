package game.logic;

import java.util.Random;

/**
 * Player using simply stategies to determine the best move
 * <p>
 * The strategy used is simply to complete or block lines
 * or make a random move if no line is close to completion
 */
public class BlockingPlayer extends Player {
    
	/**
     * Constructor
     */
    public BlockingPlayer(Board board) {
    	// Completes or blocks nearly finished lines, otherwise falls back to a random empty cell.
    	super(board);
    }
    
    /**
     * Find the free cell of a line that lacks the given number of marks
     */
    private Cell findThreat(Mark mark, int cellsNeeded) {
        // Check each cell and branch out in every direction:
        //  0 deg, 90 deg, 45 deg, -45deg
        for (int row = 0; row < board.getRows(); row++) {
            // Cells are indexed [column][row], matching Board's array layout.
            for (int column = 0; column < board.getColumns(); column++) {
                // Check if the cell is not blocked
            	if (!cells[column][row].isBlocked()) {
                    // Check 0 deg
	               	if (column + (board.getWinLength() - 1) < board.getColumns()) {
	               		int countNeededMatches = 0;
	                    for (int i = 0; i < board.getWinLength(); i++) {
	                        if (cells[column + i][row].isOccupied()) {
	                            // Check if we have a mark match
	                            if (cells[column + i][row].getState()  == mark) countNeededMatches++;
	                        }
	                        // Verify the cell is not blocked
	                        if (cells[column + i][row].isBlocked()) {
	                        	// A blocked cell voids the whole window, so no threat can span an
	                        	// invalid cell.
	                        	countNeededMatches = 0;
	                        	break;
	                        }
	                    }
        			
	        			// We can block, let's find the free spot
	        			if (countNeededMatches == board.getWinLength() - cellsNeeded) {
		        			for (int i = 0; i < board.getWinLength(); i++) {
		        				if (!cells[column + i][row].isOccupied()) {
		        					// Found the spot - complete the block
		        					return cells[column + i][row];
		        				}
		        			}
	            		}
	        		}
	        		
	               	// Check 90 deg
	               	if (row + (board.getWinLength() - 1) < board.getRows()) {
	               		int countNeededMatches = 0;
	                    for (int i = 0; i < board.getWinLength(); i++) {
	                        if (cells[column][row + i].isOccupied()) {
	                            // Check if we have a mark match
	                            if (cells[column][row + i].getState()  == mark) countNeededMatches++;
	                        }
	                        // Verify the cell is not blocked
	                        if (cells[column][row + i].isBlocked()) {
	                        	countNeededMatches = 0;
	                        	break;
	                        }
	                    }
	        			
	        			// We can block, let's find the free spot
	        			if (countNeededMatches == board.getWinLength() - cellsNeeded) {
		        			for (int i = 0; i < board.getWinLength(); i++) {
		        				if (!cells[column][row + i].isOccupied()) {
		        					// Found the spot - complete the block
		        					return cells[column][row + i];
		        				}
		        			}
	            		}
	        		}
	        		
	               	// Check 45 deg
	               	if (column + (board.getWinLength() - 1) < board.getColumns() && 
	               		row + (board.getWinLength() - 1) < board.getRows()) {
	               		int countNeededMatches = 0;
	                    for (int i = 0; i < board.getWinLength(); i++) {
	                        if (cells[column + i][row + i].isOccupied()) {
	                            // Check if we have a mark match
	                            if (cells[column + i][row + i].getState()  == mark) countNeededMatches++;
	                        }
	                        // Verify the cell is not blocked
	                        if (cells[column + i][row + i].isBlocked()) {
	                        	countNeededMatches = 0;
	                        	break;
	                        }
	                    }
        			
	        			// We can block, let's find the free spot
	        			if (countNeededMatches == board.getWinLength() - cellsNeeded) {
		        			for (int i = 0; i < board.getWinLength(); i++) {
		        				if (!cells[column + i][row + i].isOccupied()) {
		        					// Found the spot - complete the block
		        					return cells[column + i][row + i];
		        				}
		        			}
	            		}
	        		}
	        		
	               	// Check -45 deg
	               	if (column - (board.getWinLength() - 1) >= 0 && 
	           			row + (board.getWinLength() - 1) < board.getRows()) {
	               		int countNeededMatches = 0;
	                    for (int i = 0; i < board.getWinLength(); i++) {
	                        if (cells[column - i][row + i].isOccupied()) {
	                            // Check if we have a mark match
	                            if (cells[column - i][row + i].getState()  == mark) countNeededMatches++;
	                        }
	                        // Verify the cell is not blocked
	                        if (cells[column - i][row + i].isBlocked()) {
	                        	countNeededMatches = 0;
	                        	break;
	                        }
	                    }
        			
	        			// We can block, let's find the free spot
	        			if (countNeededMatches == board.getWinLength() - cellsNeeded) {
		        			for (int i = 0; i < board.getWinLength(); i++) {
		        				if (!cells[column - i][row + i].isOccupied()) {
		        					// Found the spot - complete the block
		        					return cells[column - i][row + i];
		        				}
		        			}
	            		}
	        		}
                }
            }
        }
        // Null means no window is exactly cellsNeeded short with a free cell.
        return null;
    }
        
    /**
     * Computer makes it move to a random empty cell
     */
    private Cell pickRandomEmptyCell(Random random) {
    	// Pick the first matching cell *after* a random cell
    	int startCellPos = random.nextInt(board.getColumns() * board.getRows());
    	
    	// Same wrap-around scan as in RandomPlayer: every cell is visited once from a random
    	// start.
    	for(int i=0;i<(board.getColumns() * board.getRows());i++) {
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
		// A full board returns null, and getMove then throws.
		return null;
    }
        
    /**
     * Choose a cell that completes a line, else a random empty cell
     */
    private Cell chooseMove(Random random) {
    	// Check for a nought line one cell from completion
    	Cell threatCell = findThreat(Mark.NOUGHT, 1);
    	// Noughts are checked first, so completing or blocking a nought line wins over a cross
    	// line.
    	if (threatCell != null) return threatCell;
    	
    	// Check for a cross line one cell from completion
    	threatCell = findThreat(Mark.CROSS, 1);
    	if (threatCell != null) return threatCell;
    	
    	// No threat, pick any random cell
    	return pickRandomEmptyCell(random);
    }
    
    /**
     * Get a move. This is done by picking a cell that completes or
     * blocks a line, or a random empty cell otherwise
     * 
     * @return int[] containing the best column and row
     */
    @Override
    public int[] getMove() {
    	Random random = new Random();
    	Cell bestCell = chooseMove(random);
		// The cell is never null here unless the board is full.
		return new int[] {bestCell.getColumn(), bestCell.getRow()};
    }

}
