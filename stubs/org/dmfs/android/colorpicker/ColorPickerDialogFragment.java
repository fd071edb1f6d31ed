/* Stand-in for the colour picker library (not served by any registry here): own code written from this app's calls. */
package org.dmfs.android.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.dmfs.android.colorpicker.palettes.AbstractPalette;

/**
 * A dialog showing one palette at a time, with "&lt;" and "&gt;" buttons to switch between palettes. Picking a colour or
 * cancelling is reported to the hosting activity if it implements {@link ColorDialogResultListener}.
 */
public class ColorPickerDialogFragment extends DialogFragment {
	public interface ColorDialogResultListener {
		void onColorChanged(int color, String paletteId, String colorName, String paletteName);

		void onColorDialogCancelled();
	}

	private AbstractPalette[] mPalettes = new AbstractPalette[0];
	private String mSelectedPaletteId;
	private int mIndex;
	private TextView mTitle;
	private GridView mGrid;

	public void setPalettes(AbstractPalette[] palettes) {
		mPalettes = palettes == null ? new AbstractPalette[0] : palettes.clone();
	}

	/**
	 * Selects the palette shown first; null or an unknown id selects the first palette.
	 */
	public void selectPaletteId(String paletteId) {
		mSelectedPaletteId = paletteId;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getActivity();
		int padding = dp(context, 8);

		mIndex = 0;
		for (int i = 0; i < mPalettes.length; i++) {
			if (mPalettes[i].getId() != null && mPalettes[i].getId().equals(mSelectedPaletteId)) {
				mIndex = i;
				break;
			}
		}

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);

		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		Button previous = new Button(context);
		previous.setText("<");
		previous.setOnClickListener(v -> switchPalette(-1));
		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER);
		Button next = new Button(context);
		next.setText(">");
		next.setOnClickListener(v -> switchPalette(1));
		header.addView(previous, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		header.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		header.addView(next, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mGrid = new GridView(context);
		mGrid.setHorizontalSpacing(dp(context, 4));
		mGrid.setVerticalSpacing(dp(context, 4));
		mGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGrid.setOnItemClickListener(this::onSwatchClicked);
		root.addView(mGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		showPalette();

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (getActivity() instanceof ColorDialogResultListener) {
			((ColorDialogResultListener) getActivity()).onColorDialogCancelled();
		}
	}

	private void switchPalette(int step) {
		if (mPalettes.length > 0) {
			mIndex = (mIndex + step + mPalettes.length) % mPalettes.length;
			showPalette();
		}
	}

	private void showPalette() {
		if (mPalettes.length == 0) {
			return;
		}
		AbstractPalette palette = mPalettes[mIndex];
		mSelectedPaletteId = palette.getId();
		mTitle.setText(palette.getName());
		mGrid.setNumColumns(palette.getNumberOfColumns());
		mGrid.setAdapter(new SwatchAdapter(palette));
	}

	private void onSwatchClicked(AdapterView<?> parent, View view, int position, long id) {
		AbstractPalette palette = mPalettes[mIndex];
		if (getActivity() instanceof ColorDialogResultListener) {
			((ColorDialogResultListener) getActivity()).onColorChanged(palette.getColor(position), palette.getId(),
				palette.getColorName(position), palette.getName());
		}
		dismiss();
	}

	private static int dp(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * One plain {@link View} per colour, its background being the colour.
	 */
	private static final class SwatchAdapter extends BaseAdapter {
		private final AbstractPalette mPalette;

		SwatchAdapter(AbstractPalette palette) {
			mPalette = palette;
		}

		@Override
		public int getCount() {
			return mPalette.getNumberOfColors();
		}

		@Override
		public Object getItem(int position) {
			return mPalette.getColor(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View swatch = convertView != null ? convertView : new View(parent.getContext());
			swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(parent.getContext(), 48)));
			swatch.setBackgroundColor(mPalette.getColor(position));
			swatch.setContentDescription(mPalette.getColorName(position));
			return swatch;
		}
	}
}
