/*
 * Relays checked-state changes of a CompoundButton to PaymentFragment.onPositionCheckedChanged,
 * tagging each with an int position fixed at creation. This lets the fragment tell buttons apart
 * when they share the same handler. Each button needs its own instance, because the position lives
 * in the instance.
 */
package com.meituan.android.pay.fragment;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckedWithPositionListener implements CompoundButton.OnCheckedChangeListener {
    private final PaymentFragment host;
    /**
     * Not range-checked here; any int, including a negative one, is passed through as given.
     */
    private final int position;
    public static ChangeQuickRedirect quickRedirect;

    public CheckedWithPositionListener(PaymentFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    public static CompoundButton.OnCheckedChangeListener create(PaymentFragment host, int position) {
        // The int is boxed with Integer.valueOf to fit the Object array; for position 3 the array
        // holds the host and Integer 3.
        Object[] objArr = {host, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3cff98d2c71b542469479330177fc93c", 4611686018427387904L)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3cff98d2c71b542469479330177fc93c");
        }
        return new CheckedWithPositionListener(host, position);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object[] objArr = {buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f9b1ddb1b17be0068fd7cdd3e3caea57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f9b1ddb1b17be0068fd7cdd3e3caea57");
        } else {
            PaymentFragment.onPositionCheckedChanged(this.host, this.position, buttonView, isChecked);
        }
    }
}
