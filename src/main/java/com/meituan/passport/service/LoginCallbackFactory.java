/*
 * Adapts a ChinaMobileLoginTask to ObservableResumeHandler.Callback2, so that code holding only
 * the callback can request a login Observable from the task. login passes mobile, code and uuid
 * unchanged to the task's createLoginObservable and returns its Observable.
 */
package com.meituan.passport.service;

import com.meituan.passport.handler.resume.ObservableResumeHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginCallbackFactory implements ObservableResumeHandler.Callback2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The task that every login call is forwarded to.
     */
    private final ChinaMobileLoginTask service;

    public LoginCallbackFactory(ChinaMobileLoginTask chinaMobileLoginTask) {
        this.service = chinaMobileLoginTask;
    }

    /**
     * Static factory returning a new adapter for the given task. It is equivalent to calling the
     * constructor.
     */
    public static ObservableResumeHandler.Callback2 create(ChinaMobileLoginTask chinaMobileLoginTask) {
        if (PatchProxy.isSupport(new Object[]{chinaMobileLoginTask}, null, changeQuickRedirect, true, "272e969639731ea64c0bbc4bf3450d8d", 4611686018427387904L)) {
            return (ObservableResumeHandler.Callback2) PatchProxy.accessDispatch(new Object[]{chinaMobileLoginTask}, null, changeQuickRedirect, true, "272e969639731ea64c0bbc4bf3450d8d");
        }
        return new LoginCallbackFactory(chinaMobileLoginTask);
    }

    @Override
    public rx.Observable login(String mobile, String code, String uuid) {
        if (PatchProxy.isSupport(new Object[]{mobile, code, uuid}, this, changeQuickRedirect, false, "61b292b0de08a3aa5e6cf180dc6dd266", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{mobile, code, uuid}, this, changeQuickRedirect, false, "61b292b0de08a3aa5e6cf180dc6dd266");
        }
        return service.createLoginObservable(mobile, code, uuid);
    }
}
