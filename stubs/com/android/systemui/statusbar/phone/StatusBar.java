/*
 * Stand-in for SystemUI's status bar controller (SystemUI is a host program, not rebuilt here):
 * it keeps the system UI visibility flags that apps request.
 */
package com.android.systemui.statusbar.phone;

import android.graphics.Rect;

public class StatusBar {
    int mSystemUiVisibility;

    /** Applies the bits of vis selected by mask. */
    public void setSystemUiVisibility(int vis, int fullscreenStackVis, int dockedStackVis, int mask,
            Rect fullscreenStackBounds, Rect dockedStackBounds) {
        // Only stores the flags; SystemUI's own also acts on what changed.
        mSystemUiVisibility = (mSystemUiVisibility & ~mask) | (vis & mask);
    }
}
