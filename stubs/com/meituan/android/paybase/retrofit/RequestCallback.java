// Stand-in for the pay SDK's request callback under its other name (com.meituan.android.paybase.retrofit):
// the same four calls as RetrofitCallback, heard from the pay request manager.
package com.meituan.android.paybase.retrofit;

public interface RequestCallback extends RetrofitCallback {
    // A request the page retries (the manager here never retries on its own)
    default void onRequestRetry(int requestCode) {
        onRetryRequest(requestCode);
    }

    default void onRetryRequest(int requestCode) {
        onActionRetry(requestCode);
    }

    default void onActionRetry(int requestCode) {
    }

    /** The page leaves a request's state (its progress goes). */
    default void onNavigateBack(int requestCode) {
    }
}
