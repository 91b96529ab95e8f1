/*
 * Stand-in for SystemUI's navigation bar view (SystemUI is a host program, not rebuilt here). It
 * holds one button group per orientation, the first for portrait and the second for landscape,
 * and shows the one that fits the display.
 */
package com.android.systemui.statusbar.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class NavigationBarView extends FrameLayout {
    View mCurrentView;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        reorient();
    }

    public void reorient() {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int index = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? 1 : 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        mCurrentView = index < getChildCount() ? getChildAt(index) : null;
    }
}
