/*
 * Retrofit interface for image upload. getImageToken fetches an UploadToken wrapped in
 * ResponseEntity, and uploadImage posts one multipart file to the full URL given at call time,
 * with the token in the Authorization header and a time header.
 */
package com.meituan.retail.c.android.api;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.model.report.UploadResponse;
import com.meituan.retail.android.model.report.UploadToken;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

/**
 * Both methods return rx Observables, so no request is sent until one is subscribed.
 */
public interface IImageService {

    /**
     * 获取图片token
     */
    @GET("api/c/activity/statistic/image/token")
    Observable<ResponseEntity<UploadToken, ResponseError>> getImageToken();

    /**
     * 异步上传图片
     */
    @Multipart
    @POST
    Observable<UploadResponse> uploadImage(@Url String url, @Header("Authorization") String token, @Header("time") long time, @Part MultipartBody.Part file);
}
