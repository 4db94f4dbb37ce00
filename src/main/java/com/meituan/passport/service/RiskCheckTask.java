/*
 * Requests risk-check parameters for the current request and delivers the RiskResult to the task's
 * callback. Unlike the fromFunc-based tasks, the observable comes directly from an OpenApi
 * instance made by OpenApiFactory, called with the request's primaryParam and secondaryParam
 * values. The ConverterChain is hosted on the activity's fragment manager, monitored with the
 * risk-check monitor, and uses the default exception converter.
 */
package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.api.OpenApi;
import com.meituan.passport.api.OpenApiFactory;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.exception.monitor.MonitorFactory;
import com.meituan.passport.pojo.RiskResult;
import com.meituan.passport.pojo.request.RiskParamsRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class RiskCheckTask extends BaseBindService<RiskParamsRequest, RiskResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void executeRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41429221d545db3d819c967011068587", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41429221d545db3d819c967011068587");
            return;
        }
        FragmentActivity activity = getActivity();
        // Both the activity and the request are dereferenced below, so a missing one ends the call
        // with no callback fired.
        if (activity == null || request == null) {
            return;
        }
        // The factory result is cast to OpenApi. primaryParam's value is the first argument and
        // secondaryParam's value is the second, read once when the observable is built.
        Observable<RiskResult> riskResultObservable = ((OpenApi) OpenApiFactory.getInstance().create()).requestRiskParams(request.primaryParam.getValue(), request.secondaryParam.getValue());

        // resultCallback is used here rather than callback, as in ThirdPartyLoginTask.
        ConverterChain.create()
                .observable(riskResultObservable)
                .host(activity.getSupportFragmentManager())
                .resultCallback(getCallback())
                .monitor(MonitorFactory.riskCheck())
                .exceptionConverter(createDefaultConverter(activity))
                .start();
    }
}
