package unnamed;

import android.os.Process;

import com.branorel.perfectcolorbar.ui.actMain;

/**
 * Ends the process once the activity has been destroyed and no new one has started since.
 */
public final class ExitAppRunnable implements Runnable {
    public ExitAppRunnable(actMain activity) {
    }

    @Override
    public final void run() {
        if (actMain.wasDestroyed()) {
            Process.killProcess(Process.myPid());
        }
    }
}
