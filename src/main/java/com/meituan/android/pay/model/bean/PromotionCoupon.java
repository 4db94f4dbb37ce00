/*
 * Carries a coupon promotion as mapped by Gson: a page tip, an image, a reward tag, a pair of
 * "look" strings and a list of PromotionCouponDetail rows. Beyond the field-for-field accessors
 * and toString it holds no logic.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PromotionCoupon implements Serializable
{

    //Robust热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = -323714917579490886L;

    @SerializedName("page_tip")
    private String pageTip;

    @SerializedName("coupon_image")
    private String couponImage;

    /**
     * The JSON key "detail" fills this list. Each element is built as a PromotionCouponDetail.
     */
    @SerializedName("detail")
    private List<PromotionCouponDetail> detailList;

    @SerializedName("reward_tag")
    private String rewardTag;

    /**
     * The JSON key look_tag lands in checkPath and look_tips lands in checkTip. The wire names
     * come from the annotations, so renaming these fields does not change parsing.
     */
    @SerializedName("look_tag")
    private String checkPath;

    @SerializedName("look_tips")
    private String checkTip;

    public String getCouponImage()
    {
        return couponImage;
    }

    public String getPageTip()
    {
        return pageTip;
    }

    public List<PromotionCouponDetail> getDetailList()
    {
        return detailList;
    }

    public void setPageTip(String pageTip)
    {
        this.pageTip = pageTip;
    }

    public void setCouponImage(String couponImage)
    {
        this.couponImage = couponImage;
    }

    public void setDetailList(List<PromotionCouponDetail> detailList)
    {
        this.detailList = detailList;
    }

    public String getRewardTag()
    {
        return rewardTag;
    }

    public void setRewardTag(String rewardTag)
    {
        this.rewardTag = rewardTag;
    }

    public String getCheckPath()
    {
        return checkPath;
    }

    public void setCheckPath(String checkPath)
    {
        this.checkPath = checkPath;
    }

    public String getCheckTip()
    {
        return checkTip;
    }

    public void setCheckTip(String checkTip)
    {
        this.checkTip = checkTip;
    }

    @Override
    public String toString()
    {
        // When a redirect is installed and PatchProxy.isSupport accepts this call, its string is
        // returned instead of the one built below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7781)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7781);
        } else {
            // The list prints through each PromotionCouponDetail's own toString.
            return "PromotionCoupon{" +
                    "pageTip='" + pageTip + '\'' +
                    ", couponImage='" + couponImage + '\'' +
                    ", detailList=" + detailList +
                    ", rewardTag='" + rewardTag + '\'' +
                    ", checkPath='" + checkPath + '\'' +
                    ", checkTip='" + checkTip + '\'' +
                    '}';
        }
    }
}
