/*
 * Gson maps an upload-token reply onto these public fields by serialized name. The key
 * "expiretime" fills expireTime, and absent keys keep Java defaults.
 */
package com.sankuai.meituan.android.knb.upload.retrofit;

import com.google.gson.annotations.SerializedName;

public class UploadTokenResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("errorCode")
    public int errorCode;

    @SerializedName("errorMessage")
    public String errorMessage;

    @SerializedName("bucket")
    public String bucket;

    @SerializedName("authorization")
    public String authorization;

    @SerializedName("expiretime")
    public String expireTime;
}
