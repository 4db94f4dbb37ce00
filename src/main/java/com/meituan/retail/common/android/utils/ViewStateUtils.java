/*
 * Maps integer scroll-state and visibility codes to fixed names, and returns an unknown label for
 * any other value.
 */
package com.meituan.retail.common.android.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewStateUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static String scrollStateName(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // 0, 1 and 2 map to idle, dragging and settling, the values Android's RecyclerView uses
        // for these scroll states; any other value, such as 3 or -1, gives SCROLL_STATE_UNKNOWN.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9930af3d9eb3b47388cb76d1c48f3b5f", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9930af3d9eb3b47388cb76d1c48f3b5f") : i != 0 ? i != 1 ? i != 2 ? "SCROLL_STATE_UNKNOWN" : "SCROLL_STATE_SETTLING" : "SCROLL_STATE_DRAGGING" : "SCROLL_STATE_IDLE";
    }

    public static String visibilityName(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // 0, 4 and 8 are the values of View.VISIBLE, INVISIBLE and GONE; any other value, such as
        // 1, returns "Unknown".
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c3bfe8232f213e0ce1bbb33fc1370087", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c3bfe8232f213e0ce1bbb33fc1370087") : i != 0 ? i != 4 ? i != 8 ? "Unknown" : "GONE" : "INVISIBLE" : "VISIBLE";
    }
}
