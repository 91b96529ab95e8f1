/*
 * Queue entry used by TaskExecutor, recycled through a static free list of at most 200 instances
 * that is shared across threads under sPoolLock. Entries are ordered by priority, then by
 * submission serial. A generation counter is bumped on every recycle, so holders can cancel only
 * the use they were handed, not a later reuse of the same object. getRunnable defers to the
 * RunnableProvider given at obtain.
 */
package unnamed;

import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicInteger;

final class PooledPriorityTask implements PriorityTask {
    private RunnableProvider provider;
    private boolean cancelled;
    private int priority = TaskPriority.PRIORITY_DEFAULT;
    /**
     * Assigned by TaskExecutor.submit from an increasing counter before queuing.
     */
    int serial;
    private AtomicInteger generation = new AtomicInteger();
    private PooledPriorityTask next;
    private TaskExecutor manager;
    /**
     * Head of a singly linked free list threaded through next.
     */
    private static PooledPriorityTask sPool;
    private static int sPoolSize;
    private static final Object sPoolLock = new Object();

    static {
        sPoolSize = 0;
    }

    public static PooledPriorityTask obtain(TaskExecutor taskExecutor, RunnableProvider runnableProvider, Object task) {
        PooledPriorityTask result = obtainPooled();

        result.manager = taskExecutor;
        result.provider = runnableProvider;

        return result;
    }

    /**
     * The smaller value sorts first in the priority queue. Priorities 3 against 2 give 2 - 3 = -1,
     * so the higher priority goes first. Equal priorities compare serials, so serial 5 precedes
     * serial 7 and equal priorities stay first-in first-out.
     */
    public final int compareTo(Object item) {
        PriorityTask other = (PriorityTask)item;
        int result;

        if (priority == other.getPriority())
            result = serial - other.getSerial();
        else
            result = (other.getPriority() - 1) - (priority - 1);

        return result;
    }

    @Override
    public final int getSerial() {
        return serial;
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    @Override
    public final void cancelGeneration(int candidateGeneration) {
        // For example, a caller saved generation 4; if the task has since been recycled to 5, the
        // call does nothing, so a reused object isn't cancelled by a stale handle.
        if (generation.get() == candidateGeneration)
            cancelled = true;

    }

    @Override
    public final int getGeneration() {
        return generation.get();
    }

    @Override
    public final Runnable getRunnable() throws PackageManager.NameNotFoundException {
        return provider.createRunnable();
    }

    @Override
    public final void recycle() {
        // Bumped first so that any handle to the finished use stops matching.
        generation.incrementAndGet();

        manager = null;
        provider = null;
        cancelled = false;

        synchronized (sPoolLock) {
            // When the pool already holds 200, the instance is simply dropped for garbage
            // collection.
            if (sPoolSize < 200) {
                next = sPool;
                sPool = this;
                ++sPoolSize;
            }
        }
    }

    private PooledPriorityTask() {
    }

    /**
     * Reuses the head of the free list if there is one, otherwise allocates.
     */
    private static PooledPriorityTask obtainPooled() {
        synchronized (sPoolLock) {
            if (sPool != null) {
                PooledPriorityTask item = sPool;

                sPool = sPool.next;
                item.next = null;
                --sPoolSize;

                return item;
            }
        }

        return new PooledPriorityTask();
    }
}
