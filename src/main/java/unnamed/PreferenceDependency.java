/*
 * One dependency rule: a parent boolean key, its default, whether to invert it, and the preference
 * keys it governs.
 */
package unnamed;

public final class PreferenceDependency {
    public String key;
    boolean defaultValue;
    boolean invert;
    String[] dependentKeys;

    public PreferenceDependency(String key, boolean defaultValue, boolean invert, String... dependentKeys) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.invert = invert;
        this.dependentKeys = dependentKeys;
    }
}
