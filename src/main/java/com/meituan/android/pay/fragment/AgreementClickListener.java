/*
 * Click handler that holds everything one agreement tap needs: the hosting BankCardFragment, a
 * dialog, the agreement title, analytics parameters and the Agreement. On a tap it passes all of
 * them, plus the tapped view, to BankCardFragment.onAgreementClick. Both the create factory and
 * onClick first ask PatchProxy whether the shared patchRedirect takes over the call, and run the
 * normal path only when it does not.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;
import android.view.View;

import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AgreementClickListener implements View.OnClickListener {

    /**
     * Static hook that PatchProxy checks before each method body in this class; the regular code
     * below runs only when isSupport reports no takeover.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final BankCardFragment fragment;
    private final Dialog dialog;
    private final String agreementTitle;
    private final AnalyseUtils.AnalyseParams analyseParams;
    private final Agreement agreement;

    public AgreementClickListener(BankCardFragment fragment, Dialog dialog, String agreementTitle, AnalyseUtils.AnalyseParams analyseParams, Agreement agreement) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.agreementTitle = agreementTitle;
        this.analyseParams = analyseParams;
        this.agreement = agreement;
    }

    /**
     * Returns the interface type rather than the concrete class, so when a patch takes over,
     * whatever OnClickListener accessDispatch yields is used in its place.
     */
    public static View.OnClickListener create(BankCardFragment host, Dialog dialog, String agreementTitle, AnalyseUtils.AnalyseParams analyseParams, Agreement agreement) {
        Object[] objArr = {host, dialog, agreementTitle, analyseParams, agreement};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ca72991e1cfcc1b0c938c03252f42a03", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ca72991e1cfcc1b0c938c03252f42a03") : new AgreementClickListener(host, dialog, agreementTitle, analyseParams, agreement);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "596a6258424f9aad5fcdd5886316c1e5", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "596a6258424f9aad5fcdd5886316c1e5");
        } else {
            // The listener keeps no logic of its own. It hands its captured values to the
            // fragment's static handler in the order that method declares.
            BankCardFragment.onAgreementClick(this.fragment, this.dialog, this.agreementTitle, this.analyseParams, this.agreement, view);
        }
    }
}
