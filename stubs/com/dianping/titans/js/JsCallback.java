// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

import android.content.Intent;

/**
 * Where a bridge method sends its result.
 */
public interface JsCallback<T> {

    void successCallback(T result);

    void failCallback(T result);

    JsHost getJsHost();

    void setOnActivityResultListener(OnActivityResultListener listener);

    interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
