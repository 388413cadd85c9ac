package game.logic;

/**
 * Enumerated marks a cell can hold.
 */
public enum Mark {
    /**
     * EMPTY is the only state in which placeMark will set a cell.
     */
    EMPTY,
    INVALID,
    CROSS, 
    CROSS_WINNER, 
    NOUGHT, 
    NOUGHT_WINNER
}
