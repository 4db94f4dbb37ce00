/*
 * Gson model of a splash response; the JSON key splashModelList fills splashItems, the list
 * SplashDataStore checks, stores and prefetches.
 */
package com.meituan.retail.app.android.ui.splash;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SplashData implements Serializable {
    @SerializedName("splashModelList")
    public List<SplashItem> splashItems;
    public int width;
    public int height;
}
