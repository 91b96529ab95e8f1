/*
 * Custom view that draws an HSV picker: a hue and saturation wheel, then a brightness strip and an
 * alpha strip, each with a draggable marker. A touch-down picks which area a drag controls. Each
 * move updates the hsv array, the shaders and the marker, then passes the hsv values and an alpha
 * level to colorListener. setColor works the other way, placing every marker from an ARGB colour.
 * The public geometry fields, paints, rects, hueColors and both bitmaps must be set before the
 * first measure, draw or touch, because they are used without checks.
 */
package com.branorel.android.widget.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.HsvConsumer;

public class ColorPickerView extends View {
	public RectF alphaRectF;
	public Rect alphaRect, valueRect;
	private float alphaY, valueY;
	public int[] hueColors;
	public RectF hueRect;
	public int wheelHalfSize, halfHeight, wheelRadius, sliderWidth;
	private float[] hsv = new float[3];
	public Paint selectorPaint, hueGradientPaint, valueGradientPaint, ringPaint, cursorPaint, borderPaint;
	private float selectorX, selectorY;
	private static int margin = 5;
	public HsvConsumer colorListener = null;
	private boolean draggingWheel = false, draggingValue = false, draggingAlpha = false;
	public Bitmap valueBitmap = null, alphaBitmap = null;
	private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Maps alphaY in 0..2*wheelRadius onto alpha 255..0. With wheelRadius 100 and alphaY 100, the
	 * step is about 0.784, which gives 255 - 127 = 128.
	 */
	private void dispatchAlpha(float[] hsv) {
		colorListener.accept(hsv, 255 - (int) (alphaY / (2.0f * wheelRadius / (float) 255)));
	}

	private void updateValueShader(float[] hsvTmp) {
		// gradient from the fully bright color down to black
		float[] brightHsv = {hsvTmp[0], hsvTmp[1], 1.0f};
		Shader tmp = new LinearGradient(0, -wheelHalfSize, 0, wheelHalfSize,
				Color.HSVToColor(brightHsv), 0xFF000000, Shader.TileMode.CLAMP);
		valueGradientPaint.setShader(tmp);
	}

	/**
	 * Linear blend of one channel; going from 0 to 255 at weight 0.5 rounds 127.5 up to 128.
	 */
	private static int interpolate(int color1, int color2, float weight) {
		return Math.round((color2 - color1) * weight) + color1;
	}

	private void updateRingColor(float[] hsvTmp) {
		// Brightness becomes the alpha of a black overlay on the wheel: value 1 leaves it clear,
		// and value 0.5 gives 0x7F000000.
		int color = (int) (0xFF * (1 - hsvTmp[2]));
		ringPaint.setColor(color << 24);
	}

