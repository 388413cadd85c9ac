package app.ids;

/**
 * Holds only generated resource ids; the value is not meant to be edited by hand.
 */
public final class DrawableIds {
	// Generated resource id.
	public static final int resourceId = 2131165294;
}
