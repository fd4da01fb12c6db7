/*
 * Holds four int identifiers; only preset_colors is set in the static block, so it alone is not a
 * compile-time constant.
 */
package app.res.resources;

public final class Arrays {
	public static final int colors = 2130903040;
	public static final int custom_color_picker_seeds = 2130903041;
	public static final int material_colors = 2130903042;
	public static final int preset_colors;

	static {
		preset_colors = 2130903043;
	}
}
