/*
 * Receives each throwable passed on by CrashLogger's notifyListener.
 */
package com.meituan.android.common.dfingerprint.utils.log;

public interface ErrorListener {
    void onError(Throwable th);
}
