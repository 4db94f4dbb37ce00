package com.dianping.base.push.pushservice;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tokens of the vendor channels (4 Huawei, 5 GeTui, 9 vivo, ...): a new one is stored under
 * its channel and bound to this device's push token on the push server.
 */
public final class PushTokenManager {

    private final Context context;

    private PushTokenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushTokenManager getInstance(Context context) {
        return new PushTokenManager(context);
    }

    public static String keyOf(int channel) {
        switch (channel) {
            case 4:
                return "hwPushToken";
            case 5:
                return "gtClientId";
            case 9:
                return "vivoPushId";
            default:
                return "pushToken" + channel;
        }
    }

    public void updateToken(int channel, String token) throws JSONException {
        PushPreferences.getInstance(context).putString(keyOf(channel), token);
        JSONObject bind = new JSONObject();
        bind.put("channel", channel);
        bind.put("token", token);
        bind.put("pushtoken", PushServiceController.getPushToken(context));
        PushMessageDispatcher.getInstance(context).dispatch(bind.toString());
    }
}
