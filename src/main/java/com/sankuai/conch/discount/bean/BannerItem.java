/*
 * One banner entry, holding an image address to show and a link to open, both read from JSON keys
 * that differ from the field names.
 */
package com.sankuai.conch.discount.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Description：Banner的对象
 */
@JsonBean
public class BannerItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialVersionUID keeps the serialized form's version at 1L instead of one derived from
     * the class's shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Code calls getLinkUrl for what the payload names link.
     */
    @SerializedName("link")
    private String linkUrl;
    /**
     * Code calls getBannerImage for what the payload names imgUrl.
     */
    @SerializedName("imgUrl")
    private String bannerImage;

    public BannerItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df884acb4ab60421ca1a97510f4fb8c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df884acb4ab60421ca1a97510f4fb8c2", new Class[0], Void.TYPE);
        }
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }


}
