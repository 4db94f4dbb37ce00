/*
 * Callbacks a container uses to emit named events, toggle a loading indicator and return results
 * keyed by a request code.
 */
package com.meituan.android.mrn.container;

public interface ContainerListener {
    void sendEvent(String eventName, String args);

    void setLoading(boolean visible);

    void sendResult(String requestCode, String args);
}
