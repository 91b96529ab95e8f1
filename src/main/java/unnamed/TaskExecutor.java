/*
 * Runs submitted work in two stages: two worker threads take tasks from a priority queue and build
 * each one's Runnable, which is then posted to the main thread through mainExecutor. start spawns
 * the workers, and submit wraps a RunnableProvider in a pooled task with a rising serial. shutdown
 * interrupts the workers, then cancels and recycles everything still queued. Each start after a
 * shutdown creates fresh threads.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {
    /**
     * Gives equal-priority tasks first-in first-out order through each task's serial.
     */
    private final AtomicInteger serialCounter = new AtomicInteger();

    public final BlockingQueue queue = new PriorityBlockingQueue();

    private final Runnable workerLoop = new WorkerLoop(this, (byte)0);

    /**
     * Fixed at two, so at most two providers build runnables at once.
     */
    public final Thread[] workers = new Thread[2];

    final Executor mainExecutor;

    public TaskExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        mainExecutor = new HandlerExecutor(this, handler);
    }

    public boolean running;

    public boolean stopped;

    public final void start() {
        synchronized(this) {
            if (!running) {
                running = true;
                stopped = false;

                for (int i = 0; i < workers.length; ++i) {
                    Thread workerThread = new Thread(workerLoop);

                    workers[i] = workerThread;
                    workerThread.start();
                }
            }
        }
    }

    /**
     * Returns null when the executor isn't running, so callers must null-check before cancelling.
     */
    public final synchronized PriorityTask submit(RunnableProvider provider, Object identifier) {
        PooledPriorityTask pooledTask = null;

        if (running) {
            pooledTask = PooledPriorityTask.obtain(this, provider, identifier);

            try {
                // The serial is set before put so that the queue orders the task correctly on
                // insertion.
                pooledTask.serial = serialCounter.incrementAndGet();
                queue.put(pooledTask);
            }
            catch (InterruptedException e) {
            }
        }

        return pooledTask;
    }

    public final void shutdown() {
        synchronized (this) {
            if (running) {
                running = false;
                // Workers check stopped after being interrupted out of take, and exit their loops.
                stopped = true;

                for (int i = 0; i < workers.length; ++i) {
                    Thread workerThread = workers[i];

                    if (workerThread != null)
                        workerThread.interrupt();

                    workers[i] = null;
                }

                // Queued tasks are cancelled and recycled; tasks already taken by a worker or
                // posted to the main thread are not touched here.
                for (Object task : queue) {
                    ((PriorityTask)task).cancel();
                    ((PriorityTask)task).recycle();
                }

                queue.clear();
            }
        }
    }
}
