/*
 * Carries the outcome of a failed request: a server error body with its code, or a thrown
 * exception. It turns that outcome into a message for the user. Codes -2 and -3 always map to the
 * disconnected-network string, whatever the data holds. Otherwise the server's own text is used,
 * with a fallback string given by the caller.
 */
package com.meituan.retail.android.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.c.android.model.base.ResponseError;

public class NetworkResult<E extends ResponseError> {
    /**
     * Defaults to -2, so results built without a code, including the Throwable constructor, report
     * as network disconnection.
     */
    public int code = -2;

    public E data;

    public Throwable throwable;

    public NetworkResult() {
    }

    public NetworkResult(E data, int code) {
        this.data = data;
        this.code = code;
    }

    public NetworkResult(Throwable throwable) {
        this.throwable = throwable;
    }

    public String getErrorMessage() {
        return getErrorMessage(AppDelegate.getAppContext().getString(ControlsResources.MaicaiControlsStrings.maicai_base_net_request_error_service));
    }

    /**
     * Picks the first of three messages that applies: showMsg if non-empty, then msg, then the
     * caller's networkError. For example, with code 400, an empty showMsg and msg "bad" it returns
     * "bad".
     */
    public String getErrorMessage(@NonNull String networkError) {
        // -3 and -2 are treated as network failures
        if (code == -3 || code == -2) {
            return AppDelegate.getAppContext().getString(ControlsResources.MaicaiControlsStrings.maicai_base_net_request_network_disconnected);
        }
        if (data == null) {
            return networkError;
        }
        if (!TextUtils.isEmpty(data.showMsg))
            return data.showMsg;
        else if (!TextUtils.isEmpty(data.msg))
            return data.msg;
        return networkError;
    }

    /**
     * Unlike getErrorMessage, this never falls back to msg: an empty showMsg goes straight to
     * networkError.
     */
    public String getShowMessage(@NonNull String networkError) {
        if (code == -3 || code == -2) {
            return AppDelegate.getAppContext().getString(ControlsResources.MaicaiControlsStrings.maicai_base_net_request_network_disconnected);
        }
        if (data == null) {
            return networkError;
        }
        return !TextUtils.isEmpty(data.showMsg) ? data.showMsg : networkError;
    }

    public String getDefaultErrorMessage() {
        return getShowMessage(AppDelegate.getAppContext().getString(ControlsResources.MaicaiControlsStrings.maicai_base_net_request_error_service));
    }

    /**
     * Code -1 with null data gives the caller's fallback text rather than the disconnected
     * message.
     */
    public static NetworkResult<ResponseError> createUnknown() {
        return new NetworkResult<>(null, -1);
    }
}
