package com.meituan.snare;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A party that wants to hear of crashes: its context, the reporter its records go to, and
 * optionally a filter (which crashes it takes) and a provider of extra info. extraReference
 * holds a value the owner attaches to every record.
 */
public class ExceptionHandler {

    public final AtomicReference<Object> extraReference = new AtomicReference<>();
    private final Context context;
    private final ExceptionReporter reporter;
    private ExceptionFilter exceptionFilter;
    private ExtraProvider extraProvider;

    public ExceptionHandler(Context context, ExceptionReporter reporter) {
        this.context = context;
        this.reporter = reporter;
    }

    public Context getContext() {
        return context;
    }

    public ExceptionReporter getReporter() {
        return reporter;
    }

    public ExceptionFilter getExceptionFilter() {
        return exceptionFilter;
    }

    public void setExceptionFilter(ExceptionFilter exceptionFilter) {
        this.exceptionFilter = exceptionFilter;
    }

    public ExtraProvider getExtraProvider() {
        return extraProvider;
    }

    public void setExtraProvider(ExtraProvider extraProvider) {
        this.extraProvider = extraProvider;
    }
}
