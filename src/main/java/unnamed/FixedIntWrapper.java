/*
 * A LockableColorDrawable subclass that is always constructed through super(0).
 */
package unnamed;

public final class FixedIntWrapper extends LockableColorDrawable {
    public FixedIntWrapper(int color) {
        super(0);
    }
}
