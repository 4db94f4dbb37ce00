/*
 * Holds per-store display settings read through Gson: a store id, one promotional image with its
 * width, height, title and url, and a list of text tags, each with an icon url and a style key.
 * The classes only hold data. Nothing here checks that sizes are positive or that the lists are
 * present.
 */
package com.meituan.retail.c.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class PoiConfigItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("poiId")
    public long poiId;
    @SerializedName("propagandaImage")
    public PropagandaImage propagandaImage;
    @SerializedName("propagandas")
    public List<Tag> propagandas;

    public static class PropagandaImage implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("height")
        public int height;
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public int width;
    }

    public class Tag implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("styleId")
        public String styleId;
        @SerializedName("text")
        public String text;
    }
}
