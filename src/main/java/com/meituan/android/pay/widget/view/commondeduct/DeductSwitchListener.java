/*
 * Checked-change listener that DeductSwitchView installs on its switch, wrapping the listener
 * given to setOnCheckedListener. Each change goes to DeductSwitchView.handleStatus, which shows or
 * hides the view's reduce text and then calls the wrapped listener. PatchProxy gets the first
 * chance to dispatch both create and onCheckedChanged through quickRedirect.
 */
package com.meituan.android.pay.widget.view.commondeduct;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeductSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Called unconditionally by handleStatus, so it must not be null.
     */
    private final CompoundButton.OnCheckedChangeListener listener;
    private final DeductSwitchView owner;

    public DeductSwitchListener(DeductSwitchView owner, CompoundButton.OnCheckedChangeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public static CompoundButton.OnCheckedChangeListener create(DeductSwitchView owner, CompoundButton.OnCheckedChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{owner, listener}, null, quickRedirect, true, "07db1fc96ac0cd9c2b2e749097f5885e", 4611686018427387904L)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(new Object[]{owner, listener}, null, quickRedirect, true, "07db1fc96ac0cd9c2b2e749097f5885e");
        }
        return new DeductSwitchListener(owner, listener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed as Byte 1 or 0 to fit PatchProxy's Object argument array.
        if (PatchProxy.isSupport(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "333e43db196449eea94e86d860ac124a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "333e43db196449eea94e86d860ac124a");
            return;
        }
        DeductSwitchView.handleStatus(owner, listener, buttonView, isChecked);
    }
}
