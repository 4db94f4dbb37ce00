/*
 * Adapts View.OnClickListener by passing each click, together with the owner it was built with, to
 * the static CaptchaActionHandler.handleClick. create is a static factory that returns a new
 * listener unless a patch supplies one, and onClick carries the same patch guard before
 * forwarding.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ForwardingClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once at construction and handed unchanged to every forwarded click.
     */
    private final CaptchaActionHandler owner;

    public ForwardingClickListener(CaptchaActionHandler owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(CaptchaActionHandler owner) {
        Object[] objArr = new Object[]{owner};
        ChangeQuickRedirect changeQuickRedirect = ForwardingClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e8abf10a16dceca8fea5a08e799aee2b", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e8abf10a16dceca8fea5a08e799aee2b");
        }
        return new ForwardingClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = ForwardingClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "60f8d79f68256cc65dcaaf6f7ca8bed9", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "60f8d79f68256cc65dcaaf6f7ca8bed9");
        } else {
            // The owner and the clicked view are passed as they are; what happens next is decided
            // by handleClick.
            CaptchaActionHandler.handleClick(this.owner, view);
        }
    }
}
