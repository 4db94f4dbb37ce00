package com.meituan.retail.c.android.api;

import com.meituan.retail.c.android.model.NewUserBanner;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * 首页相关api接口
 */
public interface IHomePageService {

    /**
     * 查询新用户弹窗跳转url
     *
     * @param bannerId 弹窗id
     * @param poiId    门店id
     * @return banner信息
     */
    @GET("api/c/activity/banner/jumpTarget")
    Observable<ResponseEntity<NewUserBanner, ResponseError>> getNewUserBannerJumpUrl(
            @Query("bannerId") long bannerId,
            @Query("poiId") long poiId);
}
