package com.meituan.android.common.locate.mtbf.impl;

/**
 * A way to send a report; true when the server took it.
 */
public interface UploadStrategy<T> {
    boolean upload(T data) throws Exception;
}
