/*
 * Turns Android click events into calls on a ViewClickHandler. Each onClick passes the stored
 * handler and the clicked view to the static ViewClickHandler.handleClick, unless a hot patch
 * takes over the call. The create factory makes a new listener on each call, so two listeners made
 * for one handler are separate objects.
 */
package com.sankuai.ehcore.module.core;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and passed as the first argument of handleClick rather than called
     * directly.
     */
    private final ViewClickHandler target;

    public ClickListener(ViewClickHandler viewClickHandler) {
        this.target = viewClickHandler;
    }

    public static View.OnClickListener create(ViewClickHandler target2) {
        Object[] objArr = {target2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2a335719726177a744accb4b8cce3e46", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2a335719726177a744accb4b8cce3e46");
        }
        return new ClickListener(target2);
    }

    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "31346b00a1f46453a77d09ff9fb3a88d", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "31346b00a1f46453a77d09ff9fb3a88d");
        } else {
            // The view Android reports as clicked is forwarded unchanged, so a handler behind
            // several views can tell which one was tapped.
            ViewClickHandler.handleClick(this.target, view);
        }
    }
}
