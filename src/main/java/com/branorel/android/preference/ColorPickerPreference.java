/*
 * Preference row that shows a colour swatch and opens a colour picker dialog when tapped.
 * persistedColor is the stored value that seeds the swatch drawable, and currentColor is what the
 * swatch and the dialog show. Static helpers let other classes refresh the row, persist a colour
 * and clear the dialog flag. When the preference is not persistent, ParcelData carries the colour
 * across saved state.
 */
package com.branorel.android.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branorel.perfectcolorbar.R;

import unnamed.RingDrawable;
import unnamed.ColorPickerPanel;
import unnamed.ParcelData;
import unnamed.ColorPickerDismissListener;
import unnamed.ColorPickerClickListener;

public class ColorPickerPreference extends Preference {

	private int persistedColor;
	public int currentColor;
	private boolean dialogShowing;
	private RingDrawable indicatorDrawable;
	private View indicatorView;

	public ColorPickerPreference(Context context) {
		super(context);
		persistedColor = 0;
		currentColor = 0;
		dialogShowing = false;
	}

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		persistedColor = 0;
		currentColor = 0;
		dialogShowing = false;
	}

	public ColorPickerPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		persistedColor = 0;
		currentColor = 0;
		dialogShowing = false;
	}

	public static void refreshPreference(ColorPickerPreference preference) {
		preference.notifyChanged();
	}

	public static boolean persistColor(ColorPickerPreference preference, int color) {
		return preference.persistInt(color);
	}

	/**
	 * Clears the flag whatever the argument is, so the next click can open a dialog again; it
	 * always returns false.
	 */
	public static boolean resetDialogFlag(ColorPickerPreference preference, boolean flag) {
		preference.dialogShowing = false;
		return false;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		indicatorView = view.findViewById(R.id.v_color_indicator);
		// The drawable starts from the stored colour, and updateIndicatorColor then switches it to
		// currentColor, which may differ after a state restore.
		indicatorDrawable = new RingDrawable(persistedColor);
		indicatorView.setBackgroundDrawable(indicatorDrawable);
		updateIndicatorColor();
	}

	@Override
	protected void onClick() {
		// The flag keeps repeated taps from stacking dialogs; it stays set until resetDialogFlag
		// clears it.
		if (!dialogShowing) {
			dialogShowing = true;

			final ColorPickerPanel cpv = new ColorPickerPanel(getContext());
			cpv.currentColor = cpv.initialColor = currentColor;

			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(R.string.ChooseColor)
					.setPositiveButton(R.string.ok, new ColorPickerClickListener(this, cpv))
					.setOnDismissListener(new ColorPickerDismissListener(this))
					.setNegativeButton(R.string.cancel, null);
			builder.setView(cpv);
			AlertDialog mAlertDialog = builder.show();
			mAlertDialog.getWindow().clearFlags(131072);
		}
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The base view is discarded, and the inflated layout must contain v_color_indicator
		// because onBindView looks it up.
		super.onCreateView(parent);
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
		View view = inflater.inflate(R.layout.view_color_picker_preference, parent, false);
		return view;
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// A missing default attribute yields -1, which as ARGB is opaque white.
		return a.getInt(index, -1);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable savedInstanceState) {
		// Only an exact ParcelData instance carries the colour; any other state goes straight to
		// the superclass.
		if (!savedInstanceState.getClass().equals(ParcelData.class)) {
			super.onRestoreInstanceState(savedInstanceState);
			return;
		}
		ParcelData data = (ParcelData)savedInstanceState;
		super.onRestoreInstanceState(data.getSuperState());
		currentColor = data.color;
		updateIndicatorColor();
		this.notifyChanged();
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// Persistent preferences reload from storage, so only non-persistent ones need to keep
		// currentColor in the saved state.
		if (!isPersistent()) {
			ParcelData data = new ParcelData(superState);
			data.color = currentColor;
			return data;
		}
		return superState;
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		if (restoreValue)
		{
			// Falls back to the field's current value, 0 on a fresh instance, when nothing is
			// stored.
			int savedColor = getPersistedInt(persistedColor);
			persistedColor = savedColor;
			currentColor = savedColor;
		}
		else
		{
			// With no stored value, the default is shown and written to storage at once.
			persistedColor = (Integer)defaultValue;
			currentColor = persistedColor;
			persistInt(persistedColor);
		}
	}

	/**
	 * indicatorDrawable exists only after onBindView; before that the colour waits for the bind.
	 */
	public final void updateIndicatorColor() {
		if (indicatorDrawable != null)
			indicatorDrawable.setColor(currentColor);
	}
}
