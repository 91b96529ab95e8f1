/*
 * Runs before a draw call that takes a canvas and a child view and returns a boolean; a false
 * result skips drawing that view. On an ordinary canvas, an opaque view spanning the screen from
 * its top has only its ColorDrawable background painted. On a FilteringCanvas, views that fall
 * outside its bounds, surfaces, short views and bar background views are skipped. Remaining views
 * are classed as scrolling, animated or transient: skipped views mark the canvas pending, while
 * animated ones may be flagged opaque.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.Random;

final class ViewDrawHook extends ObservedHook {

	ViewDrawHook(byte b) {}

	// Random view tag key under which a view's initial scroll position is kept
	private static int hookTagKey = new Random().nextInt() | 0xff000000;

	/**
	 * Scratch rect filled by getGlobalVisibleRect on each call; its contents are valid only within
	 * one call.
	 */
	private Rect overlapRect = new Rect();

	@Override
	protected final void beforeHook(HookParam param) {

		Canvas canvas = (Canvas) param.getArg(0);
		View view = (View) param.getArg(1);

		if (!(canvas instanceof FilteringCanvas)) {

			Rect screenRect = Settings.screenRect;

			// An opaque view covering the screen only gets its color background drawn
			if (Math.abs(view.getHeight() - screenRect.height()) < 2
					&& view.getId() != TintSettings.statusBarBackgroundId
					&& view.getGlobalVisibleRect(overlapRect)
					&& overlapRect.left == screenRect.left
					&& overlapRect.right == screenRect.right
					&& overlapRect.top == screenRect.top && view.isOpaque())

			{

				Rect dst = overlapRect;
				boolean opaque = false;

				// Only a ColorDrawable background qualifies; any other background leaves the view
				// to draw normally.
				if (view.isOpaque()) {
					Drawable bg = view.getBackground();
					if (bg != null && bg instanceof ColorDrawable) {
						bg.setBounds(dst);
						int sx = view.getScrollX();
						int sy = view.getScrollY();

						// The bitwise OR is zero only when both scroll offsets are zero.
						if ((sx | sy) == 0) {
							bg.draw(canvas);
						}
						else {
							// The canvas is shifted by the scroll offset for this one draw and
							// shifted back afterward, so later drawing sees an unchanged matrix.
							canvas.translate(sx, sy);
							bg.draw(canvas);
							canvas.translate(-sx, -sy);
						}
						opaque = true;
					}
				}
				if (opaque) {
					// Skipping the full draw leaves only the background painted.
					param.setResult(false);
				}
				
			}
			
			// Ordinary canvases stop here; everything below applies only to a FilteringCanvas.
			return;
		}

		boolean hasChildren = false; 
		if (view instanceof ViewGroup) {
			hasChildren = ((ViewGroup)view).getChildCount() > 0;
		}
		

		FilteringCanvas fc = (FilteringCanvas) canvas;
		final Bounds bounds = fc.bounds;

		// A view is skipped when it is not visible or its visible rect lies wholly outside the
		// bounds; touching edges still count as overlap, for example a top equal to bounds.bottom.
		if (!view.getGlobalVisibleRect(overlapRect)
				|| overlapRect.top > bounds.bottom
				|| overlapRect.bottom < bounds.top
				|| overlapRect.left > bounds.right
				|| overlapRect.right < bounds.left)

		{
			param.setResult(false);
		}
		else

		if (view instanceof SurfaceView) {
			// Surface views are never drawn into the filtering canvas; instead the canvas advances
			// a frame and is marked pending.
			fc.advanceFrame();
			fc.markPending(true);
			param.setResult(false);
		}
		else {
			if (view instanceof WebView)
				fc.advanceFrame();
			
			if (view.getHeight() < bounds.height()) {
				// Considering only views with full height
				fc.markPending(true);
				param.setResult(false);
			}
			else

			if (view.getId() == fc.statusBarBackgroundId
					|| view.getId() == fc.navigationBarBackgroundId)
			{
				// Views whose id matches the canvas's status or navigation bar background id are
				// never drawn into it.
				param.setResult(false);
			}
			else {

				// The view must be wider than 90% of the canvas width, so with 1080 it must be over 972.
				boolean wideAndTall = view.getHeight() > view.getWidth()
						&& view.getWidth() > fc.width * .9;

				// True when the view can scroll in at least one vertical direction.
				boolean scrollableV = view.canScrollVertically(1)
						|| view.canScrollVertically(-1);

				// Because && binds tighter than ||, every AdapterView counts, while ScrollViews
				// and scroll containers count only when they can scroll vertically.
				boolean scrollableSlow = view instanceof AdapterView
						|| (view instanceof ScrollView || view.isScrollContainer()) && scrollableV;
				
				boolean delay = false;

				if (view instanceof ViewGroup &&
					((ViewGroup)view).shouldDelayChildPressedState())
					delay = true;

				boolean hasFrames = false;

				// An ImageView with a MATRIX scale type or any scale other than 1 sets hasFrames.
				if (view instanceof ImageView) {
					ImageView iv = (ImageView) view;
					if (iv.getScaleType() == ImageView.ScaleType.MATRIX
						|| view.getScaleX() != 1
						|| view.getScaleY() != 1)
					{
						hasFrames = true;
					}
				}

				boolean transientState = view.hasTransientState();
				boolean animated = false;

				Animation a = view.getAnimation();
				if (a != null
					&& a.hasStarted()
					&& !a.hasEnded())
				{
					animated = true;
				}

				// These flags accumulate across all views drawn onto this canvas; this code only
				// sets them and never clears them.
				fc.transientState |= transientState;
				fc.animated |= animated;

				// For the bottom bar, a view is skipped if it is a childless view that delays
				// pressed state, a slow scroller, or any vertically scrollable view; the
				// non-short-circuit | evaluates every operand.
				if (bounds.side == Side.BOTTOM) {

					boolean result = (!hasChildren && delay)
							| scrollableSlow	// Scroll container
							| scrollableV	// Can scroll vertically
					;

					// hasFrames counts only when the canvas ignores scroll views.
					if (fc.ignoreScrollView) {
						result |= hasFrames;	// ImageView with matrix or scale?
					}

					if (result) {
						param.setResult(false);
						fc.markPending(true);
					}
					else
					
					if (fc.animationTracking && (animated || transientState)) {
						ViewFlagHelper.setOpaqueFlag(view);
					}

				}
				else {

					// Outside the bottom bar, a view can be skipped only when ignoreScrollView is
					// set and the view is taller than wide and wider than 90% of the canvas.
					boolean result = false;

					// Wide and tall scrollable views are
					// considered as potentially opaque,
					// other views are tested for a common
					// set of conditions.

					if (fc.ignoreScrollView && wideAndTall) {

						// A first visible position beyond the header count means the content has
						// scrolled; for example, 3 headers and position 4 gives true.
						if (view instanceof AdapterView) {

							int hc = 0;
							if (view instanceof ListView)
								hc = ((ListView)view).getHeaderViewsCount();

							AdapterView av = (AdapterView) view;
							int pos = av.getFirstVisiblePosition();

							if (pos > hc) {
								result = true;
							}
							else
							if (hc == 0 || hc > 0 && hc <= pos) {
								// Headers are absent or scrolled away:
								// check that the first visible child
								// sits at the top

								View child = av.getChildAt(0);
								// This branch runs when there are no headers and the position is 0
								// or less, or when the position equals the header count. A first
								// child not at top 0, for example at -40, marks the list as
								// scrolled.
								if (child != null && child.getTop() != 0) {
									result = true;
								}
							}
						}

						else {

							if (scrollableSlow) {
								// Check if a scrollable view has
								// been scrolled programmatically
								int scrollY = view.getScrollY();

								boolean scrolling = false;
								if (scrollY != 0 
									|| view.canScrollVertically(1)
									|| view.canScrollVertically(-1))
								{
									
									// The first scrollY seen is stored on the view under
									// hookTagKey, and later draws compare against it.
									Integer tag = (Integer) view.getTag(hookTagKey);

									if (tag == null) {
										view.setTag(hookTagKey, scrollY);
										tag = scrollY;
									}

									// Example: with a tag of 0 and scrollY 120 when the view can
									// no longer scroll up, the second test applies; 120 - 0 is not
									// 0, so the view counts as scrolling.
									if (tag == 0 && view.canScrollVertically(-1)) {
										// Scroll view landed or initialized at top
										// and still can scroll up
										scrolling = true;
									}
									else
									if (scrollY - tag != 0) {
										// View was scrolled programmatically
										scrolling = true;
									}
								}
								
								// The non-short-circuit | combines scroll detection with the image
								// scale result.
								result = scrolling | hasFrames;
								
							}
							else {
								result = hasFrames;
							}
							
							// With children, a first child not at top 0 adds to the result;
							// without children, being able to scroll up forces the result to true.
							if (scrollableV) {

								if (hasChildren) {
									boolean direct = false;

									if (view instanceof ViewGroup) {
										View child = ((ViewGroup) view).getChildAt(0);
										if (child != null && child.getTop() != 0) {
											direct = true;
										}
									}
									
									result |= direct;
								}
								else if (view.canScrollVertically(-1))
									result = true;
							}

						}
					}

					// A skipped view leaves the canvas pending, just as in the bottom-bar case.
					if (result) {
						param.setResult(false);
						fc.markPending(true);
					}
					else

					if (fc.animationTracking && (animated || transientState)) {
						// Views that are drawn normally are flagged opaque only while animation
						// tracking is on and they are animated or transient.
						ViewFlagHelper.setOpaqueFlag(view);
					}

				}
			}
		}
		
	}

}
