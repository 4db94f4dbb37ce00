/*
 * View click listener bound to one SmsVoiceFragment. Each click hands the fragment and the clicked
 * View to SmsVoiceFragment.onDialogCancelFor. Both create and onClick first offer the call to
 * PatchProxy and use its result on a match.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsViewClickListener implements View.OnClickListener {

    /**
     * Static patch hook, null by default.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment smsFragment;

    /**
     * Only the fragment is captured; the View comes from each click event.
     */
    public SmsViewClickListener(SmsVoiceFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    public static View.OnClickListener create(SmsVoiceFragment smsFragment) {
        Object[] objArr = {smsFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "eee0b8d2344f0e017f42aa8305196b19", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "eee0b8d2344f0e017f42aa8305196b19");
        }
        return new SmsViewClickListener(smsFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the redirect handles the click, onDialogCancelFor is not reached.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef697c9618f7047738667dda115e9d28", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef697c9618f7047738667dda115e9d28");
            return;
        }
        SmsVoiceFragment.onDialogCancelFor(this.smsFragment, view);
    }
}
