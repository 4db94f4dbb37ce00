/*
 * Turns a click on a View into a call to PaymentFragment.onAgreementMapClick, carrying the
 * fragment, a raw HashMap and an Agreement fixed at creation, plus the clicked view. create builds
 * the instance and onClick forwards. In both, a true answer from PatchProxy.isSupport sends the
 * call to PatchProxy.accessDispatch instead and skips the local body.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class AgreementMapClickListener implements View.OnClickListener {
    private final PaymentFragment host;
    /**
     * Raw HashMap with no type arguments. The reference is stored as given and handed on at each
     * click, so later clicks see changes made to that same map after creation.
     */
    private final HashMap agreementMap;
    private final Agreement agreement;
    public static ChangeQuickRedirect quickRedirect;

    public AgreementMapClickListener(PaymentFragment host, HashMap agreementMap, Agreement agreement) {
        this.host = host;
        this.agreementMap = agreementMap;
        this.agreement = agreement;
    }

    public static View.OnClickListener create(PaymentFragment host, HashMap agreementMap, Agreement agreement) {
        Object[] objArr = {host, agreementMap, agreement};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "bdfebc2b59b984b7f6d44a3e8cb1388d", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "bdfebc2b59b984b7f6d44a3e8cb1388d");
        }
        return new AgreementMapClickListener(host, agreementMap, agreement);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91207324d1967bbcc74afd95ba5b8071", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91207324d1967bbcc74afd95ba5b8071");
        } else {
            PaymentFragment.onAgreementMapClick(this.host, this.agreementMap, this.agreement, v);
        }
    }
}
