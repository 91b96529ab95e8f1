/*
 * Entry point of the hook manager. registerModules registers WindowHooks with the boot class
 * loader, PatchRegistry as a late module, StatusBarHooks for the system UI package, and a theme
 * module named from the module path, then resets all modules. onLoad warms up the helper classes,
 * loads the status and navigation background bitmaps, and clears the settings' configReady flag.
 * callModule passes a package to the module stored under a key.
 */
package unnamed;

import android.content.res.XModuleResources;

public final class ModuleEntry extends HookManager {
	private final NamedClass[] globalHooks = new NamedClass[] {
		new NamedClass(null, WindowHooks.class)
	};

	private final NamedClass[] frameworkHooks = new NamedClass[] { 
		new NamedClass(null, PatchRegistry.class) 
	};
	
	private final NamedClass[] systemUiHooks = new NamedClass[] {
		new NamedClass("com.android.systemui", StatusBarHooks.class)
	};
	
	public ModuleEntry() {
		super();
	}

	@Override
	public final void onLoad() {
		// The helpers are warmed up and the bitmaps are loaded here, after registerModules has
		// registered the hook modules.
		WindowColorHelper.warmUp();
		ViewWindowHelper.warmUp();
		ViewFlagHelper.warmUp();
		ViewFinder.warmUp();
		PaintHookLoader.warmUp();
		WindowFlagsHelper.warmUp();
		DrawableHelper.warmUp();
		ActionBarBackgroundReflector.warmUp();
		XModuleResources mr = TintSettings.getModuleResources();
		TintSettings.statusBackgroundBitmap = TintSettings.loadBitmapFromAssets(mr, "status_background");
		TintSettings.navBackgroundBitmap = TintSettings.loadBitmapFromAssets(mr, "nav_background");
		XmlMapReader.warmUp();
		TintSettings.getInstance(null).configReady = false;
	}

	@Override
	public final void registerModules() {
		NamedClass[] frameworks = this.globalHooks;
		// Each hook array holds exactly one entry, so each loop registers only that entry.
		for(int i = 0; i <= 0; i++) {
			registerModule(new LoadedPackage(), frameworks[i].type);
		}
		frameworks = this.frameworkHooks;
		for(int i = 0; i <= 0; i++) {
			registerLateModule(frameworks[i].type);
		}
		frameworks = this.systemUiHooks;
		for(int i = 0; i <= 0; i++) {
			NamedClass ns = frameworks[i];
			registerModule(new LoadedPackage(ns.hookName), ns.type);
		}
		// The theme name is the text before the first "-" in the path's second-to-last segment;
		// e.g. "/data/app/foo-1/base.apk" gives "foo". A path with fewer than two segments gives
		// no theme.
		String[] themeSegments = (Settings.modulePath = modulePath).split("/");
		String theme;
	
		if(themeSegments.length < 2) {
			theme = null;
		}
		else {
			theme = themeSegments[themeSegments.length - 2];
			theme = theme.substring(0, theme.indexOf("-"));
		}
		Settings.currentTheme = theme;
		// The theme module is registered only when a theme name was found.
		if(Settings.currentTheme != null) {
			registerModule(new LoadedPackage(Settings.currentTheme), SelfModuleRegistry.class);
		}
		resetAll();
	}

	@Override
	public final void callModule(String key, LoadedPackage data) {
		HookModule module = (HookModule) this.modulesByKey.get(key);
		// Keys with no registered module are ignored.
		if(module != null) {
			module.resetHooks(data);
		}
	}
}
