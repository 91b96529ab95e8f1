package unnamed;

public interface ResultCallback {
    /**
     * Takes one boolean; the interface attaches no meaning to it.
     */
    void onResult(boolean z);
}
