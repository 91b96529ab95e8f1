/*
 * Keeps one controller per Activity decor view that colors the status and navigation bar
 * background views, broadcasts matching icon and task colors as ActionIntent messages, and tracks
 * translucent-bar window flags and insets. The constructor measures the status bar and registers
 * itself for layout, settings and ColorManager events. setWindowColors feeds colors in through
 * setStatusColor and setNavColor, which update StateColor holders and derive contrasting icon
 * colors. applyTintAll then pushes pending colors to the views and sends the broadcasts. The state
 * field gates that work: onResumed sets 6, onDestroyed sets 10, and most paths run only while
 * state is below 7.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Registered with TintSettings and ColorManager in the constructor, and removed from both in
 * onDestroyed.
 */
public final class BarTintController implements ChangeCallback, StateListener
{
	// View tag key under which the controller of a decor view is stored
	public static final int TAG_KEY = new Random().nextInt() | 0xff000000;
	/**
	 * isDefaultColor needs an exact int match against one of these, so the same RGB with a
	 * different alpha does not count.
	 */
	private static final int[] DEFAULT_COLORS = {-16777216, -2762532, -1973792, -1118482, -1381654, -1250068, -3092272};
	/**
	 * Set in onResumed, which moves the old value into previous. Both are lazily filled by
	 * ViewFinder when empty and released in onDestroyed.
	 */
	private static BarTintController current = null;
	static BarTintController previous = null;
	public boolean translucentStatus;
	public View navBarView;
	/**
	 * Stays null until assigned. adjustViewMargins and the scrim sizing in onApplyInsets need it,
	 * and the scrim uses height 0 while it is null.
	 */
	public Integer bottomInset;
	/**
	 * Filled by adjustViewMargins with thin full-width views at the top, recolored in
	 * applyTintAll, and cleared in onDestroyed.
	 */
	ArrayList statusBarExtraViews;
	/**
	 * Cached result of tintAllowed. updateTintState recomputes it only while it is false, while
	 * refreshStatusBroadcast and refreshNavBroadcast recompute it every time.
	 */
	public boolean tintActive;
	public boolean statusBarOverlay;
	public boolean sampleTop;
	private boolean translucentNavigation;
	boolean fixStatusOverlap;
	public boolean navBarOverlay;
	/**
	 * Set on the first pass that meets its preconditions, so adjustViewMargins changes margins at
	 * most once per controller.
	 */
	public boolean marginsAdjusted;
	/**
	 * Set by lockTaskColor and cleared on each ColorManager event. While set, broadcastNavColor
	 * skips the task color and sends the nav color even when the tint is hidden.
	 */
	boolean taskColorLocked;
	public View statusBarView;
	public Integer topInset;
	public ArrayList contentViews;
	private NavigationScrim navScrim;
	private StatusScrim statusScrim;
	public boolean skipNextDraw;
	public boolean navHelperActive;
	public boolean sampleBottom;
	/**
	 * Compared against 7 throughout. onResumed stores 6 and onDestroyed stores 10, and setState
	 * keeps the prior value in previousState.
	 */
	public int state;
	private View actionBarView;
	public boolean colorsProvided;
	public boolean noLimitsCleared;
	private boolean fixNavOverlap;
	public boolean framesReported;
	private boolean statusHelperActive;
	private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new LayoutListener(this, (byte) 0);
	final ColorTask navColorTask = new ColorTask(this, 500);
	public final RefreshTask delayedTint = new RefreshTask(this, 100);
	public final DelayedRefresh tintWatcher = new DelayedRefresh(this, 500);
	public final StatusBarColorUpdater statusColorUpdater = new StatusBarColorUpdater(this, 500);
	/**
	 * statusTint and navTint hold the bar background colors. The two signals hold the icon colors
	 * that get broadcast and start at -1, the value resetColors also sends.
	 */
	public final DefaultStateColor statusTint = new DefaultStateColor(Color.BLACK);
	public final AlwaysValidStateColor statusColorSignal = new AlwaysValidStateColor(-1);
	public final OpaqueStateColor navTint = new OpaqueStateColor(Color.BLACK);
	public final AlwaysValidStateColor navColorSignal = new AlwaysValidStateColor(-1);
	private final AlphaStateColor taskTint = new AlphaStateColor(0);
	/**
	 * windowFlagRequests records the window flags setWindowColors had to add. In pendingFlags, bit
	 * 1 marks a redraw waiting for the decor view to get a size, and bit 2 marks a nav color
	 * refresh waiting while the ColorManager event reports visible.
	 */
	public final Flags windowFlagRequests = new Flags();
	final Flags pendingFlags = new Flags();
	public final Bounds topEdge = new Bounds(Side.TOP);
	public final Bounds bottomEdge = new Bounds(Side.BOTTOM);
	private int previousState = 0;
	public long lastColorChange = System.currentTimeMillis();
	long creationTime = System.currentTimeMillis();
	/**
	 * Global visible rect of actionBarContainer. The translucency checks compare its top and
	 * bottom with the decor view's edges.
	 */
	public Rect visibleRect = new Rect();
	/**
	 * False while the input method is shown and customImWindow is set. broadcastNavColor then
	 * withholds the nav color unless taskColorLocked.
	 */
	boolean tintVisible = true;
	private Set handledViews = new HashSet<>();
	public SamplingBuffers samplingBuffers = new SamplingBuffers(this, (byte) 0);
	public boolean focused = true;
	public final Window window;
	public final Activity activity;
	public final ViewGroup decorView;
	private final WindowManager.LayoutParams windowParams;
	private Configuration configuration;
	public final TintSettings barSettings;
	/**
	 * Read from the framework resource in the constructor. lastStatusBarHeight caps the height of
	 * the extra top views collected in adjustViewMargins.
	 */
	public int statusBarHeight;
	int lastStatusBarHeight;
	/**
	 * Holds the id from getStatusBarBackgroundId. findBarViews matches direct decor children
	 * against it to find statusBarView, and navBarId is matched the same way to find navBarView.
	 */
	public final int contentId;
	public final int navBarId;
	View contentView;
	View actionBarContainer;
	private final ColorManager colorManager;

