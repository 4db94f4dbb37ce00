/*
 * A single shared HornConfigCallback that passes each Horn change notification, with its success
 * flag and data type, straight on to HornConfig.onHornChanged unless a hot patch takes over the
 * call.
 */
package com.sankuai.ehcore.horn;

import com.meituan.android.common.horn.HornConfigCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HornChangeListener implements HornConfigCallback {
    /**
     * Static hook checked by every method; when PatchProxy.isSupport accepts it, accessDispatch
     * runs instead of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once when the class loads, so every getInstance caller gets the same callback
     * object.
     */
    private static final HornChangeListener INSTANCE = new HornChangeListener();

    public static HornConfigCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onChanged(boolean success, String dataType) {
        // Patch dispatch takes arguments as an Object array, so success is boxed as a Byte: 1 for
        // true, 0 for false.
        Object[] objArr = {new Byte(success ? (byte) 1 : (byte) 0), dataType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a4fbf3ded99537a353d203188048b7db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a4fbf3ded99537a353d203188048b7db");
            return;
        }
        HornConfig.onHornChanged(success, dataType);
    }
}
