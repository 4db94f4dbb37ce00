/*
 * Shared, stateless Func1 that takes an UploadResponse from the image upload and returns the link
 * ScreenShotCreator.getOriginalLink pulls from it.
 */
package com.meituan.retail.android.app;

import com.meituan.retail.android.model.report.UploadResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * 从上传结果中取出原图链接
 */
public final class UploadResponseMapper implements Func1 {

    public static ChangeQuickRedirect patchRedirect;
    private static final UploadResponseMapper INSTANCE = new UploadResponseMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object uploadResponseObservable) {
        if (PatchProxy.isSupport(new Object[]{uploadResponseObservable}, this, patchRedirect, false, "87ccebe1912ea8118b2c9522650072b6", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{uploadResponseObservable}, this, patchRedirect, false, "87ccebe1912ea8118b2c9522650072b6");
        } else {
            // The parameter name says observable, but the value is cast to UploadResponse, the
            // item type of IImageService.uploadImage's stream; any other type throws
            // ClassCastException.
            return ScreenShotCreator.getOriginalLink((UploadResponse) uploadResponseObservable);
        }
    }
}
