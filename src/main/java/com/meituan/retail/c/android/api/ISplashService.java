/*
 * Retrofit interface with one GET that fetches SplashData for the splash screen, sending the
 * requested picture size and a latitude and longitude as query parameters.
 */
package com.meituan.retail.c.android.api;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.app.android.ui.splash.SplashData;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * splash相关api接口
 */
public interface ISplashService {

    @GET("api/c/homepage/splash/show")
    Observable<ResponseEntity<SplashData, ResponseError>> getSplashData(
            @Query("picSize") String picSize,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude);
}
