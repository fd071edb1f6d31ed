/* Stand-in for the colour picker library (not served by any registry here): own code written from this app's calls. */
package org.dmfs.android.colorpicker.palettes;

import android.content.Context;

/**
 * A palette of fixed colours, optionally with names.
 */
public class ArrayPalette extends AbstractPalette {
	private final int[] mColors;
	private final String[] mColorNames;

	public ArrayPalette(String id, String name, int[] colors) {
		this(id, name, colors, null);
	}

	public ArrayPalette(String id, String name, int[] colors, String[] colorNames) {
		super(id, name);
		mColors = colors.clone();
		mColorNames = colorNames == null ? null : colorNames.clone();
	}

	public static ArrayPalette fromResources(Context context, String id, int nameResId, int colorsArrayResId, int namesArrayResId) {
		return new ArrayPalette(id, context.getString(nameResId), context.getResources().getIntArray(colorsArrayResId),
			context.getResources().getStringArray(namesArrayResId));
	}

	@Override
	public int getNumberOfColors() {
		return mColors.length;
	}

	@Override
	public int getColor(int index) {
		return mColors[index];
	}

	@Override
	public String getColorName(int index) {
		if (mColorNames != null && index < mColorNames.length && mColorNames[index] != null) {
			return mColorNames[index];
		}
		return super.getColorName(index);
	}
}
