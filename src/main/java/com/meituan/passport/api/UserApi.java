package com.meituan.passport.api;

import android.support.annotation.RestrictTo;

import com.meituan.passport.pojo.LoggedInAppsResult;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.RebindResult;
import com.meituan.passport.pojo.Result;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.meituan.passport.pojo.Address;

import java.util.Map;

import rx.Observable;

/**
 * Only callers inside the same library group should use this.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface UserApi {
    @FormUrlEncoded
    @POST("v1/sharelogin/login")
    Observable<User> newShareLogin(@Field("fingerprint") String fingerprint, @Field("unionid") String unionid, @Field("ticket") String ticket);

    /**
     * installedApps is sent as a single String form field, so any list must be encoded into it
     * before the call.
     */
    @FormUrlEncoded
    @POST("v1/sharelogin/applist")
    Observable<LoggedInAppsResult> getLoggedInApps(@Field("fingerprint") String fingerprint, @Field("unionid") String unionid, @Field("installedApps") String installedApps);

    @FormUrlEncoded
    @POST("v1/user/username/modify")
    Observable<User> modifyUserName(@Field("token") String token, @Field("username") String username);

    /** oldpassword is "" when the account sets its first password. */
    @FormUrlEncoded
    @POST("v1/user/password/modify")
    Observable<User> modifyPassword(@Field("token") String token, @Field("oldpassword") String oldPassword, @Field("newpassword") String newPassword);

    @FormUrlEncoded
    @POST("v1/user/oauth/unbind")
    Observable<Result> unbindOAuth(@Field("token") String token, @Field("type") String type);

    /** Sends an SMS code to the signed-in user's phone number before it may be changed. */
    @FormUrlEncoded
    @POST("v1/user/mobile/verifycode")
    Observable<RebindResult> rebindVerifyCode(@Field("token") String token);

    /** Checks that code; the answer's request code lets the user bind a new number. */
    @FormUrlEncoded
    @POST("v1/user/mobile/verify")
    Observable<RebindResult> rebindVerify(@Field("token") String token, @Field("request_code") String requestCode, @Field("smscode") String smsCode);

    /** Sends an SMS code to the new phone number. */
    @FormUrlEncoded
    @POST("v1/user/mobile/code")
    Observable<Result> rebindMobileCode(@Field("token") String token, @Field("request_code") String requestCode, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("v1/user/mobile/rebind")
    Observable<User> rebindMobile(@Field("token") String token, @Field("request_code") String requestCode, @Field("mobile") String mobile, @Field("smscode") String smsCode);

    /** Adds the signed-in user's address, or updates the one of the id (none or -1 adds). */
    @FormUrlEncoded
    @POST("v1/user/address/save")
    Observable<Address> saveAddress(@Field("token") String token, @FieldMap Map<String, String> address);
}
