/*
 * A Handler.Callback that delegates message handling to SliderDialogFragment.callHandleMessage and
 * returns its boolean unchanged. Under the Handler.Callback contract, true means the message is
 * handled and Handler.handleMessage is not called. The fragment's return value therefore decides
 * whether a message falls through to the Handler.
 */
package com.meituan.android.yoda.fragment;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostMessageCallback implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SliderDialogFragment presenter;

    public HostMessageCallback(final SliderDialogFragment presenter) {
        this.presenter = presenter;
    }

    public static Handler.Callback create(final SliderDialogFragment presenter) {
        Object[] objArr = {presenter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A true isSupport result returns the callback built by accessDispatch instead of a new
        // HostMessageCallback.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b0ce29e737e0a09f661b08c89576f90b", 4611686018427387904L)) {
            return (Handler.Callback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b0ce29e737e0a09f661b08c89576f90b");
        }
        return new HostMessageCallback(presenter);
    }

    @Override
    public boolean handleMessage(final Message message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "720d26a5959c342ea8c4b056195909b4", 4611686018427387904L)) {
            // The dispatched result is cast to Boolean and unboxed, so a null result here would
            // throw NullPointerException.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "720d26a5959c342ea8c4b056195909b4")).booleanValue();
        }
        return SliderDialogFragment.callHandleMessage(this.presenter, message);
    }
}
