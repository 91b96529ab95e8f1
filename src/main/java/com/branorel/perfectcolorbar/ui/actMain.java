/*
 * Main settings activity built on a fragment stack. It opens the colour view fragment on a fresh
 * start and offers that fragment and the blacklist fragment as its two entries. On destroy it sets
 * a static flag and posts an exit runnable to the main looper three seconds later.
 */
package com.branorel.perfectcolorbar.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.branorel.perfectcolorbar.R;

import unnamed.BlacklistFragment;
import unnamed.ColourViewFragment;
import unnamed.ExitAppRunnable;
import unnamed.FragmentStackActivity;
import unnamed.FragmentEntry;

public class actMain extends FragmentStackActivity {
    /**
     * Static, so wasDestroyed reports on the most recent instance: onCreate clears it and
     * onDestroy sets it.
     */
    private static boolean destroyed;
    private Handler handler;

    public actMain() {
        super();
        handler = new Handler(Looper.getMainLooper());
    }

    public static boolean wasDestroyed() {
        return destroyed;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        destroyed = false;
        this.setContentView(R.layout.act_main);
        // The first fragment is opened only when there is no saved state.
        if(bundle == null) {
            this.navigateTo(ColourViewFragment.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        this.handler.postDelayed(new ExitAppRunnable(this), 3000);
    }

    @Override
    public final FragmentEntry[] createEntries() {
        return new FragmentEntry[]{new FragmentEntry(this, ColourViewFragment.class, R.string.app_name),
                new FragmentEntry(this, BlacklistFragment.class, R.string.blackListTitle)};
    }
}
