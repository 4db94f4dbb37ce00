/*
 * Models one SKU's display and purchase data as parsed by Gson: prices and tags as StyleText, a
 * button list, purchase limits and steps, and an optional service-fee group. On the unpatched path
 * the list accessors return new filtered lists and never null, while getSellButton returns the
 * first button or null. SpecGroup holds the fee options plus a selected index. Its isValid is true
 * only when at least one option has a non-empty attrValue, so callers can test the group before
 * showing it.
 */
package com.meituan.retail.c.android.model.goods;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleButton;
import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.ui.detail.floating.selection.SkuSpecChoices;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品规格
 */
public class GoodsSkuInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * skuId
     */
    @SerializedName("skuId")
    public Long skuId;

    /**
     * 最大可购买数量
     */
    @SerializedName("orderMax")
    public int orderMax;

    /**
     * 规格，比如：300g/袋,10盒/箱
     */
    @SerializedName("spec")
    public String spec;

    /**
     * 商品标题标签
     */
    @SerializedName("titleTag")
    public GoodsDetail.ImageService titleTag;

    /**
     * 库存紧张的标签
     */
    @SerializedName("stockTightTag")
    public StyleText tightTag;

    /**
     * 限购标签
     */
    @SerializedName("limitTag")
    public StyleText limitTag;

    /**
     * 标题
     */
    @SerializedName("skuTitle")
    public StyleText skuTitle;

    /**
     * 价格
     */
    @SerializedName("sellPrice")
    public StyleText sellPrice;

    /**
     * 单位
     */
    @SerializedName("sellUnit")
    public StyleText sellUnit;

    /**
     * 原价
     */
    @SerializedName("dashPrice")
    public StyleText dashPrice;

    /**
     * 会员价
     */
    @SerializedName("memberPrice")
    public StyleText memberPrice;

    /**
     * 降价标签下方的文案
     */
    @SerializedName("underDownPriceTagsText")
    public StyleText underDownPriceTag;

    /**
     * 图片描述信息
     */
    @SerializedName("picDescription")
    public StyleText picDescription;

    /**
     * 下降价格标签的文本
     */
    @SerializedName("downPriceTags")
    private List<StyleText> downPriceTags;

    @SerializedName("picUrl")
    public String picUrl;

    /**
     * 是否订阅(到货通知)
     */
    @SerializedName("subStatus")
    public boolean subscribed;

    /**
     * 是否称重商品
     */
    @SerializedName("loose")
    public boolean loose;

    @SerializedName("styleMap")
    public Map<String, Style> styleMap;

    /**
     * getSellButton returns only the first element of this list; the list itself may be null or
     * empty when the key is missing.
     */
    @SerializedName("buttonList")
    public List<StyleButton> buttonList;

    /**
     * 起购数量
     */
    @SerializedName("minNum")
    public String minNum;

    /**
     * 起购步长
     */
    @SerializedName("buyStep")
    public String buyStep;

    /**
     * 单位
     */
    @SerializedName("buyUnit")
    public String buyUnit;

    /**
     * 服务费选项列表
     */
    @SerializedName("processVO")
    public SpecGroup processService;

    /**
     * 动态标签列表
     */
    @SerializedName("v2Tags")
    public ArrayList<StyleTag> v2Tags;

    /**
     * 服务费选项，和规格类似
     */
    public static class SpecGroup {
        public static ChangeQuickRedirect changeQuickRedirect;

        /** 值	说明
         * name	选项名称
         * specList	选项内容
         */

        @SerializedName(value = "specList")
        private List<SkuSpecChoices> processOptionList;

        /**
         * Display name of the option group; the options themselves sit in the private
         * processOptionList and are reached through getProcessOptionList.
         */
        @SerializedName(value = "name")
        public String name;

        // 当前选中项的下标
        public int mCurrentSelectedIndex;

        /**
         * Gson builds a SpecGroup through this no-arg constructor, so a parsed group starts with
         * the selection at index 0.
         */
        public SpecGroup() {
            Object[] args = new Object[0];
            // A patched constructor returns early here and skips the assignment below, but the
            // field already holds the Java default of 0.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7c170bb49bd07cd92438c0f8cbc3a360",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7c170bb49bd07cd92438c0f8cbc3a360");
                return;
            }
            mCurrentSelectedIndex = 0;
        }

        @NonNull
        public List<SkuSpecChoices> getProcessOptionList() {
            Object[] args = new Object[0];
            // When a patch is present, its result replaces the whole filtering below.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dc509d4a699d44630b3b546b2e1b705f",
                    4611686018427387904L)) {
                return (List<SkuSpecChoices>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "dc509d4a699d44630b3b546b2e1b705f");
            }
            // Builds a new list on each call, sized to the raw list, and treats a null raw list as
            // empty. It keeps only entries that are non-null and have a non-empty attrValue.
            // Example: raw [null, a with empty attrValue, b with attrValue "large"] gives [b], of
            // size 1. Because the list is new, changes a caller makes to it do not alter the
            // stored options.
            List<SkuSpecChoices> processOptionListCopy = new ArrayList<>(CollectionUtils.nullToEmptyList(processOptionList).size());
            for (SkuSpecChoices choices : CollectionUtils.nullToEmptyList(processOptionList)) {
                if (choices != null && !TextUtils.isEmpty(choices.attrValue)) {
                    processOptionListCopy.add(choices);
                }
            }
            return processOptionListCopy;
        }

        public boolean isValid() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9ab62c1f54be1fd319d97f4b09f5dddf",
                    4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "9ab62c1f54be1fd319d97f4b09f5dddf");
            }
            // True exactly when the filtered list has at least one entry. A missing specList, or
            // one holding only null or blank-valued options, therefore counts as invalid.
            return !getProcessOptionList().isEmpty();
        }
    }

    /**
     * @return 获取Button
     */
    @Nullable
    public StyleButton getSellButton() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7955a006238b0781b18e99691a053f8e",
                4611686018427387904L)) {
            return (StyleButton) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "7955a006238b0781b18e99691a053f8e");
        }
        // A null or empty buttonList gives null instead of an exception; when there are several
        // buttons, the rest are ignored here.
        if (CollectionUtils.isEmpty(buttonList)) {
            return null;
        }
        return buttonList.get(0);
    }

    @NonNull
    public List<StyleText> getDownPriceTags() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c7613a058421eface57041f9f06e8872",
                4611686018427387904L)) {
            return (List<StyleText>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "c7613a058421eface57041f9f06e8872");
        }
        // Follows the same copy-and-filter pattern as getProcessOptionList, but the only test here
        // is text != null, so a tag whose text is empty is still kept. Example: [tagA with text
        // "x", null, tagB with null text] returns [tagA].
        List<StyleText> downPriceTagsCopy = new ArrayList<>(CollectionUtils.nullToEmptyList(downPriceTags).size());
        for (StyleText styleText : CollectionUtils.nullToEmptyList(downPriceTags)) {
            if (styleText != null && styleText.text != null) {
                downPriceTagsCopy.add(styleText);
            }
        }
        return downPriceTagsCopy;
    }
}
