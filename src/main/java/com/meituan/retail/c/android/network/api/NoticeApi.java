/*
 * Offers a static shortcut for a store's notice. getNotice2 obtains an INoticeService from
 * Networks and forwards the store id and message source unchanged, unless the patch redirect
 * handles the call first.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.android.network.Networks;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.notice.NoticeMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class NoticeApi {
    public static ChangeQuickRedirect patchRedirect;

    public static Observable<ResponseEntity<NoticeMsg, ResponseError>> getNotice2(long poiId, int msgOpSource) {

        // Boxes the arguments into an array so the redirect can receive them generically.
        Object[] objArr = {new Long(poiId), new Integer(msgOpSource)};
        // When the redirect supports this static call (null target), its result is cast and
        // returned, and Networks.create is never reached.
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "accd735c6548f367130bae107e76ab61", 4611686018427387904L)) {
            return (Observable<ResponseEntity<NoticeMsg, ResponseError>>) PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "accd735c6548f367130bae107e76ab61");
        }
        // Networks.create is called on every invocation, and the Observable is returned as is.
        return Networks.create(INoticeService.class).getNotice(poiId, msgOpSource);
    }
}
