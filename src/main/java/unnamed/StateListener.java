package unnamed;

/**
 * Notified by StatusBarTinter2 observers such as NavBarTint on settings changes.
 */
public interface StateListener {
    void onStateChanged(StatusBarTinter2 statusBarTinter2);
}
