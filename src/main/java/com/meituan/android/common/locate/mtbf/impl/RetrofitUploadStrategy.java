package com.meituan.android.common.locate.mtbf.impl;

import com.meituan.android.common.locate.remote.RetrofitNetworkRequester;

/**
 * Sends a gzipped report through the SDK's Retrofit.
 */
public class RetrofitUploadStrategy implements UploadStrategy<byte[]> {
    private final RetrofitNetworkRequester requester;

    public RetrofitUploadStrategy(RetrofitNetworkRequester requester) {
        this.requester = requester;
    }

    @Override
    public boolean upload(byte[] data) throws Exception {
        return requester != null && requester.postError(data);
    }
}
