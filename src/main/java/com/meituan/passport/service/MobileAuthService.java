/*
 * Runs the user name check for a mobile number and builds a repeat of it that the resume handler
 * can ask for. execute starts with MobileCheckFunction, which calls checkUserNameSimple. The
 * YodaResumeHandler holds a MobileCheckCallback, which calls checkMobile. checkMobile wraps
 * MobileNameCheckFunction, which calls checkUserNameFull. Both paths reach the same checkUserName
 * account API call and differ only in how its last four string slots are filled.
 */
package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.handler.HandlerBuilder;
import com.meituan.passport.handler.exception.AuthExceptionHandler;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.exception.NetworkExceptionHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.handler.resume.YodaResumeHandler;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.Ticket;
import com.meituan.passport.pojo.request.MobileParams;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class MobileAuthService extends BaseBindService<MobileParams, Ticket> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute() {
        // A patch found by PatchProxy replaces execute entirely and returns before the activity
        // check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a679097697197f60f78e25d2edc818ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a679097697197f60f78e25d2edc818ed");
            return;
        }
        FragmentActivity activity = getActivity();
        // Without an activity, neither the handlers nor the fragment manager can be built. The
        // check is then skipped and the response callback is never fetched.
        if (activity == null) {
            return;
        }
        // 用户名查询请求
        Mobile mobile = request.mobile.get();
        YodaResumeHandler.Requester requester = MobileCheckCallback.create(mobile);
        ResumeHandler resumeHandler = (ResumeHandler) HandlerBuilder.Builder.builder()
                .add(new YodaResumeHandler(activity, requester))
                .build();
        // Network errors and auth errors each get their own handler, added in this order, and both
        // receive null as their second argument.
        ExceptionHandler exceptionHandler = (ExceptionHandler) HandlerBuilder.Builder.builder()
                .add(new NetworkExceptionHandler(activity, null))
                .add(new AuthExceptionHandler(activity, null))
                .build();

        Observable observable = ObservableUtils.wrap(MobileCheckFunction.create(mobile));
        ConverterChain.create()
                .exceptionHandler(exceptionHandler)
                .resumeHandler(resumeHandler)
                .fragmentManager(activity.getSupportFragmentManager())
                .observable(observable)
                .callback(getResponseCallback())
                .execute();
    }

    /**
     * Unlike checkUserNameSimple, every slot here comes from a caller. A null mobile throws
     * NullPointerException on mobile.number.
     */
    public static Observable checkUserNameFull(Mobile mobile, String ticket, String captcha, String code, String key) {
        if (PatchProxy.isSupport(new Object[]{mobile, ticket, captcha, code, key}, null, changeQuickRedirect, true, "b0c720245bf7a6fe1a17cc8698eef3c3", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{mobile, ticket, captcha, code, key}, null, changeQuickRedirect, true, "b0c720245bf7a6fe1a17cc8698eef3c3");
        }
        return PassportApi.getAccountApi().checkUserName(mobile.number, mobile.countryCode, ticket, captcha, code, key);
    }

    public static Observable checkMobile(Mobile mobile, String ticket, String captcha) {
        if (PatchProxy.isSupport(new Object[]{mobile, ticket, captcha}, null, changeQuickRedirect, true, "6124253f0ff96b960f68af2e2c24cd9f", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{mobile, ticket, captcha}, null, changeQuickRedirect, true, "6124253f0ff96b960f68af2e2c24cd9f");
        }
        // Ticket and captcha are stored in MobileNameCheckFunction. They reach checkUserNameFull
        // along with the two values that function is later called with.
        return ObservableUtils.wrap(MobileNameCheckFunction.create(mobile, ticket, captcha));
    }

    /**
     * Empty strings fill the third and fourth slots, so only the caller's two values vary. A null
     * mobile throws NullPointerException on mobile.number.
     */
    public static Observable checkUserNameSimple(Mobile mobile, String ticket, String captcha) {
        if (PatchProxy.isSupport(new Object[]{mobile, ticket, captcha}, null, changeQuickRedirect, true, "08910721e5932477895111cea202d79e", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{mobile, ticket, captcha}, null, changeQuickRedirect, true, "08910721e5932477895111cea202d79e");
        }
        return PassportApi.getAccountApi().checkUserName(mobile.number, mobile.countryCode, "", "", ticket, captcha);
    }

}
