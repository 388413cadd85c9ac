/*
 * Drawable resource ids under plain field names, so other code can name a language or symbol set's
 * image without going through R directly.
 */
package resources;

import com.nornelio.wheelofluck.R;

/**
 * Only static constants, each one copied from R.drawable when the class is first loaded.
 */
public final class DrawableIds {
    public static final int albanian = R.drawable.albanian;
    /**
     * Not every entry is a language: binaries, hexadecimals, numbers and symbols sit in the same
     * alphabetical list.
     */
    public static final int binaries = R.drawable.binaries;
    public static final int bulgarian = R.drawable.bulgarian;
    public static final int croatian = R.drawable.croatian;
    public static final int czech = R.drawable.czech;
    public static final int danish = R.drawable.danish;
    public static final int dutch = R.drawable.dutch;
    public static final int english = R.drawable.english;
    public static final int esperanto = R.drawable.esperanto;
    public static final int estonian = R.drawable.estonian;
    public static final int finnish = R.drawable.finnish;
    public static final int french = R.drawable.french;
    public static final int german = R.drawable.german;
    public static final int greek = R.drawable.greek;
    public static final int hebrew = R.drawable.hebrew;
    public static final int hexadecimals = R.drawable.hexadecimals;
    public static final int hindi = R.drawable.hindi;
    public static final int hungarian = R.drawable.hungarian;
    public static final int icelandic = R.drawable.icelandic;
    public static final int indonesian = R.drawable.indonesian;
    public static final int italian = R.drawable.italian;
    public static final int japanese = R.drawable.japanese;
    /**
     * The field name matches the drawable name exactly, as it does for every single-word entry
     * here.
     */
    public static final int klingon = R.drawable.klingon;
    public static final int korean = R.drawable.korean;
    public static final int latvian = R.drawable.latvian;
    public static final int lithuanian = R.drawable.lithuanian;
    public static final int macedonian = R.drawable.macedonian;
    public static final int mandarin = R.drawable.mandarin;
    public static final int norwegian = R.drawable.norwegian;
    public static final int numbers = R.drawable.numbers;
    public static final int polish = R.drawable.polish;
    /**
     * Camel-case fields stand for underscored resource names: portugueseBrazil reads
     * R.drawable.portuguese_brazil.
     */
    public static final int portugueseBrazil = R.drawable.portuguese_brazil;
    /**
     * portuguesePortugal reads R.drawable.portuguese_portugal; when a resource is renamed, the
     * right side here must change with it.
     */
    public static final int portuguesePortugal = R.drawable.portuguese_portugal;
    public static final int romanian = R.drawable.romanian;
    public static final int russian = R.drawable.russian;
    public static final int slovak = R.drawable.slovak;
    public static final int slovenian = R.drawable.slovenian;
    public static final int spanish = R.drawable.spanish;
    public static final int swedish = R.drawable.swedish;
    public static final int symbols = R.drawable.symbols;
    public static final int taiwanese = R.drawable.taiwanese;
    /**
     * New entries go in this same form, with a field named after the drawable and its value taken
     * from R.drawable.
     */
    public static final int turkish = R.drawable.turkish;
}
