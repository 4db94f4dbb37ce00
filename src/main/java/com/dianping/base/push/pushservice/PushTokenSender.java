package com.dianping.base.push.pushservice;

import android.content.Context;

import org.json.JSONException;

/**
 * Stores a vendor channel's token and binds it on the push server (see {@link PushTokenManager}).
 */
public final class PushTokenSender {

    private final Context context;

    private PushTokenSender(Context context) {
        this.context = context;
    }

    public static PushTokenSender get(Context context) {
        return new PushTokenSender(context);
    }

    public void send(int channel, String token) throws JSONException {
        PushTokenManager.getInstance(context).updateToken(channel, token);
    }
}
