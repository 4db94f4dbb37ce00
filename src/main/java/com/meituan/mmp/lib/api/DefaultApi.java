/*
 * No-op handler: it reports null as its API names and ignores every invoke, never calling the
 * callback.
 */
package com.meituan.mmp.lib.api;

import com.meituan.mmp.main.IApiCallback;

import org.json.JSONObject;

/**
 * 空实现的 API 处理器，不做任何处理
 */
public class DefaultApi extends ApiBase {
    @Override
    public String[] getApiNames() {
        return null;
    }

    @Override
    public void invoke(String event, JSONObject param, IApiCallback callback) {

    }
}
