package unnamed;

/**
 * Receives an HSV array together with a packed int color.
 */
public interface HsvConsumer {
    void accept(float[] hsv, int color);
}
