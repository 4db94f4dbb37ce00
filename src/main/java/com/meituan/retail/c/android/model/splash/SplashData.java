/*
 * Splash screen payload: a width and height plus the SplashItem list, which Gson fills from the
 * JSON key splashModelList.
 */
package com.meituan.retail.c.android.model.splash;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class SplashData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int width;
    public int height;
    @SerializedName("splashModelList")
    public List<SplashItem> splashItems;
}
