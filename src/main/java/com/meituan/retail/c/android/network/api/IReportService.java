/*
 * Declares the HTTP endpoints for an image-upload flow. It fetches an upload token, uploads one
 * multipart image to a URL the caller passes in, and posts the saved result back to the backend.
 * The code does not enforce any call order; callers have to chain the three themselves.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.android.model.report.UploadToken;
import com.meituan.retail.c.android.model.report.SaveImageResult;
import com.meituan.retail.android.model.report.UploadResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

/**
 * Return types differ. getImageToken and uploadImage give a Call that the caller must execute or
 * enqueue, and saveImageResult gives an rx Observable.
 */
public interface IReportService {

    /**
     * 获取图片上传的upToken
     */
    @GET("api/c/activity/statistic/image/token")
    Call<ApiResponse<UploadToken, BaseResponse>> getImageToken();

    /**
     * 将图片上传的位置封装给后台
     */
    @POST("api/c/activity/statistic/scan/save")
    Observable<ApiResponse<String, BaseResponse>> saveImageResult(@Body SaveImageResult saveImageResult);

    /**
     * 上传一张图片
     * @param signature,签名信息
     * @param time,时间戳
     */
    @POST
    Call<UploadResponse> uploadImage(@Url String url, @Header("Authorization") String signature, @Header("time") long time, @Body MultipartBody image);
}
