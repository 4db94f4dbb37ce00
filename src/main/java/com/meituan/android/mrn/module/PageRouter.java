package com.meituan.android.mrn.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/**
 * A host's own handling of MRNPageRouter's calls, set in place of the default router.
 */
@Deprecated
public interface PageRouter {
    void openUrl(String url, ReadableMap opts, ReadableMap customOpts);

    void openUrlWithResult(String url, ReadableMap opts, ReadableMap customOpts, Promise promise);

    void startActivity(String className, String extras);

    void startActivityForResult(String className, String extras, int requestCode);

    void backPressed();

    void setResult(String result);

    void go(String url);

    void sendMail(String email);
}