	public BarTintController(ViewGroup input)
	{
		// The window, activity and layout params are final and read by nearly every method, so
		// they must be resolved before anything else.
		window = ViewWindowHelper.getWindow(input);
		assert window != null;
		activity = (Activity) window.getContext();
		decorView = input;
		windowParams = window.getAttributes();
		configuration = activity.getResources().getConfiguration();
		barSettings = TintSettings.getInstance(activity);
		// Settings.displayMetrics is shared across controllers and filled only once, by the first
		// controller created.
		if (Settings.displayMetrics == null)
		{
			Settings.displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(Settings.displayMetrics);
		}
		Context context = activity;
		DisplayMetrics metrics = Settings.displayMetrics;
		// Looks up the platform status bar height dimension. An identifier of 0 means it is
		// absent, and the height stays 0.
		int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height;
		if (identifier > 0)
		{
			Resources resources = context.getResources();
			// A single TypedValue held in TintSettings is reused for every lookup.
			TypedValue value = TintSettings.typedValue;
			if (value == null)
			{
				value = new TypedValue();
				TintSettings.typedValue = value;
			}
			resources.getValue(identifier, value, true);
			// A dimension value is converted to pixels with the display density, so 24dp at
			// density 2.0 gives 48. Any other value type is taken raw from data.
			height = value.type == TypedValue.TYPE_DIMENSION ? TypedValue.complexToDimensionPixelSize(value.data, metrics) : value.data;
		}
		else
		{
			height = 0;
		}
		statusBarHeight = height;
		lastStatusBarHeight = statusBarHeight;
		contentId = TintSettings.getStatusBarBackgroundId(activity);
		navBarId = TintSettings.getNavigationBarBackgroundId(activity);
		// Removed again in onDestroyed, while the observer is still alive.
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		contentView = decorView.getChildAt(0);
		actionBarContainer = decorView.findViewById(TintSettings.getContentId(activity));
		// Uses the same 50 interval that onStateChanged picks when invalidCache is set, so a new
		// controller matches the current setting.
		if (barSettings.invalidCache)
		{
			delayedTint.setInterval(50);
		}
		barSettings.addObserver(this);
		colorManager = ColorManager.getInstance(activity, ColorSource.Default);
		colorManager.addListener(this);
		// The bar tint starts hidden only when both the input method is shown and customImWindow
		// is set.
		tintVisible = !(Settings.imeShown & barSettings.customImWindow);
		if (actionBarContainer instanceof FrameLayout)
		{
			((FrameLayout) actionBarContainer).setForeground(null);
		}
		// This needs statusBarHeight and Settings.displayMetrics, both set above.
		updateBarBounds();
	}

	/**
	 * Tinting is allowed only below state 7, when the hook has not failed, when not in landscape
	 * with visibility bit 4 set, and when statusTint and navTint are not both custom. For example,
	 * landscape with bit 4 set returns false whatever the tints are.
	 */
	private boolean tintAllowed()
	{
		return state < 7 && !Settings.hookFailed && (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || (getSystemUiVisibility() & 4) == 0) && (!statusTint.isCustom() || !navTint.isCustom());
	}

	static boolean lockTaskColor(BarTintController controller, boolean locked)
	{
		controller.taskColorLocked = true;
		return true;
	}

	/**
	 * Returns the cached previous controller, or asks ViewFinder for one and caches it. A null
	 * result is cached as null, so the next call searches again.
	 */
	static BarTintController getPrevious()
	{
		BarTintController result;
		if (previous != null)
		{
			result = previous;
		}
		else
		{
			result = ViewFinder.findAt(null, 1);
			previous = result;
		}
		return result;
	}

	/**
	 * Broadcasts the nav icon color as ActionIntent 5 with a newColor extra. Status uses 9 and
	 * task uses 8 in the matching senders.
	 */
	public static void sendNavBarColor(Context context, int color)
	{
		Intent intent = new ActionIntent(5);
		intent.putExtra("newColor", color);
		TintSettings.sendBroadcastSafe(context, intent);
	}

