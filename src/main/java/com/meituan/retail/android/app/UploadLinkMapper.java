package com.meituan.retail.android.app;

import com.meituan.retail.android.model.report.UploadResponse;

import rx.functions.Func1;

/**
 * Maps the image upload response to the uploaded image's link (empty when the upload failed).
 */
public final class UploadLinkMapper implements Func1<UploadResponse, String> {

    private static final UploadLinkMapper INSTANCE = new UploadLinkMapper();

    public static UploadLinkMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public String call(UploadResponse response) {
        return ScreenShotCreator.getOriginalLink(response);
    }
}
