/*
 * Carries one product's side of a cart operation: the count as a string, promotion type and id,
 * skuId, a list of CartServiceInfo entries, business id, bar code, index, category and stall ids,
 * and an optional processing-service SpecGroup. Most setters return this for chaining. The
 * process-service accessors resolve the group's option list and its selected choice, falling back
 * to empty values when no group is set.
 */
package com.meituan.retail.c.android.model.cart;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.goods.GoodsSkuInfo.SpecGroup;
import com.meituan.retail.c.android.ui.detail.floating.selection.SkuSpecChoices;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttribute {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as a string so that both setCount overloads and setCountStr end in this same field.
     */
    @SerializedName("countStr")
    private String countStr;
    /**
     * Primitive int, so an unset promotion type reads 0, while promotionId, a boxed Long, stays
     * null.
     */
    @SerializedName("promotionType")
    private int promotionType;
    @SerializedName("promotionId")
    private Long promotionId;
    @SerializedName("skuId")
    private long skuId;
    /**
     * Null until addServiceInfos or the two-string constructor adds an entry.
     */
    @SerializedName("serviceInfos")
    private List<CartServiceInfo> serviceInfos;
    @SerializedName("businessId")
    private String businessId;
    private String barCode;
    private long index;
    private long categoryId;
    private long stallId;
    /**
     * Read through getProcessService and the helpers below; null means no processing service is
     * set.
     */
    private SpecGroup mProcessService;

    public GoodsAttribute() {
    }

    /**
     * Sets only the count; every other field keeps its default of 0 or null.
     */
    public GoodsAttribute(String countStr) {
        if (PatchProxy.isSupport(new Object[]{countStr}, this, changeQuickRedirect, false, "aa92f27ef921b2e16607b015451f633e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{countStr}, this, changeQuickRedirect, false, "aa92f27ef921b2e16607b015451f633e");
        } else {
            this.countStr = countStr;
        }
    }

    /**
     * Sets the count and promotion type; promotionId is left null.
     */
    public GoodsAttribute(String countStr, int promotionType) {
        if (PatchProxy.isSupport(new Object[]{countStr, new Integer(promotionType)}, this, changeQuickRedirect, false, "5be3f462a3cf8322d48265ea3b52a3c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{countStr, new Integer(promotionType)}, this, changeQuickRedirect, false, "5be3f462a3cf8322d48265ea3b52a3c2");
        } else {
            this.countStr = countStr;
            this.promotionType = promotionType;
        }
    }

    /**
     * Builds an attribute holding one service entry and no count. The CartServiceInfo constructor
     * receives value first and innerId second, in that order.
     */
    public GoodsAttribute(String innerId, String value) {
        if (PatchProxy.isSupport(new Object[]{innerId, value}, this, changeQuickRedirect, false, "777a0a78b8fff9d762b8496e35a56abc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{innerId, value}, this, changeQuickRedirect, false, "777a0a78b8fff9d762b8496e35a56abc");
        } else {
            addServiceInfos(new CartServiceInfo(value, innerId));
        }
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCountStr() {
        return countStr;
    }

    /**
     * setCountStr and setCount(String) do the same thing: both overwrite the count, null included.
     */
    public GoodsAttribute setCountStr(String count) {
        this.countStr = count;
        return this;
    }

    public GoodsAttribute setCount(String count) {
        this.countStr = count;
        return this;
    }

    /**
     * Converts with String.valueOf, so 3 becomes "3" and -1 becomes "-1"; the value is not
     * range-checked.
     */
    public GoodsAttribute setCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "69cb4cdfe88bdf489909b421bbae4062", 4611686018427387904L)) {
            return (GoodsAttribute) PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "69cb4cdfe88bdf489909b421bbae4062");
        }
        this.countStr = String.valueOf(count);
        return this;
    }

    /**
     * The setter is spelled setBusinessID, while the getter is getBusinessId.
     */
    public GoodsAttribute setBusinessID(String id) {
        this.businessId = id;
        return this;
    }

    public List<CartServiceInfo> getServiceInfos() {
        return serviceInfos;
    }

    /**
     * Creates the list on first use, then appends; a null serviceInfo is appended as is.
     */
    public GoodsAttribute addServiceInfos(CartServiceInfo serviceInfo) {
        if (PatchProxy.isSupport(new Object[]{serviceInfo}, this, changeQuickRedirect, false, "a53bbfc93080362a2ac0bcc0ba4868d8", 4611686018427387904L)) {
            return (GoodsAttribute) PatchProxy.accessDispatch(new Object[]{serviceInfo}, this, changeQuickRedirect, false, "a53bbfc93080362a2ac0bcc0ba4868d8");
        }
        if (serviceInfos == null) {
            serviceInfos = new ArrayList<>();
        }
        serviceInfos.add(serviceInfo);
        return this;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public GoodsAttribute setPromotionType(int promotionType) {
        this.promotionType = promotionType;
        return this;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public GoodsAttribute setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
        return this;
    }

    public String getBarCode() {
        return barCode;
    }

    public GoodsAttribute setBarCode(String barCode) {
        this.barCode = barCode;
        return this;
    }

    public long getIndex() {
        return index;
    }

    public GoodsAttribute setIndex(long index) {
        if (PatchProxy.isSupport(new Object[]{new Long(index)}, this, changeQuickRedirect, false, "871df90d19a5903a2c5d8d4d05e8d52b", 4611686018427387904L)) {
            return (GoodsAttribute) PatchProxy.accessDispatch(new Object[]{new Long(index)}, this, changeQuickRedirect, false, "871df90d19a5903a2c5d8d4d05e8d52b");
        }
        this.index = index;
        return this;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public GoodsAttribute setCategoryId(long categoryId) {
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, false, "ac074d065f0ecc476a141774f4355a6d", 4611686018427387904L)) {
            return (GoodsAttribute) PatchProxy.accessDispatch(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, false, "ac074d065f0ecc476a141774f4355a6d");
        }
        this.categoryId = categoryId;
        return this;
    }

    public long getStallId() {
        return stallId;
    }

    public GoodsAttribute setStallId(long stallId) {
        if (PatchProxy.isSupport(new Object[]{new Long(stallId)}, this, changeQuickRedirect, false, "8b17f33c0799f2a20bb68caee4057010", 4611686018427387904L)) {
            return (GoodsAttribute) PatchProxy.accessDispatch(new Object[]{new Long(stallId)}, this, changeQuickRedirect, false, "8b17f33c0799f2a20bb68caee4057010");
        }
        this.stallId = stallId;
        return this;
    }

    public long getSkuId() {
        return skuId;
    }

    public GoodsAttribute setSkuId(long skuId) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId)}, this, changeQuickRedirect, false, "8aa9b59bcba47c9d8625fae9927ac8a2", 4611686018427387904L)) {
            return (GoodsAttribute) PatchProxy.accessDispatch(new Object[]{new Long(skuId)}, this, changeQuickRedirect, false, "8aa9b59bcba47c9d8625fae9927ac8a2");
        }
        this.skuId = skuId;
        return this;
    }

    public SpecGroup getProcessService() {
        return mProcessService;
    }

    /**
     * Returns an empty string when no group is set; otherwise it returns the group's name field as
     * is.
     */
    public String getProcessServiceName() {
        return mProcessService == null ? "" : mProcessService.name;
    }

    /**
     * With no group, returns a new empty ArrayList on each call; otherwise returns the group's
     * getProcessOptionList result.
     */
    public List<SkuSpecChoices> getProcessServiceList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "090bf3105d33b0b7ae97be5824510b20", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "090bf3105d33b0b7ae97be5824510b20");
        }
        return mProcessService == null ? new ArrayList<SkuSpecChoices>() : mProcessService.getProcessOptionList();
    }

    /**
     * Takes the group's mCurrentSelectedIndex, or 0 with no group, and returns that option if the
     * index lies within the list; otherwise it returns a new empty SkuSpecChoices rather than
     * null. For example, index 2 with three options returns the third option, while index 3 with
     * three options, or any call with no group, returns a new SkuSpecChoices.
     */
    public SkuSpecChoices getCurrentSelectedChoice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d941b12906dc3cb1d5096c37eced1ca", 4611686018427387904L)) {
            return (SkuSpecChoices) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d941b12906dc3cb1d5096c37eced1ca");
        }
        int selectedIndex = (mProcessService != null) ? mProcessService.mCurrentSelectedIndex : 0;
        // getProcessServiceList is called twice, once for the size and once for the element, so
        // the option list is fetched again.
        if (selectedIndex < getProcessServiceList().size()) {
            return getProcessServiceList().get(selectedIndex);
        } else {
            return new SkuSpecChoices();
        }
    }

    /**
     * Accepts null, which sends the helpers above back to their empty defaults.
     */
    public void setProcessService(SpecGroup specGroup) {
        this.mProcessService = specGroup;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e77130dc262d3f41e2870c68a8c9706", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e77130dc262d3f41e2870c68a8c9706");
        }
        // businessId and the processing service are not printed.
        return "GoodsAttribute{" +
                "countStr='" + countStr + '\'' +
                ", promotionType=" + promotionType +
                ", promotionId=" + promotionId +
                ", skuId=" + skuId +
                ", serviceInfos=" + serviceInfos +
                ", barCode='" + barCode + '\'' +
                ", index=" + index +
                ", categoryId=" + categoryId +
                ", stallId=" + stallId +
                '}';
    }
}
