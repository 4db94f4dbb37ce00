/*
 * Click listener that hands each click to SpeedBonusView.handleAgreementClick along with the
 * SpeedBonusView it was built for; SpeedBonusView sets it on its agreement text. Both create and
 * onClick first let PatchProxy dispatch the call through quickRedirect when it reports support,
 * and skip their own body in that case.
 */
package com.meituan.android.pay.widget.view.commondeduct;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AgreementClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final SpeedBonusView owner;

    public AgreementClickListener(SpeedBonusView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SpeedBonusView owner) {
        if (PatchProxy.isSupport(new Object[]{owner}, null, quickRedirect, true, "020163af212d83716a464e12188ccb97", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{owner}, null, quickRedirect, true, "020163af212d83716a464e12188ccb97");
        }
        return new AgreementClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "520ae02007d7ff68079bc146f088d82b", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "520ae02007d7ff68079bc146f088d82b");
            return;
        }
        // Delegating to a static method of SpeedBonusView lets the handler read that class's
        // private speedBonus field.
        SpeedBonusView.handleAgreementClick(owner, v);
    }
}
