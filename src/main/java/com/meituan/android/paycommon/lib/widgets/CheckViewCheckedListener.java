/*
 * Adapts a CheckView to the platform's checked-change callback: create or the constructor binds
 * one CheckView, and onCheckedChanged forwards that CheckView, the button and its new state to
 * CheckView.handleCheckedChanged.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckViewCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CompoundButton.OnCheckedChangeListener create(CheckView checkView) {
        // When PatchProxy reports a redirect for this factory, the dispatched result is returned
        // and no listener is built here.
        if (PatchProxy.isSupport(new Object[]{checkView}, null, changeQuickRedirect, true, "44089ef13cf9a74b508705251cd521b7", 4611686018427387904L)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(new Object[]{checkView}, null, changeQuickRedirect, true, "44089ef13cf9a74b508705251cd521b7");
        }
        return new CheckViewCheckedListener(checkView);
    }

    private final CheckView checkView;

    public CheckViewCheckedListener(CheckView checkView) {
        this.checkView = checkView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // The boolean is boxed as a Byte, 1 for checked and 0 for not, to fit PatchProxy's
        // argument array; a redirect that takes the call skips the forward below.
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "34519eee56f3fb9d2ee531a8f0e324f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "34519eee56f3fb9d2ee531a8f0e324f2");
            return;
        }
        CheckView.handleCheckedChanged(checkView, buttonView, checked);
    }
}
