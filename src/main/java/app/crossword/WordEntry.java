/*
 * Holds one answer word with its clue or hint, direction code and grid extent, plus solved,
 * revealed and first-visit flags. The word is normalized when the object is built: it is
 * lowercased, a set of accented Latin letters is replaced with plain ones, and then it is
 * uppercased, so matching ignores those accents. setPositions parses a position list into parallel
 * row and column lists. setStartPosition derives the end cell from the start cell, the direction
 * code and the word length.
 */
package app.crossword;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class WordEntry {
    private Tile cell = null;
    private int index = -1;
    private String word = "";
    private String clue = "";
    /**
     * Raw position text, kept as given even when parsing it fails.
     */
    private String positions = "";
    private String hint = "";
    private boolean solved = false;
    private boolean revealed = false;
    /**
     * Cleared by the first consumeFirstVisit call.
     */
    private boolean firstVisit = true;
    /**
     * Direction code. setStartPosition handles codes 1 to 8, and the renderer reads 1 as across
     * and 2 as down.
     */
    private int direction = 0;
    private int startCol = 0;
    private int startRow = 0;
    private int endCol = 0;
    private int endRow = 0;
    private ArrayList<Integer> rowPositions = new ArrayList<>();
    private ArrayList<Integer> colPositions = new ArrayList<>();

    public Tile getCell() {
        return cell;
    }

    public String getHint() { return hint; }

    public int getIndex() {
        return index;
    }

    public int getDirection() {
        return direction;
    }

    public int getEndCol() {
        return endCol;
    }

    public int getEndRow() {
        return endRow;
    }

    public String getPositions() {
        return positions;
    }

    public ArrayList<Integer> getRowPositions() {
        return rowPositions;
    }

    public ArrayList<Integer> getColPositions() {
        return colPositions;
    }

    public int getStartCol() {
        return startCol;
    }

    public int getStartRow() {
        return startRow;
    }

    public String getClue() {
        return clue;
    }

    public String getWord() {
        return word;
    }

    public boolean isRevealed() {
        return revealed;
    }

    public boolean isSolved() {
        return solved;
    }

    public void setCell(Tile cell) {
        this.cell = cell;
    }

    public void setIndex(int i) {
        index = i;
    }

    /**
     * Expects "row,col" pairs separated by semicolons; for example "0,1;0,2" gives rows [0,0] and
     * columns [1,2]. Empty or null input changes nothing. If any pair fails to parse or has no
     * comma, both lists are emptied and parsing stops, so the lists always have the same length.
     */
    public void setPositions(String positions) {
        if (TextUtils.isEmpty(positions))
            return;

        this.positions = positions;

        rowPositions.clear();
        colPositions.clear();
        String[] rowcol = this.positions.split(";");

        for (int i = 0; i < rowcol.length; i++) {
            String[] data = rowcol[i].split(",");

            try {
                rowPositions.add(Integer.parseInt(data[0]));
                colPositions.add(Integer.parseInt(data[1]));
            } catch (Exception e) {
                rowPositions.clear();
                colPositions.clear();

                break;
            }
        }
    }

    /**
     * The end cell follows from the word length: codes 1 and 5 run right, 2 and 6 run down, 3 and
     * 7 run down-right, and 4 and 8 run up-right. Example: a five-letter word starting at (6,3)
     * with code 4 ends at (2,7). Any other code leaves the previous end in place.
     */
    public void setStartPosition(int row, int col) {
        startRow = row;
        startCol = col;

        switch (direction) {
            case 1:
                endRow = row;
                endCol = col + word.length() - 1;
                break;
            case 2:
                endRow = row + word.length() - 1;
                endCol = col;
                break;
            case 3:
                endRow = row + word.length() - 1;
                endCol = col + word.length() - 1;
                break;
            case 4:
                endRow = row - word.length() + 1;
                endCol = col + word.length() - 1;
                break;
            case 5:
                endRow = row;
                endCol = col + word.length() - 1;
                break;
            case 6:
                endRow = row + word.length() - 1;
                endCol = col;
                break;
            case 7:
                endRow = row + word.length() - 1;
                endCol = col + word.length() - 1;
                break;
            case 8:
                endRow = row - word.length() + 1;
                endCol = col + word.length() - 1;
                break;
        }
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }

    /**
     * Returns true on the first call only, and false on every call after that.
     */
    public boolean consumeFirstVisit() {
        boolean firstVisit = this.firstVisit;

        if (this.firstVisit)
            this.firstVisit = false;

        return firstVisit;
    }

    /**
     * Each branch lowercases, maps accented vowels and ç to plain letters, then uppercases. A null
     * locale uses English casing. The es-ES branch keeps ñ, which then uppercases to Ñ, while the
     * other branches turn it into n. Example: "Ação" becomes "ACAO".
     */
    public static String normalizeWord(String word, Locale locale) {
        if (locale == null) {//use default en
            return word.toLowerCase(Locale.ENGLISH)
                    .replaceAll("ã", "a")
                    .replaceAll("à", "a")
                    .replaceAll("á", "a")
                    .replaceAll("â", "a")
                    .replaceAll("é", "e")
                    .replaceAll("ê", "e")
                    .replaceAll("í", "i")
                    .replaceAll("õ", "o")
                    .replaceAll("ó", "o")
                    .replaceAll("ô", "o")
                    .replaceAll("ú", "u")
                    .replaceAll("ü", "u")
                    .replaceAll("ç", "c")
                    .replaceAll("ñ", "n")
                    .toUpperCase(Locale.ENGLISH);
        } else if (locale.getLanguage().equals("es") && locale.getCountry().equals("ES")) {//es-ES language
            return word.toLowerCase(locale)
                    .replaceAll("ã", "a")
                    .replaceAll("à", "a")
                    .replaceAll("á", "a")
                    .replaceAll("â", "a")
                    .replaceAll("é", "e")
                    .replaceAll("ê", "e")
                    .replaceAll("í", "i")
                    .replaceAll("õ", "o")
                    .replaceAll("ó", "o")
                    .replaceAll("ô", "o")
                    .replaceAll("ú", "u")
                    .replaceAll("ü", "u")
                    .replaceAll("ç", "c")
                    .toUpperCase(locale);
        }

        return word.toLowerCase(locale)
                .replaceAll("ã", "a")
                .replaceAll("à", "a")
                .replaceAll("á", "a")
                .replaceAll("â", "a")
                .replaceAll("é", "e")
                .replaceAll("ê", "e")
                .replaceAll("í", "i")
                .replaceAll("õ", "o")
                .replaceAll("ó", "o")
                .replaceAll("ô", "o")
                .replaceAll("ú", "u")
                .replaceAll("ü", "u")
                .replaceAll("ç", "c")
                .replaceAll("ñ", "n")
                .toUpperCase(locale);
    }

    /**
     * Only this constructor sets a clue and a direction code.
     */
    public WordEntry(String word, String clue, Locale locale, int direction, int index) {
        this.word = normalizeWord(word, locale);
        this.clue = clue;
        this.direction = direction;
    }

    /**
     * Sets a hint instead of a clue. The direction stays 0, so setStartPosition leaves the end
     * cell unchanged for such entries.
     */
    public WordEntry(String word, String hint, Locale locale) {
        this.word = normalizeWord(word, locale);
        this.hint = hint;
    }
}
