package game.logic;

/**
 * Class storing information about each cell on the board
 * <p>
 * Each cell contains one of the values:
 * <ul>
 *  <li>INVALID - <i>invalid cell no longer used</i></li>
 *  <li>EMPTY - <i>blank cell</i></li>
 *  <li>CROSS - <i>an X has been placed</i></li>
 *  <li>NOUGHT - <i>an O has been placed</i></li>
 *  <li>CROSS_WINNER - <i>winning X</i></li>
 *  <li>NOUGHT_WINNER - <i>winning O</i></li>
 * </ul>
 */
public class Cell {
	/**
	 * The constructor's x is the column and y is the row.
	 */
	private int column = 0;
	private int row = 0;
	private Mark state;

	/**
     * Constructor
     */
    public Cell(int x, int y) {
    	column = x;
    	row = y;
    	state = Mark.EMPTY;
    }

    /**
     * Property getter
     * 
     * @return this.state
     */
    public Mark getState() {
    	return this.state;
    }
    
    /**
     * Property getter
     * 
     * @return Cell row
     */
    public int getRow() {
    	return this.row;
    }
    
    /**
     * Property getter
     * 
     * @return Cell column
     */
    public int getColumn() {
    	return this.column;
    }
    
    /**
     * Check if occupied (neither empty nor blocked)
     */
    public boolean isOccupied() {
    	// Winner marks also count as occupied.
    	return this.state != Mark.EMPTY && this.state != Mark.INVALID;
    }

    /**
     * Check if blocked
     */
    public boolean isBlocked() {
    	return this.state == Mark.INVALID;
    }

    /**
     * Check if winning
     */
    public boolean isWinning() {
    	// Only winner marks count; plain CROSS and NOUGHT do not.
    	return this.state == Mark.CROSS_WINNER || this.state == Mark.NOUGHT_WINNER;
    }

    /**
     * Property setter
     * 
     * @param mark Cell state (EMPTY, INVALID, X, O)
     */
    public void setState(Mark mark) {
    	this.state = mark;
    }
    
    /**
     * Mark a cell as a winner (matches X or O)
     */
    public void markWinner() {
    	// Change the state (if X or O)
    	if (this.state == Mark.CROSS) {
    		// EMPTY, INVALID and winner states are left unchanged.
    		this.state = Mark.CROSS_WINNER;
    	}
    	else if (this.state == Mark.NOUGHT) {
    		this.state = Mark.NOUGHT_WINNER;
    	}
    }

    /**
     * Get the state as a text value
     */
    @Override
    public String toString() {
        switch (state) {
            case CROSS:
                return " X ";
            case NOUGHT:
                return " O ";
            case EMPTY:
                return "   ";
            // INVALID and the winner states render as an empty string, which shortens that board
            // row.
            default:
                return "";
        }
    }	
}
