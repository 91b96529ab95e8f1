/*
 * Contract for queued work: ordering through Comparable, plain and generation-checked
 * cancellation, lazy creation of the runnable, and return to a pool through recycle.
 */
package unnamed;

import android.content.pm.PackageManager;

public interface PriorityTask extends Comparable {
    void cancel();

    boolean isCancelled();

    int getPriority();

    int getSerial();

    Runnable getRunnable() throws PackageManager.NameNotFoundException;

    int getGeneration();

    void cancelGeneration(int expectedGeneration);

    void recycle();
}
