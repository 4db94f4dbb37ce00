package com.meituan.android.mrn.module.utils;

import org.json.JSONObject;

/**
 * Outcome of a page jump made for a bridge call.
 */
public interface ResultCallback {
    void onSuccess(JSONObject result);

    void onFailure(String code, Throwable error, JSONObject result);
}
