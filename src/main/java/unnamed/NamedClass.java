/*
 * Pairs a class with the name under which it is hooked.
 */
package unnamed;

public final class NamedClass {
    public Class type;
    public String hookName;

    public NamedClass(String name, Class clazz) {
        type = clazz;
        hookName = name;
    }
}
