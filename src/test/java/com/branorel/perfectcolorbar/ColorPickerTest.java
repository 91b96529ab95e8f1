/*
 * Drives a colour preference's picker dialog in the settings activity the way a user would. open
 * taps the preference's row, waits past the panel's delayed fill and returns the dialog, and touch
 * feeds touch events to the wheel. One test carries a colour through the hex field, the seek bars
 * and the wheel, then checks that OK stores it. The others check that Cancel keeps the default and
 * that a non-persistent preference brings its colour back from saved state.
 */
package com.branorel.perfectcolorbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.branorel.android.preference.ColorPickerPreference;
import com.branorel.android.widget.colorpicker.ColorPickerView;
import com.branorel.perfectcolorbar.ui.actMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import unnamed.RingDrawable;

/** A colour preference's dialog: hex field, RGB bars and wheel in step; OK saves, Cancel does not. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {
    /**
     * The key must name a preference on the given screen, and the dialog returned is the latest
     * one Robolectric saw.
     */
    private static AlertDialog open(PreferenceFragment screen, String key) {
        SettingsAppTest.clickPreference(screen, key);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The panel fills itself in 200 ms after it is attached.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        return dialog;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void hexBarsAndWheelStayInStepAndOkSaves() {
        actMain activity = Robolectric.buildActivity(actMain.class).setup().get();
        PreferenceFragment screen = SettingsAppTest.screen(activity);
        AlertDialog dialog = open(screen, "toastFailColor");
        EditText hex = dialog.findViewById(R.id.colorCode);
        SeekBar red = dialog.findViewById(R.id.rSeekBar);
        SeekBar green = dialog.findViewById(R.id.gSeekBar);
        // CC000000 is the preference's default, alpha 0xCC over black, which cancelSavesNothing
        // also expects to find in storage.
        assertEquals("CC000000", hex.getText().toString());

        hex.setText("80FF0000");
        // 80FF0000 splits into alpha 0x80, red 0xFF, green 0x00 and blue 0x00, so the red bar
        // reads 255 and the green bar reads 0.
        assertEquals(255, red.getProgress());
        assertEquals(0, green.getProgress());

        // Short or non-hex entries change nothing.
        hex.setText("80FF00");
        hex.setText("80FFZZ00");
        // The six-digit entry and the entry with a non-hex character are both ignored, so the bars
        // still show 80FF0000.
        assertEquals(255, red.getProgress());

        green.setProgress(0x40);
        // The listener is called with fromUser true, as a drag would call it, and green 0x40
        // rewrites the third byte: 80FF0000 becomes 80FF4000.
        shadowOf(green).getOnSeekBarChangeListener().onProgressChanged(green, 0x40, true);
        assertEquals("80FF4000", hex.getText().toString());

        // The wheel's centre is white at the alpha the hex field set.
        ColorPickerView wheel = dialog.findViewById(R.id.colorView);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.wheelHalfSize, wheel.halfHeight);
        touch(wheel, MotionEvent.ACTION_MOVE, wheel.wheelHalfSize, wheel.halfHeight);
        touch(wheel, MotionEvent.ACTION_UP, wheel.wheelHalfSize, wheel.halfHeight);
        // parseLong followed by the int cast keeps all 32 bits, whereas parseInt would overflow on
        // an alpha byte of 0x80 or more.
        int picked = (int) Long.parseLong(hex.getText().toString(), 16);
        assertEquals(0xFFFFFF, picked & 0xFFFFFF);
        // The alpha may be off by one, which allows for rounding between the wheel and the hex
        // field.
        assertTrue(Math.abs(Color.alpha(picked) - 0x80) <= 1);
        // White sets every channel bar to 255, so green moves up from 0x40.
        assertEquals(255, green.getProgress());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, activity.getSharedPreferences("colourview", Context.MODE_WORLD_READABLE).getInt("toastFailColor", 0));
        View row = SettingsAppTest.clickPreference(screen, "toastFailColor");
        // Tapping the row again returns its view, and its RingDrawable indicator now shows the
        // saved colour.
        assertEquals(picked, ((RingDrawable) row.findViewById(R.id.v_color_indicator).getBackground()).getColor());
    }

    @Test
    public void cancelSavesNothing() {
        actMain activity = Robolectric.buildActivity(actMain.class).setup().get();
        AlertDialog dialog = open(SettingsAppTest.screen(activity), "toastFailColor");
        ((EditText) dialog.findViewById(R.id.colorCode)).setText("FF00FF00");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xCC000000, activity.getSharedPreferences("colourview", Context.MODE_WORLD_READABLE).getInt("toastFailColor", 0));
    }

    @Test
    public void nonPersistentColourComesBackWithItsState() {
        actMain activity = Robolectric.buildActivity(actMain.class).setup().get();
        ColorPickerPreference before = new ColorPickerPreference(activity);
        before.setKey("picked");
        before.setPersistent(false);
        before.currentColor = 0xFF00FF00;
        Bundle state = new Bundle();
        // The preference is not persistent, so the colour survives only through this Bundle, keyed
        // by the preference key.
        before.saveHierarchyState(state);

        // Restored before any view is bound, as after a rotation.
        ColorPickerPreference after = new ColorPickerPreference(activity);
        after.setKey("picked");
        after.setPersistent(false);
        after.restoreHierarchyState(state);
        assertEquals(0xFF00FF00, after.currentColor);
    }
}
