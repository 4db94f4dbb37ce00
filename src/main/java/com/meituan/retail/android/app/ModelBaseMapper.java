/*
 * Stateless Func1 that turns a ResponseEntity from an API call into its report data by passing it
 * to ScreenShotCreator.extractReportData; one shared instance serves every caller.
 */
package com.meituan.retail.android.app;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * 从接口返回中提取数据
 */
public final class ModelBaseMapper implements Func1 {

    public static ChangeQuickRedirect patchRedirect;
    private static final ModelBaseMapper INSTANCE = new ModelBaseMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "2f33176ee8ba447cd37c6c4e4797ca81", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "2f33176ee8ba447cd37c6c4e4797ca81");
        } else {
            // The raw Func1 hands over an Object, so anything but a ResponseEntity fails here with
            // ClassCastException.
            return ScreenShotCreator.extractReportData((ResponseEntity) item);
        }
    }
}
