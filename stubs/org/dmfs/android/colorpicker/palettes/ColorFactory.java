/* Stand-in for the colour picker library (not served by any registry here): own code written from this app's calls. */
package org.dmfs.android.colorpicker.palettes;

import android.graphics.Color;

/**
 * Computes the colour at a position of a palette with a given number of colours.
 */
public interface ColorFactory {
	ColorFactory RAINBOW = new RainbowColorFactory(1f, 1f);
	ColorFactory PASTEL = new RainbowColorFactory(0.3f, 1f);
	ColorFactory RED = new ColorShadeFactory(0f);
	ColorFactory ORANGE = new ColorShadeFactory(30f);
	ColorFactory YELLOW = new ColorShadeFactory(55f);
	ColorFactory GREEN = new ColorShadeFactory(120f);
	ColorFactory CYAN = new ColorShadeFactory(180f);
	ColorFactory BLUE = new ColorShadeFactory(225f);
	ColorFactory PURPLE = new ColorShadeFactory(275f);
	ColorFactory PINK = new ColorShadeFactory(320f);

	/**
	 * Returns the colour at {@code index} (0 &lt;= index &lt; count) of a palette of {@code count} colours.
	 */
	int colorAt(int index, int count);

	/**
	 * Hues spread evenly over the count, with a fixed saturation and value.
	 */
	class RainbowColorFactory implements ColorFactory {
		private final float mSaturation;
		private final float mValue;

		public RainbowColorFactory(float saturation, float value) {
			mSaturation = saturation;
			mValue = value;
		}

		@Override
		public int colorAt(int index, int count) {
			float hue = count > 0 ? 360f * index / count : 0f;
			return Color.HSVToColor(new float[] { hue, mSaturation, mValue });
		}
	}

	/**
	 * Shades of a single hue, from light (low saturation) over the pure colour to dark (low value).
	 */
	class ColorShadeFactory implements ColorFactory {
		private final float mHue;

		public ColorShadeFactory(float hue) {
			mHue = hue;
		}

		@Override
		public int colorAt(int index, int count) {
			float t = count > 1 ? (float) index / (count - 1) : 0.5f;
			float saturation = t < 0.5f ? 0.2f + 1.6f * t : 1f;
			float value = t < 0.5f ? 1f : 1f - 1.4f * (t - 0.5f);
			return Color.HSVToColor(new float[] { mHue, saturation, value });
		}
	}

	/**
	 * Shares the count among several factories: each factory fills its own consecutive part.
	 */
	class CombinedColorFactory implements ColorFactory {
		private final ColorFactory[] mFactories;

		public CombinedColorFactory(ColorFactory... factories) {
			mFactories = factories.clone();
		}

		@Override
		public int colorAt(int index, int count) {
			int n = mFactories.length;
			int part = index * n / count;
			int start = partStart(part, count, n);
			int size = partStart(part + 1, count, n) - start;
			return mFactories[part].colorAt(index - start, size);
		}

		/**
		 * The smallest index i with i * n / count == part.
		 */
		private static int partStart(int part, int count, int n) {
			return (part * count + n - 1) / n;
		}
	}
}
