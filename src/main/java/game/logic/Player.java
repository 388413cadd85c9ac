package game.logic;

/**
 * Base class for a player
 *
 */
public abstract class Player {
	/**
	 * Shared with the board rather than copied, so moves made on the board are visible here
	 * straight away.
	 */
	protected Cell cells[][];
	protected Board board;
	protected Mark mark;
	protected Mark opponentMark;
	
	/**
	 * Constructor
	 * 
	 * @param board Board containing the cells and layout
	 */
	public Player(Board board) {
		this.board = board;
    	cells = board.getCells();
	}

	/**
	 * Called to set the mark for the player
	 * 
	 * @param mark Mark enum
	 */
	public void setMark(Mark mark) {
		this.mark = mark;
		
		if (this.mark == Mark.CROSS) {
			// Any mark other than CROSS, including EMPTY, makes CROSS the opponent.
			this.opponentMark = Mark.NOUGHT;
		}
		else {
			this.opponentMark = Mark.CROSS;
		}
	}
	
	/**
	 * Called when it is the players turn to make a move
	 * 
	 * @return int[] containing the best column and row
	 */
	public abstract int[] getMove();

}
