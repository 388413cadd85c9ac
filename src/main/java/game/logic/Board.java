package game.logic;

import app.crossword.Crossword;
import java.lang.reflect.Array;

/**
 * Class representing a game board
 * <p>
 * The board is 2 dimensional array of cells (see Cell class)
 * presented as a simple binary bitmap by converting the cells
 * into a long value
 */
public class Board {
	/**
	 * One flag character per cell in row-major order; "1" makes a cell playable.
	 */
	private String layout =  "";
	private int rows = 0;
	private int columns = 0;
	private int winLength = 0;
	private long [] winMasks = null;
	private Cell cells[][];

	/**
     * Constructor
     */
    public Board(Crossword crossword) {
    	this.layout = crossword.getSource();
    	this.columns = crossword.getColumns();
    	this.rows = crossword.getRows();
    	// The win length and masks come from the Crossword's answer count and times, so those
    	// values must describe lines on this board.
    	this.winLength = crossword.getAnswerCount();
    	this.winMasks = crossword.getTimes();
    	
        // Initialize the empty cells
       cells = (Cell[][]) Array.newInstance(Cell.class, columns, rows);
       for (int row = 0; row < rows; row++) {
           for (int column = 0; column < columns; column++) {
               cells[column][row] = new Cell(column, row);
           }
       }
    }

    /**
     * Property getter
     */
    public Cell[][] getCells() {
    	return cells;
    }
    
    /**
     * Property getter
     */
    public int getColumns() {
    	return columns;
    }
    
    /**
     * Property getter
     */
    public int getRows() {
    	return rows;
    }

    /**
     * Property getter
     */
    public int getWinLength() {
    	return winLength;
    }
    
    /**
     * Bitmap the state of the board for a player
     * <p>
     * This will also mark all completed cells
     * 
     * @return Number of completed lines
     */
    public int countCompletedLines(Mark mark) {
    	long completeValue = 0;

    	// Get a collection of marked up values
        for (int row = 0; row < getRows(); row++) {
            for (int column = 0; column < getColumns(); column++) {
                if (cells[column][row].getState() == mark) {
                    // Bit index is row * columns + column, and a long holds 64 bits, so boards
                    // above 64 cells overflow.
                    completeValue |= 1L << ((row * getColumns()) + column);
                }
            }
        }
        
		// Count the completed lines and mark their cells
        int completeLines = 0;
        for (long mask : winMasks) {
            if ((completeValue & mask) == mask) {
            	// Bit 99 - i maps back to column (99 - i) % columns and row (99 - i) / columns,
            	// the inverse of the packing above.
            	String rowText = String.format("%100s", Long.toBinaryString(mask)).replace(' ', '0');
            	for(int i=0;i<rowText.length();i++) {
            		if ((rowText.charAt(i) + "").equals("1")) {
            			// markWinner changes CROSS and NOUGHT into winner marks, so repeated calls
            			// no longer match those cells by their original mark.
            			cells[(99 - i) % columns][(99 - i) / columns].markWinner();
            		}
            	}
            	completeLines++;
            }
        }        
        return completeLines;
    }
    /**
     * Load the layout
     */
	public void loadLayout() {
		// Generate the layout
        for (int row = 0, pos = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++, pos++) {
            	// The layout must have at least rows times columns characters or charAt throws.
            	if ((layout.charAt(pos) + "").equals("1")) {
            		cells[column][row].setState(Mark.EMPTY);
            	}
            	else {
            		cells[column][row].setState(Mark.INVALID);
            	}
            }
        }
	}
	
    /**
     * See if the board is full
     */
    public boolean isFull() {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // INVALID cells never count as free, so a board with only blocked cells and marks
                // is full.
                if (cells[column][row].getState() == Mark.EMPTY) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Get a text based board
     */
    @Override
    public String toString() {
    	String boardText = "";
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
            	boardText += cells[column][row].toString();
                if (column < columns - 1) boardText += "|";
            }
            boardText += "\n";
            // The separator has a fixed width of 11, which matches 3 columns of 3-character cells
            // plus 2 bars.
            if (row < rows - 1) boardText += "-----------\n";
        }
        return boardText;
    }

	/**
	 * Handle a cell tap (does nothing here)
	 */
	public void onCellTapped(int column, int row) {
	}
}
