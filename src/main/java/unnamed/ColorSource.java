package unnamed;

/**
 * Two colour sources, default and input method, tagged 0 and 1.
 */
public enum ColorSource {
    Default(0),
    IME(1);

    ColorSource(int value) {}
}
