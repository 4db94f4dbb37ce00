/*
 * Lets the caller swap the views that a and b build for layouts of its own, passed as resource ids
 * in the fragment arguments. a reads args_loading_layout_id and b reads args_error_layout_id. Each
 * inflates the layout when the id is positive and otherwise returns the base class result.
 * RetailMrnModal fills both keys from its getLoadingLayoutId and getErrorLayoutId.
 */
package com.meituan.retail.common.mrn.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailMrnFragment extends MRNBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View a(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4f863cd7ed648b267fbf87d9cff0d3f2", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4f863cd7ed648b267fbf87d9cff0d3f2");
        }
        if (this.getArguments() != null) {
            // A missing key yields -1. Any id of 0 or less falls through to super.a, so the
            // modal's default of -1 keeps the base view.
            final int layoutId = this.getArguments().getInt("args_loading_layout_id", -1);
            if (layoutId > 0) {
                // With a null parent, layout_ attributes on the layout's root element are not
                // turned into layout params here.
                return LayoutInflater.from(context).inflate(layoutId, null);
            }
        }
        return super.a(context);
    }

    @Override
    public View b(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ecaaf87d1cea5ca8964025d78ef62b06", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ecaaf87d1cea5ca8964025d78ef62b06");
        }
        if (this.getArguments() != null) {
            // Same rule as a, keyed by args_error_layout_id and falling back to super.b.
            final int layoutId = this.getArguments().getInt("args_error_layout_id", -1);
            if (layoutId > 0) {
                return LayoutInflater.from(context).inflate(layoutId, null);
            }
        }
        return super.b(context);
    }
}
