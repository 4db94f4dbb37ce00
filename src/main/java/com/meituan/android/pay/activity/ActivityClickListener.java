/*
 * Routes a View click to PayActivity's static handleViewClick, passing along the activity captured
 * at creation. The activity is passed explicitly because the handler is static and has no instance
 * of its own. The factory and onClick both first check the shared static quickRedirect, so a patch
 * can replace either step.
 */
package com.meituan.android.pay.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The activity that receives every click from this listener; it is fixed for the listener's
     * lifetime.
     */
    private final PayActivity activity;

    public ActivityClickListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    public static View.OnClickListener createClickListener(PayActivity payActivity) {
        Object[] args = {payActivity};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "b406aadb51765461198320e518bcd109", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "b406aadb51765461198320e518bcd109");
        }
        return new ActivityClickListener(payActivity);
    }

    @Override
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onClick runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1f16c549752da77da76cefa55286911e", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1f16c549752da77da76cefa55286911e");
        } else {
            PayActivity.handleViewClick(this.activity, view);
        }
    }
}
