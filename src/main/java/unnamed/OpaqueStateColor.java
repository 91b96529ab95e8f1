/*
 * State colour with an opaque black default that allows alpha and translucency. It accepts
 * non-null colours other than 0xFF000000, 0xFF757575 and those that TintSettings.isTranslucent
 * flags.
 */
package unnamed;

public final class OpaqueStateColor extends StateColor {
    public OpaqueStateColor(int color) {
        super(0xFF000000, true, true);
    }

    @Override
    protected final boolean isAcceptable(Integer color) {
        boolean acceptable;
        if(color != null && color != 0xFF000000 && color != 0xFF757575 && !TintSettings.isTranslucent(color)) {
            acceptable = true;
        }
        else {
            acceptable = false;
        }

        return acceptable;
    }

    @Override
    public final int getDisplayColor() {
        // A black or zero default falls back to the refer colour, then to the fallback; for
        // example, default 0xFF000000, refer 0 and fallback 0 returns 0xFF000000 itself.
        if(this.defaultColor == 0xFF000000 || this.defaultColor == 0) {
            if(this.referColor != 0) {
                return this.referColor;
            }
            if(this.fallbackColor != 0) {
                return this.fallbackColor;
            }
        }

        return this.defaultColor;
    }
}
