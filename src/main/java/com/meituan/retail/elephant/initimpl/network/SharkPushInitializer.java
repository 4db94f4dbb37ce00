/*
 * Init task registered as "SharkPushCreator" that prepares SharkPushState and then reports account
 * changes to it. On initialize it calls SharkPushState.a() with no arguments, then passes the
 * current user id string with 1. It then adds an anonymous account listener that passes the user
 * id string with 2 on each login and logout callback. Cancel and update callbacks do nothing.
 */
package com.meituan.retail.elephant.initimpl.network;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SharkPushInitializer extends InitTask {
    public static ChangeQuickRedirect patchRedirect;

    public SharkPushInitializer() {
    }

    @Override
    public void initialize(@NonNull Application app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, patchRedirect, false, "34c896ebfa4e986088aa94297d6c3734", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, patchRedirect, false, "34c896ebfa4e986088aa94297d6c3734");
        } else {
            com.dianping.sharkpush.SharkPushState.a();
            // The current user id is sent once here with 1; later changes reach SharkPushState
            // only through the listener, with 2.
            com.dianping.sharkpush.SharkPushState.a(RetailAccountManager.getInstance().getUserIdAsString(), 1);
            // Kept in a final local so the anonymous listener can reuse this manager when it reads
            // the user id on later events.
            final RetailAccountManager accountManager = RetailAccountManager.getInstance();
            accountManager.addOnAccountChangeListener(new IAccountManager.OnAccountChangedListener() {
                // Patch hook for the anonymous listener class, separate from the outer task's
                // patchRedirect.
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onLogin(RetailAccount retailAccount) {
                    if (PatchProxy.isSupport(new Object[]{retailAccount}, this, patchRedirect, false, "5160fae2d7002ebb3c4848b138f24d5b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{retailAccount}, this, patchRedirect, false, "5160fae2d7002ebb3c4848b138f24d5b");
                        return;
                    }
                    // The id is read from the manager at callback time, not from retailAccount, so
                    // the value is whatever the manager holds when the event fires.
                    com.dianping.sharkpush.SharkPushState.a(accountManager.getUserIdAsString(), 2);
                }

                @Override
                public void onUpdate(RetailAccount retailAccount) {
                }

                @Override
                public void onLoginCanceled() {
                }

                @Override
                public void onLogout() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "23222b808bfba0e280b42eeecbf9cdad", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "23222b808bfba0e280b42eeecbf9cdad");
                        return;
                    }
                    // Logout makes the same call as login, with 2; the manager's user id string at
                    // that moment is what gets passed.
                    com.dianping.sharkpush.SharkPushState.a(accountManager.getUserIdAsString(), 2);
                }
            });
        }
    }

    @Override
    public String getName() {
        return "SharkPushCreator";
    }
}
