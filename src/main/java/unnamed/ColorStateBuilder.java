/*
 * Collects colors in colorMap, keyed by bit masks, and turns them into parallel arrays of view
 * state sets and colors. The arrays are ordered by ColorStateDrawable.BIT_FLAGS, and create wraps
 * them around a base drawable. build empties colorMap as it goes, so all entries must be added
 * before the first build or create.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ColorStateBuilder {
    private int[][] states;
    private int[] colors;
    public HashMap colorMap;

    private ColorStateBuilder() {
        colorMap = new HashMap();
    }

    ColorStateBuilder(byte b) {
        this();
    }

    public final ColorStateBuilder build() {
        // Both arrays are sized from the map before the loop removes entries.
        states = new int[colorMap.size()][];
        colors = new int[colorMap.size()];

        int index = 0;
        // The outer loop decides the output order: keys that match an earlier flag come before
        // keys that match only a later one.
        for(int flag : ColorStateDrawable.BIT_FLAGS) {
            // Iterating over a snapshot array lets the loop remove keys from colorMap without a
            // ConcurrentModificationException.
            for(Integer value : (Integer[])colorMap.keySet().toArray(new Integer[colorMap.size()])) {
                if((value.intValue() & flag) != 0) {
                    int[] stateSet;
                    // A key carrying 0x100 gets an empty state set, which matches any view state.
                    if(flag != 0 && (value & 0x100) == 0) {
                        // Translate the key bits into view state attributes
                        List stateList = new ArrayList();
                        // 0x01 adds the negated enabled attribute, so it means "disabled". For
                        // example, key 0x09 yields {-state_enabled, state_pressed}.
                        if((value & 0x01) != 0) stateList.add(Integer.valueOf(-android.R.attr.state_enabled));
                        if((value & 0x02) != 0) stateList.add(Integer.valueOf(android.R.attr.state_long_pressable));
                        if((value & 0x04) != 0) stateList.add(Integer.valueOf(android.R.attr.state_hovered));
                        if((value & 0x08) != 0) stateList.add(Integer.valueOf(android.R.attr.state_pressed));
                        if((value & 0x10) != 0) stateList.add(Integer.valueOf(android.R.attr.state_selected));
                        if((value & 0x20) != 0) stateList.add(Integer.valueOf(android.R.attr.state_checked));
                        if((value & 0x40) != 0) stateList.add(Integer.valueOf(android.R.attr.state_focused));
                        if((value & 0x80) != 0) stateList.add(Integer.valueOf(android.R.attr.state_enabled));
                        stateSet = TintSettings.toIntArray(stateList);
                    } else {
                        stateSet = new int[0];
                    }
                    // states and colors share an index, so entry i pairs the state set at i with
                    // the color at i.
                    states[index] = stateSet;
                    colors[index] = ((Integer)colorMap.get(value)).intValue();
                    ++index;
                    // Removing the key means each key is used only once, under the first flag it
                    // matches in BIT_FLAGS order, even if it carries several flags.
                    colorMap.remove(value);
                }
            }
        }

        return this;
    }

    public final ColorStateDrawable create(Drawable base) {
        // build runs only once, on the first create. Later changes to colorMap are not reflected,
        // and colorMap is empty after that first build.
        if(this.states == null)
            this.build();

        // The outer arrays are cloned for each drawable. The inner state sets are shared between
        // drawables.
        ColorStateDrawable drw = new ColorStateDrawable(base, (int[][])states.clone(), (int[])colors.clone(), (byte) 0);
        return drw;
    }
}
