/*
 * Drives the module as the Xposed host would, in order: initZygote through ModuleHost.start, then
 * handleLoadPackage for the module's own package, for an unrelated package and for SystemUI. After
 * each step it prints the settings read or the hooked members. It then delivers onFinishInflate to
 * a minimal PhoneStatusBarView holding one icon container. For two app windows of different
 * content colours, it draws a frame and prints the bar backgrounds, the task colour, the newColor
 * extras of broadcasts 9 and 5, and the icon layer's paint. All steps share Robolectric's one
 * application, so hooks and broadcasts from earlier steps stay in place for later ones.
 */
package com.branorel.perfectcolorbar;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.android.systemui.statusbar.phone.PhoneStatusBarView;
import com.branorel.android.Version;

import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Member;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.BarTintController;
import unnamed.Hosts;
import unnamed.Settings;
import unnamed.SystemUiIds;

/**
 * The module's start: plays the Xposed host's part (initZygote, handleLoadPackage, delivering
 * hooked calls on real Robolectric objects) and prints what the module did. Run on its own: see
 * README.md. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartModule {
    private static String colour(int colour) {
        // Formats ARGB as eight upper-case hex digits; for example, 0xFFFFEB3B prints as
        // "#FFFFEB3B".
        return String.format("#%08X", colour);
    }

    private static String paint(View view) throws Exception {
        Paint paint = Hosts.layerPaint(view);
        ColorFilter filter = paint == null ? null : paint.getColorFilter();
        // Returns "none" when the view has no layer paint. Otherwise it returns the colour
        // filter's simple class name, or a note that the paint has no filter.
        return paint == null ? "none" : filter == null ? "tint paint, no filter" : filter.getClass().getSimpleName();
    }

    @Test
    public void start() throws Exception {
        String path = ModuleHost.modulePath(ModuleHost.PACKAGE + "-1");
        ModuleHost host = ModuleHost.start(path);
        System.out.println("== initZygote(" + path + ")");
        System.out.println("theme " + Settings.currentTheme + ", hook failed: " + Settings.hookFailed);
        for (Member member : XposedBridge.getHookedMembers()) {
            System.out.println("  hooked " + member.getDeclaringClass().getName() + "#" + member.getName());
        }

        host.loadPackage(ModuleHost.PACKAGE);
        // Prints the result of the call delivered through the hooks next to a plain direct call,
        // so any change handleLoadPackage made to getVersionCode shows as a difference.
        System.out.println("== handleLoadPackage(" + ModuleHost.PACKAGE + "): Version.getVersionCode() delivered = "
                + ModuleHost.call(ModuleHost.method(Version.class, "getVersionCode"), null) + ", called directly = "
                + Version.getVersionCode());
        // The hooked-member count is taken before an unrelated package is loaded, so equal counts
        // before and after mean that package added no hooks.
        int before = XposedBridge.getHookedMembers().size();
        host.loadPackage("com.example.other");
        System.out.println("== handleLoadPackage(com.example.other): members hooked " + before + " -> "
                + XposedBridge.getHookedMembers().size());

        host.loadPackage("com.android.systemui");
        Hosts.SystemUiContext systemUi = new Hosts.SystemUiContext();
        PhoneStatusBarView statusBar = new PhoneStatusBarView(systemUi, null);
        FrameLayout icons = new FrameLayout(systemUi);
        // The id comes from SystemUiContext's Resources. They give a full SystemUI id name a
        // generated view id on first lookup and the same id afterwards, so the module's own lookup
        // of that name finds this container.
        icons.setId(systemUi.getResources().getIdentifier(SystemUiIds.getId(2), null, null));
        statusBar.addView(icons);
        // onFinishInflate is delivered through ModuleHost.call so the module's hooks on it run, as
        // they would once SystemUI inflates the bar.
        ModuleHost.call(ModuleHost.method(PhoneStatusBarView.class, "onFinishInflate"), statusBar);
        System.out.println("== handleLoadPackage(com.android.systemui): status bar view inflated, icon layer paint: " + paint(icons));

        for (int content : new int[] {0xFFFFEB3B, 0xFF3F51B5}) {
            AppWindow app = new AppWindow(content);
            BarTintController controller = app.setUp();
            app.forgetSent();
            app.draw();
            // sent returns every broadcast with that action since the run began, not just those
            // from this draw.
            List<String> statusIcons = app.sent(9).stream().map(StartModule::colour).collect(Collectors.toList());
            List<String> navIcons = app.sent(5).stream().map(StartModule::colour).collect(Collectors.toList());
            System.out.println("== an app window of " + colour(content) + ", drawn");
            System.out.println("  status bar background " + colour(AppWindow.colour(controller.statusBarView))
                    + ", navigation bar background " + colour(AppWindow.colour(controller.navBarView))
                    + ", task colour " + colour(SamplingTest.taskColour(app)));
            System.out.println("  broadcast #9 (status icons) newColor " + statusIcons + ", #5 (navigation icons) newColor " + navIcons);
            System.out.println("  SystemUI's status icon layer paint: " + paint(icons));
            // Takes the activity through pause, stop and destroy before the next content colour
            // gets its own window.
            app.controller.pause().stop().destroy();
        }
    }
}
