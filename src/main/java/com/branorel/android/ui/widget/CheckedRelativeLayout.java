/*
 * Relative layout row that paints a translucent accent background when checked and a transparent
 * one when not. The accent colour is a static field shared by all instances and read from the
 * theme only while it is still 0.
 */
package com.branorel.android.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import unnamed.CheckableRow;

public class CheckedRelativeLayout extends RelativeLayout implements CheckableRow {

	private static int accentColor = 0;
	private boolean checked;

	public CheckedRelativeLayout(Context context) {
		super(context);
	}

	public CheckedRelativeLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		resolveAccentColor(context);
	}

	public CheckedRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		resolveAccentColor(context);
	}

	public CheckedRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr,
								 int defStyleRes) {
		super(context, attributeSet, defStyleAttr, defStyleRes);
		resolveAccentColor(context);
	}

	private static void resolveAccentColor(Context context) {
		// A nonzero cache means an earlier instance has already resolved the theme attribute.
		if (accentColor != 0) {
			return;
		}
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true);
		// & binds tighter than |, so the theme colour keeps its RGB bits and gets a fixed alpha
		// byte: 0xFF2196F3 becomes 0x772196F3.
		accentColor = 0x77000000 | typedValue.data & 0xffffff;
	}

	@Override
	public final void setChecked(boolean b) {
		// Skipping an unchanged state avoids resetting the background on every call.
		if (checked == b) {
			return;
		}
		checked = b;
		setBackgroundColor(checked ? accentColor : Color.TRANSPARENT);
	}

}
