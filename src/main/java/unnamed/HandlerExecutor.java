/*
 * Executor that posts every runnable to a Handler, so the work runs on that handler's thread;
 * TaskExecutor builds it with the main looper.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

final class HandlerExecutor implements Executor {
    private Handler handler;

    HandlerExecutor(TaskExecutor taskExecutor, Handler handler) {
        this.handler = handler;
    }

    public final void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
