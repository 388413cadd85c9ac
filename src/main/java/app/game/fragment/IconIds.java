package app.game.fragment;

/**
 * Game ids that the configurations store in gameType; each equals the id for which
 * GameConfig.createGame builds that configuration.
 */
public final class IconIds {
    /**
     * Changing a value here alone breaks its equality with GameConfig.createGame. The ids skip
     * numbers, so don't renumber them in sequence.
     */
    public static final int hangman = 3;
    public static final int dictionary = 5;
    public static final int fifteenPuzzle = 9;
    public static final int jigsawAnimals = 11;
    public static final int jigsawCities = 12;
    public static final int jigsawFlowers = 13;
    public static final int jigsawLandscapes = 14;
    public static final int iconsQuiz = 16;
    public static final int words = 18;
    public static final int worldExplorer = 22;
    public static final int queens = 25;
    public static final int flagsQuiz = 26;
    public static final int wordSearchSnake = 38;
}
