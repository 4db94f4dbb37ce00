package com.meituan.retail.c.android.init;

/**
 * The deferred part of the app's start, run once before the first page that needs it.
 */
public interface InitService {

    boolean isReady();

    void start();
}
