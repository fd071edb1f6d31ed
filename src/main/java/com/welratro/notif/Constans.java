package com.welratro.notif;

/**
 * Colours behind the "Base 2" and "Material" palettes of the colour picker.
 */
public class Constans {

	public static final int[] COLORS = {
			0xFF000000, 0xFF444444, 0xFF888888, 0xFFCCCCCC, 0xFFFFFFFF,
			0xFF800000, 0xFF808000, 0xFF008000, 0xFF008080, 0xFF000080,
			0xFF800080, 0xFFFFC0CB, 0xFFFFD700, 0xFF40E0D0, 0xFFA52A2A};

	/**
	 * The 500 shades of the Material design colours.
	 */
	public static final int[] MATERIAL_COLORS = {
			0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
			0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
			0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
			0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B};
}
