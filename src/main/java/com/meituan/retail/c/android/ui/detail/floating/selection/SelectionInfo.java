/*
 * Holds the data a SKU selection panel is filled from, read from JSON by Gson through the
 * @SerializedName keys. It carries a list of specification groups, each with a title, an attribute
 * id and its radio options, plus one SkuLite describing a single SKU's image, prices, purchase
 * limits, tags and sell button. The classes carry only public fields and no logic, so any rule
 * about selection or quantity has to be applied by whoever reads them. Keys absent from the JSON
 * leave Java defaults: null for objects, false for booleans and 0 for orderMax.
 */
package com.meituan.retail.c.android.ui.detail.floating.selection;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.goods.GoodsDetailResponse;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SelectionInfo implements Serializable { //全部的数据
    public static ChangeQuickRedirect ChangeQuickRedirect;

    /**
     * Groups keep their JSON order; each group's radioList holds the options of one attribute.
     */
    @SerializedName("skuSpecRadioGroupList")
    public List<SkuSpecGroup> skuSpecRadioGroupList;

    @SerializedName("skuLiteVO")
    public SkuLite mSkuLiteVO;

    public static class SkuSpecGroup { //较大一组的属性对应关系
        public static ChangeQuickRedirect ChangeQuickRedirect;
        @SerializedName("title")
        public SpecTitle title;

        @SerializedName("radioList")
        public List<SkuSpecRadio> radioList;

        /**
         * A long, so attribute ids beyond the int range parse without overflow.
         */
        @SerializedName("attrId")
        public long attrId;
    }

    public class SpecTitle {
        public static ChangeQuickRedirect ChangeQuickRedirect;
        @SerializedName("text")
        public String text;
    }

    /**
     * One selectable option of a group; its display value is meta.attrValue.
     */
    public static class SkuSpecRadio {
        public static ChangeQuickRedirect ChangeQuickRedirect;
        @SerializedName("meta")
        public RadioMeta meta;

        /**
         * Both flags come per option from the payload; nothing here keeps exactly one radio
         * selected in a group, and a missing flag reads as false.
         */
        @SerializedName("selected")
        public boolean selected;

        @SerializedName("enabled")
        public boolean enabled;

        public static class RadioMeta {
            public static ChangeQuickRedirect ChangeQuickRedirect;
            @SerializedName("attrValue")
            public String attrValue;
        }
    }

    public static class SkuLite {
        public static ChangeQuickRedirect ChangeQuickRedirect;
        @SerializedName("skuId")
        public String skuId;

        @SerializedName("picUrl")
        public String picUrl;

        /**
         * minNum, buyStep and the price texts are strings, so numeric use needs parsing by the
         * reader, and a missing key gives null rather than 0.
         */
        @SerializedName("minNum")
        public String minNum;

        /**
         * A primitive int, so a missing key reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        @SerializedName("orderMax")
        public int orderMax;

        @SerializedName("loose")
        public boolean loose;

        /**
         * Keys are taken as the raw JSON object keys, each mapped to a Style.
         */
        @SerializedName("styleMap")
        public Map<String, Style> styleMap;

        @SerializedName("titleTag")
        public GoodsDetailResponse.GoodsServiceDesc titleTag;

        @SerializedName("subStatus")
        public boolean subStatus;

        @SerializedName("limitTag")
        public StyleText limitTag;

        @SerializedName("stockTightTag")
        public StockTightTag stockTightTag;

        @SerializedName("buyUnit")
        public String buyUnit;

        @SerializedName("buyStep")
        public String buyStep;

        @SerializedName("spec")
        public String spec;

        @SerializedName("sellPrice")
        public SellPrice sellPrice;

        @SerializedName("dashPrice")
        public DashPrice dashPrice;

        /**
         * Null when the key is missing; an empty JSON array gives an empty list instead.
         */
        @SerializedName("downPriceTags")
        public List<StyleText> downPriceTags;

        @SerializedName("picDescription")
        public StyleText picDescription;

        @SerializedName("sellButton")
        public SellButton sellButton;

        @SerializedName("sellUnit")
        public SellUnit sellUnit;

        @SerializedName("underDownPriceTagsText")
        public UnderDownPriceTags underDownPriceTagsText;

        @SerializedName("subscription")
        public boolean subscription;

        /**
         * This and the wrappers below each map a JSON object holding a single text field, except
         * SellButton, which adds enable.
         */
        public static class StockTightTag {
            public static ChangeQuickRedirect ChangeQuickRedirect;
            @SerializedName("text")
            public String text;
        }

        public static class UnderDownPriceTags {
            public static ChangeQuickRedirect ChangeQuickRedirect;
            @SerializedName("text")
            public String text;
        }

        public static class SellPrice {
            public static ChangeQuickRedirect ChangeQuickRedirect;
            @SerializedName("text")
            public String text;
        }

        public static class DashPrice {
            public static ChangeQuickRedirect ChangeQuickRedirect;
            @SerializedName("text")
            public String text;
        }

        public static class SellButton {
            public static ChangeQuickRedirect ChangeQuickRedirect;
            @SerializedName("text")
            public String text;

            /**
             * Reads as false when the key is absent, so such a payload gives a button marked not
             * enabled.
             */
            @SerializedName("enable")
            public boolean enable;
        }

        public static class SellUnit {
            public static ChangeQuickRedirect ChangeQuickRedirect;
            @SerializedName("text")
            public String text;
        }
    }
}
