package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.exception.ApiException;

import rx.Observable;

/**
 * When the server says the number has no account yet and sends a sign-up ticket (101190), goes on
 * with the callback's sign-in with that ticket; other errors go on.
 */
public class ResumeLoginHandler<T> extends ResumeHandler<T> {

    /** The sign-in with a ticket; a task implements one of the two names. */
    public interface Callback2 {
        default Observable loginWithTicket(String requestCode, String ticket, String data) {
            return login(requestCode, ticket, data);
        }

        default Observable login(String requestCode, String ticket, String data) {
            return loginWithTicket(requestCode, ticket, data);
        }
    }

    private final Callback2 callback;

    public ResumeLoginHandler(FragmentActivity activity, Callback2 callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<T> handleError(ApiException apiException, FragmentActivity fragmentActivity) {
        if (apiException.code != 101190 || apiException.data == null || callback == null
                || fragmentActivity == null || fragmentActivity.isFinishing()) {
            return Observable.error(apiException);
        }
        JsonObject data = new JsonParser().parse(apiException.data).getAsJsonObject();
        String requestCode = data.has("requestCode") ? data.get("requestCode").getAsString() : "";
        String ticket = data.has("ticket") ? data.get("ticket").getAsString() : "";
        return callback.loginWithTicket(requestCode, ticket, apiException.data);
    }
}
