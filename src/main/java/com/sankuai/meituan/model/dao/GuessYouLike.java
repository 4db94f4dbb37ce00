/*
 * Holds one recommended item, which isPoi and isDeal classify by its type, in two forms side by
 * side: flat strings, some carrying raw JSON text, and nested entity objects bound to the JSON
 * keys named in the SerializedName annotations. No code here converts between the two forms, so
 * filling one leaves the other as it was. The long constructor sets only the string fields. The
 * class and each nested entity implement Serializable, and JumpNeedEntity writes its JSON
 * attributes out as text and parses them back on read.
 */
package com.sankuai.meituan.model.dao;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.NoProguard;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.List;

public class GuessYouLike implements Serializable, Cloneable {

    private String primKey;
    private String imageUrl;//商户图片
    private String imageTag;//商户图片角标
    private String title;//商户名称
    private String imageTitle;//文字图片完整标题
    private String subTitle;//副标题
    private String subTitle2;//副标题2
    private String mainMessage;//交易
    private String mainMessage2;
    private String subMessage;
    private String topRightInfo;
    private String bottomRightInfo;

    /**
     * Bound to the _type key; isPoi and isDeal lower-case and trim it before comparing, so a value
     * like " Poi" still counts as poi.
     */
    @SerializedName("_type")
    private String type;//poi,deal
    @SerializedName("_from")
    private String from;
    @SerializedName("_id")
    private String poiOrDealId;
    @SerializedName("_iUrl")
    private String iUrl;
    private String globalId;//全局会话id
    private String stid;//tid
    @SerializedName("ct_poi")
    private String ctPoi;

    /**
     * This field, colorJsonStr, campaignJsonStr and unavailableTimeJsonStr hold JSON text beside
     * the parsed jumpNeedEntity, colorEntity, campaignEntity and unavailableTime fields; nothing
     * in this class keeps each text and its object in step.
     */
    private String jumpNeedJsonStr;//跳转相关的字段
    private String colorJsonStr;//颜色
    private String campaignJsonStr;//营销活动
    private String imageTagIcon;//商户图片角标
    private String reasonId;//推荐理由id
    private String reason;//推荐理由
    private String unavailableTimeJsonStr;//不可用时间

    //广告使用
    @SerializedName("_ad")
    private AdEntity adEntity;

    /**
     * Bound to the color key, while colorJsonStr has no annotation and under default Gson naming
     * binds only to a key spelled colorJsonStr.
     */
    @SerializedName("color")
    private ColorEntity colorEntity;
    @SerializedName("_jumpNeed")
    private JumpNeedEntity jumpNeedEntity;
    @SerializedName("campaign")
    private CampaignEntity campaignEntity;
    /**
     * No annotation, so it binds to the unavailableTime key; it may be null or empty, and neither
     * case is turned into the other here.
     */
    private List<UnavailableTime> unavailableTime; //不可用时间


    public GuessYouLike() {
    }

    /**
     * Sets only primKey; every other field, the entity objects included, stays null until set.
     */
    public GuessYouLike(String primKey) {
        this.primKey = primKey;
    }

    /**
     * Takes all 26 string fields in declaration order, from primKey to unavailableTimeJsonStr, but
     * none of the five object fields (adEntity, colorEntity, jumpNeedEntity, campaignEntity,
     * unavailableTime), which stay null; since every parameter is a String, two swapped arguments
     * still compile, so match the order exactly.
     */
    public GuessYouLike(String primKey, String imageUrl, String imageTag, String title, String imageTitle, String subTitle, String subTitle2, String mainMessage, String mainMessage2, String subMessage, String topRightInfo, String bottomRightInfo, String type, String from, String poiOrDealId, String iUrl,String globalId, String stid, String ctPoi,String jumpNeedJsonStr, String colorJsonStr, String campaignJsonStr, String imageTagIcon, String reasonId, String reason, String unavailableTimeJsonStr) {
        this.primKey = primKey;
        this.imageUrl = imageUrl;
        this.imageTag = imageTag;
        this.title = title;
        this.imageTitle = imageTitle;
        this.subTitle = subTitle;
        this.subTitle2 = subTitle2;
        this.mainMessage = mainMessage;
        this.mainMessage2 = mainMessage2;
        this.subMessage = subMessage;
        this.topRightInfo = topRightInfo;
        this.bottomRightInfo = bottomRightInfo;
        this.type = type;
        this.from = from;
        this.poiOrDealId = poiOrDealId;
        this.iUrl = iUrl;
        this.globalId = globalId;
        this.stid = stid;
        this.ctPoi = ctPoi;
        this.jumpNeedJsonStr = jumpNeedJsonStr;
        this.colorJsonStr = colorJsonStr;
        this.campaignJsonStr = campaignJsonStr;
        this.imageTagIcon = imageTagIcon;
        this.reasonId = reasonId;
        this.reason = reason;
        this.unavailableTimeJsonStr = unavailableTimeJsonStr;
    }

    public String getPrimKey() {
        return primKey;
    }

