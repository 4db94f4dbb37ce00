/*
 * Declares Retrofit calls that read user info for a token and a set of requested fields, and that
 * post a birthday for a token.
 */
package com.meituan.retail.c.android.mrn.net;

import com.meituan.retail.android.mrn.mine.UserResponse;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IUserCenterService {

    @GET("user/v1/info")
    Observable<UserResponse> birthdayInfo(@Query("token") String token, @Query("fields") String fields);

    /**
     * Here the token goes in the URL path rather than the query, and the birthday is sent as a
     * form-encoded body field.
     */
    @FormUrlEncoded
    @POST("user/userexinfo/{token}")
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8"})
    Observable<Object> birthdaySetting(@Path("token") String token, @Field("birthday") String birthday);
}
