package com.sankuai.meituan.android.knb;

import android.os.Handler;
import android.os.Looper;

/**
 * The web container's shared runner: work posted to the main thread after a delay.
 */
public final class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
