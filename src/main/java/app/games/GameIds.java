/*
 * Translates between game names and the numeric game ids that GameConfig.createGame accepts, using
 * two separate tables. idFromName matches a name without regard to case and gives 0 for anything
 * it does not know; nameFromId gives a capitalized name, or an empty string for an id without a
 * case. The two tables spell some games differently, so not every name survives a round trip:
 * nameFromId(2) is "WordSearch1", which lowers to "wordsearch1", matches no branch and gives 0,
 * while "Sudoku" maps back to 17.
 */
package app.games;

import java.util.Locale;

public class GameIds
{
  /**
   * Each branch lowercases with Locale.ENGLISH, so the match ignores case and does not change
   * under the device locale (under Turkish rules, default lowercasing turns "I" into a dotless i).
   * Matching is whole-string equality, so "wordsearch" gives 2 and "wordsearch2" gives 6 whatever
   * the branch order, and "Jigsaw.Cities" gives 12. name must not be null, since toLowerCase is
   * called on it first.
   */
  public static int idFromName(String name)
  {
    if (name.toLowerCase(Locale.ENGLISH).equals("boxtopple"))
    {
      return 19;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("crosswords"))
    {
      return 1;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("dictionary"))
    {
      return 5;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("fifteen"))
    {
      return 9;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("hangman"))
    {
      return 3;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("icons"))
    {
      return 16;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("jigsaw.animals"))
    {
      return 11;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("jigsaw.cities"))
    {
      return 12;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("jigsaw.flowers"))
    {
      return 13;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("jigsaw.landscapes"))
    {
      return 14;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("math"))
    {
      return 15;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("memory"))
    {
      return 8;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("minesweeper3d"))
    {
      return 20;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("piggyjump"))
    {
      return 21;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("sudoku"))
    {
      return 17;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("tictactoe"))
    {
      return 4;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("wheelofluck"))
    {
      return 7;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("wordsearch"))
    {
      return 2;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("wordsearch2"))
    {
      return 6;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("wordsearch3"))
    {
      return 10;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("words"))
    {
      return 18;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("worldexplorer"))
    {
      return 22;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("anagram"))
    {
      return 23;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("queens"))
    {
      return 25;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("flags"))
    {
      return 26;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("flow"))
    {
      return 27;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("rps"))
    {
      return 29;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("pegsolitaire"))
    {
      return 30;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("kakuro"))
    {
      return 34;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("traffic"))
    {
      return 36;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("wordsearchsnake"))
    {
      return 38;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("tanks"))
    {
      return 39;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("rings"))
    {
      return 40;
    }
    else if (name.toLowerCase(Locale.ENGLISH).equals("blockblast"))
    {
      return 41;
    }
    else
    {
      // Names that are unknown, or that carry extra characters such as "sudoku ", end here.
      // createGame has no case for 0 and returns null for it.
      return 0;
    }
  }
  /**
   * Returns names with the capitalization shown, for example 39 gives "TANKS". The ids with cases
   * are the same set that GameConfig.createGame handles.
   */
  public static String nameFromId(int game)
  {
    switch (game)
    {
      case 1:
        return "Crosswords";
      case 2:
        return "WordSearch1";
      case 3:
        return "Hangman";
      case 4:
        return "TicTacToe";
      case 5:
        return "DictionaryGame";
      case 6:
        return "WordSearch2";
      case 7:
        return "WheelOfLuck";
      case 8:
        return "MemoryGame";
      case 9:
        return "FifteenPuzzle";
      case 10:
        return "WordSearch3";
      case 11:
        return "JigsawPuzzleAnimals";
      case 12:
        return "JigsawPuzzleCities";
      case 13:
        return "JigsawPuzzleFlowers";
      case 14:
        return "JigsawPuzzleLandscapes";
      case 15:
        return "MathGame";
      case 16:
        return "IconsQuiz";
      case 17:
        return "Sudoku";
      case 18:
        return "Words";
      case 19:
        return "BoxTopple";
      case 20:
        return "Minesweeper3D";
      case 21:
        return "PiggyJump";
      case 22:
        return "WorldExplorer";
      case 23:
        return "AnagramGame";
      case 25:
        return "EightQueens";
      case 26:
        return "FlagsQuiz";
      case 27:
        return "ColorPipes1";
      case 29:
        return "RockPaperScissors";
      case 30:
        return "PegSolitaire";
      case 34:
        return "Kakuro";
      case 36:
        return "Traffic";
      case 38:
        return "WordSearchSnake";
      case 39:
        return "TANKS";
      case 40:
        return "ColorRings";
      case 41:
        return "BlockBlast";
    }
    // Ids without a case, such as 0, 24 or 42, get an empty string rather than null.
    return "";
  }
}
