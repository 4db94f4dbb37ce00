// Stands in for the maker's passport (sign-in) SDK: the request builder of its login service, the
// same run as ConverterChain under the builder's names.
package com.meituan.passport.converter;

import android.support.v4.app.FragmentManager;

import com.meituan.passport.exception.monitor.UserLookup;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.resume.ResumeHandler;

import rx.Observable;
import rx.Subscription;

/**
 * Builds a passport call: the request, what resumes or shows its failure, its answer's callback.
 */
@SuppressWarnings("rawtypes")
public final class RequestBuilder {

    private final ConverterChain chain = ConverterChain.create();

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    public RequestBuilder resumeHandler(ResumeHandler resumeHandler) {
        chain.resumeHandler(resumeHandler);
        return this;
    }

    public RequestBuilder failureCallback(ExceptionHandler exceptionHandler) {
        chain.exceptionHandler(exceptionHandler);
        return this;
    }

    public RequestBuilder fragmentManager(FragmentManager fragmentManager) {
        chain.fragmentManager(fragmentManager);
        return this;
    }

    public RequestBuilder request(Observable observable) {
        chain.observable(observable);
        return this;
    }

    public RequestBuilder successCallback(ResponseCallback callback) {
        chain.callback(callback);
        return this;
    }

    public RequestBuilder exceptionMonitor(UserLookup monitor) {
        chain.monitor(monitor);
        return this;
    }

    public RequestBuilder loadingText(int loadingText) {
        chain.loadingText(loadingText);
        return this;
    }

    public Subscription execute() {
        return chain.start();
    }
}
