/*
 * Forwards each progress report to the task's publish method as an Integer array holding current,
 * then total.
 */
package unnamed;

final class ProgressPublisher implements ProgressCallback {
    private LoadItemsTask task;

    ProgressPublisher(LoadItemsTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(int current, int total) {
        this.task.publish(new Integer[]{Integer.valueOf(current), Integer.valueOf(total)});
    }
}
