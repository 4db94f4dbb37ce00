package com.meituan.retail.c.android.network.api;

import com.meituan.retail.android.model.report.UploadResponse;
import com.meituan.retail.android.model.report.UploadToken;
import com.meituan.retail.android.network.core.request.FilePart;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.report.SaveImageResult;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

/**
 * Uploading a scan image: a token first, then the image to the token's url with the token as its
 * authorization, then where the image went saved with the scan result.
 */
public interface UploadApi {

    @GET("api/c/activity/statistic/image/token")
    Observable<ApiResponse<UploadToken, BaseResponse>> getUploadToken();

    @Multipart
    @POST
    Observable<UploadResponse> uploadImage(@Url String url, @Header("Authorization") String token,
                                           @Header("time") long time, @Part("file") FilePart file);

    @POST("api/c/activity/statistic/scan/save")
    Observable<ApiResponse<String, BaseResponse>> saveImageResult(@Body SaveImageResult saveImageResult);
}
