/*
 * Forwards each checked-state change of a CompoundButton to
 * PaymentFragment.onButtonCheckedChanged, along with the fragment given to create. The listener
 * holds no state but that fragment, so one instance can be set on several buttons. buttonView
 * tells onButtonCheckedChanged which button changed.
 */
package com.meituan.android.pay.fragment;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final PaymentFragment host;
    public static ChangeQuickRedirect quickRedirect;

    public ButtonCheckedListener(PaymentFragment host) {
        this.host = host;
    }

    public static CompoundButton.OnCheckedChangeListener create(PaymentFragment host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "980f60666d970f4be646713059624fc1", 4611686018427387904L)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "980f60666d970f4be646713059624fc1");
        }
        return new ButtonCheckedListener(host);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is packed as a Byte for the Object array handed to PatchProxy: true becomes
        // 1 and false becomes 0. The local path below still uses the original boolean.
        Object[] objArr = {buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2b94707b047b1c7811356b2b06aa699a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2b94707b047b1c7811356b2b06aa699a");
        } else {
            PaymentFragment.onButtonCheckedChanged(this.host, buttonView, isChecked);
        }
    }
}
