/*
 * Turns a view click into a call to CashierFragment.onHeadNoticeClick. The call carries the
 * fragment, the params map and the HeadNotice captured when the listener was built, plus the
 * clicked view. The three fields are final, so each listener serves exactly one notice and one
 * params map.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.android.cashier.model.bean.HeadNotice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class HeadNoticeClickListener implements View.OnClickListener {

    /**
     * This is the redirect hook that every method in this class checks first. When
     * PatchProxy.isSupport passes, PatchProxy.accessDispatch handles the call and the normal body
     * does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CashierFragment fragment;
    private final HeadNotice notice;
    private final HashMap params;

    public HeadNoticeClickListener(CashierFragment fragment, HashMap params, HeadNotice notice) {
        this.fragment = fragment;
        this.params = params;
        this.notice = notice;
    }

    public static View.OnClickListener create(CashierFragment fragment, HashMap params, HeadNotice notice) {
        if (PatchProxy.isSupport(new Object[]{fragment, params, notice}, null, changeQuickRedirect, true, "2ad73c6a765bfdfeb28bbcb3a19fb099", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, params, notice}, null, changeQuickRedirect, true, "2ad73c6a765bfdfeb28bbcb3a19fb099");
        }
        return new HeadNoticeClickListener(fragment, params, notice);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cc46ba171159f8accd46584e7847ce1e", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cc46ba171159f8accd46584e7847ce1e");
            return;
        }
        // The captured values go first and the clicked view goes last.
        CashierFragment.onHeadNoticeClick(fragment, params, notice, v);
    }
}
