/*
 * Forwards checked-state changes of a CompoundButton to CashierFragment.onSwitchCheckedChanged,
 * together with the fragment given at construction. The factory create builds a new listener each
 * time, unless PatchProxy takes over the call.
 */
package com.meituan.android.cashier.fragment;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CashierFragment fragment;

    public PayTypeCheckedListener(CashierFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(CashierFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "80fa239777a9669e0a4182559d22dea1", 4611686018427387904L)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "80fa239777a9669e0a4182559d22dea1");
        }
        return new PayTypeCheckedListener(fragment);
    }

    @Override
    public void onCheckedChanged(CompoundButton paySw, boolean isChecked) {
        // The boolean is boxed as a Byte, 1 for checked and 0 for unchecked, so it fits in the
        // Object array that PatchProxy takes.
        if (PatchProxy.isSupport(new Object[]{paySw, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "07b85844777f0155ce15c3e2d516ec05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paySw, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "07b85844777f0155ce15c3e2d516ec05");
            return;
        }
        // The switch itself and its new state are passed on unchanged, so the fragment can tell
        // which switch changed.
        CashierFragment.onSwitchCheckedChanged(fragment, paySw, isChecked);
    }
}
