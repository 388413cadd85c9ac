package app.crossword;

public class CrosswordUtil {

    public static String encodeCell(int i, int j, int k) {
        return LocaleLabels.sizeLabel(i, j, k);
    }
}
