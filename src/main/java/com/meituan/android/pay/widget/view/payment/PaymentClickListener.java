/*
 * Adapts a PaymentController and a string tag into a View.OnClickListener, so a click on any view
 * it is attached to is forwarded to the static PaymentController.handleClick together with that
 * controller and tag. The static create factory builds one listener per call, and each method
 * first offers the call to PatchProxy, skipping its own body when a redirect claims it.
 */
package com.meituan.android.pay.widget.view.payment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentClickListener implements View.OnClickListener {

    /**
     * Redirect handle passed to every PatchProxy.isSupport check in this class; when a check
     * returns true, accessDispatch runs in place of the normal body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final PaymentController controller;
    private final String tag;

    public PaymentClickListener(final PaymentController controller, final String tag) {
        super();
        this.controller = controller;
        this.tag = tag;
    }

    /**
     * Each call returns a new listener that captures controller and tag; a claimed PatchProxy call
     * returns the dispatched result cast to OnClickListener instead.
     */
    public static View.OnClickListener create(final PaymentController controller, final String tag) {
        if (PatchProxy.isSupport(new Object[]{controller, tag}, null, quickRedirect, true, "0a92c83791048b2f540a7a084b4642e5", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{controller, tag}, null, quickRedirect, true, "0a92c83791048b2f540a7a084b4642e5");
        }

        return new PaymentClickListener(controller, tag);
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "1d35433092242524d8a836745d108c9f", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "1d35433092242524d8a836745d108c9f");
            return;
        }

        // Passes the clicked view along, so one controller method can tell rows apart by tag and
        // by view.
        PaymentController.handleClick(controller, tag, v);
    }
}
