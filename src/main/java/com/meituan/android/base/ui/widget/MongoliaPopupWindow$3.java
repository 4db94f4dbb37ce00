/*
 * Maps each MongoliaPopupWindow.ShowType ordinal to a case number: CENTER to 1, ANCHOR_TOP to 2
 * and ANCHOR_BOTTOM to 3. Any other ordinal stays at 0.
 */
package com.meituan.android.base.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;

// Lookup table used when switching on MongoliaPopupWindow.ShowType.
public class MongoliaPopupWindow$3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int[] $SwitchMap$com$meituan$android$base$ui$widget$MongoliaPopupWindow$ShowType = new int[MongoliaPopupWindow.ShowType.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time (NoSuchFieldError) leaves
        // only that slot at 0.
        try {
            $SwitchMap$com$meituan$android$base$ui$widget$MongoliaPopupWindow$ShowType[MongoliaPopupWindow.ShowType.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$meituan$android$base$ui$widget$MongoliaPopupWindow$ShowType[MongoliaPopupWindow.ShowType.ANCHOR_TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$meituan$android$base$ui$widget$MongoliaPopupWindow$ShowType[MongoliaPopupWindow.ShowType.ANCHOR_BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
