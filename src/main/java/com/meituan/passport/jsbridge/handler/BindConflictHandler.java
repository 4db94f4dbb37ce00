/*
 * Recovers from one specific bind failure by asking the user whether to bind the third-party
 * account to the current login anyway. When a bind request fails, handleError checks the error
 * code. For code 101147 it reports the error, shows a two-button dialog and returns resultSubject
 * in place of the error. Cancel ends that subject with an error. Confirm resends the bind with
 * confirm set to 1 and pipes that request's outcome into the same subject, so the caller's stream
 * ends with whatever the user's choice produces.
 */
package com.meituan.passport.jsbridge.handler;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.passport.PassportResources.PassportResIds;
import com.meituan.passport.UserCenter;
import com.meituan.passport.dialogs.WarningDialog;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.monitor.ExceptionMonitor;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.pojo.BindStatus;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class BindConflictHandler extends ResumeHandler<BindStatus> {
    /**
     * Third-party login result given at construction; its type, token and, for weixin, openid are
     * sent again when the user confirms.
     */
    private OAuthResult oauthResult;
    /**
     * Single subject shared by handleError and both dialog buttons: it is the stream handed back
     * to the caller, later fed either by the cancel error or by the confirmed bind request.
     */
    private rx.subjects.PublishSubject<BindStatus> resultSubject;
    public static ChangeQuickRedirect changeQuickRedirect;

    public BindConflictHandler(FragmentActivity fragmentActivity, OAuthResult oAuthResult) {
        super(fragmentActivity);
        Object[] objArr = {fragmentActivity, oAuthResult};
        ChangeQuickRedirect changeQuickRedirect = BindConflictHandler.changeQuickRedirect;
        // When a patch is registered for this constructor, PatchProxy runs it instead and both
        // fields below are left unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e174758d54ff99b24dfa22a6da9d008d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e174758d54ff99b24dfa22a6da9d008d");
            return;
        }
        this.resultSubject = rx.subjects.PublishSubject.create();
        this.oauthResult = oAuthResult;
    }

    @Override
    public Observable<BindStatus> handleError(ApiException apiException, FragmentActivity fragmentActivity) {
        Object[] objArr = {apiException, fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = BindConflictHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "47893317cc9d7fd79e057802152f5ec9", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "47893317cc9d7fd79e057802152f5ec9");
        } else if (fragmentActivity == null || fragmentActivity.isFinishing() || apiException.code != 101147) {
            return Observable.error(apiException);
        } else {
            ExceptionMonitor.getInstance().report(apiException);
            showConflictDialog(apiException.getMessage(), fragmentActivity);
            // Nothing has been emitted yet; the subscriber waits until a dialog button is clicked.
            return this.resultSubject;
        }
    }

    /**
     * Shows the server's error message with cancel and confirm buttons in the activity's fragment
     * manager under the tag "tips".
     */
    private void showConflictDialog(String str, final FragmentActivity fragmentActivity) {
        Object[] objArr = {str, fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = BindConflictHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "410c86035af1c1148647f86e6545827e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "410c86035af1c1148647f86e6545827e");
            return;
        }
        ((WarningDialog.Builder) null).create().setMessage(str).setCancelText(fragmentActivity.getString(PassportResIds.passport_bind_cancel)).setCancelListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "74f81427ef33780090a5b8aa136cb745", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "74f81427ef33780090a5b8aa136cb745");
                } else {
                    // Cancelling ends the shared subject with an ApiException of code 4 and empty
                    // messages, so the waiting subscriber gets a failure rather than a bind
                    // status.
                    BindConflictHandler.this.resultSubject.onError(new ApiException("", 4, ""));
                }
            }
        }).setConfirmText(fragmentActivity.getString(PassportResIds.passport_bind_current_account)).setConfirmListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "6079e2300c2e0f779b448dd1bc68f09d", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "6079e2300c2e0f779b448dd1bc68f09d");
                } else {
                    BindConflictHandler.this.confirmBind(fragmentActivity);
                }
            }
        }).setStyle(2).build().show(fragmentActivity.getSupportFragmentManager(), "tips");
    }

    /**
     * Repeats the bind call with the stored third-party credentials plus the logged-in user's
     * token; if the activity is null or finishing, or no user is logged in, nothing is sent.
     */
    private void confirmBind(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = BindConflictHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c2adaa34f4deceb106bc370751e9ec29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c2adaa34f4deceb106bc370751e9ec29");
        } else if (fragmentActivity == null || fragmentActivity.isFinishing()) {
        } else {
            UserCenter userCenter = UserCenter.getInstance(fragmentActivity);
            if (!userCenter.isLogin()) {
                return;
            }
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("token", userCenter.getUser().token);
            hashMap.put("type", this.oauthResult.type);
            hashMap.put("accesstoken", this.oauthResult.token);
            if ("weixin".equals(this.oauthResult.type)) {
                hashMap.put("openid", this.oauthResult.openid);
            }
            // Here confirm is "1", while the first attempt in BindAccountService sends "0".
            hashMap.put("confirm", "1");
            // Subscribing the subject to this request forwards its status or error to whoever
            // received the subject from handleError.
            PassportApi.getService().bind(hashMap).subscribe(this.resultSubject);
        }
    }
}
