/*
 * Checked-change listener that pairs a DeductSwitchHelper with a caller's listener and passes
 * every change, along with both of them, to DeductSwitchHelper.handleStatus. Instances come from
 * create, which, like onCheckedChanged, first lets PatchProxy dispatch the call through
 * quickRedirect when it reports support, and skips its own body in that case.
 */
package com.meituan.android.pay.widget.view.commondeduct;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeductCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The caller's listener, kept so handleStatus can forward the change to it; stored as given,
     * with no null check here.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    private final DeductSwitchHelper owner;

    public DeductCheckListener(DeductSwitchHelper owner, CompoundButton.OnCheckedChangeListener listener) {
        this.owner = owner;
        this.checkedListener = listener;
    }

    public static CompoundButton.OnCheckedChangeListener create(DeductSwitchHelper owner, CompoundButton.OnCheckedChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{owner, listener}, null, quickRedirect, true, "2eb464a3041649e93510870c92bf2967", 4611686018427387904L)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(new Object[]{owner, listener}, null, quickRedirect, true, "2eb464a3041649e93510870c92bf2967");
        }
        return new DeductCheckListener(owner, listener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // PatchProxy takes an Object array, so the boolean is boxed as a Byte, 1 for checked and 0
        // for unchecked.
        if (PatchProxy.isSupport(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "9fe7bbd97db18e58dbb6e46c6a25dfd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "9fe7bbd97db18e58dbb6e46c6a25dfd8");
            return;
        }
        DeductSwitchHelper.handleStatus(owner, checkedListener, buttonView, isChecked);
    }
}
