/*
 * Tracks one colour's state: a default colour, a current colour once one is set, and refer,
 * fallback and extra colours held for callers. Subclasses decide through isAcceptable which
 * colours pass checks. The constructor flags decide whether setCurrentColor forces full alpha. A
 * setter that first sets or actually changes the current colour marks it valid and needing an
 * update. isUpdateNeeded reports that, or the forced flag, until setNeedUpdate(false) clears both.
 */
package unnamed;

public abstract class StateColor {
    private boolean alphaEnabled;
    /**
     * Recomputed by setColorAsDefault; while true, setCurrentColor refuses every change.
     */
    private boolean custom;
    private boolean dark;
    protected int defaultColor;
    protected int fallbackColor;
    private boolean forced;
    private boolean needUpdate;
    protected int referColor;
    private boolean translucent;
    /**
     * False until a colour is first set; until then getColor returns the default.
     */
    private boolean valid;
    private int currentColor;
    private int extraColor;

    public StateColor(int defaultColor) {
        this(defaultColor, true, true);
    }

    public StateColor(int defaultColor, boolean alphaEnabled, boolean translucent) {
        super();
        this.defaultColor = defaultColor;
        this.alphaEnabled = alphaEnabled;
        this.translucent = translucent;
    }

    public static boolean isValidColor(Integer color) {
        return color != null && color.intValue() != 0xFF000000 && color.intValue() != 0xFF757575;
    }

    @Override
    public String toString() {
        Object[] values = new Object[7];
        values[0] = Integer.valueOf(this.currentColor);
        values[1] = Integer.valueOf(this.referColor);
        values[2] = Integer.valueOf(this.defaultColor);
        values[3] = Boolean.valueOf(this.forced);
        values[4] = Boolean.valueOf(this.custom);
        values[5] = Boolean.valueOf(this.valid);
        values[6] = Boolean.valueOf(this.needUpdate);

        return String.format("StateColor{currentColor=0x%08X, referColor=0x%08X, defaultColor=0x%08X, forced=%s, isCustom=%s, isValid=%s, needUpdate=%s}", values);
    }

    public final int getReferColor() {
        return this.referColor;
    }

    public final boolean isDark() {
        return this.dark;
    }

    public final int getDefaultColor() {
        return this.defaultColor;
    }

    public final void setExtraColor(int color) {
        this.extraColor = color;
    }

    /**
     * Ignored before the colour is valid, and it can only raise the flag; only
     * setNeedUpdate(false) lowers it.
     */
    public final void setForced(boolean forced) {
        if(this.valid) {
            this.forced |= forced;
        }
    }

    public final boolean isDefaultColor() {
        return this.valid && this.currentColor == this.defaultColor;
    }

    /**
     * Sets the default and current colour together. It returns true only if the current colour was
     * unset or differs, but custom is recomputed even when nothing changes.
     */
    public final boolean setColorAsDefault(int color) {
        this.custom = this.isAcceptable(Integer.valueOf(color));
        boolean makeDefault = !this.valid || this.currentColor != color;
        if(makeDefault) {
            this.currentColor = this.defaultColor = color;
            this.needUpdate = true;
            this.valid = true;
        }

        return makeDefault;
    }

    public final boolean setDefaultColorChecked(int color, boolean enforceCheck) {
        if(enforceCheck && !this.isAcceptable(Integer.valueOf(color))) {
            return false;
        }

        this.defaultColor = color;
        // dark is refreshed only here, so setColorAsDefault leaves it stale.
        this.dark = TintSettings.isTranslucent(this.defaultColor);
        return true;
    }

    protected abstract boolean isAcceptable(Integer color);

    public final int getFallbackColor() {
        return this.fallbackColor;
    }

    public final int getColor() {
        return !this.valid ? this.defaultColor : this.currentColor;
    }

    public final void resetToDefault() {
        this.setCurrentColor(this.defaultColor, false);
    }

    public final void setReferColor(int referColor) {
        this.referColor = referColor;
    }

    public final void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
        if(!this.needUpdate) {
            this.forced = false;
        }
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final boolean setColor(int color) {
        return this.setCurrentColor(color, false);
    }

    public final boolean setCurrentColor(int color, boolean enforceCheck) {
        if(!this.custom && (!enforceCheck || this.isAcceptable(Integer.valueOf(color)))) {
            // With alpha disabled every colour becomes opaque, so even 0 turns into 0xFF000000.
            if(!this.alphaEnabled) {
                color |= 0xFF000000;
            }

            // Make opaque, but leave a fully transparent color untouched
            if(!this.translucent) {
                // Example: 0x80123456 becomes 0xFF123456, while 0 stays 0.
                color |= color == 0 ? 0 : 0xFF000000;
            }

            // Setting the same colour again neither flags an update nor returns true.
            boolean valid = !this.valid || this.currentColor != color;
            if(valid) {
                this.currentColor = color;
                this.needUpdate = true;
                this.valid = true;
            }

            return valid;
        }

        return false;
    }

    public final int getExtraColor() {
        return this.extraColor;
    }

    public final boolean isCustom() {
        return this.custom;
    }

    public int getDisplayColor() {
        return this.defaultColor;
    }

    public final void setFallbackColor(int color) {
        this.fallbackColor = color;
    }

    /**
     * Nothing counts as needing an update before a colour has been set.
     */
    public final boolean isUpdateNeeded() {
        return this.valid && (this.needUpdate || this.forced);
    }

    public final boolean setDefaultColor(int color) {
        return this.setDefaultColorChecked(color, false);
    }
}
