/*
 * Supplies page metrics for exposure tracking from an Android Context: the screen height in pixels
 * as the depth, the Context's class name as the name, and fixed values for offset, index and
 * visibility. The height is read from the display once and kept in a field, so later calls skip
 * the WindowManager lookup. Each non-trivial method first asks PatchProxy whether a patch covers
 * it and, if so, returns the patch's result instead of running its own body.
 */
package com.valritor.judas;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.valritor.judas.interfaces.ExposeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultPageInfoSource implements ExposeInfo {
    // Robust hot-patch hook
    public static ChangeQuickRedirect patchRedirect;
    /**
     * May be null; then getDepth returns 0 and getName2 returns null.
     */
    private Context context;
    private int cachedHeight;

    public DefaultPageInfoSource(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "7aaa6ac59ad8871c2b8745ea1e27e60d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "7aaa6ac59ad8871c2b8745ea1e27e60d");
        } else {
            this.context = context;
        }
    }

    // Screen height in pixels, cached after the first lookup
    @Override
    public int getDepth() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4932b6a2ac5ca5772d12c3e72d4cdbf9", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4932b6a2ac5ca5772d12c3e72d4cdbf9")).intValue();
        }
        // Only a positive value counts as cached, so if the display reported 0 the lookup is
        // repeated on the next call.
        if (this.cachedHeight > 0) {
            return this.cachedHeight;
        }
        if (this.context != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            this.cachedHeight = displayMetrics.heightPixels;
        }
        return this.cachedHeight;
    }

    /**
     * Constant 0; getIndex is also always 0 and isVisible always reports true.
     */
    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public String getName2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "92bd06ca5cd3966ccb8f58900e7171d0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "92bd06ca5cd3966ccb8f58900e7171d0");
        }
        if (this.context != null) {
            // The runtime class name, e.g. the fully qualified activity class when the Context is
            // an Activity.
            return this.context.getClass().getName();
        }
        return null;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
