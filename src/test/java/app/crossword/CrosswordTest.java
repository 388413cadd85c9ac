/*
 * Parses crossword sources with Crossword.loadPuzzle and checks the grid size, cells and word list
 * that result. It covers three forms: a plain grid, a size given as two numbers that is read
 * turned, and an inline word list.
 */
package app.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.games.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class CrosswordTest {

    /**
     * Builds puzzle 0 from the source and parses it in English, after giving GameConfig the
     * application context.
     */
    private Crossword load(String source) {
        Context context = RuntimeEnvironment.getApplication();
        GameConfig.getInstance().setContext(context);
        Crossword puzzle = new Crossword(context, 0, source);
        puzzle.loadPuzzle(Locale.ENGLISH);
        return puzzle;
    }

    @Test
    public void aGridSourceGivesItsRowsColumnsLettersAndWords() {
        // "3###2" gives 3 columns and 2 rows, "@@@" comes before the letters ABCDEF, and after
        // "$$$" each "@@@"-separated entry is a set of "###" fields that ends with the word and
        // its clue.
        Crossword puzzle = load("3###2@@@ABCDEF$$$0###0###1###abc###First row@@@1###0###1###def###Second row");
        assertEquals(2, puzzle.getRows());
        assertEquals(3, puzzle.getColumns());
        // Row 1, column 2 is the sixth letter in row-major order, F. The lower-case "abc" comes
        // back as "ABC".
        assertEquals("F", puzzle.getCell(1, 2).getText());
        // Row 2 is past the last row, and getCell returns null instead of throwing.
        assertNull(puzzle.getCell(2, 0));
        assertEquals(2, puzzle.getClues().size());
        assertEquals("ABC", puzzle.getClues().get(0).getWord());
        assertEquals("Second row", puzzle.getClues().get(1).getClue());
    }

    @Test
    public void sizesAndWordListsTakeTheirOtherForms() {
        // A 9 by 14 grid is read turned.
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < 126; i++) {
            letters.append('a');
        }
        // Width 9 and height 14 need 126 = 9 × 14 letters; the puzzle reports 14 rows and 9
        // columns.
        Crossword turned = load("x###9###14@@@" + letters);
        assertEquals(14, turned.getRows());
        assertEquals(9, turned.getColumns());

        // After "$$$", the word list can instead be "WORD=hint" pairs joined by "&".
        Crossword listed = load("2###1@@@AB$$$CAT=Feline&DOG=Canine");
        assertEquals(2, listed.getClues().size());
        assertEquals("DOG", listed.getClues().get(1).getWord());
        assertEquals("Canine", listed.getClues().get(1).getHint());
    }
}
