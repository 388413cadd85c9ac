package app.ids;

/**
 * Holds generated resource ids; noneId 0 selects the single entry of resourceIds.
 */
public final class ImageIds {

	// Index into resourceIds.
	public static final int noneId = 0;

	// Generated resource ids.
	public static final int[] resourceIds = {
		2130968880,
	};
}
