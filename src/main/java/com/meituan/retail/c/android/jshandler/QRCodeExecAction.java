/*
 * Adapts an RxJava Action1 so that each received permission result is passed, with the stored
 * handler and activity, to QRCodeJsHandler.handleCameraPermission.
 */
package com.meituan.retail.c.android.jshandler;

import android.app.Activity;

import com.meituan.retail.core.android.permissions.Permission;

import rx.functions.Action1;

public final class QRCodeExecAction implements Action1 {
    private final QRCodeJsHandler handler;
    private final Activity activity;

    public QRCodeExecAction(QRCodeJsHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    public static Action1 create(QRCodeJsHandler handler, Activity activity) {
        return new QRCodeExecAction(handler, activity);
    }

    @Override
    public void call(Object o) {
        // The cast assumes every emitted value is a Permission; any other type throws
        // ClassCastException.
        QRCodeJsHandler.handleCameraPermission(handler, activity, (Permission) o);
    }
}
