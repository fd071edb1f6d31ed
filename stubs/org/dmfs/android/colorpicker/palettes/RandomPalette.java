/* Stand-in for the colour picker library (not served by any registry here): own code written from this app's calls. */
package org.dmfs.android.colorpicker.palettes;

import java.util.Random;

/**
 * A palette of opaque random colours, chosen when the palette is built.
 */
public class RandomPalette extends ArrayPalette {
	public RandomPalette(String id, String name, int count) {
		super(id, name, randomColors(count));
	}

	private static int[] randomColors(int count) {
		Random random = new Random();
		int[] colors = new int[count];
		for (int i = 0; i < count; i++) {
			colors[i] = 0xFF000000 | random.nextInt(0x1000000);
		}
		return colors;
	}
}
