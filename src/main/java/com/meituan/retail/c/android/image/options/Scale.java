/*
 * Maps the int scale codes carried in image options to Android ImageView scale types, with a
 * source-only annotation for marking such ints.
 */
package com.meituan.retail.c.android.image.options;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * image cell scale.
 */
public class Scale {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleType {
    }

    /**
     * Four ImageView types are reachable: -1 (the Builder's unset value), 0 and 6 give
     * CENTER_CROP, 7 gives CENTER_INSIDE, 3 gives FIT_CENTER and 1 gives FIT_XY. Any other int,
     * for example 2, throws IllegalArgumentException naming the value.
     */
    public static ImageView.ScaleType toScaleType(int scale) {
        if (PatchProxy.isSupport(new Object[]{scale}, null, quickRedirect, true, "91d61595738d699a23a455f22cc11617", 4611686018427387904L)) {
            return (ImageView.ScaleType) PatchProxy.accessDispatch(new Object[]{scale}, null, quickRedirect, true, "91d61595738d699a23a455f22cc11617");
        }
        switch (scale) {
            case -1:
            case 0:
            case 6:
                return ImageView.ScaleType.CENTER_CROP;
            case 7:
                return ImageView.ScaleType.CENTER_INSIDE;
            case 3:
                return ImageView.ScaleType.FIT_CENTER;
            case 1:
                return ImageView.ScaleType.FIT_XY;
            default:
                throw new IllegalArgumentException("not support scale for: " + scale);
        }
    }

    public static ChangeQuickRedirect quickRedirect;
}
