package unnamed;

/**
 * Notified by TintSettings observers such as NavBarTint on settings changes.
 */
public interface StateListener {
    void onStateChanged(TintSettings settings);
}
