/*
 * Func1 bound to one ScreenshotModel: given an UploadToken, it asks
 * ScreenShotCreator.uploadScreenShot to upload that screenshot with the token and returns what
 * that call yields. Unlike the stateless mappers beside it, each instance carries its own source,
 * so create builds a new one per screenshot.
 */
package com.meituan.retail.android.app;

import com.meituan.android.screenshot.model.ScreenshotModel;
import com.meituan.retail.android.model.report.UploadToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * 使用上传token上传截图
 */
public final class ReportMapper implements Func1 {

    public static ChangeQuickRedirect patchRedirect;
    private final ScreenshotModel source;

    public ReportMapper(ScreenshotModel source) {
        this.source = source;
    }

    public static Func1 create(ScreenshotModel source) {
        if (PatchProxy.isSupport(new Object[]{source}, null, patchRedirect, true, "a34a3669b85bb4cc172bdd733c94c15a", 4611686018427387904L)) {
            return (Func1) PatchProxy.accessDispatch(new Object[]{source}, null, patchRedirect, true, "a34a3669b85bb4cc172bdd733c94c15a");
        } else {
            return new ReportMapper(source);
        }
    }

    @Override
    public Object call(Object tokenObservable) {
        if (PatchProxy.isSupport(new Object[]{tokenObservable}, this, patchRedirect, false, "ca060d2be4ba1dd5452ca6e7eb24ef34", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{tokenObservable}, this, patchRedirect, false, "ca060d2be4ba1dd5452ca6e7eb24ef34");
        } else {
            // Despite the parameter name, the incoming value is cast to UploadToken, and any other
            // type throws ClassCastException. The same source is reused on every call.
            return ScreenShotCreator.uploadScreenShot(source, (UploadToken) tokenObservable);
        }
    }
}
