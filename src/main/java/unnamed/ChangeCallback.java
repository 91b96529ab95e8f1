package unnamed;

/**
 * Callback that is handed the TintEvent describing a change.
 */
public interface ChangeCallback {
    void onChanged(TintEvent event);
}
