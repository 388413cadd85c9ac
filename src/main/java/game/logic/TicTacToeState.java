package game.logic;

/**
 * Enumerated states of a game.
 */
public enum TicTacToeState {
    /**
     * Only PLAYING means moves are still expected; the other three are final.
     */
    PLAYING, 
    DRAW, 
    CROSS_WON, 
    NOUGHT_WON
}
