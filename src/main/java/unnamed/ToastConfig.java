/*
 * Plain holder for toast styling values. ToastHook.buildConfig fills it in and both toast hooks
 * read it.
 */
package unnamed;

final class ToastConfig {
    int backgroundColor;
    boolean enabled;
    int gravity;
    float cornerRadius;
    int textColor;
    int yOffset;
}
