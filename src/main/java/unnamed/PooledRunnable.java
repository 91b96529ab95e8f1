/*
 * Main-thread runnable that runs a task's work unless the task was cancelled, then recycles both
 * the task and itself into a static free list capped at 200. Each obtained instance is meant to
 * run once, since run clears its fields before pooling itself.
 */
package unnamed;

final class PooledRunnable implements Runnable {
    private PriorityTask item;
    private Runnable task;
    private PooledRunnable next;
    private static PooledRunnable sPool;
    private static int sPoolSize;
    private static final Object sPoolLock = new Object();

    static {
        sPoolSize = 0;
    }

    public static PooledRunnable obtain(PriorityTask priorityTask, Runnable runnable) {
        PooledRunnable result = obtainPooled();

        result.item = priorityTask;
        result.task = runnable;

        return result;
    }

    @Override
    public final void run() {
        // Checked at run time because a cancel may arrive after the worker posted this.
        if (!item.isCancelled()) {
            try {
                // Throwables from the work are swallowed so that the recycling below always
                // happens.
                task.run();
            }
            catch (Throwable e) {
            }
        }

        // Fields are cleared before pooling so a pooled instance holds no references to finished
        // work.
        item.recycle();
        item = null;
        task = null;

        synchronized (sPoolLock) {
            if (sPoolSize < 200) {
                next = sPool;
                sPool = this;
                ++sPoolSize;
            }
        }
    }

    private PooledRunnable() {
    }

    private static PooledRunnable obtainPooled() {
        synchronized (sPoolLock) {
            if (sPool != null) {
                PooledRunnable msg = sPool;

                sPool = sPool.next;
                msg.next = null;
                --sPoolSize;

                return msg;
            }
        }

        return new PooledRunnable();
    }
}
