/*
 * Declares form-encoded POST endpoints for one-tap carrier sign-in and signup and for binding a
 * third-party account; each method returns an rx Observable of the parsed response, User for
 * sign-in and signup calls and BindStatus for binding.
 */
package com.meituan.passport.api;

import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.BindStatus;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

import rx.Observable;

public interface OperatorApi {
    /**
     * China Mobile signup sends uuid, ticket and fingerprint all as form fields, unlike the login
     * call below, which puts uuid in the query string.
     */
    @FormUrlEncoded
    @POST("v1/signup/onekey/chinamobile")
    Observable<User> chinamobileTicketLogin(@Field("uuid") String uuid, @Field("ticket") String ticket, @Field("fingerprint") String fingerprint);

    /**
     * China Mobile login puts uuid in the URL query, while the access token, app id, request and
     * response codes and ticket go in the form body.
     */
    @FormUrlEncoded
    @POST("v1/login/onekey/chinamobile")
    Observable<User> chinamobileLogin(@Field("access_token") String accessToken, @Query("uuid") String uuid, @Field("fingerprint") String fingerprint, @Field("appid") String appid, @Field("request_code") String request_code, @Field("response_code") String response_code, @Field("ticket") String ticket);

    /**
     * China Telecom counterpart of the signup call above, with the same three form fields.
     */
    @FormUrlEncoded
    @POST("v1/signup/onekey/chinatelecom")
    Observable<User> chinatelecomTicketLogin(@Field("uuid") String uuid, @Field("ticket") String ticket, @Field("fingerprint") String fingerprint);

    /**
     * China Telecom counterpart of the login call, with uuid likewise sent in the query.
     */
    @FormUrlEncoded
    @POST("v1/login/onekey/chinatelecom")
    Observable<User> chinatelecomLogin(@Field("access_token") String accessToken, @Query("uuid") String uuid, @Field("fingerprint") String fingerprint, @Field("appid") String appid, @Field("request_code") String request_code, @Field("response_code") String response_code, @Field("ticket") String ticket);

    /** Binds a third-party account (type, accesstoken, openid) to the signed-in user (token). */
    @FormUrlEncoded
    @POST("v1/user/oauth/bind")
    Observable<BindStatus> bind(@FieldMap Map<String, String> params);

    /** The carrier one-tap (China Mobile unified auth): the carrier's token and user id in the carrier session. */
    @FormUrlEncoded
    @POST("v1/login/onekey/umc")
    Observable<User> umcLogin(@Field("token") String token, @Field("userid") String userId, @Field("session_token") String sessionToken);

    /** Signs up the number a one-tap sign-in found no account for. */
    @FormUrlEncoded
    @POST("v1/signup/onekey/umc")
    Observable<User> umcRegister(@Field("mobile") String mobile);
}
