// Stand-in for face pay opening's server interface (com.sankuai.facepay.open.retrofit): the calls the
// face pay pages make to the pay server (stand-in: payserver.PayServer, under /api/facepay/).
package com.sankuai.facepay.open.retrofit;

import com.google.gson.JsonObject;
import com.sankuai.facepay.open.bean.FacePayImageVerifyResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

public interface FacePayOpenService {
    @POST("/api/facepay/verifyimage")
    @FormUrlEncoded
    Call<FacePayImageVerifyResult> verifyImage(@Field("image") String image);

    /** A request a dynamic page names by its path. */
    @POST
    @FormUrlEncoded
    Call<JsonObject> post(@Url String path, @FieldMap Map<String, String> params);

    @POST("/api/facepay/query")
    Call<JsonObject> getFacePayQuery();

    @POST("/api/facepay/verifypaypassword")
    @FormUrlEncoded
    Call<JsonObject> verifyPayPsw(@Field("pay_token") String payToken);

    @POST("/api/facepay/register")
    @FormUrlEncoded
    Call<JsonObject> register(@Field("image") String image, @Field("bankcard_id") String cardId,
            @Field("scene") String scene);

    @POST("/api/facepay/close")
    Call<JsonObject> closeFacePay();
}
