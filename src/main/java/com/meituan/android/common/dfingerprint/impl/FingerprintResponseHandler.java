/*
 * Turns the outcome of a fingerprint HTTP request into calls on a FingerprintCallback. onResponse
 * checks the status, then reads and parses the JSON body with Gson into ApiResponse. Each failure
 * is mapped to a fixed negative code or to the server's own code. On success it stores the id and
 * expiry in DfpIdCache and then calls onSuccess. onFailure forwards network errors as -2, and
 * onResponse returns true only after delivering an id.
 */
package com.meituan.android.common.dfingerprint.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.android.common.dfingerprint.DeviceFingerprintManager;
import com.meituan.android.common.dfingerprint.FingerprintCallback;
import com.meituan.android.common.dfingerprint.bean.ApiResponse;
import com.meituan.android.common.dfingerprint.collection.utils.DfpIdCache;
import com.meituan.android.common.dfingerprint.network.ResponseCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FingerprintResponseHandler implements ResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String tag;
    private FingerprintCallback callback;
    private Context context;

    public FingerprintResponseHandler(Context mContext, FingerprintCallback callback) {
        Object[] objArr = {mContext, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy.isSupport reports a redirect, construction goes to accessDispatch and the
        // field defaults below are not set; each method follows the same pattern.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a0f9a2958fcd2410d049514411e65584", 4611686018427387904L)) {
            this.tag = "dfp";
            this.callback = null;
            this.context = null;
            Context mContext2 = mContext;
            // Context and callback are kept only when both are non-null; otherwise both fields
            // stay null.
            if (mContext2 != null) {
                FingerprintCallback callback2 = callback;
                if (callback2 != null) {
                    this.context = mContext2;
                    this.callback = callback2;
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a0f9a2958fcd2410d049514411e65584");
    }

    @Override
    public boolean onResponse(Response response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0cc2381fe09204c2760700ed6ab7b4e2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0cc2381fe09204c2760700ed6ab7b4e2")).booleanValue();
        } else if (response == null) {
            return false;
        } else {
            // A 403 is reported before the body is touched, so its content is never read.
            if (response.code() == 403) {
                this.callback.onFailed(403, "MTGuard block");
                return false;
            }
            try {
                ResponseBody body = response.body();
                if (body == null) {
                    this.callback.onFailed(-3, "request body is invalid");
                    return false;
                }
                // Reading the body can throw IOException, which the catch below reports as -1.
                String jsonBody = body.string();
                if (jsonBody.isEmpty()) {
                    this.callback.onFailed(-3, "request body is invalid");
                    return false;
                }
                ApiResponse apiResponse = new Gson().fromJson(jsonBody, ApiResponse.class);
                // A null parse result and code -128 both map to -4.
                if (apiResponse == null || apiResponse.getCode() == -128) {
                    this.callback.onFailed(-4, "body parse failed");
                    return false;
                }
                int code = apiResponse.getCode();
                // Any other non-zero server code is passed through unchanged, together with the
                // server's message.
                if (code != 0) {
                    this.callback.onFailed(code, apiResponse.getMessage());
                    return false;
                } else {
                    // A null data object, dfp or exp throws NullPointerException here or in the
                    // check below, which ends in the -1 catch path.
                    String dfpid = apiResponse.getData().getDfp();
                    Long reportTime = apiResponse.getData().getExp();
                    String message = apiResponse.getMessage();
                    // An empty id or zero time is reported as -1, like a null one, with a false return.
                    if (dfpid.equals("") || reportTime.longValue() == 0) {
                        body.close();
                        this.callback.onFailed(-1, "unknown error");
                    } else {
                        // The id and expiry are saved before onSuccess is called.
                        DfpIdCache.getInstance((DeviceFingerprintManager) null).saveId(dfpid, reportTime.longValue());
                        this.callback.onSuccess(dfpid, reportTime.longValue(), message);
                        return true;
                    }
                }
            } catch (Exception e) {
                // Read, parse and null-field errors all end here, so the callback gets the same -1
                // code for each of them.
                this.callback.onFailed(-1, "unknown error");
                return false;
            }
            // Reached only after the empty-id or zero-time branch.
            return false;
        }
    }

    @Override
    public boolean onFailure(Call call, IOException e) {
        Object[] objArr = {call, e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c3ffc4ba7f77d30ea58f95e40ea33222", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c3ffc4ba7f77d30ea58f95e40ea33222")).booleanValue();
        } else if (e == null) {
            return false;
        } else {
            // Network failures use code -2, with the exception's localized message as the text.
            this.callback.onFailed(-2, e.getLocalizedMessage());
            return false;
        }
    }
}
