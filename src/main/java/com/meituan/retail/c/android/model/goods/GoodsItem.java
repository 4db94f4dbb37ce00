/*
 * Gson-mapped, Serializable model of a goods list item: images, video, styled price and title
 * texts, tags, buttons and recommendation reasons. It can be built empty for Gson or from a
 * SpuInfo, which copies only the id, title, price, picture and sell button. getPicUrl picks the
 * picture to show. The button list drives two methods: getGoodsItemSellType turns each button
 * status into a name and joins the names with "|", and isGoodsSelling looks for status 1.
 */
package com.meituan.retail.c.android.model.goods;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.StyleButton;
import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.ui.detail.floating.selection.SkuSpecChoices;
import com.meituan.retail.common.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsItem implements Serializable {
    /**
     * Java serialization checks this value, so instances written with a different value cannot be
     * read back.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Serializable nested holders for titleTag and fImg (Image) and for video (Video), each with
     * its own serialVersionUID.
     */
    public static class Image implements Serializable {
        private static final long serialVersionUID = 1L;
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;

    }

    public static class Video implements Serializable {
        private static final long serialVersionUID = 1L;
        @SerializedName("url")
        public String url;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("index")
        public int index;

    }

    @SerializedName("detailPagePic")
    public String detailPagePic;
    @SerializedName("saleTag")
    public StyleText saleTag;

    @SerializedName("video")
    public Video video;
    @SerializedName("titleTag")
    public Image titleTag;
    /**
     * This field has no annotation, like limitTags, subStatus, sellPrice and the other bare
     * fields, so Gson maps them by their Java field names.
     */
    public String picUrl;
    @SerializedName("gifPicUrl")
    public String gifPicUrl;


    public ArrayList<StyleText> limitTags;
    @SerializedName("moduleTag")
    public StyleText moduleTag;
    @SerializedName("tags")
    public List<StyleText> tags;
    @SerializedName("v2Tags")
    public List<StyleTag> v2Tags;
    @SerializedName("titleTags")
    public List<StyleTag> titleTags;
    @SerializedName("buttonList")
    public List<StyleButton> buttonList;
    @SerializedName("skuBarCode")
    public String skuBarCode;
    @SerializedName("buyStep")
    public String buyStep;
    @SerializedName("score")
    public String score;
    @SerializedName("loose")
    public boolean loose;

    @SerializedName("process")
    public boolean process;
    @SerializedName("globalImg")
    public Image fImg;

    /**
     * 日销量
     */
    @SerializedName("dailySales")
    public int dailySales;

    @SerializedName("selectedSkuSpecList")
    public List<SkuSpecChoices> selectedSkuSpecList;

    @SerializedName("recReason")
    public RecReasonVO recReason;

    @SerializedName("relateReasonVO")
    public RelateReasonVO relateReasonVO;
    public boolean subStatus;
    public boolean subscription;

    @SerializedName("choiceEnable")
    public boolean choiceEnable;

    @SerializedName("buyUnit")
    public String buyUnit;
    public StyleText sellUnit;
    public StyleText sellPrice;
    public StyleText dashPrice;
    public long skuId;
    public StyleText skuTitle;
    public StyleText skuSubTitle;
    public StyleText limitTag;
    //下架后提示文字和跳转链接
    public StyleButton sellButton;
    public String soldOutUrl;

    //上架后样式
    @SerializedName("memberPrice")
    public StyleText memberPrice;
    @SerializedName("specPrice")
    public StyleText specPrice;

    @SerializedName("boardChosenReasons")
    public List<StyleText> boardChosenReasons;

    public GoodsItem() {
    }

    /** The goods of a list's spu, as its sku shows it. */
    public GoodsItem(SpuInfo spuInfo) {
        // Copies only these five fields; every other field keeps its default, such as null lists,
        // zero dailySales and false flags.
        skuId = spuInfo.skuId;
        skuTitle = spuInfo.skuTitle;
        sellPrice = spuInfo.sellPrice;
        picUrl = spuInfo.picUrl;
        sellButton = spuInfo.sellButton;
    }


    /**
     * Prefers the GIF address; an empty or null gifPicUrl falls back to picUrl.
     */
    public String getPicUrl() {
        return TextUtils.isEmpty(gifPicUrl) ? picUrl : gifPicUrl;
    }

    /**
     * Returns "" for a null or empty button list.
     */
    public String getGoodsItemSellType() {
        if (CollectionUtils.isEmpty(buttonList)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < buttonList.size(); i++) {
            builder.append(getButtonType(buttonList.get(i)));
            // The separator goes only between entries, e.g. statuses 1 and 3 give
            // "onSale|soldOut"; a null button still takes a slot, so [1, null] gives "onSale|".
            if (i != buttonList.size() - 1) {
                builder.append("|");
            }
        }
        return builder.toString();
    }


    /**
     * Maps a status code to its name; a null button maps to "".
     */
    private String getButtonType(StyleButton styleButton) {
        if (null == styleButton) {
            return "";
        }
        switch (styleButton.status) {
            case 1:
                return "onSale";
            case 2:
                return "preSell";
            case 3:
                return "soldOut";
            case 4:
                return "soldOutRemind";
            // Status 5 shares the default branch and yields "", like any code outside 1 to 6.
            case 5:
            default:
                return "";
            case 6:
                return "findSimilar";
        }
    }

    /**
     * True as soon as one button has status 1, the code that getButtonType names "onSale"; false
     * for a null or empty list.
     */
    public boolean isGoodsSelling(){
        if(CollectionUtils.isEmpty(buttonList)){
            return false;
        }
        for(StyleButton buttonInfo : buttonList){
            if(buttonInfo.status == 1){
                return true;
            }
        }
        return false;
    }
}
