/* Stand-in for the colour picker library (not served by any registry here): own code written from this app's calls. */
package org.dmfs.android.colorpicker.palettes;

/**
 * A named set of colours shown as one page of the colour picker.
 */
public abstract class AbstractPalette {
	private final String mId;
	private final String mName;

	protected AbstractPalette(String id, String name) {
		mId = id;
		mName = name;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public abstract int getNumberOfColors();

	public abstract int getColor(int index);

	/**
	 * The name of the colour at {@code index}; by default its hex code, e.g. "#FF0000".
	 */
	public String getColorName(int index) {
		return String.format("#%06X", getColor(index) & 0xFFFFFF);
	}

	public int getNumberOfColumns() {
		return Math.max(1, (int) Math.ceil(Math.sqrt(getNumberOfColors())));
	}
}