	// Moves views that overlap the system bars out of the bar areas once
	static void adjustViewMargins(BarTintController controller)
	{
		// Runs only when fixContentRoot is on, the margins have not been adjusted yet, and
		// contentViews and both insets are known. Otherwise the call does nothing and can be
		// repeated later.
		if (controller.barSettings.fixContentRoot && !controller.marginsAdjusted && controller.contentViews != null && controller.topInset != null && controller.bottomInset != null)
		{
			controller.marginsAdjusted = true;
			int statusHeight = controller.statusBarHeight;
			// The rect is the area between the insets. With contentView height 1920, topInset 72
			// and bottomInset 144, it spans from 72 to 1776.
			Rect rect = new Rect(controller.contentView.getLeft(), controller.topInset.intValue(), controller.contentView.getRight(),
					controller.contentView.getHeight() - controller.bottomInset.intValue());
			int anyChanged = 0;
			for (View view : (ArrayList<View>) controller.contentViews)
			{
				// Views already inside that area, and views filling the parent both ways, are left
				// alone.
				if (view.getTop() >= rect.top && view.getBottom() <= rect.bottom)
				{
					continue;
				}
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT)
				{
					continue;
				}
				ViewGroup.MarginLayoutParams params;
				if (layoutParams instanceof ViewGroup.MarginLayoutParams)
				{
					params = (ViewGroup.MarginLayoutParams) layoutParams;
				}
				else
				{
					// A copy is made for layout params without margins. It only takes effect if
					// setLayoutParams runs below.
					params = new ViewGroup.MarginLayoutParams(layoutParams);
				}
				int viewChanged;
				if (controller.fixStatusOverlap)
				{
					if (view.getTop() < rect.top && params.topMargin != statusHeight)
					{
						params.topMargin = statusHeight;
						// Views shorter than twice the status bar height are hidden with a
						// transparent background instead of being pushed down. With a 72 px bar, a
						// 100 px view is hidden while a 200 px view keeps the new top margin.
						if (view.getHeight() < statusHeight << 1)
						{
							view.setBackground(new FixedIntWrapper(0));
							view.setVisibility(View.GONE);
						}
						viewChanged = 1;
						anyChanged = 1;
					}
					else
					{
						viewChanged = 0;
					}
				}
				else
				{
					// Without status overlap handling, full-width views at the very top that are
					// no taller than the status bar are collected. applyTintAll then tints them
					// with the status color.
					if (view.getTop() == 0 && params.width == ViewGroup.LayoutParams.MATCH_PARENT && view.getHeight() <= controller.lastStatusBarHeight)
					{
						if (controller.statusBarExtraViews == null)
						{
							controller.statusBarExtraViews = new ArrayList<>();
						}
						controller.statusBarExtraViews.add(view);
					}
					viewChanged = 0;
				}
				// A view reaching below the bottom inset gets a bottom margin equal to the inset,
				// unless it is exactly inset-tall or already has that margin.
				if (view.getBottom() > rect.bottom && view.getHeight() != controller.bottomInset.intValue()
						&& params.bottomMargin != controller.bottomInset.intValue())
				{
					params.bottomMargin = controller.bottomInset;
					viewChanged = 1;
					anyChanged = 1;
				}
				if (viewChanged != 0)
				{
					view.setLayoutParams(params);
				}
			}
			// Insets are requested again once, after all views are processed, and only if some
			// margin changed.
			if (anyChanged != 0)
			{
				controller.decorView.requestApplyInsets();
			}
		}
	}

	static boolean setNavColorUnforced(BarTintController controller, int color, int baseColor, boolean force)
	{
		return controller.setNavColor(color, baseColor, false);
	}

	static boolean forceRefresh(BarTintController controller, boolean redraw)
	{
		return controller.refreshTint(true);
	}

	/**
	 * Sends the nav icon color and, unless taskColorLocked, the task color. A forced call sends
	 * whenever an update is pending. An unforced call waits until the nav bar shows or the color
	 * is one of DEFAULT_COLORS. Returns true only when something was sent, which also clears the
	 * pending update.
	 */
	private boolean broadcastNavColor(boolean force, boolean checkState)
	{
		boolean sent = false;
		// Passes below state 7, or when forced, or when checkState is false, so checkState false
		// lets applyTintAll broadcast even after destruction.
		if (state < 7 || force || !checkState)
		{
			navColorSignal.setForced(force);
			if (barSettings.colourNavBarIcon && navColorSignal.isUpdateNeeded())
			{
				// This is nonzero when the navigation bar view is showing with a positive height,
				// or the navigation bar is translucent. Otherwise an unforced send waits for
				// isDefaultColor.
				int visible = (navBarView != null && navBarView.getVisibility() == View.VISIBLE ? navBarView.getHeight() : 0) <= 0 && !isNavBarTranslucent() ? 0 : 1;
				int sendNav;
				// sendNav stays 1 while tintVisible is true. When tintVisible is false, only
				// taskColorLocked keeps it at 1.
				if (!tintVisible && !taskColorLocked)
				{
					sendNav = 0;
				}
				else
				{
					sendNav = 1;
				}
				// With a custom IM window, the input method shown and tint visible, the bar color is not
				// sent unless the task color is locked.
				if (!taskColorLocked && barSettings.customImWindow && Settings.imeShown && Settings.imeShown == tintVisible)
				{
					sendNav = 0;
				}
				int color = navColorSignal.getColor();
				if (force)
				{
					if (!taskColorLocked)
					{
						sendTaskColor(activity, color);
					}
					if (sendNav != 0)
					{
						sendNavBarColor(activity, color);
					}
					navColorSignal.setNeedUpdate(false);
					sent = true;
				}
				else if (visible != 0 || navColorSignal.isDefaultColor())
				{
					if (!taskColorLocked)
					{
						sendTaskColor(activity, color);
					}
					if (sendNav != 0)
					{
						sendNavBarColor(activity, color);
					}
					navColorSignal.setNeedUpdate(false);
					sent = true;
				}
			}
		}
		return sent;
	}

	/**
	 * Lets the decor view run its own drawing and gives it a transparent LockableColorDrawable
	 * when it has no background. A background that is already set is kept.
	 */
	final void prepareDecorView()
	{
		if (decorView.willNotDraw())
		{
			decorView.setWillNotDraw(false);
		}
		if (decorView.getBackground() == null)
		{
			decorView.setBackground(new LockableColorDrawable(0));
		}
	}

	/**
	 * Returns the cached controller, or finds one through ViewFinder and caches it. A null result
	 * leaves the cache empty.
	 */
	public static BarTintController getCurrent()
	{
		BarTintController result;
		if (BarTintController.current != null)
		{
			result = BarTintController.current;
		}
		else
		{
			result = ViewFinder.find(null);
			BarTintController.current = result;
		}
		return result;
	}

	public static BarTintController getForActivity(Activity activity)
	{
		return activity == null ? null : getForWindow(activity.getWindow());
	}

	public static BarTintController getForView(View view)
	{
		return view == null ? null : (BarTintController) view.getTag(TAG_KEY);
	}

	/**
	 * Returns null when the hook failed or the window has no decor view yet. peekDecorView does
	 * not create one.
	 */
	public static BarTintController getForWindow(Window window)
	{
		return window != null && !Settings.hookFailed ? getForView(window.peekDecorView()) : null;
	}

	/**
	 * Sends -1 for status, nav and task color, the same value the two color signals start with.
	 */
	public static void resetColors(Context context)
	{
		sendStatusBarColor(context, -1);
		sendNavBarColor(context, -1);
		sendTaskColor(context, -1);
	}

	public static void sendStatusBarColor(Context context, int color)
	{
		Intent intent = new ActionIntent(9);
		intent.putExtra("newColor", color);
		TintSettings.sendBroadcastSafe(context, intent);
	}

	// Follows a replaced content view and keeps its bottom margin clear of the navigation bar
	static void syncContentMargins(BarTintController controller)
	{
		// The margin stays 0 when the navigation bar is translucent, so content may extend under
		// it.
		int margin = 0;
		// visibleRect is filled lazily here, and only when actionBarContainer exists, because
		// updateVisibleRect reads it without a check.
		if (controller.visibleRect.isEmpty() && controller.actionBarContainer != null)
		{
			controller.updateVisibleRect();
		}
		int index = 0;
		View view;
		// Finds the first decor child that fills the parent in both dimensions. The loop ends with
		// view null when none does.
		while (true)
		{
			if (index >= controller.decorView.getChildCount())
			{
				view = null;
				break;
			}
			view = controller.decorView.getChildAt(index);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT)
			{
				break;
			}
			index++;
		}
		// Acts only when a known content view has been replaced by a different one. The first
		// assignment comes from the constructor.
		if (view != null && controller.contentView != null && controller.contentView != view)
		{
			controller.contentView = view;
			View content = controller.decorView.findViewById(TintSettings.getContentId(controller.activity));
			if (content != null && content != controller.actionBarContainer)
			{
				controller.actionBarContainer = content;
				controller.updateVisibleRect();
			}
			if (controller.barSettings.fixContentRoot && controller.bottomInset != null && controller.contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
			{
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) controller.contentView.getLayoutParams();
				if (!controller.isNavBarTranslucent())
				{
					margin = controller.bottomInset;
				}
				// The margin is written only when it differs and the visible content reaches into
				// the bar area. With decor height 1920 and margin 144, visibleRect.bottom must
				// exceed 1776.
				if (layoutParams.bottomMargin != margin && controller.visibleRect.bottom > controller.decorView.getHeight() - margin)
				{
					layoutParams.bottomMargin = margin;
					controller.contentView.setLayoutParams(layoutParams);
				}
			}
		}
	}

	/**
	 * Returns false and leaves the view untouched when its background is a drawable that is not a
	 * ColorDrawable. A LockableColorDrawable is recolored in place only if its color differs. No
	 * background, or a plain ColorDrawable, is replaced by a new LockableColorDrawable.
	 */
	private static boolean applyBackgroundColor(View view, int color)
	{
		Drawable background = view.getBackground();
		boolean applied;
		if (background != null && !(background instanceof ColorDrawable))
		{
			applied = false;
		}
		else
		{
			if (background != null && background instanceof LockableColorDrawable)
			{
				LockableColorDrawable drawable = (LockableColorDrawable) background;
				if (drawable.getColor() != color)
				{
					// setBackgroundColor recolors an existing ColorDrawable background in place
					// rather than replacing it. ignoreColor is off only around that call and is
					// turned back on right after.
					drawable.ignoreColor = false;
					view.setBackgroundColor(color);
					drawable.ignoreColor = true;
				}
			}
			else
			{
				view.setBackground(new LockableColorDrawable(color));
			}
			applied = true;
		}
		return applied;
	}

	/**
	 * Clears the tint's pending flag and returns true whenever an update was pending and the view
	 * exists, whether or not applyBackgroundColor accepted the background.
	 */
	private static boolean tintViewIfNeeded(View view, StateColor tint)
	{
		boolean applied = false;
		if (tint.isUpdateNeeded() && view != null)
		{
			applyBackgroundColor(view, tint.getColor());
			tint.setNeedUpdate(false);
			applied = true;
		}
		return applied;
	}

	static boolean hasDimFlag(BarTintController controller, int flag)
	{
		return controller.hasWindowFlag(2);
	}

	static boolean setStatusColorUnforced(BarTintController controller, int color, int baseColor, boolean force)
	{
		return controller.setStatusColor(color, baseColor, false);
	}

	static boolean canTint(BarTintController controller, boolean value)
	{
		return true;
	}

	static boolean updateTintStateNow(BarTintController controller, boolean redraw, boolean top, boolean bottom, boolean invalidateOnly)
	{
		return controller.updateTintState(redraw, top, bottom, false);
	}

	/**
	 * Requests sampling at both edges. tintActive is returned.
	 */
	private boolean refreshTint(boolean redraw)
	{
		return updateTintState(redraw, true, true, false);
	}

	/**
	 * Works like broadcastNavColor but sends only the status icon color, with no task color and no
	 * input method checks. It counts as visible when statusBarView shows with a positive height or
	 * translucentStatus is set.
	 */
	private boolean broadcastStatusColor(boolean force, boolean checkState)
	{
		boolean sent = false;
		if (state < 7 || force || !checkState)
		{
			statusColorSignal.setForced(force);
			if (barSettings.colourStatusBarIcon && statusColorSignal.isUpdateNeeded())
			{
				int visible = (statusBarView != null && statusBarView.getVisibility() == View.VISIBLE ? statusBarView.getHeight() : 0) <= 0 && !translucentStatus ? 0 : 1;
				int color = statusColorSignal.getColor();
				if (force)
				{
					sendStatusBarColor(activity, color);
					statusColorSignal.setNeedUpdate(false);
					sent = true;
				}
				else if (visible != 0 || statusColorSignal.isDefaultColor())
				{
					sendStatusBarColor(activity, color);
					statusColorSignal.setNeedUpdate(false);
					sent = true;
				}
			}
		}
		return sent;
	}

	public static void sendTaskColor(Context context, int color)
	{
		Intent intent = new ActionIntent(8);
		intent.putExtra("newColor", color);
		TintSettings.sendBroadcastSafe(context, intent);
	}

	/**
	 * Bit 1 is handled once the decor view has a size. It is cleared first, so the redraw runs
	 * once. Bit 2 is not cleared here, so navColorTask is touched on every call until onChanged
	 * clears it.
	 */
	static void processPendingFlags(BarTintController controller)
	{
		if (controller.pendingFlags.hasFlags(1) && controller.decorView.getWidth() != 0 && controller.decorView.getHeight() != 0)
		{
			controller.pendingFlags.clearFlags(1);
			controller.prepareDecorView();
			controller.refreshTint(true);
		}
		if (controller.pendingFlags.hasFlags(2))
		{
			controller.navColorTask.touch(true);
		}
	}

	/**
	 * Linear scan for an exact match. It is used to let unforced broadcasts through even when the
	 * bar is not visible.
	 */
	public static boolean isDefaultColor(int color)
	{
		boolean found = false;
		int[] colors = BarTintController.DEFAULT_COLORS;
		for (int index = 0; index < colors.length; index++)
		{
			if (colors[index] == color)
			{
				found = true;
				break;
			}
		}
		return found;
	}

	public final void onResumed()
	{
		View view = null;
		// State 6 passes the state < 7 gates, so applyTintAll below runs fully.
		setState(6);
		// Moving the old current into previous keeps getPrevious pointing at the last other
		// resumed controller.
		if (current != this)
		{
			previous = current;
			current = this;
		}
		// Returning from a state of 7 or above marks both icon signals as needing an update, so
		// the applyTintAll below sends them again.
		if (previousState >= 7)
		{
			statusColorSignal.setNeedUpdate(true);
			navColorSignal.setNeedUpdate(true);
			refreshTint(false);
		}
		else if (barSettings.flatActionbar && window.hasFeature(Window.FEATURE_ACTION_BAR))
		{
			// The action bar container is looked up once and cached. It stays null if the id
			// resolves to 0 or no such view exists.
			if (actionBarView == null)
			{
				View root = this.decorView;
				if (root != null)
				{
					int id = TintSettings.getResourceId(root, "android:id/action_bar_container");
					if (id != 0)
					{
						view = root.findViewById(id);
					}
				}
				actionBarView = view;
			}
			if (actionBarView != null)
			{
				Drawable drawable;
				if (ActionBarBackgroundReflector.isActionBarContainer(actionBarView))
				{
					drawable = ActionBarBackgroundReflector.getBackground(actionBarView);
				}
				else
				{
					drawable = actionBarView.getBackground();
				}
				// Replace a non-flat action bar background by its dominant color
				if (drawable != null && !(drawable instanceof ColorDrawable))
				{
					Integer color = TintSettings.getDominantColor(drawable);
					ActionBar actionBar = activity.getActionBar();
					if (color != null && actionBar != null)
					{
						actionBar.setBackgroundDrawable(new ColorDrawable(color.intValue()));
					}
				}
			}
		}
		applyTintAll(false, true);
		lastColorChange = System.currentTimeMillis();
	}

	public final int getTopInset()
	{
		return topInset == null ? 0 : topInset.intValue();
	}

	/**
	 * Needs actionBarContainer to be non-null. syncContentMargins checks that before calling.
	 */
	public void updateVisibleRect()
	{
		actionBarContainer.getGlobalVisibleRect(visibleRect);
	}

	/**
	 * immediate resends the current display color without looking at update flags. Otherwise a
	 * forced broadcast sends only if an update is pending.
	 */
	public void refreshNavBroadcast(boolean immediate)
	{
		if (state < 7)
		{
			tintActive = tintAllowed();
			if (immediate)
			{
				resendNavColor();
			}
			else
			{
				broadcastNavColor(true, true);
			}
		}
	}

	/**
	 * True when a visibility bit or window flag asks for layout behind the nav bar, the content
	 * reaches the decor bottom or translucentNavigation is tracked, and fixNavOverlap is off.
	 */
	public boolean isNavBarTranslucent()
	{
		int visibility = getSystemUiVisibility();
		int flags = windowParams.flags;
		return !((visibility & 0x200) == 0 && ((visibility & 0x1800) == 0 || (visibility & 2) == 0) && (0x8000200 & flags) == 0)
				&& (visibleRect != null && visibleRect.bottom == decorView.getBottom() || translucentNavigation) && !fixNavOverlap;
	}

	public boolean setTaskColor(int color)
	{
		// Once colors were provided, any color whose RGB is zero is rejected whatever its alpha.
		// For example 0x80000000 ORed with 0xff000000 equals BLACK, so false is returned and
		// taskTint keeps its color.
		return !(colorsProvided && (color | 0xff000000) == Color.BLACK) && taskTint.setCurrentColor(color, true);
	}

	/**
	 * force stores the color as navTint's default rather than its current value. The icon color is
	 * recomputed when the color changed or baseColor differs from the stored refer color. The
	 * return value reports only the color change, so a change to the base alone returns false.
	 */
	public boolean setNavColor(int color, int baseColor, boolean force)
	{
		boolean changed;
		if (force)
		{
			changed = navTint.setColorAsDefault(color);
		}
		else
		{
			changed = navTint.setColor(color);
		}
		if (changed || navTint.getReferColor() != baseColor)
		{
			// The broadcast color is reset when the window requests a translucent navigation bar
			// (0x8000000) that is neither tracked nor covered by colourAll.
			if (barSettings.colourNavBarIcon && !((windowParams.flags & 0x8000000) != 0 && !barSettings.colourAll && !translucentNavigation))
			{
				navColorSignal.setColor(TintSettings.getContrastingIconColor(baseColor, samplingBuffers.hsvScratch));
			}
			else
			{
				navColorSignal.resetToDefault();
			}
			navTint.setReferColor(baseColor);
			lastColorChange = System.currentTimeMillis();
		}
		return changed;
	}

	/**
	 * Combines the flags requested in the window attributes with those the decor view currently
	 * reports.
	 */
	public int getSystemUiVisibility()
	{
		return windowParams.systemUiVisibility | decorView.getWindowSystemUiVisibility();
	}

	public final Integer getTaskColor()
	{
		return taskTint.isValid() ? Integer.valueOf(taskTint.getColor()) : null;
	}

	/**
	 * Unlike broadcastNavColor, this ignores tintVisible and the input method state and leaves the
	 * pending update flags as they are.
	 */
	public final void resendNavColor()
	{
		sendNavBarColor(activity, navColorSignal.getDisplayColor());
		if (!taskColorLocked)
		{
			sendTaskColor(activity, navColorSignal.getDisplayColor());
		}
	}

	public void setState(int state)
	{
		previousState = this.state;
		this.state = state;
	}

	/**
	 * The colors are applied only when both are given. The window flags, black system bar colors,
	 * view lookup and inset pass below run on every call.
	 */
	public final void setWindowColors(Integer primary, Integer secondary)
	{
		if (primary != null && secondary != null)
		{
			int color = primary;
			// deferApply is true, so this only updates navTint and its icon signal. Task color and
			// applyTintAll are left to the branches below.
			setNavColorImmediate(secondary.intValue(), true);
			colorsProvided = true;
			// With autoColour, the status tint is forced only if it accepts the color, nav
			// sync is on and the tint is custom. Otherwise any valid color is forced, and the task
			// color follows only when the color is opaque.
			if (barSettings.autoColour)
			{
				int changed;
				if (statusTint.setDefaultColorChecked(color, true) && barSettings.syncNavigationbar && statusTint.isCustom())
				{
					setStatusColor(color, color, true);
					changed = 1;
				}
				else
				{
					changed = 0;
				}
				if (changed != 0)
				{
					applyTintAll(false, false);
				}
			}
			else
			{
				boolean changed;
				if (StateColor.isValidColor(Integer.valueOf(color)))
				{
					changed = setStatusColor(color, color, true);
					if (!TintSettings.isTranslucent(color))
					{
						setTaskColor(color);
					}
				}
				else
				{
					changed = false;
				}
				if (changed)
				{
					applyTintAll(false, false);
				}
			}
		}
		// Remember which of FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and FLAG_HARDWARE_ACCELERATED were missing, then set both
		int missingFlags = ~(windowParams.flags & 0x81000000) & 0x81000000;
		windowFlagRequests.addFlags(missingFlags);
		// Value and mask are equal, so both flags are set and every other flag is left untouched.
		WindowFlagsHelper.setFlags(window, 0x81000000, 0x81000000);
		WindowColorHelper.setStatusBarColor(window, Color.BLACK);
		WindowColorHelper.setNavigationBarColor(window, Color.BLACK);
		// Bar views are looked up after the flags are set, and findBarViews applies the tint when
		// it finds a new view.
		findBarViews();
		// 0x200 is FLAG_LAYOUT_NO_LIMITS. It is cleared only when fixNoLimitsLayout is set, and
		// noLimitsCleared records that.
		if ((windowParams.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0 && barSettings.fixNoLimitsLayout)
		{
			noLimitsCleared = true;
			WindowFlagsHelper.setFlags(window, 0, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
		// Runs the inset logic with no WindowInsets, so the scrims update translucency state but
		// keep their previous inset flags.
		onApplyInsets(false, null, false);
	}

	@Override
	public final void onChanged(ColorManager event)
	{
		// taskColorLocked is reset on every event, whatever its value.
		boolean overridden = event.visible;
		taskColorLocked = false;
		if (overridden)
		{
			// With a custom IM window the nav tint is hidden. Otherwise, below state 7, a nav
			// refresh is marked pending for processPendingFlags.
			if (barSettings.customImWindow)
			{
				tintVisible = false;
			}
			else if (state < 7)
			{
				pendingFlags.addFlags(2);
			}
		}
		else
		{
			navColorTask.touch(false);
			pendingFlags.clearFlags(2);
			tintVisible = true;
		}
	}

	@Override
	public final void onStateChanged(TintSettings settings)
	{
		if (settings.invalidCache)
		{
			delayedTint.setInterval(50);
		}
		else
		{
			delayedTint.setInterval(100);
		}
	}

	public void refreshStatusBroadcast(boolean immediate)
	{
		if (state < 7)
		{
			tintActive = tintAllowed();
			if (immediate)
			{
				sendStatusBarColor(activity, statusColorSignal.getDisplayColor());
			}
			else
			{
				broadcastStatusColor(true, true);
			}
		}
	}

	/**
	 * Both halves run only with removeTranslucent. Each half tracks one translucent window flag,
	 * creates or hides a scrim when that flag flips, and then updates the scrim from the insets.
	 * changed is forced true when the nav flag flips, so the nav scrim is re-evaluated.
	 */
	public void onApplyInsets(boolean changed, WindowInsets insets, boolean animate)
	{
		if (barSettings.removeTranslucent)
		{
			boolean translucent;
			if ((windowParams.flags & 0x4000000) != 0)
			{
				translucent = true;
			}
			else
			{
				translucent = false;
			}
			boolean update;
			if (translucentStatus != translucent)
			{
				translucentStatus = translucent;
				if (translucentStatus)
				{
					// fixStatusOverlap follows colourAll. The status scrim is needed when overlap
					// fixing, a dark background factor or autoColour is on, and it is created once
					// and then reused.
					fixStatusOverlap = barSettings.colourAll;
					statusHelperActive = fixStatusOverlap || barSettings.darkStatusBarBgFactor != 0.0F || barSettings.autoColour;
					if (statusHelperActive)
					{
						if (this.statusScrim == null)
						{
							this.statusScrim = new StatusScrim(windowParams, decorView);
							update = true;
						}
						else
						{
							update = true;
						}
					}
					else
					{
						update = true;
					}
				}
				else
				{
					fixStatusOverlap = false;
					statusHelperActive = false;
					// Leaving translucency drops statusBarView so findBarViews can find the real
					// view again, but only when a scrim had been created.
					if (this.statusScrim != null)
					{
						statusBarView = null;
						findBarViews();
					}
					update = true;
				}
			}
			else
			{
				update = changed;
			}
			// The inset flags are recorded only when insets are supplied. A null from
			// setWindowColors leaves them as they were.
			if (update && statusHelperActive)
			{
				StatusScrim scrim = this.statusScrim;
				if (insets != null)
				{
					scrim.hasStableInset = insets.getStableInsetTop() != 0;
				}
				if (insets != null)
				{
					scrim.partialInsets = insets.getSystemWindowInsetTop() < insets.getStableInsetTop();
				}
			}
		}
		if (barSettings.removeTranslucent)
		{
			boolean translucent;
			if ((windowParams.flags & 0x8000000) != 0)
			{
				translucent = true;
			}
			else
			{
				translucent = false;
			}
			if (translucentNavigation != translucent)
			{
				translucentNavigation = translucent;
				changed = true;
				if (translucentNavigation)
				{
					fixNavOverlap = barSettings.colourAll;
					navHelperActive = fixNavOverlap || barSettings.darkNavBarBgFactor != 0.0F || barSettings.autoColour;
					if (navHelperActive)
					{
						if (this.navScrim == null)
						{
							this.navScrim = new NavigationScrim(windowParams, decorView);
						}
						else
						{
							// A scrim hidden when translucency ended is shown again with the
							// visibility it had before.
							NavigationScrim scrim = this.navScrim;
							if (scrim.hidden)
							{
								View view = scrim.config.view;
								if (view != null)
								{
									view.setVisibility(scrim.savedVisibility);
									scrim.hidden = false;
								}
							}
						}
					}
				}
				else
				{
					fixNavOverlap = false;
					navHelperActive = false;
					if (this.navScrim != null)
					{
						NavigationScrim scrim = this.navScrim;
						View view = scrim.config.view;
						if (view != null)
						{
							// The scrim's visibility is saved before it is made invisible, so the
							// restore branch above can bring it back.
							scrim.savedVisibility = view.getVisibility();
							view.setVisibility(View.INVISIBLE);
							scrim.hidden = true;
						}
						navBarView = null;
						findBarViews();
					}
				}
			}
			if (changed && navHelperActive)
			{
				NavigationScrim scrim = this.navScrim;
				int height;
				if (bottomInset == null)
				{
					height = 0;
				}
				else
				{
					height = bottomInset;
				}
				StateColor tint = this.navTint;
				// A parent that is not laid out yet forbids fading.
				boolean fadeForbidden = !scrim.parent.isLaidOut();
				int visibility = scrim.windowParams.systemUiVisibility | scrim.parent.getWindowSystemUiVisibility();
				if (insets != null)
				{
					boolean stable;
					if (insets.getStableInsetBottom() != 0)
					{
						stable = true;
					}
					else
					{
						stable = false;
					}
					// A stable bottom inset appearing for the first time forbids fading, as a
					// parent that is not laid out yet does. Fading is used only when animate is
					// set and neither forbids it.
					fadeForbidden = (stable && !scrim.hadStableInset) | fadeForbidden;
					scrim.hadStableInset = stable;
				}
				boolean fade = animate & !fadeForbidden;
				if (insets != null)
				{
					scrim.partialInsets = insets.getSystemWindowInsetBottom() < insets.getStableInsetBottom();
				}
				int show;
				// The scrim is shown only with a positive height, none of the config's system UI
				// bits set, no excluded window flag, at least one required flag, and a full inset.
				// A null bottomInset gives height 0 and hides it.
				if (height > 0 && (scrim.config.systemUiMask & visibility) == 0 && (scrim.windowParams.flags & scrim.config.excludedWindowFlags) == 0
						&& (scrim.windowParams.flags & scrim.config.requiredWindowFlags) != 0 && !scrim.partialInsets)
				{
					show = 1;
				}
				else
				{
					show = 0;
				}
				int visibilityChanged = 0;
				View view = scrim.config.view;
				if (view == null)
				{
					if (show != 0)
					{
						ScrimConfig config = scrim.config;
						// The scrim view is created only when it is to be shown. It starts
						// INVISIBLE with target VISIBLE, so the visibility step below reveals it,
						// fading if allowed.
						view = new View(scrim.context);
						config.view = view;
						view.setBackground(new LockableColorDrawable(tint.isValid() ? tint.getColor() : 0));
						view.setTransitionName(scrim.config.transitionName);
						view.setId(scrim.config.viewId);
						view.setVisibility(View.INVISIBLE);
						scrim.config.targetVisibility = View.VISIBLE;
						scrim.parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.START | scrim.config.gravity));
						visibilityChanged = 1;
					}
				}
				else
				{
					int targetVisibility;
					if (show != 0)
					{
						targetVisibility = View.VISIBLE;
					}
					else
					{
						targetVisibility = View.INVISIBLE;
					}
					// The change is measured against the last target, not the view's actual
					// visibility, so a fade that is still running is not restarted for the same
					// target.
					visibilityChanged = scrim.config.targetVisibility != targetVisibility ? 1 : 0;
					scrim.config.targetVisibility = targetVisibility;
					if (show != 0)
					{
						ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
						if (layoutParams.height != height)
						{
							layoutParams.height = height;
							view.setLayoutParams(layoutParams);
						}
					}
				}
				if (visibilityChanged != 0)
				{
					// Any running fade is cancelled first, so a fade-out's end action does not
					// hide a scrim that is being shown again.
					view.animate().cancel();
					if (fade)
					{
						if (show != 0)
						{
							// A fade-in starts from alpha 0 only when the view was not visible, so
							// a partly faded view continues from its current alpha.
							if (view.getVisibility() != View.VISIBLE)
							{
								view.setVisibility(View.VISIBLE);
								view.setAlpha(0.0F);
							}
							view.animate().alpha(1.0F).setInterpolator(scrim.fadeInInterpolator).setDuration(250L);
						}
						else
						{
							view.animate().alpha(0.0F).setInterpolator(scrim.fadeOutInterpolator).setDuration(250L)
									.withEndAction(new HideScrimAction(scrim));
						}
					}
					else
					{
						view.setAlpha(1.0F);
						view.setVisibility(show != 0 ? View.VISIBLE : View.INVISIBLE);
					}
				}
				// When no navigation bar view was found, the scrim view becomes navBarView and
				// receives the nav tint.
				if (navBarView == null)
				{
					navBarView = this.navScrim.config.view;
				}
			}
		}
	}

	/**
	 * Applies the status tint, then the nav tint, then both broadcasts, then the task description.
	 * checkState false bypasses the state gate. force is passed to each StateColor before its
	 * update check.
	 */
	public final void applyTintAll(boolean force, boolean checkState)
	{
		if (!checkState || state < 7)
		{
			if (barSettings.colourStatusBar)
			{
				statusTint.setForced(force);
				// Read before tintViewIfNeeded clears the flag, so the extra views follow the same
				// pending update.
				boolean statusChanged = statusTint.isUpdateNeeded();
				tintViewIfNeeded(statusBarView, statusTint);
				if (statusBarExtraViews != null)
				{
					for (View view : (ArrayList<View>) statusBarExtraViews)
					{
						// Extra views take the status color whenever statusTint had an update pending.
						if (statusChanged) applyBackgroundColor(view, statusTint.getColor());
					}
				}
			}
			if (barSettings.colourNavBar)
			{
				navTint.setForced(force);
				tintViewIfNeeded(navBarView, navTint);
			}
			broadcastStatusColor(force, checkState);
			broadcastNavColor(force, checkState);
			if (barSettings.colourTaskTitle && taskTint.isUpdateNeeded())
			{
				activity.setTaskDescription(new ActivityManager.TaskDescription(null, null, taskTint.getColor()));
			}
		}
	}

	/**
	 * The status counterpart of isNavBarTranslucent. It compares visibleRect.top with 0, uses a
	 * different set of bits, and is cancelled by fixStatusOverlap.
	 */
	public boolean isStatusBarTranslucent()
	{
		int visibility = getSystemUiVisibility();
		int flags = windowParams.flags;
		return !((visibility & 0x400) == 0 && ((visibility & 0x1800) == 0 || (visibility & 4) == 0) && (0x6100400 & flags) == 0)
				&& (visibleRect != null && visibleRect.top == 0 || translucentStatus) && !fixStatusOverlap;
	}

	public boolean hasWindowFlag(int flag)
	{
		// True if any bit of the given mask is set in the window flags.
		return (windowParams.flags & flag) != 0;
	}

	/**
	 * Mirrors setNavColor for the status bar. For example, with colourStatusBarIcon on and window
	 * flag 0x4000000 clear, a new baseColor sets statusColorSignal to the contrasting icon color.
	 */
	public boolean setStatusColor(int color, int baseColor, boolean force)
	{
		boolean changed;
		if (force)
		{
			changed = statusTint.setColorAsDefault(color);
		}
		else
		{
			changed = statusTint.setColor(color);
		}
		if (changed || statusTint.getReferColor() != baseColor)
		{
			if (barSettings.colourStatusBarIcon && !((windowParams.flags & 0x4000000) != 0 && !barSettings.colourAll && !translucentStatus))
			{
				statusColorSignal.setColor(TintSettings.getContrastingIconColor(baseColor, samplingBuffers.hsvScratch));
			}
			else
			{
				statusColorSignal.resetToDefault();
			}
			statusTint.setReferColor(baseColor);
			lastColorChange = System.currentTimeMillis();
		}
		return changed;
	}

	public final boolean setNavColorImmediate(int color, boolean deferApply)
	{
		boolean changed = false;
		colorsProvided = true;
		// The default color is stored, and colorsProvided is set, even under autoColour.
		navTint.setDefaultColor(color);
		// With autoColour, the color is only stored and false is returned.
		if (!barSettings.autoColour)
		{
			changed = setNavColor(color, color, true);
			// With deferApply the task color and applyTintAll are skipped and left to the caller,
			// as setWindowColors does.
			if (!deferApply)
			{
				changed |= setTaskColor(color);
			}
			if (changed && !deferApply)
			{
				applyTintAll(false, false);
			}
		}
		return changed;
	}

	/**
	 * The top and bottom requests accumulate by OR until the sampling code resets them.
	 * tintWatcher is touched with true while tint is not allowed. When redrawing, invalidateOnly
	 * invalidates the whole decor view, otherwise topEdge invalidates its bounds. The returned
	 * value is tintActive.
	 */
	public boolean updateTintState(boolean redraw, boolean top, boolean bottom, boolean invalidateOnly)
	{
		if (!tintActive)
		{
			// Once tint is allowed, the decor view is prepared for drawing a single time. Later
			// calls skip this while tintActive stays true.
			tintActive = tintAllowed();
			if (tintActive)
			{
				prepareDecorView();
			}
		}
		sampleTop |= top;
		sampleBottom |= bottom;
		tintWatcher.touch(!tintActive);
		if (tintActive && redraw)
		{
			if (decorView.getWidth() != 0 && decorView.getHeight() != 0)
			{
				if (invalidateOnly)
				{
					decorView.invalidate();
				}
				else
				{
					topEdge.invalidateBounds(decorView);
				}
			}
			else
			{
				// Not laid out yet, redraw once the decor view has a size
				pendingFlags.addFlags(1);
			}
		}
		return tintActive;
	}

	public final void onDestroyed()
	{
		// Setting state 10 first makes every state check fail for anything that still runs
		// afterwards.
		setState(10);
		ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
		// Removing a listener from a ViewTreeObserver that is no longer alive throws, hence the
		// check.
		if (viewTreeObserver.isAlive())
		{
			viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
		}
		barSettings.observers.remove(this);
		colorManager.listeners.remove(this);
		// Clearing the tag makes getForView return null for this decor view.
		decorView.setTag(TAG_KEY, null);
		// Every pending update is cleared, so no tint or broadcast stays queued for this
		// controller.
		tintActive = false;
		statusTint.setNeedUpdate(false);
		statusColorSignal.setNeedUpdate(false);
		navTint.setNeedUpdate(false);
		navColorSignal.setNeedUpdate(false);
		taskTint.setNeedUpdate(false);
		handledViews.clear();
		if (contentViews != null)
		{
			contentViews.clear();
		}
		if (statusBarExtraViews != null)
		{
			statusBarExtraViews.clear();
		}
		// The static slots are released so getCurrent and getPrevious fall back to
		// ViewFinder.
		if (current == this)
		{
			current = null;
		}
		if (previous == this)
		{
			previous = null;
		}
	}

	/**
	 * getCurrent looks inside container drawables such as state lists. Anything that does not end
	 * in a ColorDrawable gives 0.
	 */
	public int getBackgroundColor()
	{
		Drawable background = decorView.getBackground();
		if (background != null)
		{
			Drawable currentDrawable = background.getCurrent();
			if (currentDrawable instanceof ColorDrawable)
			{
				return ((ColorDrawable) currentDrawable).getColor();
			}
		}
		return 0;
	}

	/**
	 * topEdge becomes a full-width strip 5 dp tall, shifted down by the bar height plus 1 minus 3
	 * dp. At density 2.0 with height 48 it is 10 px tall starting at 43, so it straddles the bar's
	 * bottom edge. Settings.screenRect takes the status bar area.
	 */
	public void updateBarBounds()
	{
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = this.statusBarHeight;
		topEdge.set(0, 0, width, (int) (5.0F * Settings.displayMetrics.density));
		topEdge.shift(0, (int) (height + 1 - Settings.displayMetrics.density * 3.0F));
		topEdge.barHeight = height;
		Settings.screenRect.set(0, 0, width, height);
	}

	/**
	 * Looks up only the bar views that are still null, among the decor view's direct children.
	 * found is true only when a view was newly assigned, and only then is the tint refreshed and
	 * applied.
	 */
	public boolean findBarViews()
	{
		boolean found;
		if (statusBarView == null)
		{
			View view;
			int index = 0;
			while (true)
			{
				if (index >= decorView.getChildCount())
				{
					view = null;
					break;
				}
				view = decorView.getChildAt(index);
				if (view.getId() == contentId)
				{
					break;
				}
				index++;
			}
			statusBarView = view;
			found = statusBarView != null;
		}
		else
		{
			found = false;
		}
		if (navBarView == null)
		{
			View scrimView;
			if (navScrim != null)
			{
				scrimView = navScrim.config.view;
			}
			else
			{
				scrimView = null;
			}
			// With the nav helper active, navBarView becomes the scrim view, which may be null.
			// Otherwise the real nav bar child is searched for, skipping the scrim view.
			if (!navHelperActive)
			{
				int index = 0;
				while (true)
				{
					if (index >= decorView.getChildCount())
					{
						scrimView = null;
						break;
					}
					View childAt = decorView.getChildAt(index);
					if (childAt.getId() == navBarId && (scrimView == null || !childAt.equals(scrimView)))
					{
						scrimView = childAt;
						break;
					}
					index++;
				}
			}
			navBarView = scrimView;
			found |= navBarView != null;
		}
		if (found)
		{
			refreshTint(false);
			applyTintAll(false, true);
		}
		return found;
	}
}
