package com.meituan.passport.api;

import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.Ticket;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.YodaResult;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

import rx.Observable;

/**
 * Account calls of the sign-in server: the SMS code for a phone number (with its country code), and the sign-out report.
 * The request and response codes are those of a risk verification, when one was asked for.
 */
public interface AccountApi {

    @FormUrlEncoded
    @POST("v3/account/mobilelogincode")
    Observable<YodaResult> peaseRequestCode(@Field("mobile") String mobile, @Field("countrycode") String countryCode, @Field("type") int type,
            @Field("lasttype") int lastType, @Field("lastparams") String lastParams, @Field("flag") int flag,
            @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /** Signs in with a third-party app's OAuth result (its map); only verifies the account when asked. */
    @FormUrlEncoded
    @POST("v1/oauth/connect")
    Observable<User> connect(@FieldMap Map<String, String> params, @Field("justverify") boolean justVerify,
            @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /** Sets a new password with the SMS code sent to the phone number (both in the params). */
    @FormUrlEncoded
    @POST("v3/user/resetpassword")
    Observable<Result> resetPasswordV2(@FieldMap Map<String, String> params, @Field("request_code") String requestCode,
            @Field("response_code") String responseCode);

    /**
     * Asks whether the phone number's owner may go on (e.g. to reset the password); the server asks
     * for a verification first, whose request and response codes come back in the third and fourth
     * fields.
     */
    @FormUrlEncoded
    @POST("v1/account/checkmobile")
    Observable<Ticket> checkUserName(@Field("mobile") String mobile, @Field("countrycode") String countryCode,
            @Field("request_code") String requestCode, @Field("response_code") String responseCode,
            @Field("ticket") String ticket, @Field("captcha") String captcha);

    /** Signs in with a ticket another app of the device shared. */
    @FormUrlEncoded
    @POST("v1/sharelogin/login")
    Observable<User> shareLogin(@Field("ticket") String ticket, @Field("request_code") String requestCode,
            @Field("response_code") String responseCode);

    /** Makes the account of a mobile carrier's number with the sign-up ticket the server gave it. */
    @FormUrlEncoded
    @POST("v1/signup/onekey/chinamobile")
    Observable<User> chinamobileTicketLogin(@Field("uuid") String uuid, @Field("ticket") String ticket,
            @Field("fingerprint") String fingerprint);

    @FormUrlEncoded
    @POST("v1/user/logout")
    Observable<Result> reportLogoutInfo(@Field("request_code") String requestCode, @Field("response_code") String responseCode,
            @FieldMap Map<String, String> params);

    /** The account another app of the device shares by its token (nickname, user name, phone, whether it may sign in here). */
    @FormUrlEncoded
    @POST("v1/sharelogin/ssoinfo")
    Observable<com.meituan.passport.sso.SSOInfo> shareLoginV2(@Field("sharetoken") String shareToken, @Field("token") String token, @Field("cacode") String caCode);

    /** Signs in as the account another app of the device shares (its token and user name). */
    @FormUrlEncoded
    @POST("v1/sharelogin/ssologin")
    Observable<User> ssoLogin(@Field("token") String token, @Field("username") String username);
}