    public void setPrimKey(String primKey) {
        this.primKey = primKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageTag() {
        return imageTag;
    }

    public void setImageTag(String imageTag) {
        this.imageTag = imageTag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public String getMainMessage() {
        return mainMessage;
    }

    public void setMainMessage(String mainMessage) {
        this.mainMessage = mainMessage;
    }

    public String getMainMessage2() {
        return mainMessage2;
    }

    public void setMainMessage2(String mainMessage2) {
        this.mainMessage2 = mainMessage2;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    public String getTopRightInfo() {
        return topRightInfo;
    }

    public void setTopRightInfo(String topRightInfo) {
        this.topRightInfo = topRightInfo;
    }

    public String getBottomRightInfo() {
        return bottomRightInfo;
    }

    public void setBottomRightInfo(String bottomRightInfo) {
        this.bottomRightInfo = bottomRightInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPoiOrDealId() {
        return poiOrDealId;
    }

    public void setPoiOrDealId(String poiOrDealId) {
        this.poiOrDealId = poiOrDealId;
    }

    public String getIUrl() {
        return iUrl;
    }

    public void setIUrl(String iUrl) {
        this.iUrl = iUrl;
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public String getStid() {
        return stid;
    }

    public void setStid(String stid) {
        this.stid = stid;
    }

    public String getCtPoi() {
        return ctPoi;
    }

    public void setCtPoi(String ctPoi) {
        this.ctPoi = ctPoi;
    }

    public String getJumpNeedJsonStr() {
        return jumpNeedJsonStr;
    }

    public void setJumpNeedJsonStr(String jumpNeedJsonStr) {
        this.jumpNeedJsonStr = jumpNeedJsonStr;
    }

    public String getColorJsonStr() {
        return colorJsonStr;
    }

    public void setColorJsonStr(String colorJsonStr) {
        this.colorJsonStr = colorJsonStr;
    }

    public String getCampaignJsonStr() {
        return campaignJsonStr;
    }

    public void setCampaignJsonStr(String campaignJsonStr) {
        this.campaignJsonStr = campaignJsonStr;
    }

    public String getImageTagIcon() {
        return imageTagIcon;
    }

    public void setImageTagIcon(String imageTagIcon) {
        this.imageTagIcon = imageTagIcon;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUnavailableTimeJsonStr() {
        return unavailableTimeJsonStr;
    }

    public void setUnavailableTimeJsonStr(String unavailableTimeJsonStr) {
        this.unavailableTimeJsonStr = unavailableTimeJsonStr;
    }

    /**
     * Returns false for a null or empty type; otherwise the lower-cased, trimmed value must equal
     * poi, so " POI " gives true and "poi2" gives false.
     */
    public boolean isPoi() {
        String type = getType();
        if (!TextUtils.isEmpty(type)) {
            if (type.toLowerCase().trim().equals("poi")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as isPoi with deal, so "DEAL" and "deal " both give true; any type other than
     * these two makes both methods false.
     */
    public boolean isDeal() {
        String type = getType();
        if (!TextUtils.isEmpty(type)) {
            if (type.toLowerCase().trim().equals("deal")) {
                return true;
            }
        }
        return false;
    }

    public JumpNeedEntity getJumpNeedEntity() {
        return jumpNeedEntity;
    }

    public void setJumpNeedEntity(JumpNeedEntity jumpNeedEntity) {
        this.jumpNeedEntity = jumpNeedEntity;
    }

    public ColorEntity getColorEntity() {
        return colorEntity;
    }

    public void setColorEntity(ColorEntity colorEntity) {
        this.colorEntity = colorEntity;
    }

    public CampaignEntity getCampaignEntity() {
        return campaignEntity;
    }

    public void setCampaignEntity(CampaignEntity campaignEntity) {
        this.campaignEntity = campaignEntity;
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this item.
     */
    public List<UnavailableTime> getUnavailableTime() {
        return unavailableTime;
    }

    public void setUnavailableTime(List<UnavailableTime> unavailableTime) {
        this.unavailableTime = unavailableTime;
    }

    /**
     * Entity under the _jumpNeed key whose custom serialization carries the untyped optionalattrs
     * through Java serialization.
     */
    @NoProguard
    public static class JumpNeedEntity implements Serializable, Cloneable {
        private String channel;
        private String cate;
        private String showType;
        private String cates;
        /**
         * Kept as a raw Gson JsonObject, so any attribute keys pass through without a fixed
         * schema. Because JsonObject is not Serializable, Java serialization writes it as JSON
         * text.
         */
        private JsonObject optionalattrs;

        /**
         * Names exactly the four strings as the default serialized state, so defaultWriteObject
         * and defaultReadObject leave optionalattrs alone; a field added later is not serialized
         * unless it is listed here or written and read by hand below.
         */
        private static final ObjectStreamField[] serialPersistentFields = {
                new ObjectStreamField("channel", String.class),
                new ObjectStreamField("cate", String.class),
                new ObjectStreamField("showType", String.class),
                new ObjectStreamField("cates", String.class)
        };

        /**
         * Writes the four declared fields first, then one extra object holding the attributes as
         * JSON text, or null when there are none; readObject reads them back in this same order,
         * and changing either side alone breaks the stream.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.defaultWriteObject();
            // For example, an object with one key k mapped to 1 is written as the string {"k":1}.
            out.writeObject(optionalattrs == null ? null : optionalattrs.toString());
        }

        /**
         * Mirrors writeObject: the default fields first, then the text, which is parsed into a new
         * JsonObject; a null string restores a null field.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            String attrs = (String) in.readObject();
            // JsonParser throws on malformed text, and getAsJsonObject throws when the text is
            // valid JSON but not an object, so this relies on the stream having come from
            // writeObject.
            optionalattrs = attrs == null ? null : new JsonParser().parse(attrs).getAsJsonObject();
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }

        public String getChannel() {
            return channel;
        }

        public String getCate() {
            return cate;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public String getCates() {
            return cates;
        }

        public void setCates(String cates) {
            this.cates = cates;
        }

        /**
         * Returns the stored JsonObject itself, so edits through it change this entity and what
         * writeObject later emits.
         */
        public JsonObject getOptionalattrs() {
            return optionalattrs;
        }

        public void setOptionalattrs(JsonObject optionalattrs) {
            this.optionalattrs = optionalattrs;
        }
    }

    /**
     * Strings under the color key whose field names match the item's text fields; each is stored
     * as given, with no format check.
     */
    @NoProguard
    public static class ColorEntity implements Serializable, Cloneable {

        /**
         * The accessors drop the underscore, but Gson binds by field name, so under default naming
         * this field reads the key reason_BackGround.
         */
        private String reason_BackGround;
        private String reason;
        private String title;
        private String mainMessage;
        private String mainMessage2;
        private String subTitle;
        private String topRightInfo;
        private String bottomRightInfo;
        private String subMessage;

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setReasonBackGround(String reasonBackGround) {
            reason_BackGround = reasonBackGround;
        }

        public String getReasonBackGround() {
            return reason_BackGround;
        }

        public String getReason() {
            return reason;
        }

        public void setMainMessage(String mainMessage) {
            this.mainMessage = mainMessage;
        }

        public void setMainMessage2(String mainMessage2) {
            this.mainMessage2 = mainMessage2;
        }

        public String getMainMessage() {
            return mainMessage;
        }

        public String getMainMessage2() {
            return mainMessage2;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTopRightInfo() {
            return topRightInfo;
        }

        public void setTopRightInfo(String topRightInfo) {
            this.topRightInfo = topRightInfo;
        }

        public String getBottomRightInfo() {
            return bottomRightInfo;
        }

        public void setBottomRightInfo(String bottomRightInfo) {
            this.bottomRightInfo = bottomRightInfo;
        }

        public String getSubMessage() {
            return subMessage;
        }

        public void setSubMessage(String subMessage) {
            this.subMessage = subMessage;
        }
    }

    /**
     * Four strings under the campaign key, stored as given with no parsing.
     */
    @NoProguard
    public static class CampaignEntity implements Serializable, Cloneable {

        private String tag;
        private String festival;
        private String color;
        private String shortTag;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setFestival(String festival) {
            this.festival = festival;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setShortTag(String shortTag) {
            this.shortTag = shortTag;
        }

        public String getTag() {
            return tag;
        }

        public String getFestival() {
            return festival;
        }

        public String getColor() {
            return color;
        }

        public String getShortTag() {
            return shortTag;
        }
    }


    /**
     * Bound to the _ad key. The ids are primitive ints, so an id missing from the JSON reads as 0
     * and cannot be told apart from a real 0, while a missing string reads as null.
     */
    @NoProguard
    public static class AdEntity implements Serializable, Cloneable {

        private int slotId;
        private int cityId;
        private String stId;
        private int dealId;
        private int launchId;
        private int displayId;
        private int shopId;
        private String feedback;
        private String impUrl;
        private String clickUrl;
        private String imgUrl;
        /**
         * Read through isReport() and written through setReport(boolean); it is serialized with
         * the other fields, so its value survives a Java serialization round trip.
         */
        private boolean isReport;

        public int getSlotId() {
            return slotId;
        }

        public void setSlotId(int slotId) {
            this.slotId = slotId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getStId() {
            return stId;
        }

        public void setStId(String stId) {
            this.stId = stId;
        }

        public int getDealId() {
            return dealId;
        }

        public void setDealId(int dealId) {
            this.dealId = dealId;
        }

        public int getLaunchId() {
            return launchId;
        }

        public void setLaunchId(int launchId) {
            this.launchId = launchId;
        }

        public int getDisplayId() {
            return displayId;
        }

        public void setDisplayId(int displayId) {
            this.displayId = displayId;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public String getImpUrl() {
            return impUrl;
        }

        public void setImpUrl(String impUrl) {
            this.impUrl = impUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isReport() {
            return isReport;
        }

        public void setReport(boolean report) {
            isReport = report;
        }
    }

    /**
     * UnavailableTime implements Serializable, so a GuessYouLike with a non-empty
     * unavailableTime list can be serialized.
     */
    @NoProguard
    public static class UnavailableTime implements Serializable {
        /**
         * Public fields with no accessors; each binds to its own name as a key, and either may be
         * null when the key is absent.
         */
        public String day;
        public String time;
    }

}
