/*
 * Click handler for the change-bank control on a value-card payment row.
 * PaymentArea.createPaymentItem binds one to each value-card MTPayment, so a click opens that
 * payment's own list page through PaymentArea.onChangeBankClicked.
 */
package com.meituan.android.pay.widget.view.payment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.android.pay.model.bean.payment.MTPayment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChangeBankClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PaymentArea area;
    private final Fragment fragment;
    /**
     * The row's payment. Its MtPaymentListPage decides which list, if any, opens on click.
     */
    private final MTPayment payment;

    public ChangeBankClickListener(PaymentArea area, Fragment fragment, MTPayment payment) {
        this.area = area;
        this.fragment = fragment;
        this.payment = payment;
    }

    /**
     * Factory called once per value-card row. Each listener keeps its own fragment and payment.
     */
    public static View.OnClickListener create(PaymentArea area, Fragment fragment, MTPayment payment) {
        if (PatchProxy.isSupport(new Object[]{area, fragment, payment}, null, changeQuickRedirect, true, "9644410b05986399f3bfc9939fae8a27", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{area, fragment, payment}, null, changeQuickRedirect, true, "9644410b05986399f3bfc9939fae8a27");
        }
        return new ChangeBankClickListener(area, fragment, payment);
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports that it handles this click, it dispatches the click and returns,
        // so PaymentArea is never called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5ffe1d72f95cf0c9752f0ec80561f5d7", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5ffe1d72f95cf0c9752f0ec80561f5d7");
            return;
        }
        PaymentArea.onChangeBankClicked(area, fragment, payment, view);
    }
}
