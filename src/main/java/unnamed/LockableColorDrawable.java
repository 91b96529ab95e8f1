/*
 * ColorDrawable whose setColor calls are ignored while ignoreColor is true, which is its starting
 * value.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public class LockableColorDrawable extends ColorDrawable {
    public boolean ignoreColor = true;

    public LockableColorDrawable(int color) {
        super(color);
    }

    @Override
    public void setColor(int color) {
        if(ignoreColor) {
            // ignore
        } else {
            super.setColor(color);
        }
    }
}
