/*
 * Gson-mapped promotion record with four type codes and a nested Rule holding the promotion's
 * terms. The full constructor builds a Rule from its arguments and maps a store of -1 to null.
 * getPromotionStore works out the purchase limit: for discount and sales promotion types it uses
 * the per-person store, then the rule's daily store, then 0; every other type is unlimited.
 */
package com.meituan.retail.c.android.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class GoodsPromotion implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    /**
     * Only TYPE_DISCOUNT and TYPE_SALES_PROMOTION carry a purchase limit in the store methods
     * below; the other codes count as unlimited.
     */
    public static final int TYPE_REDUCTION = 1;
    public static final int TYPE_DISCOUNT = 2;
    public static final int TYPE_SALES_PROMOTION = 3;
    public static final int TYPE_BUY_GIVE = 4;

    @SerializedName(value = "promotionId")
    public long id;//活动id
    @SerializedName(value = "type")
    public int type;//类型

    /**
     * Boxed so that a missing value (null) differs from 0 and lets getPromotionStore fall through
     * to the rule.
     */
    @SerializedName(value = "personalPromotionStore")
    public Integer personalPromotionStore;//人限量
    @SerializedName(value = "promotionPrice")
    public int promotionPrice;

    @SerializedName(value = "name")
    public String name;//促销活动名
    /**
     * Instances built by either constructor start with an empty string here rather than null.
     */
    @SerializedName("description")
    public String description = "";

    @SerializedName(value = "rule")
    public Rule rule;//促销详情

    @SerializedName("moreText")
    public String moreText = "";

    /**
     * 买赠活动 label 前面拼接的标签
     */
    @SerializedName("tag")
    public String buyGiveTag = "";
    /**
     * 送品名字
     */
    @SerializedName("giveSkuName")
    public String giveSkuName = "";

    /**
     * Leaves rule and personalPromotionStore null, so for a limited type getPromotionStore returns
     * 0 until they are filled.
     */
    public GoodsPromotion() {
    }

    public GoodsPromotion(long id, int type, int store, int promotionPrice,
                          String name, int amountLimit, int amountOff, int finalPrice, int percentOff) {
        this.id = id;
        this.type = type;
        // With store -1 and type 2, the field is null and the rule's daily store was never set, so
        // getPromotionStore returns 0.
        this.personalPromotionStore = store == -1 ? null : store;
        this.promotionPrice = promotionPrice;
        this.name = name;

        // This constructor always sets a rule but leaves its daily store and gift fields at 0.
        rule = new GoodsPromotion.Rule();
        rule.amountLimit = amountLimit;
        rule.amountOff = amountOff;
        rule.finalPrice = finalPrice;
        rule.percentOff = percentOff;
    }

    /**
     * @return 返回Integer.MAX_VALUE代表无限购
     **/
    public int getPromotionStore() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11024)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11024);
        }
        // For example, type 3 with a null store and a rule daily store of 5 returns 5, while type
        // 4 returns Integer.MAX_VALUE.
        if (type == GoodsPromotion.TYPE_DISCOUNT || type == GoodsPromotion.TYPE_SALES_PROMOTION) {
            if (personalPromotionStore != null) {
                return personalPromotionStore;
            } else if (rule != null) {
                return rule.perpersonPerdayStore;
            }
            // A limited type with neither a store nor a rule counts as a limit of 0.
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Unlike getPromotionStore, it ignores personalPromotionStore and returns -1 for unlimited
     * types or a missing rule.
     */
    public int _getPromotionStore() {
        if ((type == GoodsPromotion.TYPE_DISCOUNT || type == GoodsPromotion.TYPE_SALES_PROMOTION) && rule != null) {
            return rule.perpersonPerdayStore;
        }
        return -1;
    }

    /**
     * Promotion terms mapped straight from JSON; any numeric field that is not set stays 0.
     */
    public static class Rule implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName(value = "perpersonPerdayStore")
        public int perpersonPerdayStore;//每人每天限量
        @SerializedName(value = "amountLimit")
        public int amountLimit;//满金额
        @SerializedName(value = "amountOff")
        public int amountOff;//减金额
        @SerializedName(value = "finalPrice")
        public int finalPrice;//单品折总活动价格
        @SerializedName(value = "percentOff")
        public int percentOff;//打折率
        @SerializedName(value = "giveCount")
        public int giveCount;//送品数量
        @SerializedName(value = "buyCount")
        public int buyCount;//参与活动需要购买数量
        @SerializedName(value = "giveSpuId")
        public long giveSpuId;
        @SerializedName(value = "giveSkuId")
        public long giveSkuId;
        @SerializedName(value = "countPerOrderLimit")
        public int countPerOrderLimit;//每单购买次数限制
    }
}
