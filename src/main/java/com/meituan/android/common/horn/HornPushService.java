package com.meituan.android.common.horn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push path of config updates: a push broadcast (ACTION_PUSH, to HornPushReceiver) names the
 * changed config type in its "type" extra; the callbacks of that type hear it with the broadcast's
 * extras.
 */
final class HornPushService {
    static final String ACTION_PUSH = "com.meituan.android.common.horn.HORN_PUSH";
    private static final Map<String, List<MsgCallback>> CALLBACKS = new ConcurrentHashMap<>();

    private HornPushService() {
    }

    static void optPushCallback(String type, MsgCallback callback) {
        if (TextUtils.isEmpty(type) || callback == null) {
            return;
        }
        List<MsgCallback> list = CALLBACKS.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            CALLBACKS.put(type, list);
        }
        list.add(callback);
    }

    static void handlePush(Context context, Intent intent) {
        if (intent == null || !ACTION_PUSH.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra("type");
        List<MsgCallback> list = type == null ? null : CALLBACKS.get(type);
        if (list == null) {
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extras.put(key, bundle.get(key));
            }
        }
        for (MsgCallback callback : list) {
            callback.MsgArrives(0, type, extras);
        }
    }
}
