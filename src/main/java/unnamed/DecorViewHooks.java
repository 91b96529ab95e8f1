/*
 * Registers the hooks on views, view groups, windows, activities, context wrappers and
 * input-method calls that feed BarTintController, and provides the static helpers those hooks
 * share. Controllers and per-group state are kept in view tags and created on first lookup.
 * adjustLayoutParams resizes full-screen window params to start below the controller's top inset.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DecorViewHooks extends BaseHook {

	// Walks up to the view whose parent is the view root (or has no parent).
	static View findTopLevelView(View view) {
		Class rootClass = ViewWindowHelper.getViewRootClass();
		while (view.getParent() != null && view.getParent().getClass() != rootClass)
			view = (View) view.getParent();
		return view;
	}

	// Lazily creates one NavBarTint per group and caches it in the group's tag, so later calls
	// return the same instance. Returns null for a null group or while Settings.hookFailed is set.
	static NavBarTint getGroupState(ViewGroup group) {
		if (group == null || Settings.hookFailed)
			return null;
		NavBarTint state = (NavBarTint) group.getTag(NavBarTint.TAG_KEY);
		if (state == null) {
			state = new NavBarTint(group);
			group.setTag(NavBarTint.TAG_KEY, state);
		}
		return state;
	}

	// Returns the group's existing controller, or builds one only for an Activity window of an
	// application type that neither shows the wallpaper nor uses an immersive flag; each refusal
	// returns null.
	static BarTintController getOrCreateController(ViewGroup group) {
		if (group == null || Settings.hookFailed)
			return null;
		BarTintController controller = BarTintController.getForView(group);
		if (controller != null)
			return controller;
		Window window = ViewWindowHelper.getWindow(group);
		assert window != null;
		Context context = window.getContext();
		// Non-Activity contexts never get a controller.
		if (!(context instanceof Activity))
			return null;
		Activity activity = (Activity) context;
		WindowManager.LayoutParams attributes = window.getAttributes();
		// only application window types
		if (attributes.type <= 0 || attributes.type > 99)
			return null;
		// Wallpaper windows get a WindowColorHolder tag instead of a controller, and
		// ActivityResumeHook later reads that holder.
		if ((attributes.flags & 0x100000) != 0) {
			// By precedence, the key is tagKey OR ((421391 - (chargeState & 0xffffff)) &
			// chargeState); with chargeState 0 that term is 0 and the key is tagKey itself.
			group.setTag(WindowColorHolder.tagKey | 421391 - (Settings.chargeState & 0xffffff) & Settings.chargeState,
					new WindowColorHolder(activity));
			return null;
		}
		// 0x1800 covers the immersive and immersive-sticky system UI flags, taken from either the
		// window attributes or the view.
		if (((attributes.systemUiVisibility | group.getWindowSystemUiVisibility()) & 0x1800) != 0)
			return null;
		controller = new BarTintController(group);
		group.setTag(BarTintController.TAG_KEY | 421391 - (Settings.chargeState & 0xffffff) & Settings.chargeState,
				controller);
		int statusBarColor = window.getStatusBarColor();
		int navigationBarColor = window.getNavigationBarColor();
		// Window colors are passed only when the window draws its own bar backgrounds and the
		// status color is not opaque black; otherwise both are null.
		if ((attributes.flags & 0x80000000) != 0 && statusBarColor != -16777216)
			controller.setWindowColors(Integer.valueOf(statusBarColor), Integer.valueOf(navigationBarColor));
		else
			controller.setWindowColors(null, null);
		return controller;
	}

	// Display-filling params are shrunk to sit below the top inset, and FLAG_DIM_BEHIND (bit 2) is
	// cleared in both the filling case and the full-width case.
	static void adjustLayoutParams(BarTintController controller, Display display, WindowManager.LayoutParams params) {
		Rect rect = new Rect();
		display.getRectSize(rect);
		// True when some dimension is neither MATCH_PARENT nor the display size. In that case
		// dimming is cleared only for a full-width window whose height is negative (WRAP_CONTENT).
		if (params.width != -1 && params.width != rect.width() || params.height != -1 && params.height != rect.height()) {
			if ((params.width == rect.width() || params.width == -1)
					&& (params.height < 0 || params.height == rect.height()))
				params.flags &= ~2;
		} else {
			// For example, on a 1080x1920 display with a top inset of 63, params of -1/-1 become
			// width 1080, height 1857 and y 63.
			int topInset = controller.getTopInset();
			if (params.width == -1)
				params.width = rect.width();
			if (params.height == -1 || params.height == rect.height()) {
				params.height = rect.height() - topInset;
				params.y = topInset;
			}
			params.flags &= ~2;
		}
	}
	
	@Override
	protected final boolean isCritical() {
		return false;
	}

	// Each addHook call takes a target (a Class or an int), a method index, and an array whose
	// last element is the hook object.
	@Override
	protected final void initHooks(ClassLoader loader) {
		Class windowClass = WindowColorHelper.getWindowClass();
        Class holderClass = ViewWindowHelper.getWindowHolderClass();
        
        addHook(1, 51, new Object[]{int[].class, Rect.class, new VisibilityHook((byte) 0)});
        
        // The ViewGroup add and remove hooks are registered only when the holder class is known,
        // and they receive it as their constructor argument.
        if (holderClass != null) {
        	addHook(ViewGroup.class, 0,
        			new Object[]{View.class, int.class, ViewGroup.LayoutParams.class, new AddViewHook(holderClass)});
        	addHook(ViewGroup.class, 1,
        			new Object[]{View.class, int.class, ViewGroup.LayoutParams.class, boolean.class, new AddViewHook(holderClass)});
        	addHook(ViewGroup.class, 31, new Object[]{View.class, new RemoveViewHook(holderClass)});
        	addHook(ViewGroup.class, 33, new Object[]{View.class, new RemoveViewHook(holderClass)});
        	addHook(ViewGroup.class, 32, new Object[]{int.class, new RemoveViewAtHook(holderClass)});
        	addHook(ViewGroup.class, 30, new Object[]{new RemoveAllChildrenHook(holderClass)});
        	addHook(ViewGroup.class, 34, new Object[]{int.class, int.class, new RemoveViewsHook(holderClass)});
        	addHook(ViewGroup.class, 35, new Object[]{int.class, int.class, new RemoveViewsHook(holderClass)});
        }
	    addHook(holderClass, 7, new Object[]{Canvas.class, new OverlayDrawHook((byte) 0)});
	    addHook(holderClass, 19, new Object[]{new ViewAttachHook((byte) 0)});
	    addHook(holderClass, 21, new Object[]{new ViewDetachHook((byte) 0)});
	    addHook(holderClass, 29, new Object[]{int.class, new SystemUiHook((byte) 0)});
	    addHook(holderClass, 18, new Object[]{WindowInsets.class, new WindowInsetsHook((byte) 0)});
	    addHook(holderClass, 10, new Object[]{new ImeWindowHook((byte) 0)});

        addHook(View.class, 38, new Object[]{Drawable.class, new BackgroundDrawableHook((byte) 0)});
        addHook(View.class, 46, new Object[]{int.class, new ViewSystemUiHook((byte) 0)});
        addHook(View.class, 47, new Object[]{int.class, new ViewVisibilityHook((byte) 0)});

	    addHook(View.class, 26, new Object[]{int.class, int.class, int.class, int.class, new RootViewIdHook((byte) 0)});
        addHook(windowClass, 45, new Object[]{int.class, new StatusBarColorHook((byte) 0)});
	    addHook(windowClass, 43, new Object[]{int.class, new NavigationBarColorHook((byte) 0)});
	    addHook(Window.class, 40, new Object[]{int.class, int.class, new WindowFlagsHook((byte) 0)});
        addHook(Window.class, 37, new Object[]{WindowManager.LayoutParams.class, new WindowAttributesHook((byte) 0)});

        addHook(Window.class, 42, new Object[]{int.class, int.class, new FloatingWindowHook((byte) 0)});
	    addHook(ViewGroup.class, 8, new Object[]{Canvas.class, View.class, long.class, new ViewDrawHook((byte) 0)});
        addHook(Activity.class, 24, new Object[]{Bundle.class, new ActivityPostCreateHook((byte) 0)});
        addHook(Activity.class, 25, new Object[]{new ActivityResumeHook((byte) 0)});
        addHook(Activity.class, 23, new Object[]{new ActivityPauseHook((byte) 0)});
	    addHook(Activity.class, 27, new Object[]{new ActivityStopHook((byte) 0)});
	    addHook(Activity.class, 20, new Object[]{new ActivityDestroyHook((byte) 0)});
	    addHook(Activity.class, 28, new Object[]{boolean.class, new ActivityFocusHook((byte) 0)});
	    addHook(ColorDrawable.class, 7, new Object[]{Canvas.class, new ColorDrawableHook((byte) 0)});

	    addHook(ContextWrapper.class, 2, new Object[]{Context.class, new ContextInitHook((byte) 0)});
    	addHook(2, 0, new Object[]{View.class, ViewGroup.LayoutParams.class, Display.class, Window.class,
    			new WindowLayoutHook((byte) 0)});
		addHook(2, 31, new Object[]{View.class, boolean.class, new EmptyHook((byte) 0)});

		addHook(12, 49, new Object[]{new StringHolder("com.android.internal.view.IInputMethodClient"), int.class,
				ResultReceiver.class, new ShowSoftInputHook((byte) 0)});
		addHook(12, 16, new Object[]{new StringHolder("com.android.internal.view.IInputMethodClient"), int.class,
				ResultReceiver.class, new HideSoftInputHook((byte) 0)});
	}
}
