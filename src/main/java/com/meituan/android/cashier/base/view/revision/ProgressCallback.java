/*
 * Contract that reports progress as an elapsed long value and signals completion separately.
 */
package com.meituan.android.cashier.base.view.revision;

public interface ProgressCallback {

    void onProgress(long elapsed);

    void onComplete();

}
