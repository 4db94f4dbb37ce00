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
