/*
 * Forwards size label requests unchanged to LocaleLabels.sizeLabel.
 */
package app.crossword;

public class CrosswordUtil {

    public static String sizeLabel(int size, int languageId, int gameType) {
        return LocaleLabels.sizeLabel(size, languageId, gameType);
    }
}
