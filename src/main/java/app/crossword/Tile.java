/*
 * Holds one grid cell: its displayed text, a visit counter, a flag state, its grid position and
 * selection. Answer data is kept in parallel lists where one index ties an answer entry, an option
 * tile and an answer kind (1 primary, 2 otherwise). findOption matches a column and row against
 * the children of option tiles, and filterAnswers matches them against the option tiles
 * themselves. compareTo orders tiles by their weights summed and divided by the number of answer
 * kinds.
 */
package app.crossword;

import java.util.ArrayList;

public class Tile implements Comparable<Tile> {
    /**
     * Text "-" marks an unanswered cell, "#" and "%" are set by setState, and setMarkerChar stores
     * a single character.
     */
    private String text = "";// tile content
    private int attempts = 0;// visits counter
    /**
     * Any value above zero makes isFlagged true.
     */
    private int state = 0;// flag
    private int column = 0;
    private int row = 0;
    private boolean selected = false;
    /**
     * answers, options and answerKinds are read with the same index, so filterAnswers needs
     * options at least as long as answers, with no null entry at those indices.
     */
    private ArrayList<WordEntry> answers = new ArrayList<WordEntry>();
    /**
     * Reused result buffer: filterAnswers clears and refills it, so a list returned earlier
     * changes on the next call.
     */
    private ArrayList<WordEntry> matches = new ArrayList<WordEntry>();
    private ArrayList<Tile> children = new ArrayList<Tile>();
    private ArrayList<Tile> parents = new ArrayList<Tile>();
    private ArrayList<Integer> answerKinds = new ArrayList<Integer>();
    /**
     * Kept apart from answerKinds; compareTo divides the sum of one by the size of the other.
     */
    private ArrayList<Integer> weights = new ArrayList<Integer>();
    private ArrayList<Tile> options = new ArrayList<Tile>();
    private Tile parent = null;

    public Tile(String text) {
        this.text = text;
    }

    /**
     * Clears attempts; flagged cells keep their text and all others go back to "-".
     */
    public void reset() {
        this.attempts = 0;

        if (!this.isFlagged())
            this.text = "-";
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void addAttempt() {
        this.attempts += 1;
    }

    public void setPosition(int column, int row) {
        this.column = column;
        this.row = row;
    }

    /**
     * State 1 shows "#"; every other value, including 0, shows "%", though only values above zero
     * count as flagged.
     */
    public void setState(int state) {
        this.state = state;

        if (state == 1)
            this.text = "#";
        else
            this.text = "%";
    }

    public void setParent(Tile parent) {
        this.parent = parent;
    }

    public void addChild(Tile child) {
        this.children.add(child);
    }

    // kind 1 for primary answers, kind 2 otherwise
    public void addAnswerKind(boolean primary) {
        if (primary)
            this.answerKinds.add(Integer.valueOf(1));
        else
            this.answerKinds.add(Integer.valueOf(2));
    }

    public void addOption(Tile option) {
        this.options.add(option);
    }

    public void addParent(Tile parentTile) {
        this.parents.add(parentTile);
    }

    public void addWeight(int weight) {
        this.weights.add(Integer.valueOf(weight));
    }

    public void addAnswer(WordEntry wordEntry) {
        this.answers.add(wordEntry);
    }

    /**
     * Orders by average weight, highest first, using integer division. With weights 10 and 5 over
     * 2 kinds this tile averages 7, so against a tile averaging 6 it returns -1 and sorts ahead. A
     * tile with no answer kinds causes an ArithmeticException.
     */
    @Override
    public int compareTo(Tile otherTile) {
        if (otherTile.getWeightSum() / otherTile.getAnswerCount() < this
                .getWeightSum() / this.getAnswerCount())
            return -1;
        else if (otherTile.getWeightSum() / otherTile.getAnswerCount() > this
                .getWeightSum() / this.getAnswerCount())
            return 1;
        else
            return 0;
    }

    public String getText() {
        return this.text;
    }

    public ArrayList<Tile> getChildren() {
        return this.children;
    }

    public int getRow() {
        return this.row;
    }

    /**
     * Returns -1 rather than throwing for an index at or past the end.
     */
    public int getAnswerKind(int index) {
        if (index < this.answerKinds.size())
            return this.answerKinds.get(index).intValue();
        else
            return -1;
    }

    public int getColumn() {
        return this.column;
    }

    /**
     * Scans kinds in insertion order and returns the first option of the requested kind that has a
     * child at (column, row). Options missing or null at that index are skipped, and a null result
     * means none was found.
     */
    public Tile findOption(boolean primary, int column, int row) {
        ArrayList<Tile> optionChildren = null;

        for (int i = 0; i < this.answerKinds.size(); i++) {
            if (((primary) && (this.answerKinds.get(i).intValue() == 1))
                    || ((!primary) && (this.answerKinds.get(i)
                    .intValue() == 2))) {
                if ((i < this.options.size())
                        && (this.options.get(i) != null)) {
                    optionChildren = this.options.get(i).getChildren();

                    for (int j = 0; j < optionChildren.size(); j++) {
                        if ((optionChildren.get(j).getColumn() == column)
                                && (optionChildren.get(j).getRow() == row))
                            return this.options.get(i);
                    }
                }
            }
        }

        return null;
    }

    public ArrayList<Tile> getParents() {
        return this.parents;
    }

    public Tile getParent() {
        return this.parent;
    }

    public int getWeightSum() {
        int sum = 0;

        for (int j = 0; j < this.weights.size(); j++) {
            sum += this.weights.get(j).intValue();
        }

        return sum;
    }

    public int getAnswerCount() {
        return this.answerKinds.size();
    }

    /**
     * Keeps answers whose option tile itself sits at (column, row), stamping each with its index i
     * before adding it to the shared matches list.
     */
    public ArrayList<WordEntry> filterAnswers(int column, int row) {
        this.matches.clear();

        for (int i = 0; i < this.answers.size(); i++) {
            if ((this.options.get(i).getColumn() == column)
                    && (this.options.get(i).getRow() == row)) {
                this.answers.get(i).setIndex(i);
                this.matches.add(this.answers.get(i));
            }
        }

        return this.matches;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isUnanswered() {
        return this.text.equals("-");
    }

    public boolean hasAttempts() {
        return this.attempts > 0;
    }

    public boolean isFlagged() {
        return this.state > 0;
    }

    public boolean hasAnswers() {
        return this.answerKinds.size() > 0;
    }

    /**
     * Uses the same kind test as findOption and returns true as soon as one kind of the requested
     * type is found.
     */
    public boolean hasAnswerKind(boolean primary) {
        for (int i = 0; i < this.answerKinds.size(); i++) {
            if ((primary) && (this.answerKinds.get(i)
                    .intValue() == 1))
                return true;
            if ((!primary) && (this.answerKinds.get(i)
                    .intValue() == 2)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The int is narrowed to a char, so only its low 16 bits are kept.
     */
    public void setMarkerChar(int charCode) {
        this.text = ("" + (char) charCode);
    }

    public void setText(String text) {
        this.text = text;
    }
}
