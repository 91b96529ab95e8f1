package unnamed;

public interface ProgressCallback {
    /**
     * Receives the current count first, then the total count.
     */
    void onProgress(int i, int i2);
}
