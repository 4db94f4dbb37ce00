/*
 * Gson-mapped model of a goods detail page: styled texts, tags, images, video, price, buttons,
 * group-purchase data and the currently selected spec choices. Most of it is plain data. The logic
 * lives in getSpecAreaText, which branches on isOffLine into one of two private builders. The
 * offline builder uses spec, orderNum and buyUnit, or weight for loose goods. The online builder
 * uses minNum, buyUnit and processServiceName, and for non-loose goods it adds the selected spec
 * values joined by getSelectedSpecs. The nested classes ImageService, VideoInfo, GroupPurchaseText
 * and KeyValue hold the sub-objects.
 */
package com.meituan.retail.c.android.model.goods;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.ClickText;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleButton;
import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.ui.detail.floating.selection.SkuSpecChoices;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsDetail {
    @SerializedName("poiId")
    public int poiId;
    @SerializedName("specialTopic")
    public List<Object> specialTopicList;
    /**
     * Set from the JSON key "process"; the service's display name arrives separately in
     * processServiceName, which getOnLineGoodsSpecAreaText appends when non-empty.
     */
    @SerializedName("process")
    public boolean process;
    /**
     * 加工服务名称字段，服务费等
     */
    @SerializedName("serviceName")
    public String processServiceName;
    @SerializedName("titleTag")
    public ImageService titleTag;
    /** The footer's promotion tip. */
    public StyleText tipBar;

    @SerializedName("limitTag")
    public StyleText limitTag;
    @SerializedName("bookText")
    public StyleText bookText;
    /**
     * The JSON key "subStatus" maps here and "subscription" maps to subscriptionEnabled; the Java
     * names differ from the payload.
     */
    @SerializedName("subStatus")
    public boolean subscribed;
    @SerializedName("subscription")
    public boolean subscriptionEnabled;
    @SerializedName("styleMap")
    public Map<String, Style> styleMap;
    @SerializedName("looseText")
    public StyleText looseText;
    /**
     * Chooses the spec-area format: loose goods show weight offline and skip the selected specs
     * online.
     */
    @SerializedName("loose")
    public boolean loose;
    // 规格限制文案
    @SerializedName("specLimitText")
    public ClickText specLimitText;
    /**
     * 选择限制字段
     */
    @SerializedName("choiceEnable")
    public boolean choiceEnable;
    /**
     * 加工服务
     */
    @SerializedName("serviceDeclarationPicUrl")
    public ImageService imageService;
    /**
     * 详情页scm参数
     */
    @SerializedName("strategy")
    public String strategy;

    @SerializedName("countdownVO")
    public CountdownTip countdownVO;

    /**
     * 商品标题前的标签
     */
    @SerializedName("beforeTitleTags")
    public ArrayList<StyleText> beforeTitleTags;

    /**
     * 当前选中的商品规格
     */
    @SerializedName("selectedSkuSpecList")
    public List<SkuSpecChoices> selectedSkuSpecList;

    //配送文案
    @SerializedName("deliverySlogans")
    public ArrayList<Object> deliverySlogans;

    //优惠标签1
    @SerializedName("productTags")
    public ArrayList<StyleText> productTags;
    //优惠标签2
    @SerializedName("v2Tags")
    public ArrayList<StyleTag> v2Tags;
    //相似商品
    @SerializedName("similar")
    public boolean similar;
    //图片url
    @SerializedName("picUrls")
    public ArrayList<String> picUrls;
    //视频
    @SerializedName("video")
    public VideoInfo video;
    //售价
    @SerializedName("sellPrice")
    public StyleText sellPrice;
    //售价单位
    @SerializedName("sellUnit")
    public StyleText sellUnit;
    //商品划线价
    @SerializedName("dashPrice")
    public StyleText dashPrice;
    //商品标题
    @SerializedName("skuTitle")
    public StyleText skuTitle;
    //商品副标题
    @SerializedName("skuSubTitle")
    public StyleText skuSubTitle;
    //库存紧张标签
    @SerializedName("stockTightTag")
    public StyleText stockTightTag;
    //利益点
    @SerializedName("sellPoints")
    public ArrayList<Object> sellPoints;
    //配送标识文字1
    @SerializedName("deliveryText1")
    public StyleText deliveryText1;
    //配送标识文字2
    @SerializedName("deliveryText2")
    public StyleText deliveryText2;
    //需要提前预定的时间提示，带样式的文本
    @Nullable
    @SerializedName("prepareMealTimeDesc")
    public StyleText prepareMealTimeDesc;
    @SerializedName("groupTagTextList")
    public ArrayList<Object> groupTagTextList;
    @SerializedName("groupPurchaseText")
    public GroupPurchaseText groupPurchaseText;

    /**
     * Group-purchase block: current price, unit, reference price, icon, copy text and jump link,
     * each as a styled or clickable object.
     */
    public static class GroupPurchaseText {
        @SerializedName("id")
        public int id;
        //样式id
        @SerializedName("styleId")
        public String styleId;
        //现价
        @SerializedName("priceText")
        public StyleText priceText;
        //单位
        @SerializedName("unitText")
        public StyleText unitText;
        //参考价
        @SerializedName("sellPrice")
        public StyleText sellPrice;
        //图标
        @SerializedName("iconUrl")
        public ImageService iconUrl;
        //文案描述
        @SerializedName("copyWriting")
        public StyleText copyWriting;
        //跳转链接
        @SerializedName("jumpUrl")
        public ClickText jumpUrl;

    }

    //商品属性信息
    @SerializedName("propertyMap")
    public List<Object> textDetailList;
    //商品描述
    @SerializedName("description")
    public List<Object> picTextDescList;
    //商品说明 = 选中规格 x 下单数量 + 销售方式
    @SerializedName("spec")
    public String spec;
    @SerializedName("buyStep")
    public String buyStep;
    /**
     * A plain int, while buyStep, orderNum and buyUnit stay as strings taken verbatim from the
     * payload.
     */
    @SerializedName("orderMax")
    public int orderMax;
    /**
     * Only used by the offline, non-loose spec text.
     */
    @SerializedName("orderNum")
    public String orderNum;
    @SerializedName("buyUnit")
    public String buyUnit;
    /**
     * 商品重量
     * 称重规格显示
     */
    @SerializedName("weight")
    public String weight;
    /**
     * 商品最小售卖数量
     * 非称重规格显示
     */
    @SerializedName("minNum")
    public String minNum;
    /**
     * 按钮
     */
    @SerializedName("buyNowButton")
    public StyleButton buyNowButton;
    @SerializedName("sellButton")
    public StyleButton sellButton;

    /**
     * 判断商品是否为线下商品
     */
    @SerializedName("isOffLine")
    public boolean isOffLine = false;

    @SerializedName("dineTipImage")
    public ImageService dineTipImage;  //就餐参考条图片

    /**
     * The JSON key "globalImg" maps to fImg.
     */
    @SerializedName("globalImg")
    public ImageService fImg; //左上角商品图标

    /**
     * Simple string pair decoded from the JSON keys "k" and "v".
     */
    public static class KeyValue {
        @SerializedName("k")
        public String k;
        @SerializedName("v")
        public String v;
    }

    /**
     * Serializable image descriptor reused for titleTag, imageService, dineTipImage, fImg and the
     * group-purchase icon.
     */
    public static class ImageService implements Serializable {
        @SerializedName("iretail")
        public String iretail;

        @SerializedName("styleId")
        public String styleId;

        @SerializedName("title")
        public String title;

        @SerializedName("url")
        public String url;

        @SerializedName("height")
        public int height;

        @SerializedName("width")
        public int width;
    }

    /**
     * True only when imageService is present and its url is non-empty, so an object with a blank
     * url counts as absent.
     */
    public boolean isImageServiceExist() {
        return imageService != null && !TextUtils.isEmpty(imageService.url);
    }

    /**
     * Holds a video url, an icon url and an int index; it has the same shape as GoodsItem.Video
     * but is not Serializable.
     */
    public static class VideoInfo {

        @SerializedName("url")
        public String url;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("index")
        public int index;
    }

    /**
     * 商品规格区域文字
     */
    @NonNull
    public String getSpecAreaText() {
        // Offline goods use the order number and spec strings; online goods use the minimum sale
        // quantity and the selected specs.
        return isOffLine ? getOffLineGoodsSpecAreaText() : getOnLineGoodsSpecAreaText();
    }

    @NonNull
    private String getOffLineGoodsSpecAreaText() {
        // Loose offline goods show only the weight, e.g. weight "500g" yields "500g".
        if (loose) {
            return FormatUtils.nullToEmpty(weight);
        } else {
            // For example spec "500g", orderNum "3" and buyUnit "bag" give "500g x3bag"; there is
            // no space between quantity and unit.
            return FormatUtils.nullToEmpty(spec) + " x" + FormatUtils.nullToEmpty(orderNum) +
                    FormatUtils.nullToEmpty(buyUnit);
        }
    }

    /**
     * 选中规格 x 起售数量 + 单位，有加工服务时追加服务名称
     */
    @NonNull
    private String getOnLineGoodsSpecAreaText() {
        // Starts from minimum quantity plus unit, e.g. minNum "2" and buyUnit "box" give "2box";
        // loose goods keep only this part.
        String specAreaText = FormatUtils.nullToEmpty(minNum) + FormatUtils.nullToEmpty(buyUnit);
        String processServiceName = FormatUtils.nullToEmpty(this.processServiceName);
        // Non-loose goods get the selected spec values in front, e.g. specs Large and Red turn
        // "2box" into "Large Red x2box"; with no usable spec values the result starts with " x".
        if (!loose) {
            //非称重商品拼接规格
            specAreaText = getSelectedSpecs() + " x" + specAreaText;
        }

        // An empty service name adds nothing; otherwise the name follows after one space, e.g.
        // "Large Red x2box Slicing".
        if (!processServiceName.isEmpty()) {
            specAreaText += " " + processServiceName;
        }

        return specAreaText;
    }

    /**
     * 选中规格值以空格拼接
     */
    @NonNull
    private String getSelectedSpecs() {
        List<SkuSpecChoices> skuSpecChoiceList = CollectionUtils.nullToEmptyList(selectedSkuSpecList);
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        for (SkuSpecChoices skuSpecChoices : skuSpecChoiceList) {
            // Skipped entries add neither a value nor a separator.
            if (skuSpecChoices == null ||
                    TextUtils.isEmpty(skuSpecChoices.attrValue)) {
                continue;//过滤异常数据
            }

            // The flag puts a space only before the second and later kept values, so a skipped
            // first entry never leaves a leading space; e.g. [null, Large, "", Red] yields "Large
            // Red".
            if (isFirst) {
                isFirst = false;
            } else {
                stringBuilder.append(" ");
            }
            stringBuilder.append(skuSpecChoices.attrValue);
        }

        return stringBuilder.toString();
    }
}
