/*
 * Implements YodaResumeHandler.Requester for ChinaMobileTicketLoginService. execute creates one
 * and gives it to the YodaResumeHandler at the head of its resume chain. When that handler calls
 * request, the two strings go to chinaMobileTicketLoginTask. Its Observable comes from a wrapped
 * ChinaMobileTicketLoginFunc bound to the same service.
 */
package com.meituan.passport.service;

import com.meituan.passport.handler.resume.YodaResumeHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public final class TicketLoginResumeCallback implements YodaResumeHandler.Requester {
    /**
     * Static patch hook that PatchProxy consults at the start of create and request.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChinaMobileTicketLoginService service;

    public TicketLoginResumeCallback(ChinaMobileTicketLoginService chinaMobileTicketLoginService) {
        this.service = chinaMobileTicketLoginService;
    }

    /**
     * Returns a patched Requester when PatchProxy supports one, otherwise a new instance bound to
     * the given service.
     */
    public static YodaResumeHandler.Requester create(ChinaMobileTicketLoginService chinaMobileTicketLoginService) {
        Object[] objArr = {chinaMobileTicketLoginService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c577205fd33484dc4a09433cb1d863b5", 4611686018427387904L)) {
            return (YodaResumeHandler.Requester) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c577205fd33484dc4a09433cb1d863b5");
        }
        return new TicketLoginResumeCallback(chinaMobileTicketLoginService);
    }

    @Override
    public Observable request(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "69fe69feed513dceed205a9fe68c576e", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "69fe69feed513dceed205a9fe68c576e");
        }
        return this.service.chinaMobileTicketLoginTask(str, str2);
    }
}
