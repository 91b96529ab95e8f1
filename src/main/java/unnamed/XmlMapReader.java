/*
 * Looks up the platform's static XmlUtils.readMapXml once by reflection and exposes it as readMap,
 * which parses an XML map from a stream.
 */
package unnamed;

import de.robv.android.xposed.XposedBridge;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class XmlMapReader {
    private static Method readMapXmlMethod;

    public static void warmUp() {
    }

    static {
        try {
            readMapXmlMethod = TintSettings.findMethod(TintSettings.findClassSafe("com.android.internal.util.XmlUtils", null), "readMapXml", new Class[] { InputStream.class });
        }
        catch (Exception e) {
            XposedBridge.log(e);
        }
    }

    /**
     * Returns null both when the lookup failed and when parsing throws, so a null result doesn't
     * tell those cases apart.
     */
    public static HashMap readMap(InputStream inputStream) {
        try {
            if (readMapXmlMethod != null) {
                return (HashMap)readMapXmlMethod.invoke(null, inputStream);
            }
        }
        catch (Exception e) {
        }

        return null;
    }
}
