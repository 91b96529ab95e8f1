/*
 * Deferred setup for a ColorPickerPanel, posted after it is attached. It inflates the layout into
 * the panel, sizes the picker from screen density, and builds its paints, shaders and prerendered
 * hue wheel bitmap. It then finds the text views and seek bars, tints the bars, and attaches the
 * seek and hex listeners. Last, it pushes initialColor into the picker and refreshes the panel.
 * Everything in the panel that reads its child views depends on this having run first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branorel.android.widget.colorpicker.ColorPickerView;
import com.branorel.perfectcolorbar.R;

final class InitRunnable implements Runnable {
	private ColorPickerPanel panel;
	
	InitRunnable(ColorPickerPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void run() {
		View.inflate(panel.context, R.layout.colorpickerlayout, panel);
		panel.inputMethodManager = ((InputMethodManager)panel.context.getSystemService(Context.INPUT_METHOD_SERVICE));
		if (panel.densityDpi == 0) {
			panel.densityDpi = panel.context.getResources().getDisplayMetrics().densityDpi;
		}
		panel.colorPickerView = (ColorPickerView) panel.findViewById(R.id.colorView);
		ColorPickerView colorPickerView = panel.colorPickerView;
		int densityDpi = panel.densityDpi;
		// The wheel scales with density: at 480 dpi the radius is (int)(480*0.6666) = 319 and the
		// slider is 96 wide.
		colorPickerView.wheelRadius = (int) (((double) densityDpi) * 0.6666);
		colorPickerView.sliderWidth = densityDpi / 5;
		colorPickerView.colorListener = panel;
		// The list starts and ends with red, so the sweep gradient has no seam where 360 degrees
		// meets 0.
		colorPickerView.hueColors = new int[] {
				Color.RED,
				Color.MAGENTA,
				Color.BLUE, Color.CYAN,
				Color.GREEN, Color.YELLOW,
				Color.RED };
		colorPickerView.selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorPickerView.selectorPaint.setStyle(Paint.Style.STROKE);
		colorPickerView.selectorPaint.setStrokeWidth(1f);
		colorPickerView.selectorPaint.setColor(0xFF000000);
		colorPickerView.cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorPickerView.cursorPaint.setStyle(Paint.Style.STROKE);
		colorPickerView.cursorPaint.setStrokeWidth(1f);
		colorPickerView.cursorPaint.setColor(Color.WHITE);
		colorPickerView.valueGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorPickerView.valueGradientPaint.setStyle(Paint.Style.FILL);
		colorPickerView.hueGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorPickerView.hueGradientPaint.setStyle(Paint.Style.FILL);
		colorPickerView.wheelHalfSize = colorPickerView.wheelRadius;
		colorPickerView.halfHeight = colorPickerView.wheelRadius;
		// Frees the pixel memory of any earlier wheel bitmap before it is replaced.
		if (colorPickerView.valueBitmap != null) {
			colorPickerView.valueBitmap.recycle();
		}
		// The sweep gives hue by angle, and the radial fade runs from white at the centre to black
		// at the rim. SCREEN mixing turns these into white at the centre and full hue at the edge.
		SweepGradient sweepGradient = new SweepGradient(0, 0, colorPickerView.hueColors, null);
		RadialGradient radialGradient = new RadialGradient(0, 0, colorPickerView.wheelRadius, Color.WHITE, Color.BLACK,
				Shader.TileMode.CLAMP);
		ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SCREEN);
		colorPickerView.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorPickerView.borderPaint.setShader(composeShader);
		colorPickerView.borderPaint.setStyle(Paint.Style.STROKE);
		colorPickerView.borderPaint.setStrokeWidth((float) colorPickerView.wheelRadius);
		// The value slider's rectangle is centred on y=0 and spans the full wheel height.
		colorPickerView.valueRect = new Rect(0, -colorPickerView.wheelHalfSize, colorPickerView.sliderWidth, colorPickerView.wheelHalfSize);
		colorPickerView.hueRect = new RectF(-1f, (float) -2, (float) (colorPickerView.sliderWidth + 2), 2f);
		colorPickerView.alphaRectF = new RectF(-1f, (float) -3, (float) (colorPickerView.sliderWidth + 2), 3f);
		// The height is 2 * wheelHalfSize, which is the full wheel diameter.
		colorPickerView.alphaRect = new Rect(0, 0, colorPickerView.sliderWidth, colorPickerView.wheelHalfSize << 1);
		colorPickerView.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float radius = (float) colorPickerView.wheelRadius;
		// The oval's radius is half the wheel radius and its stroke is a full radius wide, centred
		// on the outline. For a radius of 319 this means 159.5 ± 159.5, which covers the whole
		// disc from 0 to 319.
		float ovalRadius = colorPickerView.wheelHalfSize-radius*0.5f;
		colorPickerView.valueBitmap = Bitmap.createBitmap(colorPickerView.wheelRadius << 1, colorPickerView.wheelRadius << 1,
				Bitmap.Config.ARGB_8888);
		Canvas bitmapCanv = new Canvas(colorPickerView.valueBitmap);
		// The shaders are centred on (0,0), so the canvas is moved to the bitmap's centre to line
		// them up with the wheel.
		bitmapCanv.translate(colorPickerView.wheelRadius, colorPickerView.wheelRadius);
		bitmapCanv.drawOval(-ovalRadius, -ovalRadius, ovalRadius, ovalRadius, colorPickerView.borderPaint);
		// Runs before alphaBitmap is used for the preview background below.
		colorPickerView.buildCheckerboard();
		panel.colorCodeEdit = (EditText) panel.findViewById(R.id.colorCode);
		panel.rgbText = (TextView) panel.findViewById(R.id.colorRGB);
		panel.hsvText = (TextView) panel.findViewById(R.id.colorHSV);
		panel.yuvText = (TextView) panel.findViewById(R.id.colorYUV);
		TextView colorView = (TextView) panel.findViewById(R.id.pColor);
		View previewPanel = panel.findViewById(R.id.previewPanel);
		panel.redSeekBar = (SeekBar) panel.findViewById(R.id.rSeekBar);
		panel.greenSeekBar = (SeekBar) panel.findViewById(R.id.gSeekBar);
		panel.blueSeekBar = (SeekBar) panel.findViewById(R.id.bSeekBar);
		// The preview swatch shows the starting colour, with black or white text chosen for
		// contrast.
		colorView.setBackgroundColor(panel.initialColor);
		colorView.setTextColor(ColorPickerPanel.contrastColor(panel.initialColor));
		BitmapDrawable drawable = new BitmapDrawable(colorPickerView.alphaBitmap);
		// The bitmap repeats in both directions to fill the whole preview panel.
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		previewPanel.setBackground(drawable);
		panel.colorCodeEdit.setTextColor(ColorPickerPanel.contrastColor(panel.currentColor));
		panel.redSeekBar.setOnSeekBarChangeListener(panel.seekListener);
		panel.greenSeekBar.setOnSeekBarChangeListener(panel.seekListener);
		panel.blueSeekBar.setOnSeekBarChangeListener(panel.seekListener);
		// MULTIPLY tints each bar's track; SRC_ATOP recolours the thumb but keeps its shape.
		panel.redSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(0xFFCC0000, PorterDuff.Mode.MULTIPLY));
		panel.redSeekBar.getThumb().setColorFilter(new PorterDuffColorFilter(0xFFCC0000, PorterDuff.Mode.SRC_ATOP));
		panel.greenSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(0xFF00CC00, PorterDuff.Mode.MULTIPLY));
		panel.greenSeekBar.getThumb().setColorFilter(new PorterDuffColorFilter(0xFF00CC00, PorterDuff.Mode.SRC_ATOP));
		panel.blueSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(0xFF0000CC, PorterDuff.Mode.MULTIPLY));
		panel.blueSeekBar.getThumb().setColorFilter(new PorterDuffColorFilter(0xFF0000CC, PorterDuff.Mode.SRC_ATOP));
		panel.colorCodeEdit.addTextChangedListener(new HexTextWatcher(panel));
		// The picker view is given the starting colour; then the texts and bars are filled from
		// currentColor.
		colorPickerView.setColor(panel.initialColor);
		panel.updateViews();
		panel.syncSeekBars();
	}
}
