/*
 * Describes a method to hook: its class and method, each given as a name or as a table id, plus
 * parameter objects, and the Xposed Unhook handle once hooked. getSignature formats these as
 * class#method(types). isHooked is true only while a handle is held and the unhooked flag is
 * clear.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public final class MethodDescriptor {
    XC_MethodHook.Unhook unhook;
    public boolean unhooked;
    /**
     * -1 means no id. getMethodName then falls back to methodName, and getClassName uses className
     * when classNameId is -1.
     */
    private int methodNameId = -1;
    private int classNameId = -1;
    final Object[] args;
    /**
     * 0 when the descriptor is built from names or ids alone, and 1 when a Class is supplied and
     * kept in targetClass.
     */
    int kind;
    Class targetClass;
    private String className;
    private String methodName;

    public MethodDescriptor(int classNameId, int methodNameId, Object... params) {
        this.classNameId = classNameId;
        this.methodNameId = methodNameId;
        args = params;
        kind = 0;
    }

    public MethodDescriptor(Class clazz, int nameId, Object... params) {
        targetClass = clazz;
        className = clazz.getName();
        methodNameId = nameId;
        args = params;
        kind = 1;
    }

    public MethodDescriptor(Class clazz, String methodName, Object... params) {
        targetClass = clazz;
        className = clazz.getName();
        this.methodName = methodName;
        args = params;
        kind = 1;
    }

    public MethodDescriptor(String className, String methodName, Object... params) {
        this.className = className;
        this.methodName = methodName;
        args = params;
        kind = 0;
    }

    public final String getClassName() {
        return classNameId != -1 ? StringTable.getString(classNameId) : className;
    }

    public final String getSignature() {
        String str = "%s#%s(%s)";
        Object[] objArr = new Object[3];
        objArr[0] = getClassName();
        objArr[1] = getMethodName();
        String params;
        if (args != null && args.length != 0) {
            int length = args.length;
            // A trailing hook callback is not part of the parameter list
            if (args[length - 1] instanceof XC_MethodHook) {
                length--;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                // Uses each argument's runtime class, so a null argument throws
                // NullPointerException. For example, args {String.class, 5} on class a.B and
                // method c give a.B#c(java.lang.Class,java.lang.Integer).
                stringBuilder.append(args[i].getClass().getName());
                if (i < length - 1) {
                    stringBuilder.append(",");
                }
            }
            params = stringBuilder.toString();
        } else {
            params = "";
        }
        objArr[2] = params;
        return String.format(str, objArr);
    }

    public final boolean isHooked() {
        return !unhooked && unhook != null;
    }

    public final String getMethodName() {
        return methodNameId != -1 ? HookedMethodNames.getName(methodNameId) : methodName;
    }
}
