/*
 * Loads every icon bitmap of an icon rain in one batch and hands the rain and the loaded map to a
 * callback. A rain that is null, has no icons or has a zero or negative icon or total lifetime is
 * dropped without any callback. The callback is reached only from the loader's success path with a
 * non-empty map; load errors are ignored, so a caller cannot rely on ever being called back.
 */
package com.meituan.retail.android.ui.iconrain;

import android.graphics.Bitmap;

import com.meituan.retail.c.android.image.MultiImageCallback;
import com.meituan.retail.android.image.utils.ImageLoaderHelper;
import com.meituan.retail.c.android.model.iconrain.IconRain;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IconRainPreloader {

    public static ChangeQuickRedirect quickRedirect;

    public static void preload(final IconRain iconRain, final BitmapsLoadedCallback callback) {
        Object[] objArr = {iconRain, callback};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "38fe17ebba10f00ea7ad5177445803aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "38fe17ebba10f00ea7ad5177445803aa");
        } else if (iconRain == null || CollectionUtils.isEmpty(iconRain.icons)
                || iconRain.iconLifeTime <= 0
                || iconRain.totalLifeTime <= 0) {
        } else {
            // One URL per icon in list order; null or repeated URLs are passed to the loader as
            // given.
            List<String> urls = new ArrayList<>();
            for (IconRain.Icon icon : iconRain.icons) {
                urls.add(icon.iconUrl);
            }
            ImageLoaderHelper.loadBatch(urls, new MultiImageCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override // com.meituan.retail.c.android.image.MultiImageCallback
                public void onSuccess(Map<String, Bitmap> maps) {
                    Object[] objArr2 = {maps};
                    ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
                    if (!PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "db88edce8fb666ee41c910ac6e7163c7", 4611686018427387904L)) {
                        // A null or empty result is treated like a failure: the callback is not
                        // called.
                        if (maps == null || maps.size() == 0) {
                            return;
                        }
                        callback.onBitmapsLoaded(iconRain, maps);
                        return;
                    }
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "db88edce8fb666ee41c910ac6e7163c7");
                }

                @Override // com.meituan.retail.c.android.image.MultiImageCallback
                public void onError(String url) {
                }
            });
        }
    }
}
