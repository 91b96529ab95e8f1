/*
 * Base for a group of method hooks. A subclass registers MethodDescriptors in initHooks through
 * the addHook overloads, and install then turns each descriptor that is not yet hooked into a live
 * XposedHelpers hook. Descriptors are stored by signature, so calling install again rebuilds them
 * and re-hooks only those whose isHooked is false. A failure in a critical set sets
 * Settings.hookFailed and is rethrown; in any other set it is only logged.
 */
package unnamed;

import android.text.TextUtils;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.util.HashMap;
import java.util.Iterator;

public abstract class HookSet {
    /**
     * Keyed by getSignature, so adding a second descriptor with the same signature replaces the
     * first.
     */
    private final HashMap hooks = new HashMap();

    /**
     * The addHook overloads differ only in how MethodDescriptor is built. Each one stores the new
     * descriptor and returns it.
     */
    public final MethodDescriptor addHook(int classNameId, int methodNameId, Object... callbacks) {
        MethodDescriptor desc = new MethodDescriptor(classNameId, methodNameId, callbacks);
        hooks.put(desc.getSignature(), desc);
        return desc;
    }

    public final MethodDescriptor addHook(Class target, int methodNameId, Object... callbacks) {
        MethodDescriptor desc = new MethodDescriptor(target, methodNameId, callbacks);
        hooks.put(desc.getSignature(), desc);
        return desc;
    }

    public final MethodDescriptor addHook(Class target, String methodName, Object... callbacks) {
        MethodDescriptor desc = new MethodDescriptor(target, methodName, callbacks);
        hooks.put(desc.getSignature(), desc);
        return desc;
    }

    public final MethodDescriptor addHook(String className, String methodName, Object... callbacks) {
        MethodDescriptor desc = new MethodDescriptor(className, methodName, callbacks);
        hooks.put(desc.getSignature(), desc);
        return desc;
    }

    protected abstract void initHooks(ClassLoader classLoader);

    public final void install(ClassLoader classLoader) {
        // Initialize hooks
        initHooks(classLoader);
        // initHooks runs on every install call, before the loop, so its descriptors are in the map
        // for the loop below.
        Iterator iterator = this.hooks.values().iterator();

        while(iterator.hasNext()) {
            MethodDescriptor desc = (MethodDescriptor)iterator.next();
            if(!desc.isHooked()) {
                try {
                    // Unhook first
                    if(desc.unhook != null) {
                        // Any earlier hook is released and cleared before hooking again, so a
                        // descriptor holds at most one active hook.
                        desc.unhook.unhook();
                        desc.unhook = null;
                    }

                    // Transform string arguments to class references
                    Object[] args = desc.args;

                    // args is the descriptor's own array, so each StringHolder entry in it is
                    // replaced by the class resolved through this class loader, and the hook calls
                    // below receive those classes.
                    for(int i = 0; i < args.length; ++i) {
                        if(args[i] instanceof StringHolder) {
                            args[i] = TintSettings.findClassSafe(((StringHolder)args[i]).value, classLoader);
                        }
                    }

                    // kind 0 looks the class up by name through the class loader; any other kind
                    // uses the stored targetClass. An empty method name hooks a constructor
                    // instead of a method.
                    if(desc.kind == 0) {
                        if(TextUtils.isEmpty(desc.getMethodName())) {
                            desc.unhook = XposedHelpers.findAndHookConstructor(desc.getClassName(), classLoader, desc.args);
                        } else {
                            desc.unhook = XposedHelpers.findAndHookMethod(desc.getClassName(), classLoader, desc.getMethodName(), desc.args);
                        }
                    } else if(TextUtils.isEmpty(desc.getMethodName())) {
                        desc.unhook = XposedHelpers.findAndHookConstructor(desc.targetClass, desc.args);
                    } else {
                        desc.unhook = XposedHelpers.findAndHookMethod(desc.targetClass, desc.getMethodName(), desc.args);
                    }
                } catch(Exception ex) {
                    // A set descriptor.unhooked flag turns off both the rethrow and the log for
                    // that descriptor.
                    if(this.isCritical() && !desc.unhooked) {
                        Settings.hookFailed = true;
                        throw ex;
                    }

                    if(!desc.unhooked) {
                        XposedBridge.log(ex);
                    }
                } catch(Error err) {
                    if(this.isCritical() && !desc.unhooked) {
                        Settings.hookFailed = true;
                        throw err;
                    }

                    if(!desc.unhooked) {
                        XposedBridge.log(err);
                    }
                }
            }
        }
    }

    /**
     * Critical by default; a subclass returns false so that its failures are logged but do not
     * stop install.
     */
    protected boolean isCritical() {
        return true;
    }
}
