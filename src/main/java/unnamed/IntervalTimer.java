/*
 * Debounced main-thread timer. touch records activity and schedules run once per interval. run
 * either waits out the rest of the interval after a newer touch or calls onInterval, and a true
 * result from onInterval starts another round. trigger fires onInterval at once and suspends the
 * timer, and resume clears the suspension first.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class IntervalTimer implements Runnable {
    /**
     * Time of the latest touch; run compares it with lastScheduled to see whether activity came in
     * after scheduling.
     */
    public long lastEventTime;

    private long lastScheduled;

    public int intervalMs;

    private long scheduledDelay;

    /**
     * True while a run is posted, so repeated touches don't post duplicates.
     */
    private boolean pending;

    /**
     * Set by touch(true); while set, a posted run calls nothing and only clears pending.
     */
    private boolean suspended;

    private final Handler handler;

    protected abstract boolean onInterval(long generation);

    public IntervalTimer(int interval) {
        handler = new Handler(Looper.getMainLooper());
        lastEventTime = System.currentTimeMillis();

        intervalMs = interval;
    }

    public final void setInterval(int ms) {
        intervalMs = ms;
    }

    public void run() {
        if (!suspended) {
            long time = System.currentTimeMillis();

            // For example, with a 500 ms interval and a second touch 300 ms after scheduling: at
            // 500 ms the elapsed time since that touch is 200, so the delay is 300 and run reposts
            // itself instead of firing.
            if (lastEventTime != lastScheduled) {
                lastScheduled = lastEventTime;

                long delay = intervalMs - (time - lastEventTime);

                if (delay > 0) {
                    scheduledDelay += delay;
                    handler.postDelayed(this, delay);

                    return;
                }
            }

            // A true result clears pending before touch(false) so that touch schedules a fresh
            // run; false ends the cycle.
            if (onInterval(time)) {
                pending = false;

                touch(false);
                return;
            }
        }

        pending = false;
    }

    public final void touch(boolean lock) {
        lastEventTime = System.currentTimeMillis();

        if (lock) {
            suspended = true;
        }
        else {
            suspended = false;

            if (!pending) {
                scheduledDelay = intervalMs;
                lastScheduled = lastEventTime;

                pending = true;
                suspended = false;

                handler.postDelayed(this, intervalMs);
            }
        }
    }

    public final void trigger() {
        if (!suspended) {
            // touch(true) suspends the timer before onInterval runs, so a pending run that comes
            // later does nothing.
            touch(true);
            onInterval(lastEventTime);
        }
    }

    public final void resume(boolean fireAndTouch) {
        suspended = false;
        trigger();
    }
}
