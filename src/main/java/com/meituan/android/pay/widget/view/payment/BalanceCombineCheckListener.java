/*
 * Relays check changes on the balance-combine deduct row back to PaymentArea.
 * PaymentArea.addDeductView builds one through create and attaches it to the
 * BalanceCombineDeductView it has just added. Each toggle then goes to
 * PaymentArea.onBalanceCombineChecked together with that area and view.
 */
package com.meituan.android.pay.widget.view.payment;

import android.widget.CompoundButton;

import com.meituan.android.pay.widget.view.commondeduct.CommonDeductView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BalanceCombineCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Redirect field read by PatchProxy. Each method below first asks PatchProxy whether it
     * handles the call; if so, PatchProxy's dispatch runs and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PaymentArea area;
    private final CommonDeductView deductView;

    public BalanceCombineCheckListener(PaymentArea area, CommonDeductView deductView) {
        this.area = area;
        this.deductView = deductView;
    }

    /**
     * Unless PatchProxy takes the call, this returns a new listener bound to the given area and
     * deduct view, so each deduct row gets its own instance.
     */
    public static CompoundButton.OnCheckedChangeListener create(PaymentArea area, CommonDeductView deductView) {
        if (PatchProxy.isSupport(new Object[]{area, deductView}, null, changeQuickRedirect, true, "7dc14727aae25ee142041f2df52a5fd2", 4611686018427387904L)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(new Object[]{area, deductView}, null, changeQuickRedirect, true, "7dc14727aae25ee142041f2df52a5fd2");
        }
        return new BalanceCombineCheckListener(area, deductView);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d94cb96f6cb801a783ae73e127075880", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d94cb96f6cb801a783ae73e127075880");
            return;
        }
        PaymentArea.onBalanceCombineChecked(area, deductView, buttonView, isChecked);
    }
}
