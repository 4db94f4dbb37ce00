// Stand-in for the web container's web view init failure listener (knb.listener, absent from the
// tree): the container tells the registered listeners when it can't make its web view.
package com.sankuai.meituan.android.knb.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface OnWebViewInitFailedListener {
    List<OnWebViewInitFailedListener> LISTENERS = new CopyOnWriteArrayList<>();

    void onError(Throwable error);

    static void register(OnWebViewInitFailedListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    /** The container's side: making the web view failed. */
    static void dispatch(Throwable error) {
        for (OnWebViewInitFailedListener l : LISTENERS) {
            l.onError(error);
        }
    }
}
