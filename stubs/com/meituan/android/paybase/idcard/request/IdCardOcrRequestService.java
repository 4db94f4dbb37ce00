// Stand-in for the pay SDK's ID-card flow requests (com.meituan.android.paybase.idcard.request): the
// user's real name, photo uploads (the photo Base64-encoded) and the check of the card's two sides.
package com.meituan.android.paybase.idcard.request;

import com.meituan.android.identifycardrecognizer.bean.AuthenticationResult;
import com.meituan.android.paybase.idcard.bean.AuthenticationInfo;
import com.meituan.android.paybase.idcard.bean.UploadImgResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

public interface IdCardOcrRequestService {
    @FormUrlEncoded
    @POST("api/idcard/authentication/info")
    Call<AuthenticationInfo> getAuthentication(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/idcard/upload")
    Call<UploadImgResult> uploadIDImg(@Field("image") String image, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/idcard/upload/handheld")
    Call<UploadImgResult> uploadHandheldImg(@Field("image") String image, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/idcard/authenticate")
    Call<AuthenticationResult> authenticate(@Field("front_url") String frontUrl, @Field("back_url") String backUrl,
            @FieldMap Map<String, String> params);
}
