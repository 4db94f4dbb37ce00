/*
 * Contract for activity services plus the ActivityEventListener hooks, with results delivered
 * through the one-method Callback2 rather than return values.
 */
package com.meituan.retail.c.android.mrn.business;

import android.app.Activity;

import com.facebook.react.bridge.ActivityEventListener;

public interface ActivityModuleApi extends ActivityEventListener {
    void fetchUserId(Callback2<String> callback);

    void checkPermission(Activity activity, Callback2<Boolean> callback);

    void requestPermission(Activity activity, Callback2<Boolean> callback);

    void openSettings(Activity activity, Callback2<Boolean> callback);

    interface Callback2<T> {
        void onResult(T value);
    }
}
