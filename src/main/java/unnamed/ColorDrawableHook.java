/*
 * Intercepts ColorDrawable drawing on ordinary canvases to lighten dark overlays. A drawable that
 * does not span the screen matters only as a scrim: a semi-transparent black one of exact screen
 * height is not drawn. A full-screen drawable is recolored through a mutated copy when it is
 * semi-transparent black or a darker shade of the current task color.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

final class ColorDrawableHook extends ObservedHook {

	ColorDrawableHook(byte b) {}

	/**
	 * Scratch arrays for HSV conversion, reused on each draw so no arrays are allocated per call.
	 */
	private float[] hsvColor = new float[3];
	private float[] hsvTemp = new float[3];
	
	@Override
	protected final void beforeHook(HookParam param) {

		TintSettings tinter = TintSettings.getInstance(null);
		Canvas canvas = (Canvas) param.getArg(0);
		if (canvas instanceof FilteringCanvas) {
			return;
		}

		ColorDrawable cd = (ColorDrawable) param.param.thisObject;
		int color = cd.getColor();
		Rect bounds = cd.getBounds();

		Rect screenRect = Settings.screenRect;

		// Height allows a difference of one pixel, so 1919 against 1920 passes; width must match
		// exactly.
		boolean fullHeight = Math.abs(bounds.height() - screenRect.height()) < 2;
		boolean fullWidth = bounds.width() == screenRect.width();

		if (!fullHeight || !fullWidth) {
			if (tinter.removeScrimMask
				&& bounds.height() == screenRect.height()
				&& (TintSettings.isSemiTransparentBlack(color)))
			{
				// A null result skips the original draw, so the scrim is not painted.
				param.setResult(null);
			}
			return;
		}

		if (!tinter.removeDarkMask
			|| (cd instanceof LockableColorDrawable))
			return;

		BarTintController bc = BarTintController.getCurrent();
		if (bc == null)
			return;

		// Controllers in state 7 or above are left untouched.
		if (bc.state >= 7) return;

		Integer taskColor = bc.getTaskColor();
		if (taskColor == null
			|| color == taskColor
			|| taskColor == 0)
			return;

		boolean semi = TintSettings.isSemiTransparentBlack(color);
		int actual = taskColor;
		
		boolean desat;
		float[] hsv1 = hsvColor;
		float[] hsv2 = hsvTemp;


		if (TintSettings.isTranslucent(color) || TintSettings.isTranslucent(actual)) {
			desat = false;
		}
		else {
			Color.colorToHSV(color, hsv1);
			Color.colorToHSV(actual, hsv2);

			// A darker shade means hue within 5 degrees, saturation within 0.1, and value within
			// 0.5 and lower; for example, value 0.4 against a task value of 0.8 qualifies.
			desat = Math.abs(hsv1[0] - hsv2[0]) < 5
					&& Math.abs(hsv1[1] - hsv2[1]) < .1f
					&& Math.abs(hsv1[2] - hsv2[2]) < .5f
					&& hsv1[2] < hsv2[2];
		}

		if (!desat && !semi) {
			return;
		}

		// Semi-transparent black becomes fully transparent, and a darker shade is replaced by the
		// task color itself.
		int dark = actual;
		if (semi) {
			dark = Color.TRANSPARENT;
		}
		
		// mutate keeps the new color from reaching other drawables that share the same constant
		// state.
		ColorDrawable mutableDrawable = (ColorDrawable) cd.mutate();
		mutableDrawable.setColor(dark);
		
	}

}
