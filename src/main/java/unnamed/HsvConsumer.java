package unnamed;

/**
 * Receives an HSV array together with an alpha from 0 to 255.
 */
public interface HsvConsumer {
    void accept(float[] hsv, int alpha);
}
