package resources2;

/**
 * Holder for a resource id.
 */
public final class ResourceIds {
    /**
     * Assigned once in the static initializer and never changed afterwards.
     */
    public static final int resId;

    static {
        // Raw resource id value.
        resId = 2130969271;
    }
}
