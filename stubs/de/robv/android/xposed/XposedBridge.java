/*
 * Stand-in for the Xposed framework's bridge (no registry serves the framework). It keeps the
 * table of hooked members and their callbacks, and plays the framework's interception with one
 * entry, callHooked: a host (the example or a test) delivers a call of a hooked member through it.
 */
package de.robv.android.xposed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class XposedBridge {
    /** Loader that sees the framework classes the module hooks. */
    public static final ClassLoader BOOTCLASSLOADER = XposedBridge.class.getClassLoader();

    /** While set, hooked members run without their callbacks. */
    private static boolean disableHooks = false;

    /** Hooked member to its callbacks. */
    private static final Map<Member, HookedCallbacks> sHookedMethodCallbacks = new HashMap<>();

    private XposedBridge() {
    }

    /** The callbacks of one member; the array is read at every call. */
    static final class HookedCallbacks {
        private volatile Object[] elements = new Object[0];

        /**
         * A callback already present is stored again and so runs twice; the framework's set
         * ignores the second add.
         */
        synchronized void add(Object callback) {
            Object[] next = new Object[elements.length + 1];
            System.arraycopy(elements, 0, next, 0, elements.length);
            next[elements.length] = callback;
            elements = next;
        }

        synchronized void remove(Object callback) {
            for (int i = 0; i < elements.length; i++) {
                if (elements[i] == callback) {
                    Object[] next = new Object[elements.length - 1];
                    System.arraycopy(elements, 0, next, 0, i);
                    System.arraycopy(elements, i + 1, next, i, next.length - i);
                    elements = next;
                    return;
                }
            }
        }
    }

    /**
     * Writes to standard output, where the framework writes to its own log.
     */
    public static void log(String text) {
        System.out.println("Xposed: " + text);
    }

    /**
     * Prints only the throwable's string, without the stack trace the framework logs.
     */
    public static void log(Throwable t) {
        System.out.println("Xposed: " + t);
    }

    /**
     * Interface and abstract methods are not rejected here, unlike in the framework.
     */
    public static XC_MethodHook.Unhook hookMethod(Member member, XC_MethodHook callback) {
        if (!(member instanceof Method) && !(member instanceof Constructor)) {
            throw new IllegalArgumentException("Only methods and constructors can be hooked: " + member);
        }
        synchronized (sHookedMethodCallbacks) {
            sHookedMethodCallbacks.computeIfAbsent(member, m -> new HookedCallbacks()).add(callback);
        }
        return callback.new Unhook(member);
    }

    public static void unhookMethod(Member member, XC_MethodHook callback) {
        HookedCallbacks callbacks;
        synchronized (sHookedMethodCallbacks) {
            callbacks = sHookedMethodCallbacks.get(member);
        }
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /** The members that have callbacks now. */
    public static Set<Member> getHookedMembers() {
        Set<Member> members = new LinkedHashSet<>();
        synchronized (sHookedMethodCallbacks) {
            for (Map.Entry<Member, HookedCallbacks> entry : sHookedMethodCallbacks.entrySet()) {
                if (entry.getValue().elements.length > 0) {
                    members.add(entry.getKey());
                }
            }
        }
        return members;
    }

    /** The callbacks now registered for a member (a copy). */
    public static Object[] getCallbacks(Member member) {
        HookedCallbacks callbacks;
        synchronized (sHookedMethodCallbacks) {
            callbacks = sHookedMethodCallbacks.get(member);
        }
        return callbacks == null ? new Object[0] : callbacks.elements.clone();
    }

    /** Calls a member reflectively, without its callbacks. */
    public static Object invokeOriginalMethod(Member method, Object thisObject, Object[] args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        if (args == null) {
            args = new Object[0];
        }
        if (method instanceof Method) {
            Method m = (Method) method;
            m.setAccessible(true);
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : thisObject, args);
        }
        if (method instanceof Constructor) {
            Constructor<?> c = (Constructor<?>) method;
            c.setAccessible(true);
            try {
                return c.newInstance(args);
            } catch (InstantiationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        throw new IllegalArgumentException("Not a method or constructor: " + method);
    }

    /**
     * The interception: before-callbacks in order (one that sets a result or throwable skips the
     * call), the member itself with the possibly changed arguments, then the after-callbacks in
     * reverse order. A callback's own exception is logged and ignored. Returns the final result or
     * throws the final throwable.
     */
    public static Object callHooked(Member method, Object thisObject, Object... args) throws Throwable {
        Object[] callbacks = disableHooks ? new Object[0] : getCallbacks(method);
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args == null ? new Object[0] : args;

        int before = 0;
        for (; before < callbacks.length; before++) {
            try {
                ((XC_MethodHook) callbacks[before]).beforeHookedMethod(param);
            } catch (Throwable t) {
                log(t);
                param.setResult(null);
                param.returnEarly = false;
                continue;
            }
            if (param.returnEarly) {
                before++;
                break;
            }
        }

        if (!param.returnEarly) {
            try {
                param.setResult(invokeOriginalMethod(method, thisObject, param.args));
            } catch (InvocationTargetException e) {
                param.setThrowable(e.getCause());
            }
        }

        for (int i = before - 1; i >= 0; i--) {
            Object lastResult = param.getResult();
            Throwable lastThrowable = param.getThrowable();
            try {
                ((XC_MethodHook) callbacks[i]).afterHookedMethod(param);
            } catch (Throwable t) {
                log(t);
                if (lastThrowable == null) {
                    param.setResult(lastResult);
                } else {
                    param.setThrowable(lastThrowable);
                }
            }
        }

        if (param.getThrowable() != null) {
            throw param.getThrowable();
        }
        return param.getResult();
    }
}
