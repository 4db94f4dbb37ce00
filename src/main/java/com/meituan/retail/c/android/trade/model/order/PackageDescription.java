/*
 * Holds popup text that explains package delivery times. popUpTitle and popUpContent become title
 * and subTitle, and each DescriptionItem maps the JSON keys title, content and id to label, text
 * and type. getDescriptionItems passes the item list through CollectionUtils.nonNull.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.client.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 包裹说明
 */
public class PackageDescription implements Serializable {

    @SerializedName("deliveryTimeTypes")
    private List<DescriptionItem> items;
    @SerializedName("popUpContent")
    private String subTitle;
    @SerializedName("popUpTitle")
    private String title;

    public PackageDescription() {
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<DescriptionItem> getDescriptionItems() {
        return CollectionUtils.nonNull(items);
    }

    public static class DescriptionItem implements Serializable {
        @SerializedName("title")
        public String label;
        @SerializedName("content")
        public String text;
        @SerializedName("id")
        public int type;

    }
}
