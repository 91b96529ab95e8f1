/*
 * A colour editor panel with currentColor as the shared value. Its child views are not made in the
 * constructor: InitRunnable inflates and wires them 200 ms after the first attach, so they are
 * null until then. updateViews redraws the hex field and the RGB, HSV and YUV texts from
 * currentColor, and syncSeekBars moves the red, green and blue bars. accept takes the picker
 * view's HSV and alpha, then refreshes both.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branorel.android.widget.colorpicker.ColorPickerView;

public final class ColorPickerPanel extends RelativeLayout implements HsvConsumer {
	EditText colorCodeEdit;
	TextView hsvText;
	InputMethodManager inputMethodManager;
	SeekBar redSeekBar;
	SeekBar greenSeekBar;
	SeekBar blueSeekBar;
	final Context context;
	ColorPickerView colorPickerView;
	public int currentColor;
	public int initialColor = Color.WHITE;
	private float[] hsvBuffer = new float[3];
	private boolean attached;
	TextView rgbText;
	final SeekBar.OnSeekBarChangeListener seekListener = new ColorSeekListener(this);
	TextView yuvText;
	/**
	 * Zero means InitRunnable reads the density from the display metrics; a nonzero value set
	 * before init is used instead.
	 */
	int densityDpi = 0;
	
	
	public ColorPickerPanel(Context context) {
		super(context);
		this.context = context;
	}

	final void updateViews() {
		colorCodeEdit.setBackgroundColor(currentColor);
		int position = colorCodeEdit.getSelectionStart();
		// Shows the colour as eight hex digits, e.g. 0xFF3366CC gives "FF3366CC". The text watcher
		// on this field sees the same value as currentColor and does nothing, so this write does
		// not loop back.
		colorCodeEdit.setText(String.format("%08X", currentColor));
		colorCodeEdit.setTextColor(contrastColor(currentColor));
		// setText moves the cursor, so the position saved above is put back to keep editing in
		// place.
		colorCodeEdit.setSelection(position);
		rgbText.setText(String.format("RGB: A=%03d,R=%03d,G=%03d,B=%03d", Color.alpha(currentColor), Color.red(currentColor),
				Color.green(currentColor), Color.blue(currentColor)));
		Color.colorToHSV(currentColor, hsvBuffer);
		// Hue is shown in degrees (0–359, truncated); saturation and value are scaled from 0–1 to
		// 0–100.
		hsvText.setText(String.format("HSV: H=%03d,S=%03d,V=%03d", (int) hsvBuffer[0], (int) (hsvBuffer[1] * 100),
				(int) (hsvBuffer[2] * 100)));
		ColorMatrix matrix = new ColorMatrix();
		matrix.setRGB2YUV();
		float[] coefficients = matrix.getArray();
		int red = Color.red(currentColor);
		int green = Color.green(currentColor);
		int blue = Color.blue(currentColor);
		int[] yuv = new int[3];
		// Uses the Y, U and V rows of the 4x5 RGB-to-YUV matrix (entries 0–2, 5–7, 10–12). U and V
		// get 127 added so they sit above zero; e.g. white gives Y=255, U=127, V=127.
		yuv[0] = Math.round(((float) red) * coefficients[0] + ((float) green) * coefficients[1] + ((float) blue) * coefficients[2]);
		yuv[1] = Math.round(((float) red) * coefficients[5] + ((float) green) * coefficients[6] + ((float) blue) * coefficients[7]) + 127;
		yuv[2] = Math.round(((float) red) * coefficients[10] + ((float) green) * coefficients[11] + ((float) blue) * coefficients[12]) + 127;
		yuvText.setText(String.format("YUV: Y=%03d,U=%03d,V=%03d", yuv[0], yuv[1], yuv[2]));
	}

	/**
	 * Picks black or white text for a background. Colours with alpha below 150 always get black.
	 * Opaque colours get black when they are pale and bright (S<0.4, V>0.8) or very bright with
	 * hue between 45 and 170. For example, yellow (H=60, V=1) gives black and pure blue (H=240)
	 * gives white.
	 */
	static int contrastColor(int color) {
		int result;
		if (Color.alpha(color) >= 150) {
			float[] hsv = new float[3];
			Color.colorToHSV(color, hsv);
			if (hsv[1] < 0.4 && hsv[2] > 0.8 || hsv[2] > 0.85 && hsv[0] > 45 && hsv[0] < 170) {
				result = Color.BLACK;
			}
			else {
				result = Color.WHITE;
			}
		}
		else {
			result = Color.BLACK;
		}
		return result;
	}
	
	final void syncSeekBars() {
		redSeekBar.setProgress(Color.red(currentColor));
		greenSeekBar.setProgress(Color.green(currentColor));
		blueSeekBar.setProgress(Color.blue(currentColor));
	}
	
	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag makes inflation run only once, even if the panel is detached and attached
		// again.
		if (!attached) {
			attached = true;
			postDelayed(new InitRunnable(this), 200);
		}
	}

	/**
	 * Only the texts change here; callers update the picker view and the seek bars themselves.
	 */
	public final void setColor(int color) {
		currentColor = color;
		updateViews();
	}

	@Override
	public final void accept(float[] hsv, int alpha) {
		// Keeps the RGB bits from the HSV colour and puts in the given alpha, e.g. red with alpha
		// 0x80 gives 0x80FF0000.
		currentColor = (Color.HSVToColor(hsv) & 0xFFFFFF) | (alpha << 24);
		updateViews();
		syncSeekBars();
		// Picking on the wheel closes the keyboard and takes focus from the hex field.
		inputMethodManager.hideSoftInputFromWindow(colorCodeEdit.getWindowToken(), 0);
		colorCodeEdit.clearFocus();
	}
}
