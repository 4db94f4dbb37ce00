/*
 * Describes one downloadable variant of a drawable: its density, its pixel size at that density,
 * and where to fetch it.
 */
package com.meituan.retail.common.android.dyres;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResourceItem {
    public static ChangeQuickRedirect patchRedirect;
    private int density;

    private int width;

    private int height;

    @NonNull
    private String url;

    public String getUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ae4171b75e8c74c10de032b39b19d839", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ae4171b75e8c74c10de032b39b19d839");
        }
        // Absolute http or https URLs pass through unchanged; anything else is treated as a
        // relative path and appended to a fixed https base.
        if (url.startsWith("https://") || url.startsWith("http://")) {
            return url;
        } else {
            return "https://img.example/wmdyres/"+url;
        }
    }

    public int getDensity() {
        return density;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
