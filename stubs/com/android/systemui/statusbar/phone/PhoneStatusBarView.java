/*
 * Stand-in for SystemUI's status bar view (SystemUI is a host program, not rebuilt here).
 */
package com.android.systemui.statusbar.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PhoneStatusBarView extends FrameLayout {
    public PhoneStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only calls super; SystemUI's own also finds its child views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
