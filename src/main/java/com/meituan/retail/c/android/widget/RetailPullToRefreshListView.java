/*
 * Subclass of com.handmark.pulltorefresh.library.i whose only addition is the override a, which
 * builds a RetailLoadingLayout from the given context, mode and styled attributes together with
 * getPullToRefreshScrollDirection(). The constructors just pass through to the superclass.
 */
package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailPullToRefreshListView extends com.handmark.pulltorefresh.library.i {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Both constructors only call the superclass; the patch check runs after super returns, so
     * construction by the superclass always happens.
     */
    public RetailPullToRefreshListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a39b38e63d0b0e640845c62a55d72bbb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a39b38e63d0b0e640845c62a55d72bbb", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public RetailPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "f9b85aa406d7d37ae7e0f67a6f610c41", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "f9b85aa406d7d37ae7e0f67a6f610c41", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Builds a new RetailLoadingLayout on each call, unless a patch supplies the result through
     * PatchProxy.accessDispatch.
     */
    @Override
    public com.handmark.pulltorefresh.library.b.e_2 a(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        return PatchProxy.isSupport(new Object[]{context, mode, attrs}, this, patchRedirect, false, "0ce3d9ceea6cf3de20f11c8c098116be", 4611686018427387904L, new Class[]{Context.class, PullToRefreshBase.Mode.class, TypedArray.class}, com.handmark.pulltorefresh.library.b.e_2.class) ? (com.handmark.pulltorefresh.library.b.e_2) PatchProxy.accessDispatch(new Object[]{context, mode, attrs}, this, patchRedirect, false, "0ce3d9ceea6cf3de20f11c8c098116be", new Class[]{Context.class, PullToRefreshBase.Mode.class, TypedArray.class}, com.handmark.pulltorefresh.library.b.e_2.class) : new RetailLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
    }
}
