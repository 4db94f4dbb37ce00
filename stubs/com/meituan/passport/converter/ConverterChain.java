// Stands in for the maker's passport (sign-in) SDK: runs a sign-in call and routes its outcome.
package com.meituan.passport.converter;

import android.support.v4.app.FragmentManager;

import com.meituan.passport.exception.monitor.UserLookup;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.resume.ResumeHandler;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the call off the main thread; a failure is first offered to the resume handlers (which may
 * go on with a new answer or end it silently), then to the exception handlers (which show it);
 * the answer goes to the callback on the main thread. Parts are given by name or through add().
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConverterChain {

    private Observable observable;
    private ResumeHandler resumeHandler;
    private ExceptionHandler exceptionHandler;
    private ResponseCallback callback;
    private FragmentManager fragmentManager;
    private UserLookup monitor;
    private int loadingText;

    public static ConverterChain create() {
        return new ConverterChain();
    }

    public ConverterChain add(Object part) {
        if (part instanceof Observable) {
            return observable((Observable) part);
        } else if (part instanceof ResumeHandler) {
            return resumeHandler((ResumeHandler) part);
        } else if (part instanceof ExceptionHandler) {
            return exceptionHandler((ExceptionHandler) part);
        } else if (part instanceof ResponseCallback) {
            return callback((ResponseCallback) part);
        } else if (part instanceof FragmentManager) {
            return fragmentManager((FragmentManager) part);
        } else if (part instanceof Integer) {
            return loadingText((Integer) part);
        }
        return this;
    }

    public ConverterChain observable(Observable observable) {
        this.observable = observable;
        return this;
    }

    public ConverterChain resumeHandler(ResumeHandler resumeHandler) {
        this.resumeHandler = resumeHandler;
        return this;
    }

    public ConverterChain exceptionHandler(ExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
        return this;
    }

    public ConverterChain exceptionConverter(ExceptionHandler exceptionHandler) {
        return exceptionHandler(exceptionHandler);
    }

    public ConverterChain callback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The page's fragment manager; the call is dropped if its state is already saved. */
    public ConverterChain fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public ConverterChain host(FragmentManager fragmentManager) {
        return fragmentManager(fragmentManager);
    }

    public ConverterChain resultCallback(ResponseCallback callback) {
        return callback(callback);
    }

    /** Told the call's answer or its error (after the resume handlers). */
    public ConverterChain monitor(UserLookup monitor) {
        this.monitor = monitor;
        return this;
    }

    public Subscription start() {
        if (observable == null) {
            return null;
        }
        Observable call = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (resumeHandler != null) {
            final ResumeHandler resume = resumeHandler;
            call = call.onErrorResumeNext((rx.functions.Func1<Throwable, Observable>) throwable -> resume.resume(throwable).observeOn(AndroidSchedulers.mainThread()));
        }
        return call.subscribe((rx.functions.Action1<Object>) result -> {
            if (monitor != null) {
                monitor.onResult(result);
            }
            if (callback != null && (fragmentManager == null || !fragmentManager.isDestroyed())) {
                callback.onResult(result);
            }
        }, (rx.functions.Action1<Throwable>) throwable -> {
            if (monitor != null) {
                monitor.onError(throwable);
            }
            if (exceptionHandler != null) {
                exceptionHandler.handle(throwable);
            }
        });
    }

    public ConverterChain setObservable(Observable observable) {
        return observable(observable);
    }

    public ConverterChain setResumeHandler(ResumeHandler resumeHandler) {
        return resumeHandler(resumeHandler);
    }

    public ConverterChain setExceptionHandler(ExceptionHandler exceptionHandler) {
        return exceptionHandler(exceptionHandler);
    }

    public ConverterChain setFragmentManager(FragmentManager fragmentManager) {
        return fragmentManager(fragmentManager);
    }

    public ConverterChain setResponseCallback(ResponseCallback callback) {
        return callback(callback);
    }

    public ConverterChain setMonitor(UserLookup monitor) {
        return monitor(monitor);
    }

    public ConverterChain successCallback(ResponseCallback callback) {
        return callback(callback);
    }

    /** The text the page shows while the call runs (a string resource id). */
    public ConverterChain loadingText(int loadingText) {
        this.loadingText = loadingText;
        return this;
    }

    public ConverterChain setLoadingText(int loadingText) {
        return loadingText(loadingText);
    }

    public int getLoadingText() {
        return loadingText;
    }

    public Subscription build() {
        return start();
    }

    public Subscription execute() {
        return start();
    }

    public static ConverterChain newBuilder() {
        return create();
    }

    public ConverterChain withCallback(ResponseCallback callback) {
        return callback(callback);
    }

    public ConverterChain withResumeHandler(ResumeHandler resumeHandler) {
        return resumeHandler(resumeHandler);
    }

    public ConverterChain withFragmentManager(FragmentManager fragmentManager) {
        return fragmentManager(fragmentManager);
    }

    public ConverterChain withObservable(Observable observable) {
        return observable(observable);
    }

    /** Shows the call's error on its page (the handler asks the page's failure callback first). */
    public ConverterChain withFailureCallback(ExceptionHandler exceptionHandler) {
        return exceptionHandler(exceptionHandler);
    }
}
