package unnamed;

/**
 * Callback that is handed the ColorManager describing a change.
 */
public interface ChangeCallback {
    void onChanged(ColorManager event);
}
