package app.ids3;

/**
 * Holds one fixed resource identifier constant; nothing else lives here.
 */
public final class ResourceIds {
    // Generated Android resource identifier
    public static final int resourceId = 2131296855;
}
