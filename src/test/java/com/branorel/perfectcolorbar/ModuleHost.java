/*
 * Runs the module's Xposed entry points inside a plain test JVM. modulePath builds an APK path
 * shaped like an installed package's, and start runs initZygote with that path. loadPackage runs
 * handleLoadPackage for a package name on the test class loader, and call delivers a hooked
 * member's call through XposedBridge. Tests call start first, and the same XposedHook instance
 * then receives loadPackage.
 */
package com.branorel.perfectcolorbar;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.InputStream;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Plays the Xposed host's part for tests and the example: the module's APK at a path shaped like
 * an installed package's, the two entry calls, and delivery of hooked calls.
 */
public final class ModuleHost {
    static final String PACKAGE = "com.branorel.perfectcolorbar";

    final XposedHook hook = new XposedHook();

    /** Copies the built resource APK to {tmp}/{packageDir}/base.apk and returns that path. */
    static String modulePath(String packageDir) throws Exception {
        Properties config = new Properties();
        // If the resource is missing, in is null and load throws.
        try (InputStream in = ModuleHost.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // Each call makes a fresh temp directory, so the copy below never meets an existing file;
        // for example, PACKAGE + "-1" ends up as {tmp}/com.branorel.perfectcolorbar-1/base.apk.
        Path dir = Files.createTempDirectory("module").resolve(packageDir);
        Files.createDirectories(dir);
        Path apk = dir.resolve("base.apk");
        Files.copy(Paths.get(config.getProperty("android_resource_apk")), apk);
        // Only the file is deleted at exit; the directories remain.
        apk.toFile().deleteOnExit();
        return apk.toString();
    }

    public static ModuleHost start() throws Exception {
        return start(modulePath(PACKAGE + "-1"));
    }

    static ModuleHost start(String modulePath) {
        ModuleHost host = new ModuleHost();
        IXposedHookZygoteInit.StartupParam param = new IXposedHookZygoteInit.StartupParam();
        param.modulePath = modulePath;
        host.hook.initZygote(param);
        return host;
    }

    public void loadPackage(String packageName) {
        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = packageName;
        param.classLoader = ModuleHost.class.getClassLoader();
        hook.handleLoadPackage(param);
    }

    public static Method method(Class<?> type, String name, Class<?>... parameterTypes) throws Exception {
        // getDeclaredMethod only sees methods the type declares itself, so an inherited method
        // throws NoSuchMethodException.
        return type.getDeclaredMethod(name, parameterTypes);
    }

    static boolean hooked(Member member) {
        // Returns true when any callback at all is registered on the member.
        return XposedBridge.getCallbacks(member).length > 0;
    }

    /** Delivers a call of a hooked member as the host would: callbacks around the real call. */
    public static Object call(Member member, Object thisObject, Object... args) {
        try {
            return XposedBridge.callHooked(member, thisObject, args);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
