/*
 * A Gson model that holds a bullet description and a list of promotion items, each with an id, a
 * name, a tag, a description and a guide text with its URL. The Java fields carry an m prefix but
 * map to the unprefixed JSON keys. mPromotionItems stays null when "bulletPromotionList" is
 * absent, so readers must handle null as well as an empty list. PromotionItem is a static nested
 * class, so it can be created without an enclosing PromotionInfo.
 */
package com.meituan.retail.c.android.goodsdetail.model.promotion;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class PromotionInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bulletDesc")
    public String mBulletDesc;
    @SerializedName("bulletPromotionList")
    public List<PromotionItem> mPromotionItems;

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
