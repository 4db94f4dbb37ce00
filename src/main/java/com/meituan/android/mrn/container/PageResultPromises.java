package com.meituan.android.mrn.container;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Promises of MRN pages waiting for the result of a screen they opened: registered with the host
 * activity before the screen opens, settled when the activity gets the result.
 */
public final class PageResultPromises {

    private static final Map<Activity, Promise> PENDING = new WeakHashMap<>();

    private PageResultPromises() {
    }

    /** Registers the promise that the activity's next result settles. */
    public static synchronized void a(Activity activity, Promise promise) {
        if (activity != null && promise != null) {
            PENDING.put(activity, promise);
        }
    }

    /** Settles the activity's waiting promise with the result code and the result's extras. */
    public static void a(Activity activity, int resultCode, Intent data) {
        Promise promise;
        synchronized (PageResultPromises.class) {
            promise = PENDING.remove(activity);
        }
        if (promise == null) {
            return;
        }
        WritableMap result = Arguments.createMap();
        result.putInt("resultCode", resultCode);
        if (data != null && data.getExtras() != null) {
            result.putMap("data", Arguments.fromBundle(data.getExtras()));
        }
        promise.resolve(result);
    }
}
