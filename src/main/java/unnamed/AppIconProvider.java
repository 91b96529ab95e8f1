package unnamed;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads an app's icon on a loader thread; the returned runnable shows it on the main thread unless
 * the row has been reused for another app meanwhile.
 */
final class AppIconProvider extends RunnableProvider implements Runnable {
    private final PackageManager packageManager;
    private final ImageView view;
    private final String packageName;
    private Drawable icon;

    AppIconProvider(PackageManager packageManager, ImageView view, String packageName) {
        this.packageManager = packageManager;
        this.view = view;
        this.packageName = packageName;
    }

    @Override
    public final Runnable createRunnable() throws PackageManager.NameNotFoundException {
        icon = packageManager.getApplicationIcon(packageName);
        return this;
    }

    @Override
    public final void run() {
        if (packageName.equals(view.getTag())) {
            view.setImageDrawable(icon);
        }
    }
}
