/*
 * One line of the cart as Gson reads it: sku identity, prices, count, promotion text and rule, and
 * a gift flag. For a combination item, baseItems holds its component items, each itself a
 * BlgCartItem.
 */
package com.meituan.retail.c.android.model.blg;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class BlgCartItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after compatible field
     * additions.
     */
    private static final long serialVersionUID = 1L;

    public long sellPrice;
    public String skuPic;
    public long skuId;
    public long poiId;
    public String title;
    public String itemName;
    public int itemCount;
    public String promotionType;
    public String promotionLabel;
    public String promotionMsg;
    public String barCode;
    public String weightDesc;
    public Rules promotionRule;
    /**
     * Gson accepts either "isGift" or "gift" as the key for this flag; if both appear, the last
     * one read wins.
     */
    @SerializedName(value = "isGift", alternate = {"gift"})
    public boolean isGift;
    public long originSellPrice;
    public int index;
    public String fullGiftMsg;
    @SerializedName("prepareTimePrompt")
    public String prepareTimePrompt;
    public String cartEntryType;
    //商品是否可编辑
    public boolean ableEdit;
    //组合商品
    public List<BlgCartItem> baseItems;

    @Keep
    public static class Rules implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        public String title;
        private List<String> contents;

        public List<String> getContents() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66695a046f603d63bd1cc25684b02254", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66695a046f603d63bd1cc25684b02254");
            }
            // contents is private and reached only here, passed through
            // CollectionUtils.nullToEmptyList before being returned.
            return CollectionUtils.nullToEmptyList(this.contents);
        }
    }

    public BlgCartItem() {
    }
}
