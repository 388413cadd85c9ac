/*
 * Holds seven layout resource ids from the app's R class as static fields; each is an id to hand
 * to a LayoutInflater, not a view.
 */
package app.game.fragment;

import com.nornelio.wheelofluck.R;

public final class OrderIds {
    public static final int MATH_GAME = R.layout.math_game;
    public static final int MEMORY_GAME = R.layout.memory_game;
    public static final int NUMBER_PUZZLE = R.layout.number_puzzle;
    public static final int PEG_SOLITAIRE = R.layout.peg_solitaire;
    public static final int PIPE_FLOW = R.layout.pipe_flow;
    public static final int ROCK_PAPER_SCISSORS = R.layout.rock_paper_scissors;
    public static final int TIC_TAC_TOE = R.layout.tic_tac_toe;
}
