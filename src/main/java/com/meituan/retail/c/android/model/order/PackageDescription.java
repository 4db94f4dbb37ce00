/*
 * Holds the text for a popup: a title, a content string and a list of items that each have an id,
 * a title and content. Gson reads them from "popUpTitle", "popUpContent" and "deliveryTimeTypes".
 * All three fields are private and read-only. getDescriptionItems passes the list through
 * CollectionUtils.nonNullList, while the title and subtitle are returned as parsed and may be
 * null.
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class PackageDescription implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("deliveryTimeTypes")
    private List<DescriptionItem> items;

    @SerializedName("popUpTitle")
    private String title;

    @SerializedName("popUpContent")
    private String subTitle;

    public PackageDescription() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "090d8ba0e0dc738c35090615c9e0b9ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "090d8ba0e0dc738c35090615c9e0b9ad", new Class[0], Void.TYPE);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<DescriptionItem> getDescriptionItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "410c59b169a0a7c4f191d147728b6a83", 4611686018427387904L, new Class[0], List.class)) {
            return (List<DescriptionItem>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "410c59b169a0a7c4f191d147728b6a83", new Class[0], List.class);
        }
        return CollectionUtils.nonNullList(items);
    }

    /**
     * JSON "id" lands in type, "title" in label and "content" in text. Java names can be renamed
     * freely, but changing an annotation string breaks parsing of existing responses.
     */
    public static class DescriptionItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("id")
        public int type;

        @SerializedName("title")
        public String label;

        @SerializedName("content")
        public String text;
    }
}
