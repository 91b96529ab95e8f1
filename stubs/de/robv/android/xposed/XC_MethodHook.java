/*
 * Stand-in for the Xposed framework's method callback. Both callbacks do nothing unless
 * overridden; XposedBridge.callHooked runs them around the hooked member.
 */
package de.robv.android.xposed;

import java.lang.reflect.Member;

/**
 * No priority here: callbacks run in the order they were hooked, whereas the framework sorts them
 * by priority.
 */
public abstract class XC_MethodHook {
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    public static final class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
        private Object result;
        private Throwable throwable;
        boolean returnEarly;

        public Object getResult() {
            return result;
        }

        /** In a before-callback this skips the hooked member. */
        public void setResult(Object result) {
            this.result = result;
            this.throwable = null;
            this.returnEarly = true;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public void setThrowable(Throwable throwable) {
            this.throwable = throwable;
            this.result = null;
            this.returnEarly = true;
        }
    }

    /** Handle returned by findAndHook*: removes this callback from its member. */
    public final class Unhook {
        private final Member hookedMethod;

        Unhook(Member hookedMethod) {
            this.hookedMethod = hookedMethod;
        }

        public Member getHookedMethod() {
            return hookedMethod;
        }

        public void unhook() {
            XposedBridge.unhookMethod(hookedMethod, XC_MethodHook.this);
        }
    }
}
