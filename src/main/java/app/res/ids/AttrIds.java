/*
 * Declares int index constants and two int arrays. The seven ordinal constants span 0 to 6, the
 * same range as STYLEABLE_ATTRS's seven entries, and the two value constants span PAIR_ATTRS's two
 * entries.
 */
package app.res.ids;

public final class AttrIds {
    public static final int FIRST_VALUE = 0;
    public static final int SECOND_VALUE = 1;
    public static final int FIRST_ORDINAL = 0;
    public static final int SECOND_ORDINAL = 1;
    public static final int THIRD_ORDINAL = 2;
    public static final int FOURTH_ORDINAL = 3;
    public static final int FIFTH_ORDINAL = 4;
    public static final int SIXTH_ORDINAL = 5;
    public static final int SEVENTH_ORDINAL = 6;
    public static final int[] PAIR_ATTRS = new int[]{2130969033, 2130969336};
    public static final int[] STYLEABLE_ATTRS = new int[]{
        16842931, 2130969042, 2130969043, 2130969044, 2130969092, 2130969102, 2130969103
    };
}
