/*
 * Holds a single string, stored exactly as the constructor receives it.
 */
package unnamed;

public final class StringHolder {
    String value;

    public StringHolder(String name) {
        value = name;
    }
}
