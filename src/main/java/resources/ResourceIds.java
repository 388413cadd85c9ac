/*
 * Holds one integer resource identifier constant for use by other code.
 */
package resources;

public final class ResourceIds {
    public static final int resourceId = 2131296853;
}
