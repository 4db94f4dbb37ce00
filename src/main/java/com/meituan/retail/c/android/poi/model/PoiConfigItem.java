/*
 * Per-store promotional settings read by Gson: a poi id, a list of text tags, each with a style id
 * and icon URL, and one banner image with its title and size.
 */
package com.meituan.retail.c.android.poi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PoiConfigItem implements Serializable {

    @SerializedName("poiId")
    public long poiId;
    @SerializedName("propagandas")
    public List<Tag> propagandas;

    @SerializedName("propagandaImage")
    public PropagandaImage propagandaImage;

    /**
     * width and height are plain ints, so they read as 0 when the JSON leaves them out.
     */
    public static class PropagandaImage implements Serializable {
        @SerializedName("url")
        public String url;
        @SerializedName("title")
        public String title;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
    }

    public class Tag implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("styleId")
        public String styleId;
        @SerializedName("iconUrl")
        public String iconUrl;

    }
}
