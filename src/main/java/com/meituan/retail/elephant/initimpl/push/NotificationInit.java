/*
 * Init task that builds the notification handler from the city id held by the shared
 * InitDelegateHub, under the task label "NotificationCreator".
 */
package com.meituan.retail.elephant.initimpl.push;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NotificationInit extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.retail.elephant.initimpl.InitTask
    public void initialize(@NonNull Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the call goes to accessDispatch
        // and the local body is skipped; the same guard recurs across these files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "74af71e122b4e252ded2801de268cf8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "74af71e122b4e252ded2801de268cf8e");
            return;
        }
        // The city id is read when this task runs, so the handler gets whatever value
        // InitDelegateHub holds at that moment.
        NotificationHandler.create(InitDelegateHub.getInstance().getCityId());
    }

    @Override // com.meituan.retail.elephant.initimpl.InitTask
    public String getName() {
        return "NotificationCreator";
    }
}
