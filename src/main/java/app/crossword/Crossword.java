/*
 * Turns an encoded puzzle string into a grid of Tile objects and a list of WordEntry answers, then
 * tracks, scores and saves player progress. The constructor decodes and rewrites the text, and
 * loadPuzzle(Locale) then parses it into grid size, letter layout, question-to-answer links and
 * word entries, ending with computeWeights. The cells grid, rows and columns are shared by the
 * later methods, so mark, resetCells, applyState, serialize and getCompletionPercent assume
 * loadPuzzle has already built the grid. Saved progress moves through applyState and serialize,
 * which pick a format from GameConfig's game type: a verbatim string for one set of types, one
 * character per cell for type 1, word@positions entries for type 38, and '#'-joined solved words
 * for the rest.
 */
package app.crossword;

import android.content.Context;

import app.game.fragment.StringIds;
import app.games.GameConfig;
import ui.StringCodec;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class Crossword {

    /**
     * Decoded puzzle text that loadPuzzle parses; it is set to empty if any step of decoding
     * throws.
     */
    private String source = "";
    /**
     * Indexed [row][column]; stays null until loadPuzzle reads a size record.
     */
    private Tile[][] cells = null;
    private int columns = 0;
    private int rows = 0;
    private int status = 0;
    private int start = 0;
    private String hint = "";

    public String getHint() {
        return hint;
    }

    public int getStart() {
        return start;
    }

    /**
     * Score stored by setScore; for the verbatim-state game types getCompletionPercent returns it
     * directly instead of computing one.
     */
    private int completion = 0;
    private int variant = 0;
    /**
     * right and wrong are reset and recounted on every call to mark and are read through
     * getFinishedRules and getWrongCount.
     */
    private int right = 0;
    private int wrong = 0;

    /**
     * A copy-on-write list, so the for-each loops in applyState and serialize iterate over a
     * snapshot and never throw on a concurrent add.
     */
    private CopyOnWriteArrayList<WordEntry> words = new CopyOnWriteArrayList<WordEntry>();
    private long[] times = null;
    private int answerCount = 0;
    private int version = 0;
    private boolean finished = false;
    private int index = 0;
    private String title = "";
    private String dim1 = "";
    private String dim2 = "";
    private String dim3 = "";
    private int puzzleId = 0;


    /**
     * Decoding takes two passes: StringCodec.decode, then decodeWith using a key read from the
     * string resource StringIds.M, and the result is then rewritten so loadPuzzle's splits behave.
     */
    public Crossword(Context context, int i, String s) {
        try {

            source = StringCodec.decode(s);
            // key text used to decode the puzzle data
            String k = "" + context.getText(StringIds.M) + "";

            source = StringCodec.decodeWith(source, k);

            // replaceAll takes a regex, but these patterns contain no special characters, and
            // "(?)" has no '$' or '\', so each run of three underscores or hyphens becomes the
            // literal text "(?)".
            source = source.replaceAll("___", "(?)");
            source = source.replaceAll("---", "(?)");
            // A run of four '@' would split ambiguously on "@@@"; it becomes a quoted '@' followed
            // by exactly one separator, e.g. "a@@@@b" becomes "a'@'@@@b", which splits into "a'@'"
            // and "b" instead of "a" and "@b". The '#' rewrite works the same way for "###".
            source = source.replaceAll("@@@@", "'@'@@@");
            source = source.replaceAll("####", "'#'###");
        } catch (Exception e) {
            // With an empty source, loadPuzzle splits it into a single empty record and returns
            // before building any grid.
            source = "";
        }
        puzzleId = i;
        words.clear();
    }

    /**
     * Registers the question tile as a parent of the answer cell at [j][k] and records the answer
     * kind flag, then returns that cell so the caller can link back with addChild and addOption.
     */
    private Tile linkAnswer(Tile tile, int j, int k, boolean flag) {
        cells[j][k].addParent(tile);
        cells[j][k].addAnswerKind(flag);
        return cells[j][k];
    }


    /**
     * loadPuzzle passes 1 for a question with one answer and 2 for a question with two answers, so
     * the state equals the question's answer count.
     */
    private Tile markQuestion(int i, int j, int k) {
        cells[i][j].setState(k);
        return cells[i][j];
    }


    /**
     * Two cells form one question: both get the same state and each becomes the other's parent,
     * and the first cell is returned as the one answers link to.
     */
    private Tile markPairedQuestion(int i, int j, int k, int l, int i1) {
        cells[i][j].setState(i1);
        cells[k][l].setState(i1);
        cells[i][j].setParent(cells[k][l]);
        cells[k][l].setParent(cells[i][j]);
        return cells[i][j];
    }

    public int getVersion() {
        return version;
    }


    // counts the blank cells that follow each answer start in its direction
    private void computeWeights() {
        // For each answer kind at a cell, kind 1 scans along the row and any other kind scans down
        // the column, each scan guarded by hasAnswerKind(true) or hasAnswerKind(false)
        // respectively.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                int k = 0;
                int weight = 0;
                while (k < cells[i][j].getAnswerCount()) {
                    if (cells[i][j].getAnswerKind(k) == 1) {
                        if (cells[i][j].hasAnswerKind(true)) {
                            // The scan starts at the cell itself (l = 0) and stops at the first
                            // cell that is not unanswered or at the grid edge. For example, in an
                            // 8-column row starting at column 3 with cells 3 to 5 blank and cell 6
                            // filled, the weight is 3.
                            for (int l = 0; l < columns - j; l++) {
                                if (cells[i][j + l].isUnanswered()) {
                                    weight++;
                                } else {
                                    break;
                                }
                            }
                        }
                    } else {
                        if (cells[i][j].hasAnswerKind(false)) {
                            for (int i1 = 0; i1 < rows - i; i1++) {
                                if (cells[i + i1][j].isUnanswered()) {
                                    weight++;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    if (weight > 0) {
                        cells[i][j].addWeight(weight);
                    }
                    // Reset so each answer kind gets its own count rather than a running total.
                    weight = 0;
                    k++;
                }
                // Only place where tiles learn their own coordinates; mark and toString read them
                // back through getRow and getColumn, so this must run before those are used.
                cells[i][j].setPosition(i, j);
            }

        }

    }

    public int getColumns() {
        return columns;
    }

    public CopyOnWriteArrayList<WordEntry> getClues() {
        return words;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Skips null cells and flagged cells (the ones mark and toString treat as questions) and
     * resets every other cell.
     */
    public void resetCells() {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if (cells[i][j] == null || cells[i][j].isFlagged()) {
                    continue;
                }
                cells[i][j].reset();
            }

        }

    }

    public void setScore(int i) {
        completion = i;
    }


    // Restores saved progress
    public void applyState(String s) {

        // For these game types the saved string is kept verbatim in state for serialize to return,
        // and the grid and words are left untouched.
        if (GameConfig.getInstance().getGameType() == 11
                || GameConfig.getInstance().getGameType() == 12
                || GameConfig.getInstance().getGameType() == 13
                || GameConfig.getInstance().getGameType() == 14
                || GameConfig.getInstance().getGameType() == 17
                || GameConfig.getInstance().getGameType() == 18
                || GameConfig.getInstance().getGameType() == 23
                || GameConfig.getInstance().getGameType() == 25
                || GameConfig.getInstance().getGameType() == 27
                || GameConfig.getInstance().getGameType() == 30
                || GameConfig.getInstance().getGameType() == 34
                || GameConfig.getInstance().getGameType() == 36
        ) {
            state = s;
            return;
        }

        // nothing to restore
        if (s.length() == 0) {
            return;
        }

        // Type 1 reads one character per cell in row-major order, so s must be at least rows *
        // columns long or substring throws.
        if (GameConfig.getInstance().getGameType() == 1) {
            int i = 0, k = 0;
            for (i = 0; i < rows; i++) {
                for (k = 0; k < columns; k++) {

                    Tile tile = cells[i][k];

                    // select one saved cell state
                    String y = s.substring(i * columns + k, (i * columns + k) + 1);
                    // '#' marks a question cell and '-' an empty one in serialize's output, so
                    // both are left as they are.
                    if (y.equals("#") || y.equals("-")) {
                        continue;
                    }

                    tile.setText(y);
                    tile.addAttempt();

                }

            }

            return;
        }

        // word-list games: mark the saved words as solved
        int i = 0, k = 0;

        // k is the number of saved entries; split drops trailing empty strings, so a trailing '#'
        // adds no entry.
        k = s.split("#").length;
        int l = 0;
        if (k == 1 && s.split("#")[0].length() == 0) {
            return;
        }
        for (i = 0; i < s.split("#").length; i++) {
            // Type 38 entries have the form word@positions; an entry without exactly one '@' is
            // ignored, but it is still counted in k.
            if (GameConfig.getInstance().getGameType() == 38) {

                if (s.split("#")[i].split("@").length == 2) {
                    for (WordEntry word : words
                    ) {
                        // l counts matches, so a saved word that equals several entries in words
                        // is counted once for each of them.
                        if (word.getWord().equals(s.split("#")[i].split("@")[0])) {
                            word.setSolved(true);

                            word.setPositions(s.split("#")[i].split("@")[1]);
                            l++;

                        }
                    }
                }
            } else {


                for (WordEntry word : words
                ) {
                    if (word.getWord().equals(s.split("#")[i])) {
                        word.setSolved(true);
                        l++;
                    }
                }
            }

        }


        // Every saved entry matched a word, so nothing more needs restoring.
        if (k == l) {
            return;
        }

        // The saved count equals the number of words, so every word is marked solved, with its
        // positions taken from its hint.
        if (k == words.size()) {
            for (WordEntry word : words
            ) {
                word.setSolved(true);
                word.setPositions(word.getHint());
            }
            return;
        }

        // Otherwise unsolved words are solved in list order until l reaches k, so the solved count
        // matches the saved count. For example, with 3 saved entries, 2 matched and 5 words, one
        // more unsolved word is solved.
        for (WordEntry word : words
        ) {
            if (k == l) {
                break;
            }
            if (!word.isSolved()) {
                word.setSolved(true);
                word.setPositions(word.getHint());
                l++;
            }
        }
        return;

    }

    public void setHint(String hint1) {
        hint = hint1;

    }

    // saved answer string for games that keep it verbatim
    private String state = null;


    // Reveals or checks the answer letters of every question cell
    public void mark(int column, int row, boolean fromStart, boolean includeParent, boolean skipCurrent, boolean reveal, boolean finish, boolean deselect) {

        // Counters start from zero on each call, so getFinishedRules and getWrongCount reflect
        // only the latest pass.
        right = 0;
        wrong = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if (cells[i][j] == null) {
                    continue;
                }
                int k;
                if (!cells[i][j].isFlagged()) {
                    continue;
                }
                ArrayList<Tile> arraylist = cells[i][j].getChildren();
                for (k = 0; k < arraylist.size(); k++) {
                    // Only the child's answers that belong to the question at (i, j) are
                    // processed.
                    ArrayList<WordEntry> arraylist1 = arraylist.get(k).filterAnswers(i, j);

                    // The word's start is taken from the child tile: its getColumn() value is used
                    // as the first array index and its getRow() value as the second.
                    int row1 = arraylist.get(k).getColumn();
                    int column1 = arraylist.get(k).getRow();
                    // The method's column and row arguments are compared with the cell's first and
                    // second array index respectively.
                    for (int l = 0; l < arraylist1.size(); l++) {
                        String word = arraylist1.get(l).getWord();

                        // Direction 1 writes along the row, advancing the second index; direction
                        // 2 further down writes down the column, advancing the first.
                        if (arraylist1.get(l).getDirection() == 1) {

                            boolean b = false;

                            for (int i1 = 0; i1 < word.length(); i1++) {
                                // reveal fills every letter; includeParent fills only the letter
                                // at the given cell; once b is set, every letter is filled. Each
                                // filled cell also gets an attempt recorded.
                                if (reveal || b || (includeParent && row1 == column && column1 + i1 == row)) {
                                    cells[row1][column1 + i1].setText(String.valueOf(word.charAt(i1)));
                                    cells[row1][column1 + i1].addAttempt();
                                    continue;
                                }

                                // For direction 1 this only applies when fromStart is true; the
                                // direction 2 branch requires fromStart to be false.
                                if (fromStart && skipCurrent && row1 == column && column1 + i1 == row) {
                                    b = true;
                                    // Setting i1 to -1 makes the loop's increment restart at 0, so
                                    // the whole word, including letters before the current cell,
                                    // is then revealed.
                                    i1 = -1;
                                    continue;
                                }

                                // Checking pass: a cell holding "-" or the correct letter is set
                                // unselected, and a "-" cell adds to right. For example, with the
                                // word "CAT" and cells "-", "A", "X", the result is right 2 and
                                // wrong 1.
                                if (finish) {
                                    if (cells[row1][column1 + i1].getText().equals("-") || cells[row1][column1 + i1].getText().equals(String.valueOf(word.charAt(i1)))) {
                                        cells[row1][column1 + i1].setSelected(false);
                                        if (cells[row1][column1 + i1].getText().equals("-")) {
                                            right++;
                                        }
                                    } else {
                                        // A mismatched cell adds to both wrong and right, and it
                                        // is set selected only when the deselect argument is true.
                                        if (deselect) {
                                            cells[row1][column1 + i1].setSelected(true);
                                        }
                                        wrong++;
                                        right++;
                                    }
                                }

                            }

                            continue;
                        }
                        // Answers with any direction other than 1 or 2 are skipped.
                        if (arraylist1.get(l).getDirection() != 2) {
                            continue;
                        }
                        boolean b1 = false;
                        for (int j1 = 0; j1 < word.length(); j1++) {
                            if (reveal || b1 || (includeParent && row1 + j1 == column && column1 == row)) {
                                cells[row1 + j1][column1].setText(String.valueOf(word.charAt(j1)));
                                cells[row1 + j1][column1].addAttempt();
                                continue;
                            }
                            if (!fromStart && skipCurrent && row1 + j1 == column && column1 == row) {
                                b1 = true;
                                j1 = -1;
                                continue;
                            }

                            if (finish) {
                                if (cells[row1 + j1][column1].getText().equals("-") || cells[row1 + j1][column1].getText().equals(String.valueOf(word.charAt(j1)))) {
                                    cells[row1 + j1][column1].setSelected(false);
                                    if (cells[row1 + j1][column1].getText().equals("-")) {
                                        right++;
                                    }
                                } else {
                                    if (deselect) {
                                        cells[row1 + j1][column1].setSelected(true);
                                    }
                                    wrong++;
                                    right++;
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    public void loadPuzzle(Locale locale) {

        // Text before "$$$" describes the grid and text after it lists the answers. Within each
        // part, records are separated by "@@@" and fields by "###".
        String[] arr = source.split("\\$\\$\\$");
        String[] arr1 = arr[0].split("@@@");
        words.clear();

        // A source with a single grid record (including the empty source) leaves words empty and
        // builds no new grid.
        if (arr1.length == 1) {
            return;
        }
        boolean reverse = false;
        for (int i = 0; i < arr1.length; i++) {
            String[] arr2 = arr1[i].split("###");
            if (i == 0) {
                // parse grid size
                if (arr2.length == 3) {

                    // A three-field header gives rows in field 1 and columns in field 2; field 0
                    // is not read.
                    rows = Integer.valueOf(arr2[1]);
                    columns = Integer.valueOf(arr2[2]);

                    // A 9×14 or 10×15 header is transposed: "x###9###14" yields rows 14 and
                    // columns 9. It also sets reverse, which makes later records swap their
                    // coordinate pairs and flips answer kinds and directions.
                    if (rows == 9 && columns == 14 || rows == 10 && columns == 15) {
                        rows = Integer.valueOf(arr2[2]);
                        columns = Integer.valueOf(arr2[1]);
                        reverse = true;
                    }

                    cells = new Tile[rows][columns];
                    for (int k = 0; k < rows; k++) {
                        for (int l = 0; l < columns; l++) {
                            // Every cell starts with the text "-", which serialize and the
                            // checking pass in mark treat as empty.
                            cells[k][l] = new Tile("-");
                        }

                    }

                } else {
                    // A two-field header is read in the opposite order, columns first, and is
                    // never transposed.
                    columns = Integer.valueOf(arr2[0]);
                    rows = Integer.valueOf(arr2[1]);
                    cells = new Tile[rows][columns];

                    for (int i1 = 0; i1 < rows; i1++) {

                        for (int j1 = 0; j1 < columns; j1++) {
                            cells[i1][j1] = new Tile("-");
                        }

                    }

                }


                continue;
            }
            // A one-field record is the normalized letter layout, copied one character per cell in
            // row-major order; it needs at least rows * columns characters or charAt throws.
            if (arr2.length == 1) {
                arr2[0] = WordEntry.normalizeWord(arr2[0], locale);

                int code = 0;
                for (int l1 = 0; l1 < rows; l1++) {
                    for (int j2 = 0; j2 < columns; j2++) {
                        cells[l1][j2].setText("" + arr2[0].charAt(code));
                        code++;
                    }

                }

                continue;
            }
            // Five fields: question row and column, answer row and column, and a direction name.
            if (arr2.length == 5) {
                Tile tile = null;
                Tile tile1 = null;
                if (!reverse) {

                    tile = markQuestion(Integer.valueOf(arr2[0]), Integer.valueOf(arr2[1]), 1);
                    // Without reverse, the kind flag is true only for "Baixo"; with reverse it is
                    // true for any other value. A non-numeric coordinate makes Integer.valueOf
                    // throw NumberFormatException out of loadPuzzle.
                    tile1 = linkAnswer(tile, Integer.valueOf(arr2[2]), Integer.valueOf(arr2[3]), !arr2[4].equals("Baixo") ? reverse : !reverse);
                } else {
                    tile = markQuestion(Integer.valueOf(arr2[1]), Integer.valueOf(arr2[0]), 1);
                    tile1 = linkAnswer(tile, Integer.valueOf(arr2[3]), Integer.valueOf(arr2[2]), !arr2[4].equals("Baixo") ? reverse : !reverse);

                }
                tile.addChild(tile1);
                tile1.addOption(tile);


            } else if (arr2.length == 7) {

                // Seven fields: two cells forming one question, then one answer position and its
                // direction.
                Tile tile2 = null;
                Tile tile3 = null;
                if (!reverse) {

                    tile2 = markPairedQuestion(Integer.valueOf(arr2[0]), Integer.valueOf(arr2[1]), Integer.valueOf(arr2[2]), Integer.valueOf(arr2[3]), 1);
                    tile3 = linkAnswer(tile2, Integer.valueOf(arr2[4]), Integer.valueOf(arr2[5]), !arr2[6].equals("Baixo") ? reverse : !reverse);
                } else {
                    tile2 = markPairedQuestion(Integer.valueOf(arr2[1]), Integer.valueOf(arr2[0]), Integer.valueOf(arr2[3]), Integer.valueOf(arr2[2]), 1);
                    tile3 = linkAnswer(tile2, Integer.valueOf(arr2[5]), Integer.valueOf(arr2[4]), !arr2[6].equals("Baixo") ? reverse : !reverse);
                }
                tile2.addChild(tile3);
                tile3.addOption(tile2);


            } else if (arr2.length == 8) {
                // Eight fields: one question with two answers, so the question's state is 2 and it
                // gets two children.
                Tile tile4 = null;
                Tile tile5 = null;
                Tile tile6 = null;
                if (!reverse) {

                    tile4 = markQuestion(Integer.valueOf(arr2[0]), Integer.valueOf(arr2[1]), 2);
                    tile5 = linkAnswer(tile4, Integer.valueOf(arr2[2]), Integer.valueOf(arr2[3]), !arr2[4].equals("Baixo") ? reverse : !reverse);
                } else {

                    tile4 = markQuestion(Integer.valueOf(arr2[1]), Integer.valueOf(arr2[0]), 2);
                    tile5 = linkAnswer(tile4, Integer.valueOf(arr2[3]), Integer.valueOf(arr2[2]), !arr2[4].equals("Baixo") ? reverse : !reverse);
                }
                tile4.addChild(tile5);
                tile5.addOption(tile4);
                if (!reverse) {

                    tile6 = linkAnswer(tile4, Integer.valueOf(arr2[5]), Integer.valueOf(arr2[6]), !arr2[7].equals("Baixo") ? reverse : !reverse);
                } else {
                    tile6 = linkAnswer(tile4, Integer.valueOf(arr2[6]), Integer.valueOf(arr2[5]), !arr2[7].equals("Baixo") ? reverse : !reverse);
                }
                tile4.addChild(tile6);
                tile6.addOption(tile4);

            } else if (arr2.length == 10) {
                // Ten fields: a paired question with two answers, combining the seven- and
                // eight-field layouts.
                Tile tile7 = null;
                Tile tile8 = null;
                Tile tile9 = null;
                if (!reverse) {

                    tile7 = markPairedQuestion(Integer.valueOf(arr2[0]), Integer.valueOf(arr2[1]), Integer.valueOf(arr2[2]), Integer.valueOf(arr2[3]), 2);
                    tile8 = linkAnswer(tile7, Integer.valueOf(arr2[4]), Integer.valueOf(arr2[5]), !arr2[6].equals("Baixo") ? reverse : !reverse);
                } else {

                    tile7 = markPairedQuestion(Integer.valueOf(arr2[1]), Integer.valueOf(arr2[0]), Integer.valueOf(arr2[3]), Integer.valueOf(arr2[2]), 2);
                    tile8 = linkAnswer(tile7, Integer.valueOf(arr2[5]), Integer.valueOf(arr2[4]), !arr2[6].equals("Baixo") ? reverse : !reverse);
                }
                tile7.addChild(tile8);
                tile8.addOption(tile7);
                if (!reverse) {

                    tile9 = linkAnswer(tile7, Integer.valueOf(arr2[7]), Integer.valueOf(arr2[8]), !arr2[9].equals("Baixo") ? reverse : !reverse);
                } else {
                    tile9 = linkAnswer(tile7, Integer.valueOf(arr2[8]), Integer.valueOf(arr2[7]), !arr2[9].equals("Baixo") ? reverse : !reverse);
                }
                tile7.addChild(tile9);
                tile9.addOption(tile7);

            }
        }


        // The answer part is read only if exactly one "$$$" split it off.
        if (arr.length == 2) {
            arr1 = arr[1].split("@@@");

            for (int j = 0; j < arr1.length; j++) {
                String[] arr3 = arr1[j].split("###");
                // Five fields: row, column, direction, word and clue; the word is attached to the
                // cell at that position and also added to words.
                if (arr3.length == 5) {


                    Tile tile10 = null;

                    int option2 = Integer.valueOf(arr3[2]);

                    if (reverse == false) {
                        tile10 = cells[Integer.valueOf(arr3[0])][Integer.valueOf(arr3[1])];
                    } else {
                        tile10 = cells[Integer.valueOf(arr3[1])][Integer.valueOf(arr3[0])];

                        // In a transposed grid the direction swaps: 1 becomes 2, and any other
                        // value becomes 1.
                        if (option2 == 1) {
                            option2 = 2;
                        } else {
                            option2 = 1;
                        }
                    }

                    WordEntry word = new WordEntry(arr3[3], arr3[4], locale, option2, 1);
                    word.setStartPosition(Integer.valueOf(arr3[0]), Integer.valueOf(arr3[1]));
                    tile10.addAnswer(word);

                    words.add(word);
                } else if (arr3.length == 1) {
                    // load word=clue pairs separated by '&'
                    String[] arr4 = arr3[0].split("&");

                    // Position-less word=clue pairs separated by '&'; a pair without '=' makes
                    // arr5[1] throw ArrayIndexOutOfBoundsException.
                    for (int w = 0; w < arr4.length; w++) {

                        String[] arr5 = arr4[w].split("=");
                        String word1 = arr5[0];
                        String clue1 = arr5[1];

                        WordEntry word = new WordEntry(word1, clue1, locale);

                        words.add(word);
                    }
                } else {
                    // A record of any other length is reported on standard output and skipped.
                    System.out.println("ANSWER PARSING ERROR: " + arr3.length);
                }

            }

        }


        // Runs last, because the weights depend on every question-answer link being in place.
        computeWeights();
    }


    public Tile getCell(int i, int j) {
        // Returns null for an index outside the grid or before a grid exists, instead of throwing.
        if (i < 0 || j < 0 || i >= rows || j >= columns || cells == null) {
            return null;
        }
        return cells[i][j];
    }

    public int getCompletionPercent() {

        // The verbatim-state game types report the score stored by setScore.
        if (GameConfig.getInstance().getGameType() == 11
                || GameConfig.getInstance().getGameType() == 12
                || GameConfig.getInstance().getGameType() == 13
                || GameConfig.getInstance().getGameType() == 14
                || GameConfig.getInstance().getGameType() == 17
                || GameConfig.getInstance().getGameType() == 18
                || GameConfig.getInstance().getGameType() == 23
                || GameConfig.getInstance().getGameType() == 25
                || GameConfig.getInstance().getGameType() == 27
                || GameConfig.getInstance().getGameType() == 30
                || GameConfig.getInstance().getGameType() == 34
                || GameConfig.getInstance().getGameType() == 36
        ) {
            return completion;
        }

        if (GameConfig.getInstance().getGameType() == 1) {
            // Runs the checking pass with deselect set, so mismatched cells become selected, and
            // right and wrong are updated as a side effect.
            mark(0, 0, false, false, false, false, true, true);
            int k = 0, l = 0;
            for (int i = 0; i < rows; i++) {
                for (int j1 = 0; j1 < columns; j1++) {
                    Tile tile2 = cells[i][j1];
                    if (!tile2.isFlagged()) {
                        k++;
                        if (tile2.hasAttempts()) {
                            if (!tile2.isSelected()) {
                                l++;
                            }
                        }
                    }

                }

            }

            // Integer division rounds down: 37 correct out of 40 non-flagged cells gives 3700 / 40
            // = 92.
            if (k > 0) {
                return (l * 100) / k;
            } else {
                return 0;
            }

        }


        if (words.size() == 0) {
            return 0;
        } else {
            int i = 0;
            for (WordEntry t : words
            ) {
                if (t.isSolved()) {
                    i++;
                }
            }

            // Solved share of words, rounded down; e.g. 2 of 3 solved gives 66.
            return 100 * i / words.size();

        }


    }

    public String getCompletionLabel(int languageId, int gameType) {
        // The stored score is passed as the completion value.
        return LocaleLabels.completionLabel(languageId, gameType, completion);
    }


    public int getScore() {
        return completion;
    }


    public String getSource() {
        return source;
    }

    public int getFinishedRules() {
        return right;
    }

    public int getWrongCount() {
        return wrong;
    }

    public int getRows() {
        return rows;
    }

    public int getIndex() {
        return index;
    }


    public String getFallbackText() {
        return title;
    }


    public String getTextVariant(int i, boolean flag) {
        // pick one prepared hint variant
        switch (i) {
            case 1:
                // When flag is set, the text is lowercased with the English locale, so
                // locale-specific case rules do not change it.
                return flag ? dim1.toLowerCase(Locale.ENGLISH) : dim1;

            case 2:
                return flag ? dim2.toLowerCase(Locale.ENGLISH) : dim2;

            case 3:
                return flag ? dim3.toLowerCase(Locale.ENGLISH) : dim3;

        }

        // Any variant number other than 1, 2 or 3 falls back to title.
        return title;

    }

    public int getSize() {
        return variant;
    }


    public int sizeCategory(int i) {

        // Only game types 2, 6 and 10 have categories: 8, 10 and 12 columns map to 1, 2 and 3, and
        // everything else gives 0.
        if (i == 2 || i == 6 || i == 10) {
            if (columns == 8) {
                return 1;
            }
            if (columns == 10) {
                return 2;
            }
            if (columns == 12) {
                return 3;
            }
        }
        return 0;
    }


    public long[] getTimes() {
        return times;
    }


    public String serialize() {
        // The verbatim-state types return what applyState stored, which is null until applyState
        // has been called.
        if (GameConfig.getInstance().getGameType() == 11
                || GameConfig.getInstance().getGameType() == 12
                || GameConfig.getInstance().getGameType() == 13
                || GameConfig.getInstance().getGameType() == 14
                || GameConfig.getInstance().getGameType() == 17
                || GameConfig.getInstance().getGameType() == 18
                || GameConfig.getInstance().getGameType() == 23
                || GameConfig.getInstance().getGameType() == 25
                || GameConfig.getInstance().getGameType() == 27
                || GameConfig.getInstance().getGameType() == 30
                || GameConfig.getInstance().getGameType() == 34
                || GameConfig.getInstance().getGameType() == 36
        ) {
            return state;
        }

        // join solved entries with a separator
        if (GameConfig.getInstance().getGameType() == 38) {
            // Each solved word is written as word@positions followed by '#', which applyState's
            // type-38 branch splits back apart.
            String positions_s = "";
            for (WordEntry word : words
            ) {
                if (word.isSolved()) {
                    positions_s = positions_s + word.getWord() + "@" + word.getPositions() + "#";
                }
            }
// remove the last separator
            if (positions_s.lastIndexOf("#") != -1) {
                return positions_s.substring(0, positions_s.lastIndexOf("#"));
            } else {
                return positions_s;
            }

        }

        // collect solved words into a saved-state string
        if (GameConfig.getInstance().getGameType() != 1) {

            String s = "";

            for (WordEntry word : words
            ) {
                if (word.isSolved()) {
                    // Each solved word is followed by '#', and applyState ignores the trailing
                    // one.
                    s = s + word.getWord() + "#";
                }
            }

            // Every literal run of four '#' is removed from the joined string.
            return s.replace("####", "");
        } else {

            String s = "";
            // One character per cell in row-major order, the same layout applyState reads: '#' for
            // flagged cells, the text for attempted cells and '-' for the rest.
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    Tile tile = cells[i][j];
                    if (tile.isFlagged()) {
                        s += "#";
                    } else if (tile.hasAttempts()) {
                        s += tile.getText();

                    } else {
                        s += "-";
                    }
                }
            }

            return s;

        }


    }


    public String getHelpText() {
        // resolve help text from its resource id
        return helpTextRes == 0 ? "" : GameConfig.getInstance().getContext().getResources().getText(helpTextRes).toString();
    }

    private int helpTextRes = 0;

    @Override
    public String toString() {
        String total = "";

        try {

            // With no grid yet, the title is returned.
            if (cells == null) {
                return title;
            }
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    Tile tile2 = cells[i][j];

                    if (tile2 == null) {
                        continue;
                    }
                    // Flagged cells are listed as questions, together with the partner cell when
                    // they are paired, followed by each answer linked through their children.
                    if (tile2.isFlagged()) {
                        Tile tile5 = tile2.getParent();
                        if (tile5 == null) {
                            total += "[" + i + "," + j + "] QUESTION\n";
                        } else {
                            total += "[" + i + "," + j + "] and [" + tile5.getColumn() + "," + tile5.getRow() + "] QUESTION\n";
                        }
                        ArrayList<Tile> arraylist = tile2.getChildren();
                        if (arraylist != null) {
                            for (int k = 0; k < arraylist.size(); k++) {
                                ArrayList<WordEntry> arraylist2 = arraylist.get(k).filterAnswers(i, j);
                                for (int k1 = 0; k1 < arraylist2.size(); k1++) {
                                    // '>' is used for direction 1, an empty string for direction 2
                                    // and "ERRO" for any other value.
                                    String direction = "ERRO";

                                    if (arraylist2.get(k1).getDirection() == 1) {
                                        direction = ">";

                                    } else if (arraylist2.get(k1).getDirection() == 2) {
                                        direction = "";
                                    }
                                    total += "    ANSWER at [" + arraylist.get(k).getColumn() + "," + arraylist.get(k).getRow() + "," + direction + "] " + arraylist2.get(k1).getWord() + ": " + arraylist2.get(k1).getClue() + "\n";
                                }

                            }

                        }

                        continue;
                    }
                    // Cells with answers list the question cells they belong to, and unanswered
                    // cells are listed as BLANK.
                    if (tile2.hasAnswers()) {
                        total += "[" + i + "," + j + "] ANSWER\n";
                        ArrayList<Tile> arraylist1 = tile2.getParents();
                        for (int l = 0; l < arraylist1.size(); l++) {
                            total += "    QUESTION at [" + arraylist1.get(l).getColumn() + "," + arraylist1.get(l).getRow() + "]\n";
                        }

                        continue;
                    }
                    if (tile2.isUnanswered()) {
                        total += "[" + i + "," + j + "] BLANK\n";
                        continue;
                    }

                }


            }

        } catch (Exception e) {
        }
        return source;
    }

    public int getStatus() {
        // The percent is computed before status is checked, so for type 1 the checking pass and
        // its selection changes happen on every call.
        int percent = getCompletionPercent();
        // A status other than 0 or 1 is returned as is; otherwise 100 percent gives 2 and anything
        // lower gives 1.
        if (status != 0 && status != 1) {
            return status;
        }
        if (percent == 100) {
            return 2;
        }
        return 1;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getPuzzleType() {
        return puzzleId;
    }

}
