/*
 * Describes the promotion data: a bullet description plus a list of promotion entries, each with
 * guide text and URL, description, id, name and tag. Gson maps the JSON keys onto the fields
 * through SerializedName. Because the classes are Serializable, instances can be put into Intents
 * and Bundles.
 */
package com.meituan.retail.c.android.ui.detail.floating.promotion;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class PromotionInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bulletDesc")
    public String mBulletDesc;
    /**
     * Stays null when the JSON has no bulletPromotionList key, so callers need to check it before
     * iterating.
     */
    @SerializedName("bulletPromotionList")
    public List<PromotionInfo.PromotionItem> mPromotionItems;

    public static class PromotionItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("guideDesc")
        public String mGuideDesc;
        @SerializedName("guideUrl")
        public String mGuideUrl;
        @SerializedName("promotionDesc")
        public String mPromotionDesc;
        @SerializedName("promotionId")
        public String mPromotionId;
        @SerializedName("promotionName")
        public String mPromotionName;
        @SerializedName("promotionTag")
        public String mPromotionTag;
    }
}
