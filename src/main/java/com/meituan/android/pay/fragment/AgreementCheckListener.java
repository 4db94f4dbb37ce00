/*
 * Binds a PaymentFragment and an Agreement into a CheckView target, so that a click on the check
 * view's target calls PaymentFragment.onAgreementTargetClick with both values. Instances come from
 * create. Each call in create and onTargetClick first asks PatchProxy.isSupport whether a redirect
 * applies, and runs the local body only when it does not.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.paycommon.lib.widgets.CheckView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AgreementCheckListener implements CheckView.CheckViewTarget {
    private final PaymentFragment host;
    private final Agreement agreement;
    /**
     * Shared by every instance of this class. Each call reads it into a local once, so the
     * isSupport check and the accessDispatch call see the same value.
     */
    public static ChangeQuickRedirect quickRedirect;

    public AgreementCheckListener(PaymentFragment host, Agreement agreement) {
        this.host = host;
        this.agreement = agreement;
    }

    public static CheckView.CheckViewTarget create(PaymentFragment host, Agreement agreement) {
        Object[] objArr = {host, agreement};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b949a6116fd9cd266366b218eb3774a4", 4611686018427387904L)) {
            return (CheckView.CheckViewTarget) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b949a6116fd9cd266366b218eb3774a4");
        }
        return new AgreementCheckListener(host, agreement);
    }

    @Override // com.meituan.android.paycommon.lib.widgets.CheckView.CheckViewTarget
    public void onTargetClick() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f4c4645d5f6f6e5a175df8c8ec147eb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f4c4645d5f6f6e5a175df8c8ec147eb1");
        } else {
            // The host and agreement captured at creation are passed unchanged, and no state is
            // kept between clicks.
            PaymentFragment.onAgreementTargetClick(this.host, this.agreement);
        }
    }
}
