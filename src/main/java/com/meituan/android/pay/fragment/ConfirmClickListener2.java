/*
 * Turns a tap on a view into a call on NoPasswordActions. create or the constructor binds one
 * owner, and onClick passes that owner and the tapped view to the static
 * NoPasswordActions.handleConfirmClick. Each entry point first asks PatchProxy whether patched
 * code covers it; if so, that code runs or returns the result instead.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Fixed at construction; the listener keeps this reference for as long as it is attached and
     * hands it to the static handler on every click.
     */
    private final NoPasswordActions owner;

    public static View.OnClickListener create(NoPasswordActions noPasswordActions) {
        Object[] objArr = {noPasswordActions};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "dbaeedde2d8d15fceb30c9d1bffe50e1", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "dbaeedde2d8d15fceb30c9d1bffe50e1") : new ConfirmClickListener2(noPasswordActions);
    }

    public ConfirmClickListener2(NoPasswordActions noPasswordActions) {
        this.owner = noPasswordActions;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7b41864f055a059cdaf1abda0a75ec41", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7b41864f055a059cdaf1abda0a75ec41");
        } else {
            // The static handler takes the owner explicitly, so this class only forwards the call
            // and keeps no other state.
            NoPasswordActions.handleConfirmClick(this.owner, view);
        }
    }
}
