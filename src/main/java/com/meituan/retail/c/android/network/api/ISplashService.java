/*
 * Declares the two HTTP calls behind the splash screen: one fetches splash data for a requested
 * picture size, and one downloads the raw image.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.splash.SplashData;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

public interface ISplashService {

    /**
     * 获取启动页图片
     */
    @GET("api/c/activity/splash/show")
    Observable<ApiResponse<SplashData, BaseResponse>> getSplashData(@Query("picSize") String picSize);

    /**
     * 下载启动页原始图
     */
    @GET
    Call<ResponseBody> downloadSplashBitmap(@Url String url);
}
