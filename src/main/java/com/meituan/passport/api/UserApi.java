package com.meituan.passport.api;

import android.support.annotation.RestrictTo;

import com.meituan.passport.pojo.LoggedInAppsResult;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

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
}
