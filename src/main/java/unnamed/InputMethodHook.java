/*
 * Registers the two InputMethodService hooks that broadcast when the input view changes between
 * hidden and shown.
 */
package unnamed;

public class InputMethodHook extends BaseHook {

	@Override
	protected final void initHooks(ClassLoader loader) {
		addHook(0, 50, new Object[]{boolean.class, new InputViewShowHook(this, (byte) 0)});
	    addHook(0, 17, new Object[]{new InputViewHideHook(this, (byte) 0)});

	}
	
}
