/*
 * Stand-in for the Xposed framework's module resources: Resources over the module's own built
 * resource APK at a path, so the module reads its assets and strings from inside another process.
 */
package android.content.res;

public class XModuleResources extends Resources {
    private XModuleResources(AssetManager assets, Resources base) {
        super(assets, base.getDisplayMetrics(), base.getConfiguration());
    }

    /** The second argument is the host's replacement resources; none is used here. */
    public static XModuleResources createInstance(String modulePath, Resources origRes) {
        if (modulePath == null) {
            throw new IllegalArgumentException("modulePath must not be null");
        }
        AssetManager assets = new AssetManager();
        // Throws on a path that adds no assets; the framework's createInstance does not check.
        if (assets.addAssetPath(modulePath) == 0) {
            throw new IllegalArgumentException("cannot read resources from " + modulePath);
        }
        return new XModuleResources(assets, origRes != null ? origRes : Resources.getSystem());
    }
}
