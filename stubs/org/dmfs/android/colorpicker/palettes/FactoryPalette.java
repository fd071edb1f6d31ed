/* Stand-in for the colour picker library (not served by any registry here): own code written from this app's calls. */
package org.dmfs.android.colorpicker.palettes;

/**
 * A palette whose colours are computed by a {@link ColorFactory}.
 */
public class FactoryPalette extends ArrayPalette {
	private final int mColumns;

	public FactoryPalette(String id, String name, ColorFactory factory, int count) {
		this(id, name, factory, count, 0);
	}

	public FactoryPalette(String id, String name, ColorFactory factory, int count, int columns) {
		super(id, name, computeColors(factory, count));
		mColumns = columns;
	}

	private static int[] computeColors(ColorFactory factory, int count) {
		int[] colors = new int[count];
		for (int i = 0; i < count; i++) {
			colors[i] = factory.colorAt(i, count);
		}
		return colors;
	}

	@Override
	public int getNumberOfColumns() {
		return mColumns > 0 ? mColumns : super.getNumberOfColumns();
	}
}
