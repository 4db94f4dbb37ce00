/*
 * Declares a multipart upload endpoint returning an Observable of the UploadResult.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.upload.UploadResult;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

import rx.Observable;

/**
 * 图片服务接口
 */

public interface IImageService {
    /**
     * Leading slash: path resolves from the host root, not the base URL's path.
     */
    @Multipart
    @POST("/extrastorage/new/xiaoxiangrefund")
    Observable<UploadResult> upload(@Part MultipartBody.Part part);
}
