/*
 * Supplies the resume handler in MobileAuthService.execute with a new observable. The mobile is
 * fixed at construction, and request passes it, together with the given ticket and captcha, to
 * MobileAuthService.checkMobile.
 */
package com.meituan.passport.service;

import com.meituan.passport.handler.resume.YodaResumeHandler;
import com.meituan.passport.pojo.Mobile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

/**
 * Requester for the resume handler that repeats the user name check for the given mobile.
 */
public final class MobileCheckCallback implements YodaResumeHandler.Requester {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Mobile mobile;

    public MobileCheckCallback(Mobile mobile) {
        this.mobile = mobile;
    }

    public static YodaResumeHandler.Requester create(Mobile mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, null, changeQuickRedirect, true, "7cfda104a01d05a2f2402575fd438a23", 4611686018427387904L)) {
            return (YodaResumeHandler.Requester) PatchProxy.accessDispatch(new Object[]{mobile}, null, changeQuickRedirect, true, "7cfda104a01d05a2f2402575fd438a23");
        }
        return new MobileCheckCallback(mobile);
    }

    @Override
    public Observable request(String ticket, String captcha) {
        if (PatchProxy.isSupport(new Object[]{ticket, captcha}, this, changeQuickRedirect, false, "49274043bedd20043b1a86b71b07e85b", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{ticket, captcha}, this, changeQuickRedirect, false, "49274043bedd20043b1a86b71b07e85b");
        }
        // checkMobile stores ticket and captcha in a MobileNameCheckFunction. They therefore end
        // up in the third and fourth checkUserName slots, not the last two.
        return MobileAuthService.checkMobile(mobile, ticket, captcha);
    }
}
