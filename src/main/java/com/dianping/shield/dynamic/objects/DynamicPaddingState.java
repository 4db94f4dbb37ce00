/*
 * Holds four padding values, where Integer.MIN_VALUE marks a side as unset. The constructor marks
 * every side unset, and hasAnyValue reports whether any side has since been given a value.
 */
package com.dianping.shield.dynamic.objects;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DynamicPaddingState {

    public static ChangeQuickRedirect patchRedirect;

    public int topValue;
    public int bottomValue;
    public int leftValue;
    public int rightValue;

    public DynamicPaddingState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7af3e4d6dd1f1afdb54ef20a145f1ef4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7af3e4d6dd1f1afdb54ef20a145f1ef4");
            return;
        }
        // MIN_VALUE is the unset marker, so a real padding equal to MIN_VALUE cannot be told apart
        // from an unset side.
        leftValue = Integer.MIN_VALUE;
        topValue = Integer.MIN_VALUE;
        rightValue = Integer.MIN_VALUE;
        bottomValue = Integer.MIN_VALUE;
    }

    /**
     * For example, after setting only topValue to 8 this returns true, while a fresh instance
     * returns false.
     */
    public boolean hasAnyValue() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "756bd41bd1ae03ad5a4e1b91ecd0e50f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "756bd41bd1ae03ad5a4e1b91ecd0e50f");

        }
        return leftValue != Integer.MIN_VALUE ||
                topValue != Integer.MIN_VALUE ||
                rightValue != Integer.MIN_VALUE ||
                bottomValue != Integer.MIN_VALUE;
    }
}
