/*
 * Supplies the work for a queued task; createRunnable runs on a worker thread.
 */
package unnamed;

import android.content.pm.PackageManager;

public abstract class RunnableProvider {
    public abstract Runnable createRunnable() throws PackageManager.NameNotFoundException;
}
