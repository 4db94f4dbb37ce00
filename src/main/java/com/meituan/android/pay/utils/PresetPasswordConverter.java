/*
 * Builds PresetPasswordResponse objects, the screen text for the preset-password flow, from either
 * a SetPasswordProcessInfo or a BankInfo. Each converter first checks PatchProxy and, if a patch
 * is present, returns its result. Otherwise it creates an empty response and copies across only
 * the fields its source offers. A null source gives an empty response, never null, so callers need
 * no null check on the result. The converters share no state and can be called in any order.
 */
package com.meituan.android.pay.utils;

import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.SetPasswordProcessInfo;
import com.meituan.android.paycommon.lib.paypassword.setpassword.PresetPasswordResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresetPasswordConverter {
    // Set by the Robust hot-patch framework when a patch replaces methods of this class.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps the first page tip to the page tip and sub tip, and the second to the next-page tip,
     * next sub tip and submit text, then also copies the title and cancel alert.
     */
    public static PresetPasswordResponse convertSetPasswordInfo(SetPasswordProcessInfo setPasswordProcessInfo) {
        Object[] objArr = {setPasswordProcessInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is active the whole conversion below is skipped and the patched method's
        // response is used as is.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "bf2a70ed46f8fc8745f08551a2b6846a", 4611686018427387904L)) {
            return (PresetPasswordResponse) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "bf2a70ed46f8fc8745f08551a2b6846a");
        }
        PresetPasswordResponse presetPasswordResponse = new PresetPasswordResponse();
        // With null input the response stays at its constructor defaults and is returned
        // unchanged.
        if (setPasswordProcessInfo != null) {
            presetPasswordResponse.setTitle(setPasswordProcessInfo.getPageTitle());
            presetPasswordResponse.setCancelAlert(setPasswordProcessInfo.getCancelAlert());
            // Each page-tip object is optional; when one is null, the fields it would fill keep
            // their defaults.
            if (setPasswordProcessInfo.getPageTip1() != null) {
                presetPasswordResponse.setPageTip(setPasswordProcessInfo.getPageTip1().getMainTitle());
                presetPasswordResponse.setSubPageTip(setPasswordProcessInfo.getPageTip1().getViceTitle());
            }
            if (setPasswordProcessInfo.getPageTip2() != null) {
                presetPasswordResponse.setNextPageTip(setPasswordProcessInfo.getPageTip2().getMainTitle());
                presetPasswordResponse.setNextSubPageTip(setPasswordProcessInfo.getPageTip2().getViceTitle());
                presetPasswordResponse.setSubmitText(setPasswordProcessInfo.getPageTip2().getSubmitText());
            }
            // These two lines run after both page-tip blocks, so the sub tip and next sub tip
            // always end up holding getPageSubTip's value, even if that value is null.
            presetPasswordResponse.setSubPageTip(setPasswordProcessInfo.getPageSubTip());
            presetPasswordResponse.setNextSubPageTip(setPasswordProcessInfo.getPageSubTip());
        }
        return presetPasswordResponse;
    }

    /**
     * Fills only the title, page tip, submit text and cancel alert from a bank info; the next-page
     * and sub-tip fields are left at their defaults.
     */
    public static PresetPasswordResponse convertBankInfo(BankInfo bankInfo) {
        Object[] objArr = {bankInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1d9e27305c00135fd8eb79da3e4acc10", 4611686018427387904L)) {
            return (PresetPasswordResponse) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "1d9e27305c00135fd8eb79da3e4acc10");
        }
        PresetPasswordResponse presetPasswordResponse = new PresetPasswordResponse();
        // A null bank info yields a response with every field at its constructor default.
        if (bankInfo != null) {
            presetPasswordResponse.setTitle(bankInfo.getPageTitle());
            presetPasswordResponse.setPageTip(bankInfo.getPageTip());
            presetPasswordResponse.setSubmitText(bankInfo.getSubmitText());
            presetPasswordResponse.setCancelAlert(bankInfo.getCancelAlert());
        }
        return presetPasswordResponse;
    }

    /**
     * Unlike convertSetPasswordInfo, copies no title, cancel alert or page sub tip, and takes a
     * submit URL from the second page tip instead of its submit text.
     */
    public static PresetPasswordResponse convertSetPasswordInfoWithSubmitUrl(SetPasswordProcessInfo setPasswordProcessInfo) {
        Object[] objArr = {setPasswordProcessInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "24fbbf55e54e44f5210af08b448da41a", 4611686018427387904L)) {
            return (PresetPasswordResponse) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "24fbbf55e54e44f5210af08b448da41a");
        }
        PresetPasswordResponse presetPasswordResponse = new PresetPasswordResponse();
        if (setPasswordProcessInfo != null) {
            // Sub tips here come only from the page-tip objects, since getPageSubTip is not read.
            if (setPasswordProcessInfo.getPageTip1() != null) {
                presetPasswordResponse.setPageTip(setPasswordProcessInfo.getPageTip1().getMainTitle());
                presetPasswordResponse.setSubPageTip(setPasswordProcessInfo.getPageTip1().getViceTitle());
            }
            if (setPasswordProcessInfo.getPageTip2() != null) {
                presetPasswordResponse.setNextPageTip(setPasswordProcessInfo.getPageTip2().getMainTitle());
                presetPasswordResponse.setNextSubPageTip(setPasswordProcessInfo.getPageTip2().getViceTitle());
                // The submit URL is set only when the second page tip is present; otherwise it
                // keeps its default.
                presetPasswordResponse.setSubmitUrl(setPasswordProcessInfo.getPageTip2().getSubmitUrl());
            }
        }
        return presetPasswordResponse;
    }
}
