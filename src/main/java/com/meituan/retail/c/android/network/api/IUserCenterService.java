/*
 * Declares user-profile calls that set and read the birthday, keyed by the login token.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.user.BirthdayInfo;
import com.meituan.retail.c.android.model.user.BirthdaySettingResult;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.c_2;

/**
 * 用户中心 api
 */
public interface IUserCenterService {

    /**
     * The token goes into the path, and the birthday is sent as a form-encoded field. The result
     * is returned directly, without the ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("user/userexinfo/{token}")
    c_2<BirthdaySettingResult> birthdaySetting(@Path("token") String token, @Field("birthday") String birthday);

    /**
     * Here the token is a query parameter, and fields selects which profile fields the server
     * returns.
     */
    @GET("user/v1/info")
    c_2<BirthdayInfo> birthdayInfo(@Query("token") String token, @Query("fields") String fields);
}
