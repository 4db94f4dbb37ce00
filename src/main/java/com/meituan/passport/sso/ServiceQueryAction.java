/*
 * OnSubscribe source that, when subscribed, asks its SSOServiceManager to resolve the query intent
 * into explicit service intents and push them to the subscriber. queryServices subscribes to it on
 * the io scheduler, so the package manager lookup runs off the calling thread.
 */
package com.meituan.passport.sso;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ServiceQueryAction implements rx.Observable.OnSubscribe {
    public static ChangeQuickRedirect quickRedirect;
    private final SSOServiceManager manager;
    private final Intent intent;

    public ServiceQueryAction(SSOServiceManager manager, Intent intent) {
        this.manager = manager;
        this.intent = intent;
    }

    public static rx.Observable.OnSubscribe create(SSOServiceManager ssoServiceManager, Intent queryIntent) {
        if (PatchProxy.isSupport(new Object[]{ssoServiceManager, queryIntent}, null, quickRedirect, true, "aa642ad69620f7b66c2fa2478e772398", 4611686018427387904L)) {
            return (rx.Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{ssoServiceManager, queryIntent}, null, quickRedirect, true, "aa642ad69620f7b66c2fa2478e772398");
        }
        return new ServiceQueryAction(ssoServiceManager, queryIntent);
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "c47eaa7a13f79261196deb63b97ffa24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "c47eaa7a13f79261196deb63b97ffa24");
            return;
        }
        // The intent given at creation is reused on every subscription, and the manager delivers
        // the whole intent list as a single onNext item.
        manager.emitServiceIntents(intent, (rx.Subscriber) o);
    }
}
