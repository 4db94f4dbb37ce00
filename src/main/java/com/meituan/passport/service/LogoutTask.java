/*
 * Sends a logout report for the current request. executeRequest wraps reportLogout in a LogoutFunc
 * and turns it into an observable with ObservableUtils.fromFunc. It then runs that observable
 * through a ConverterChain with the default exception converter and the task's callback.
 * reportLogout receives its two String arguments from whatever fromFunc supplies and adds the
 * request's logout parameters to the API call.
 */
package com.meituan.passport.service;

import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.request.LogoutRequest;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class LogoutTask extends BaseBindService<LogoutRequest, Result> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This method is reached through LogoutFunc, and both strings are passed to reportLogoutInfo
     * unchanged, ahead of the logout parameters.
     */
    public Observable<Result> reportLogout(String t, String tokenId) {
        if (PatchProxy.isSupport(new Object[]{t, tokenId}, this, changeQuickRedirect, false, "8db2703d70b353b645cb1cff16925d9e", 4611686018427387904L)) {
            return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{t, tokenId}, this, changeQuickRedirect, false, "8db2703d70b353b645cb1cff16925d9e");
        }
        // request is dereferenced with no null check, so it must be set before the observable is
        // subscribed.
        return PassportApi.getApi().reportLogoutInfo(t, tokenId, request.getLogoutParams());
    }

    @Override
    public void executeRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b796a28fcda944f3d46ab64f330895af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b796a28fcda944f3d46ab64f330895af");
            return;
        }

        // The function is created per execution, so each run reads the request as it stands at
        // that moment.
        Observable<Result> observable = ObservableUtils.fromFunc(LogoutFunc.create(this));

        // Activity is passed to createDefaultConverter without a null check, unlike the other
        // tasks, which return early when it is missing.
        ConverterChain.create()
                .observable(observable)
                .exceptionConverter(createDefaultConverter(getActivity()))
                .callback(getCallback())
                .start();
    }
}
