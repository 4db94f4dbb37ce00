/*
 * IOException subtype that carries an integer error code, an optional HttpResponse2 and a
 * DetectResult alongside the usual message and cause. Each constructor fills one of these fields
 * after calling super, and the code and detect result can also be set afterwards, so a catcher can
 * use getCode, getResponse and getDetectResult to learn more than the message gives.
 */
package com.meituan.retail.android.network.core;

import android.support.annotation.Nullable;

import com.meituan.retail.android.network.core.support.detect.DetectResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class HttpException extends IOException {

    /**
     * Every constructor checks this through PatchProxy.isSupport; when that call returns true,
     * accessDispatch runs instead and the constructor's own field assignment in the else branch is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private DetectResult mDetectResult;

    public static final int ERROR_CODE_LOCAL = -3000;

    /**
     * Holds 0 before any constructor body runs, so the response-taking constructor, or any
     * dispatched path, leaves it at 0 until setCode is called.
     */
    private int mCode = 0; // -3000:本地错误

    private HttpResponse2 mResponse;

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        if (PatchProxy.isSupport(new Object[]{code, message, cause}, this, changeQuickRedirect, false, "c9f601aa5e5b323e6b558312b8a8e36d", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code, message, cause}, this, changeQuickRedirect, false, "c9f601aa5e5b323e6b558312b8a8e36d", new Class[]{Integer.TYPE, String.class, Throwable.class}, Void.TYPE);
        } else {
            this.mCode = code;
        }
    }

    public HttpException(int code, Throwable cause) {
        super(cause);
        if (PatchProxy.isSupport(new Object[]{code, cause}, this, changeQuickRedirect, false, "d4e68b36eb61001a6bb32fef388c0eb4", 4611686018427387904L, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code, cause}, this, changeQuickRedirect, false, "d4e68b36eb61001a6bb32fef388c0eb4", new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
        } else {
            this.mCode = code;
        }
    }

    public HttpException(Throwable cause, HttpResponse2 response) {
        super(cause);
        if (PatchProxy.isSupport(new Object[]{cause, response}, this, changeQuickRedirect, false, "a1d3d747aed729498622b06b735bbfcf", 4611686018427387904L, new Class[]{Throwable.class, HttpResponse2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cause, response}, this, changeQuickRedirect, false, "a1d3d747aed729498622b06b735bbfcf", new Class[]{Throwable.class, HttpResponse2.class}, Void.TYPE);
        } else {
            this.mResponse = response;
        }
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Always null for objects built by the two code-taking constructors, since neither assigns
     * mResponse.
     */
    @Nullable
    public HttpResponse2 getResponse() {
        return mResponse;
    }

    /**
     * Stays null until setDetectResult is called, because no constructor assigns it.
     */
    public DetectResult getDetectResult() {
        return mDetectResult;
    }

    public void setDetectResult(DetectResult detectResult) {
        this.mDetectResult = detectResult;
    }
}
