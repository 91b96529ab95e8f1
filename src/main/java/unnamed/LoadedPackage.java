/*
 * Names a package and the class loader to hook it with. The no-argument form uses Xposed's boot
 * class loader, and the string form leaves the loader null.
 */
package unnamed;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public final class LoadedPackage {
	public ClassLoader classLoader;
	public String packageName;

	public LoadedPackage() {
		super();
		this.classLoader = XposedBridge.BOOTCLASSLOADER;
	}

	public LoadedPackage(XC_LoadPackage.LoadPackageParam param) {
		super();
		this.packageName = param.packageName;
		this.classLoader = param.classLoader;
	}

	public LoadedPackage(String packageName) {
		super();
		this.packageName = packageName;
	}
}
