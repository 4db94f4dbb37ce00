/*
 * Routes a verification result back into YodaResumeHandler: it keeps the handler, the ApiException
 * being handled and the activity, and when YodaExceptionHandler calls onVerified with a string, it
 * forwards that string with the stored error and activity to startYodaVerify.
 * YodaResumeHandler.handleError builds a new one for each error it handles, so each callback stays
 * tied to the exception that produced it.
 */
package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.exception.YodaExceptionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResumeErrorCallback implements YodaExceptionHandler.Callback {
    public static ChangeQuickRedirect redirect;
    private final ApiException error;
    private final FragmentActivity fragmentActivity;
    private final YodaResumeHandler resumeHandler;

    public static YodaExceptionHandler.Callback create(YodaResumeHandler yodaResumeHandler, ApiException apiException, FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{yodaResumeHandler, apiException, fragmentActivity}, null, redirect, true, "4797129f975ae75635d3cd6c7116d237", 4611686018427387904L)) {
            return (YodaExceptionHandler.Callback) PatchProxy.accessDispatch(new Object[]{yodaResumeHandler, apiException, fragmentActivity}, null, redirect, true, "4797129f975ae75635d3cd6c7116d237");
        }
        return new ResumeErrorCallback(yodaResumeHandler, apiException, fragmentActivity);
    }

    /**
     * Only stores the three references; startYodaVerify later receives them exactly as given here.
     */
    public ResumeErrorCallback(YodaResumeHandler yodaResumeHandler, ApiException apiException, FragmentActivity fragmentActivity) {
        this.resumeHandler = yodaResumeHandler;
        this.error = apiException;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void onVerified(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, redirect, false, "fc6552ec1d01b662225262d883aeb366", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, redirect, false, "fc6552ec1d01b662225262d883aeb366");
            return;
        }
        // An empty or null string makes startYodaVerify complete the handler's result stream
        // instead of starting verification.
        this.resumeHandler.startYodaVerify(this.error, this.fragmentActivity, str);
    }
}
