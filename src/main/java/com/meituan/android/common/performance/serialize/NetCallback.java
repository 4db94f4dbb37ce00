/*
 * Receives the status from the server's response body once an upload finishes.
 */
package com.meituan.android.common.performance.serialize;

public interface NetCallback {
    /** 上报完成的回调
     *
     * @param result:判断上报是否成功的通过状态码
     */
    void onLoadFinish(int result);
}
