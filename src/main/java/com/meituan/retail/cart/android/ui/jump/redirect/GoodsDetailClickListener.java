/*
 * Forwards clicks on the goods detail layout to RedirectGoodsDetailGeneralActivity.onLayoutClick,
 * which closes that activity. create builds the listener with the activity it must hand back on
 * each click.
 */
package com.meituan.retail.cart.android.ui.jump.redirect;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GoodsDetailClickListener implements View.OnClickListener  {
    public static ChangeQuickRedirect redirectPatch;
    private final RedirectGoodsDetailGeneralActivity activity;

    public GoodsDetailClickListener(RedirectGoodsDetailGeneralActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the result of PatchProxy.accessDispatch when redirectPatch supports this call;
     * otherwise it returns a new listener bound to the given activity.
     */
    public static View.OnClickListener create(RedirectGoodsDetailGeneralActivity activity){
        if (PatchProxy.isSupport(new Object[]{activity}, null, redirectPatch, true, "203b06693666ee53bf6f8d58da57a034", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, redirectPatch, true, "203b06693666ee53bf6f8d58da57a034");
        } else {
            return new GoodsDetailClickListener(activity);
        }
    }


    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirectPatch, false, "a25f46b40d41756842447747817184ef", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectPatch, false, "a25f46b40d41756842447747817184ef");
            return;
        }
        // onLayoutClick does not read the view; it finishes the activity whichever view was
        // tapped.
        RedirectGoodsDetailGeneralActivity.onLayoutClick(this.activity, view);
    }
}
