/*
 * Adjusts layout bounds according to a crop mode that starts at 0. Modes 6 and 7 move a rectangle
 * whose left or top is negative. Every other mode returns the bounds unchanged, as a new Rect.
 */
package com.meituan.android.mtplayer.video;

import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoCropHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the values 6 and 7 change what getCropRect returns.
     */
    private int cropMode;

    public VideoCropHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5134c5794f44e03203a2062f14ad026", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5134c5794f44e03203a2062f14ad026");
            return;
        }
        cropMode = 0;
    }

    public void setCropMode(int mode) {
        this.cropMode = mode;
    }

    public Rect getCropRect(int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "34732e3d6347c241a8faee559c442c48", 4611686018427387904L)) {
            // A patched implementation's Rect is returned in place of the computed one.
            return (Rect) PatchProxy.accessDispatch(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "34732e3d6347c241a8faee559c442c48");
        }
        Rect rect = new Rect(left, top, right, bottom);
        switch (cropMode) {
            // Only one axis is handled: when left is negative, a negative top is left as it is.
            // Example: left -10, right 90 becomes left 0, right 100.
            case 6: {    // move a negative offset back to the origin, keeping the size
                if (left < 0) {
                    rect.left = 0;
                    rect.right = right - left;
                } else if (top < 0) {
                    rect.top = 0;
                    rect.bottom = bottom - top;
                }
                break;
            }
            case 7: {   // shift once more by the negative offset
                // Example: left -10, right 90 becomes left -20, right 80, so the width stays 100.
                if (left < 0) {
                    rect.left = left + left;
                    rect.right = right + left;
                } else if (top < 0) {
                    rect.top = top + top;
                    rect.bottom = bottom + top;
                }
            }
            default:
                break;
        }
        return rect;
    }
}
