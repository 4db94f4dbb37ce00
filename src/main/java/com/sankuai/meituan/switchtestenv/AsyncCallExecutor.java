/*
 * Builds a Call from a caller-supplied factory on an AsyncTask background thread and then enqueues
 * it with the given callback, so creating the request does not run on the caller's thread.
 */
package com.sankuai.meituan.switchtestenv;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;

public class AsyncCallExecutor {
    public static ChangeQuickRedirect redirect;

    public interface CallSupplier<T> {
        Call<T> createCall();
    }

    /**
     * Does nothing when either argument is null. Otherwise the supplier runs later on the
     * background thread, not during this call, so anything it reads is read at that later time.
     */
    public static <T> void enqueue(final CallSupplier<T> supplier, final Callback<T> callback) {
        Object[] objArr = {supplier, callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        // When PatchProxy reports a replacement for this method, the call is dispatched to it and
        // the body below is skipped; many methods in these files open with the same guard.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5e729397eeaf67e25226d1989b426164", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5e729397eeaf67e25226d1989b426164");
        } else if (supplier != null && callback != null) {
            new AsyncTask<Void, Void, Void>() { // from class: com.sankuai.meituan.switchtestenv.AsyncCallExecutor.1
                public static ChangeQuickRedirect patchRedirect;

                @Override // android.os.AsyncTask
                public Void doInBackground(Void[] voidArr) {
                    return runInBackground(voidArr);
                }

                public Void runInBackground(Void... params) {
                    Object[] objArr2 = {params};
                    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "c9e7ab2072cda4cfa30ea78815636850", 4611686018427387904L)) {
                        return (Void) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "c9e7ab2072cda4cfa30ea78815636850");
                    }
                    Call<T> call = supplier.createCall();
                    // A null Call is dropped silently, and in that case the callback is never
                    // invoked.
                    if (call != null) {
                        call.enqueue(callback);
                        return null;
                    }
                    return null;
                }
            }.execute(new Void[0]);
        }
    }
}
