package com.meituan.android.neohybrid.shark;

/** The answer to a SharkClient request, on the main thread; requestCode is the caller's own. */
public interface SharkCallback {
    void onRequestSucc(int requestCode, Object result);

    void onRequestFail(int requestCode, Exception e);
}
