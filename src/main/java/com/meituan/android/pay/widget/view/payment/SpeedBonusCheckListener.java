/*
 * Relays check changes on the speed-bonus deduct row back to PaymentArea. addDeductView creates it
 * only when the wallet payment has a speed bonus. Each toggle reaches
 * PaymentArea.onSpeedBonusChecked, which passes it to the area's listener through the same
 * onDeductChanged callback the balance-combine row uses.
 */
package com.meituan.android.pay.widget.view.payment;

import android.widget.CompoundButton;

import com.meituan.android.pay.widget.view.commondeduct.CommonDeductView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SpeedBonusCheckListener implements CompoundButton.OnCheckedChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PaymentArea area;
    /**
     * The deduct row this listener was attached to. It is passed on with every toggle, together
     * with the button that changed.
     */
    private final CommonDeductView deductView;

    public SpeedBonusCheckListener(PaymentArea area, CommonDeductView deductView) {
        this.area = area;
        this.deductView = deductView;
    }

    public static CompoundButton.OnCheckedChangeListener create(PaymentArea area, CommonDeductView deductView) {
        if (PatchProxy.isSupport(new Object[]{area, deductView}, null, changeQuickRedirect, true, "a81e49e5e7ab548e75086da0508452ac", 4611686018427387904L)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(new Object[]{area, deductView}, null, changeQuickRedirect, true, "a81e49e5e7ab548e75086da0508452ac");
        }
        return new SpeedBonusCheckListener(area, deductView);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed as a Byte, 1 for checked and 0 for unchecked, before it is handed
        // to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2020c507599b0114ae715516f14e7c46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2020c507599b0114ae715516f14e7c46");
            return;
        }
        PaymentArea.onSpeedBonusChecked(area, deductView, buttonView, isChecked);
    }
}
