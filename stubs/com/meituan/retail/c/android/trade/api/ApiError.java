// Stands in for the trade module's request failure (package not in the tree): the code and message
// of a failed trade call, as the order screens show them.
package com.meituan.retail.c.android.trade.api;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.controls.ControlsResources;

public class ApiError extends RuntimeException {
    /** The answer's code: 5 is a sign-in the backend no longer takes, -2/-3 no answer at all. */
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    // What the backend said to do about it (its buttons), when it said
    private com.meituan.retail.c.android.trade.model.order.ResponseErrorReason reason;

    public ApiError(int code, String message, com.meituan.retail.c.android.trade.model.order.ResponseErrorReason reason) {
        this(code, message);
        this.reason = reason;
    }

    public com.meituan.retail.c.android.trade.model.order.ResponseErrorReason getErrorReason() {
        return reason;
    }

    /** Online preview: what the backend said to do, as getErrorReason. */
    public com.meituan.retail.c.android.trade.model.order.ResponseErrorReason getReason() {
        return reason;
    }

    /** Online preview: the buttons the backend offers, as getActions. */
    public java.util.List<com.meituan.retail.c.android.trade.model.order.ResponseErrorButtonView> getButtons() {
        return getActions();
    }

    public String getErrorMessage() {
        return getMessage();
    }

    /** The buttons the backend offers with the failure; none when it offered none. */
    public java.util.List<com.meituan.retail.c.android.trade.model.order.ResponseErrorButtonView> getActions() {
        return com.meituan.retail.c.android.trade.model.order.ResponseErrorReason.buttons(reason);
    }

    /** A failure the app's network layer reported. */
    public static ApiError of(com.meituan.retail.c.android.network.ApiError<?> error) {
        return new ApiError(error.result.code, error.getErrorMessage());
    }

    /** The text shown for a failure of this code when no message is at hand. */
    public static String messageOf(int code) {
        return AppDelegate.getAppContext().getString(code == -2 || code == -3
                ? ControlsResources.MaicaiControlsStrings.maicai_base_net_request_network_disconnected
                : ControlsResources.MaicaiControlsStrings.maicai_base_net_request_error_service);
    }
}
