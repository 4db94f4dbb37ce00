/*
 * Shared, stateless Func1 that takes a ScreenshotModel and returns whatever
 * ScreenShotCreator.requestUploadToken produces for it, so a screenshot stream can be mapped
 * straight to an upload-token request.
 */
package com.meituan.retail.android.app;

import com.meituan.android.screenshot.model.ScreenshotModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * 从截图数据中提取上报数据
 */
public final class ScreenshotModelMapper implements Func1 {

    public static ChangeQuickRedirect patchRedirect;
    private static final ScreenshotModelMapper INSTANCE = new ScreenshotModelMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "35fcf41a39cfcffb9ca7cfc80a7ae485", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "35fcf41a39cfcffb9ca7cfc80a7ae485");
        } else {
            // Input other than a ScreenshotModel, null aside, throws ClassCastException at this
            // cast.
            return ScreenShotCreator.requestUploadToken((ScreenshotModel) item);
        }
    }
}
