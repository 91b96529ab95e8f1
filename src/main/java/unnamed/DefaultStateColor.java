/*
 * State colour with an opaque black default that accepts whatever isValidColor allows.
 */
package unnamed;

public final class DefaultStateColor extends StateColor {
    public DefaultStateColor(int color) {
        super(-16777216);
    }

    @Override
    protected final boolean isAcceptable(Integer color) {
        return StateColor.isValidColor(color);
    }

    @Override
    public final int getDisplayColor() {
        // A black or zero default gives way to the refer colour, then to the fallback; for
        // example, default 0 with refer 0 and fallback 0xFF2196F3 yields 0xFF2196F3.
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
