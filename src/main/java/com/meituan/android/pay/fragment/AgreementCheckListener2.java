/*
 * Turns a CheckView agreement click into a call to CardFragment's static onAgreementClick, passing
 * the fragment and the Agreement bound when the listener was built. The create factory and
 * onAgreementClick each first ask PatchProxy whether a Robust patch covers them, and run that
 * patch in place of their own body when one does. Both references are final and set once, so each
 * listener serves exactly one agreement.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.paycommon.lib.widgets.CheckView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AgreementCheckListener2 implements CheckView.OnAgreementClickListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    private final Agreement agreement;
    private final CardFragment host;

    public AgreementCheckListener2(CardFragment cardFragment, Agreement agreement2) {
        this.host = cardFragment;
        this.agreement = agreement2;
    }

    /**
     * Static factory that returns the interface type, so a patch can hand back a different
     * listener. PatchProxy gets null as the receiver and true as the static flag because no
     * instance exists yet.
     */
    public static CheckView.OnAgreementClickListener create(CardFragment cardFragment, Agreement agreement2) {
        Object[] objArr = {cardFragment, agreement2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "42b0806eda725d7c95ee846195012da2", 4611686018427387904L)) {
            return (CheckView.OnAgreementClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "42b0806eda725d7c95ee846195012da2");
        }
        return new AgreementCheckListener2(cardFragment, agreement2);
    }

    @Override
    public void onAgreementClick() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "279a10e1158c13b93810c80e8cd361a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "279a10e1158c13b93810c80e8cd361a4");
        } else {
            // The fragment goes in as the first argument because the handler is static rather than
            // an instance method.
            CardFragment.onAgreementClick(this.host, this.agreement);
        }
    }
}
