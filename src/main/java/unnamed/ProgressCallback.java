/*
 * Receives progress as a current count out of a total.
 */
package unnamed;

public interface ProgressCallback {
    void onProgress(int current, int total);
}
