/*
 * Handler.Callback that routes each incoming Message to SliderDialogFragment.handleErrorMessage,
 * along with the SliderDialogFragment and Error captured at creation, and returns that method's
 * boolean. Under Handler.Callback rules, true tells the Handler the message is handled and skips
 * the Handler's own handleMessage; false lets it run.
 */
package com.meituan.android.yoda.fragment;

import android.os.Handler;
import android.os.Message;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorMessageHandler implements Handler.Callback {

    /**
     * Static patch hook consulted by both create and handleMessage. It is null by default.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SliderDialogFragment fragment;
    private final Error error;

    /**
     * The same fragment and error go with every message this callback receives, whatever its what
     * code.
     */
    public ErrorMessageHandler(SliderDialogFragment fragment, Error error) {
        this.fragment = fragment;
        this.error = error;
    }

    public static Handler.Callback create(SliderDialogFragment fragment, Error error) {
        Object[] objArr = {fragment, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ee6db5bbb612bf94cff654ae17e720bc", 4611686018427387904L)) {
            return (Handler.Callback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ee6db5bbb612bf94cff654ae17e720bc");
        }
        return new ErrorMessageHandler(fragment, error);
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f6abcbadb1837ffe47d1e95c8f7c4bb", 4611686018427387904L)) {
            // The redirect's result is cast to Boolean and unboxed, so a redirect must return a
            // Boolean.
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f6abcbadb1837ffe47d1e95c8f7c4bb");
        }
        return SliderDialogFragment.handleErrorMessage(this.fragment, this.error, message);
    }
}
