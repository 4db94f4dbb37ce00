/*
 * A Gson-mapped, Serializable model for goods detail sharing data: price and title StyleText
 * fields, picture URLs, a "shareFriend" entry, a "shareMoments" block and an integer type. Fields
 * without @SerializedName (dashPrice, picUrls, sellPrice, skuSubTitle, skuTitle) use Gson's
 * default, which matches the JSON key to the Java field name. The two nested classes are inner
 * rather than static, so each instance is tied to an enclosing bean. Keys missing from the payload
 * leave object fields null and type at 0.
 */
package com.meituan.retail.c.android.goodsdetail.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.goods.GoodsDetail;
import com.meituan.retail.c.android.model.style.ClickText;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsDetailInvitationShareBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StyleText dashPrice;
    public ArrayList<String> picUrls;
    public StyleText sellPrice;
    @SerializedName("shareFriend")
    public ShareEntry shareFriend;
    @SerializedName("shareIcon")
    public GoodsDetail.ImageService shareIcon;
    @SerializedName("shareMoments")
    public GoodsDetailInvitationBean shareMoments;
    public StyleText skuSubTitle;
    public StyleText skuTitle;
    @SerializedName("type")
    public int type;

    /**
     * This block is deserialized from the "shareMoments" key and holds a numeric id, three
     * GoodsDetail.ImageService images, plain poster and QR-code strings, a ClickText rule and a
     * StyleText pop-up text.
     */
    public class GoodsDetailInvitationBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("id")
        public int id;
        @SerializedName("posterIcon")
        public GoodsDetail.ImageService posterIcon;
        @SerializedName("posterLogo")
        public GoodsDetail.ImageService posterLogo;
        @SerializedName("posterQrCode")
        public String posterQrCode;
        @SerializedName("posterText")
        public String posterText;
        @SerializedName("ruleText")
        public ClickText ruleText;
        @SerializedName("sharePopIcon")
        public GoodsDetail.ImageService sharePopIcon;
        @SerializedName("sharePopText")
        public StyleText sharePopText;
    }

    /**
     * This block is deserialized from "shareFriend" and holds two plain strings; either one stays
     * null when its key is absent.
     */
    public class ShareEntry implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("path")
        public String path;
        @SerializedName("userName")
        public String userName;
    }
}
