package com.meituan.android.paycommon.lib.retrofit;

import com.meituan.android.paycommon.lib.wxpay.bean.WechatPayWithoutPswResult;
import com.meituan.android.paycommon.lib.wxpay.bean.WxNoPassSign;
import com.meituan.android.paycommon.lib.wxpay.bean.WxNopassSetting;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

/**
 * Pay server requests of the common pay pages (WeChat no-password pay settings).
 */
public interface PayCommonRequestService {
    @FormUrlEncoded
    @POST("api/wallet/wechat/nopass/config")
    Call<WxNopassSetting> enterConfigWechatNoPass(@Field("sessionId") String sessionId, @FieldMap Map<String, String> commonParams);

    @FormUrlEncoded
    @POST("api/wallet/wechat/nopass/signurl")
    Call<WxNoPassSign> getOpenWechatNoPassUrl(@Field("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("api/wallet/wechat/nopass/query")
    Call<WechatPayWithoutPswResult> queryWechatNoPass(@Field("queryType") String queryType, @FieldMap Map<String, String> commonParams,
            @Field("pageType") String pageType);

    @FormUrlEncoded
    @POST("api/wallet/wechat/nopass/disable")
    Call<WechatPayWithoutPswResult> disableWechatNoPass(@FieldMap Map<String, String> commonParams);

    @FormUrlEncoded
    @POST("api/paypassword/set")
    Call<Object> setPassword(@Field("password") String password, @Field("password2") String confirm, @Field("scene") String scene,
            @Field("verifycode") String verifyCode);

    @FormUrlEncoded
    @POST("api/paypassword/modify")
    Call<Object> modifyPassword(@Field("password") String password, @Field("password2") String confirm,
            @Field("oldpassword") String oldPassword, @Field("scene") String scene);

    @FormUrlEncoded
    @POST("api/paypassword/reset")
    Call<Object> resetPassword(@Field("password") String password, @Field("password2") String confirm, @Field("scene") String scene,
            @Field("verifycode") String verifyCode);
}
