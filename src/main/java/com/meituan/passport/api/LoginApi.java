package com.meituan.passport.api;

import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

import rx.Observable;

/**
 * Sign-in by phone number with a password or the SMS code sent to it.
 */
public interface LoginApi {

    @FormUrlEncoded
    @POST("v3/account/mobilelogin")
    Observable<User> mobileLoginv3(@FieldMap Map<String, String> params, @Field("fingerprint") String fingerprint,
            @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /** The password sign-in of the account page's login service (the same sign-in, with its verification codes). */
    @FormUrlEncoded
    @POST("v3/account/mobilelogin")
    Observable<User> loginv7(@FieldMap Map<String, String> params, @Field("fingerprint") String fingerprint,
            @Field("captcha") String captcha, @Field("request_code") String requestCode,
            @Field("response_code") String responseCode);
}
