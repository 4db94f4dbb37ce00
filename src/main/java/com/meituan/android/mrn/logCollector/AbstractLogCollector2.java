/*
 * Base for collectors that do their work when collection stops rather than while it runs. Its
 * onStop first lets ContextLogCollector finish its own stop handling and only then calls
 * runLogTask, so a subclass supplies that one method and inherits the rest of the lifecycle.
 */
package com.meituan.android.mrn.logCollector;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public abstract class AbstractLogCollector2 extends ContextLogCollector {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Invoked from onStop after the parent's stop handling, once for each time onStop runs its
     * body.
     */
    public abstract void runLogTask();

    public AbstractLogCollector2(Context appContext, File cacheFolder) {
        super(appContext, cacheFolder);
        Object[] objArr = new Object[]{appContext, cacheFolder};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c645884704976cd0fb1ca8a71624a4eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c645884704976cd0fb1ca8a71624a4eb");
        }
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2fc0114732bfc946a6723345595dc2ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2fc0114732bfc946a6723345595dc2ff");
            return;
        }
        super.onStop();
        runLogTask();
    }
}
