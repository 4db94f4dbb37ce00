package com.meituan.passport.handler.exception;

import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.exception.ApiException;

/**
 * Takes the server's request for a verification (121048, 121060): hands the request code it sent
 * to the callback, which starts the verification. Other errors go on.
 */
public class YodaExceptionHandler extends ExceptionHandler {

    public interface Callback {
        void onVerified(String requestCode);
    }

    private final Callback callback;

    public YodaExceptionHandler(FragmentActivity activity, Callback callback) {
        super(activity, null);
        this.callback = callback;
    }

    @Override
    public Throwable handleThrowable(Throwable throwable) {
        if (!(throwable instanceof ApiException)) {
            return throwable;
        }
        ApiException exception = (ApiException) throwable;
        if ((exception.code != 121048 && exception.code != 121060) || exception.data == null || callback == null) {
            return throwable;
        }
        JsonObject data = new JsonParser().parse(exception.data).getAsJsonObject();
        if (!data.has("requestCode")) {
            return throwable;
        }
        callback.onVerified(data.get("requestCode").getAsString());
        return null;
    }
}