	private void updateHueShader(float[] hsvTmp) {
		// Vertical gradient for the alpha strip, running from the current colour at the top to
		// fully transparent at the bottom.
		Shader tmp = new LinearGradient(0, 0, 0, wheelHalfSize << 1,
				Color.HSVToColor(hsvTmp), 0, Shader.TileMode.CLAMP);
		hueGradientPaint.setShader(tmp);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.translate(margin, margin);
		// Saved after the outer margin, so restoreToCount returns to the wheel's top-left corner
		// before the alpha strip is placed.
		int layerCnt = canvas.save();
		canvas.drawBitmap(valueBitmap, 0,0,bitmapPaint);
		canvas.translate(wheelHalfSize, wheelHalfSize);
		canvas.drawOval(-wheelHalfSize, -wheelHalfSize, wheelHalfSize, wheelHalfSize, ringPaint);
		canvas.drawRect(selectorX - 5, selectorY - 5, selectorX + 5, selectorY + 5, cursorPaint);
		canvas.drawRect(selectorX - 4, selectorY - 4, selectorX + 4, selectorY + 4, selectorPaint);
		canvas.translate(wheelHalfSize + margin, 0);
		canvas.drawRect(valueRect, valueGradientPaint);
		canvas.translate(0, valueY);
		canvas.drawRect(hueRect, cursorPaint);
		canvas.drawRect(alphaRectF, selectorPaint);
		canvas.restoreToCount(layerCnt);
		// Moves past the wheel, a gap, a strip as wide as alphaRect and another gap.
		canvas.translate((wheelHalfSize << 1) + margin + alphaRect.width() + margin, 0);
		canvas.drawBitmap(alphaBitmap, alphaRect, alphaRect, bitmapPaint);
		canvas.drawRect(alphaRect, hueGradientPaint);
		canvas.translate(0, alphaY);
		canvas.drawRect(hueRect, cursorPaint);
		canvas.drawRect(alphaRectF, selectorPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((wheelHalfSize << 1) + (margin << 2) + (sliderWidth << 1),
				(halfHeight << 1) + (margin << 1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Offsets from the wheel centre; the wheel test and both slider bands are checked in these
		// coordinates.
		float tmpX = event.getX() - wheelHalfSize, tmpY = event.getY() - halfHeight;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only the down event chooses the target, so a drag that leaves its area keeps
				// controlling the same control until the finger lifts.
				if (tmpX * tmpX + tmpY * tmpY < wheelRadius * wheelRadius) {
					draggingWheel = true;
					draggingValue = false;
					draggingAlpha = false;
				} else if (tmpX >= wheelRadius + (margin << 1) && tmpX < wheelRadius + sliderWidth + (margin << 1) && -wheelRadius < tmpY && wheelRadius > tmpY) {
					draggingValue = true;
					draggingWheel = false;
					draggingAlpha = false;
				} else if (tmpX >= wheelRadius + margin * 3 + sliderWidth && tmpX < wheelRadius + (sliderWidth << 1) + margin * 3 && -wheelRadius < tmpY && wheelRadius > tmpY) {
					draggingAlpha = true;
					draggingValue = false;
					draggingWheel = false;
				} else {
					draggingWheel = draggingValue = draggingAlpha = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				draggingWheel = draggingValue = draggingAlpha = false;
				break;

			case MotionEvent.ACTION_MOVE:
				float[] hsvTmp = hsv;
				if (draggingWheel) {
					draggingValue = draggingAlpha = false;
					float angle = (float) Math.atan2(tmpY, tmpX);
					// Fraction of a full turn; negative angles wrap so that unit lies in [0, 1),
					// e.g. -π/2 becomes 0.75.
					float unit = angle / 6.283185f;
					if (unit < 0) {
						unit += 1;
					}
					int color;
					float p;
					float[] arr = new float[3]; //hsv的数组
					if (unit <= 0) {
						color = hueColors[0];
					} else if (unit >= 1) {
						color = hueColors[hueColors.length - 1];
					} else {
						// With seven hueColors and unit 0.25, p is 1.5, so the colour falls
						// halfway between entries 1 and 2.
						p = unit * (hueColors.length - 1);
						int i = (int) p; //向下取整 floor
						p -= i;
						int startColor = hueColors[i];
						int endColor = hueColors[i + 1];
						int a = interpolate(Color.alpha(startColor), Color.alpha(endColor), p);
						int r = interpolate(Color.red(startColor), Color.red(endColor), p);
						int g = interpolate(Color.green(startColor), Color.green(endColor), p);
						int b = interpolate(Color.blue(startColor), Color.blue(endColor), p);
						color = Color.argb(a, r, g, b);
					}
					Color.colorToHSV(color, arr);
					// Inside the wheel, saturation is distance over radius; outside it, the
					// selector is pulled onto the rim and saturation is 1.
					if (tmpX * tmpX + tmpY * tmpY < wheelRadius * wheelRadius) {
						selectorX = tmpX;
						selectorY = tmpY;
						arr[1] = (float) (Math.sqrt(selectorX * selectorX + selectorY * selectorY) / wheelRadius); //计算饱和度
					} else {
						selectorX = (float) (tmpX / Math.sqrt(tmpX * tmpX + tmpY * tmpY) * wheelRadius); //sqrt 开方
						selectorY = (float) (tmpY / Math.sqrt(tmpX * tmpX + tmpY * tmpY) * wheelRadius);
						arr[1] = 1;
					}
					arr[2] = hsvTmp[2]; //明度不变
					hsv = arr;
					// The brightness strip depends only on hue and saturation, so it is rebuilt
					// here but not on brightness drags.
					updateValueShader(hsv);
					updateHueShader(hsv);
					dispatchAlpha(hsv);
				} else if (draggingValue) {
					draggingWheel = draggingAlpha = false;
					if (-wheelRadius < tmpY && wheelRadius > tmpY) {
						valueY = tmpY;
					} else if (tmpY >= wheelRadius) {
						valueY = wheelRadius;
					} else if (tmpY <= -wheelRadius) {
						valueY = -wheelRadius;
					}
					// A valueY of -wheelRadius gives brightness 1, 0 gives 0.5, and wheelRadius
					// gives 0.
					hsv[2] = 1 - (valueY + wheelRadius) / wheelRadius / 2;
					updateRingColor(hsv);
					updateHueShader(hsv);
					dispatchAlpha(hsv);
				} else if (draggingAlpha) {
					draggingWheel = draggingValue = false;
					// Unlike the other areas, this uses the raw event y, clamped to
					// 0..2*wheelRadius.
					if (event.getY() > 0 && event.getY() < wheelRadius << 1) {
						alphaY = event.getY();
					} else if (event.getY() >= wheelRadius << 1) {
						alphaY = wheelRadius << 1;
					} else if (event.getY() <= 0) {
						alphaY = 0;
					}
					dispatchAlpha(hsv);
				}
				invalidate();
			default:
				break;
		}
		// Returning true for every event keeps move and up events coming to this view.
		return true;
	}

	public void buildCheckerboard() {
		// With wheelRadius 100 the bitmap is 300 by 200, which gives 8 rows of 24px cells; the 8px
		// left over at the bottom stays white.
		int width = wheelRadius * 3;
		int height = wheelRadius << 1;
		alphaBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		alphaBitmap.eraseColor(Color.WHITE);
		Canvas c = new Canvas(alphaBitmap);
		//绘制灰色方格
		Rect r = new Rect(0, 0, 24, 24);
		Paint paint = new Paint();
		paint.setColor(0xFFCCCCCC);
		for (int row = 0; row < height / r.height(); row++) {
			for (int col = 0; col < width / r.width(); col += 2) {
				// Grey cells fill every other column, shifted by one on even rows, which produces
				// the checker pattern.
				int offset = (row % 2 == 0) ? 1 : 0;
				r.offsetTo((col + offset) * r.width(), row * r.height());
				c.drawRect(r, paint);
			}
		}
	}

	public final void setColor(int color) {
		Color.colorToHSV(color, hsv);
		updateRingColor(hsv);
		updateValueShader(hsv);
		updateHueShader(hsv);
		// Hue degrees become radians, and the selector sits at radius wheelRadius times saturation
		// with the sine negated.
		selectorX = (float) (wheelRadius * hsv[1] * Math.cos(hsv[0] / 180 * 3.1415925f));
		selectorY = (float) (-1 * wheelRadius * hsv[1] * Math.sin(hsv[0] / 180 * 3.1415925f));
		// Inverse of the brightness drag formula: value 1 puts the marker at -wheelRadius, and
		// value 0 puts it at wheelRadius.
		valueY = wheelRadius - hsv[2] * (wheelRadius << 1);
		// Inverse of dispatchAlpha: alpha 255 gives 0, and alpha 0 gives 2*wheelRadius.
		alphaY = (255 - Color.alpha(color)) * (float) (wheelRadius * 2 / (float) 255);
		invalidate();
	}
}
