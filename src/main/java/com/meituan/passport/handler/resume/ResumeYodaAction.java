/*
 * A one-argument action that captures a ResumeStep plus the account API, token, confirm data,
 * session id and activity, and when called with a String runs that step's resume with the captured
 * values followed by the argument. The captured values are fixed at construction, so every call
 * resumes the same step with the same context and differs only in the final string.
 */
package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.pojo.YodaConfirmData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResumeYodaAction implements rx.functions.b {
    public static ChangeQuickRedirect redirect;
    private final AccountApi accountApi;
    private final FragmentActivity contextWrapper;
    private final YodaConfirmData confirmData;
    private final String sessionId;
    private final ResumeStep thisStep;
    private final String token;

    /**
     * Argument order matters: str becomes the token and str2 the session id, matching the
     * constructor and the order in which resume receives them.
     */
    public static rx.functions.b create(ResumeStep resumeStep, AccountApi accountApi, String str, YodaConfirmData yodaConfirmData, String str2, FragmentActivity contextWrapper) {
        if (PatchProxy.isSupport(new Object[]{resumeStep, accountApi, str, yodaConfirmData, str2, contextWrapper}, null, redirect, true, "3395737025015e3d703ef41181760d62", 4611686018427387904L)) {
            return (rx.functions.b) PatchProxy.accessDispatch(new Object[]{resumeStep, accountApi, str, yodaConfirmData, str2, contextWrapper}, null, redirect, true, "3395737025015e3d703ef41181760d62");
        }
        return new ResumeYodaAction(resumeStep, accountApi, str, yodaConfirmData, str2, contextWrapper);
    }

    public ResumeYodaAction(ResumeStep resumeStep, AccountApi accountApi, String str, YodaConfirmData yodaConfirmData, String str2, FragmentActivity contextWrapper) {
        this.thisStep = resumeStep;
        this.accountApi = accountApi;
        this.token = str;
        this.confirmData = yodaConfirmData;
        this.sessionId = str2;
        this.contextWrapper = contextWrapper;
    }

    @Override
    public void call(Object str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, redirect, false, "7d513f51244afb2c5efc91e741b05944", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, redirect, false, "7d513f51244afb2c5efc91e741b05944");
        } else {
            // The argument is cast to String, so a non-String value throws ClassCastException,
            // while a null argument reaches resume as null.
            this.thisStep.resume(this.accountApi, this.token, this.confirmData, this.sessionId, this.contextWrapper, (String) str);
        }
    }
}
