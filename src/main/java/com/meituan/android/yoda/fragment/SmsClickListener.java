/*
 * View click listener bound to one SmsVoiceFragment. Each click forwards the fragment and the
 * clicked View to SmsVoiceFragment.handleClickFor. When one instance serves several views, the
 * View argument is what distinguishes them.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsClickListener implements View.OnClickListener {

    /**
     * Patch hook read by create and onClick. It is null by default.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment smsFragment;

    public SmsClickListener(SmsVoiceFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    public static View.OnClickListener create(SmsVoiceFragment smsFragment) {
        Object[] objArr = {smsFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A match hands back the redirect's listener object instead of a new one.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cc66dd477e7d9c959193a9dfd6f06022", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cc66dd477e7d9c959193a9dfd6f06022");
        }
        return new SmsClickListener(smsFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If the redirect claims the click, handleClickFor is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "265ea8acbbf8ea7a381b7624a7cab94c", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "265ea8acbbf8ea7a381b7624a7cab94c");
            return;
        }
        SmsVoiceFragment.handleClickFor(this.smsFragment, view);
    }
}
