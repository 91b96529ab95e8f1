/*
 * Body of each TaskExecutor worker thread. It blocks on the shared priority queue and builds the
 * Runnable for each live task. It then hands that Runnable to the main thread, wrapped in a
 * PooledRunnable that recycles the task after running. Tasks that are cancelled or fail to build
 * are recycled on this thread instead.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;

final class WorkerLoop implements Runnable {
    private TaskExecutor manager;

    public final void run() {
        while (!manager.stopped) {
            Runnable task;
            PriorityTask priorityTask;
            BlockingQueue queue = manager.queue;

            try {
                // Blocks until a task arrives; shutdown interrupts this wait.
                priorityTask = (PriorityTask)queue.take();
            }
            catch (InterruptedException e) {
                // An interrupt while stopped is unset is treated as spurious, and the loop keeps
                // waiting.
                if (manager.stopped) {
                    break;
                }

                continue;
            }

            // job cancelled?
            if (priorityTask.isCancelled()) {
                priorityTask.recycle();

                continue;
            }

            // run the task to get runnable
            task = null;

            try {
                // Runs the provider on this worker thread; any throwable leaves task null, and the
                // task is dropped.
                task = priorityTask.getRunnable();
            }
            catch (Throwable ignoredException) {
            }

            // recheck cancel
            if (task == null || priorityTask.isCancelled()) {
                priorityTask.recycle();

                continue;
            }

            // execute the task
            manager.mainExecutor.execute(PooledRunnable.obtain(priorityTask, task));
        }
    }

    private WorkerLoop(TaskExecutor taskExecutor) {
        manager = taskExecutor;
    }

    WorkerLoop(TaskExecutor taskExecutor, byte b) {
        this(taskExecutor);
    }
}
