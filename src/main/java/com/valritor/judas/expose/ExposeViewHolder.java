/*
 * Holds a view by weak reference, together with an offset, a depth and a position that its callers
 * set.
 */
package com.valritor.judas.expose;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ExposeViewHolder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Weak, so the holder never keeps the view alive.
     */
    private WeakReference<View> viewRef;
    private int offsetY;
    private int depth;
    private int position;

    public ExposeViewHolder() {
    }

    /**
     * Drops the old reference first, so passing null clears the holder.
     */
    public void setView(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "f978136dbc16fd8c2f36b631e49281c5", 4611686018427387904L)) {
            this.viewRef = null;
            if (view != null) {
                this.viewRef = new WeakReference<>(view);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "f978136dbc16fd8c2f36b631e49281c5");
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Returns null when no view was set, when null was set, or when the view has been collected.
     */
    public View getView() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ddc31c3049f63530094ee12652864781", 4611686018427387904L) ? (View)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ddc31c3049f63530094ee12652864781") : (this.viewRef != null ? this.viewRef.get() : null);
    }
}
