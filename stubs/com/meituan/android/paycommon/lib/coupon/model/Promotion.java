// Stand-in for the pay SDK's promotion bean shown after a payment (com.meituan.android.paycommon.lib.coupon.model):
// the pay result's title and amount, the discount, the rewards, a notice, an ad and the buttons.
package com.meituan.android.paycommon.lib.coupon.model;

import java.io.Serializable;
import java.util.List;

public class Promotion implements Serializable {
    private static final long serialVersionUID = 1L;

    private IndispensableInfo indispensableInfo;
    private Discount discount;
    private PromotionReward reward;
    private NotifyMessage notifyMessage;
    private Ad ad;
    private ButtonList buttonList;
    private CamTypeList camTypeList;

    public IndispensableInfo getIndispensableInfo() { return indispensableInfo; }
    public Discount getDiscount() { return discount; }
    public PromotionReward getReward() { return reward; }
    public NotifyMessage getNotifyMessage() { return notifyMessage; }
    public Ad getAd() { return ad; }
    public ButtonList getButtonList() { return buttonList; }
    public CamTypeList getCamTypeList() { return camTypeList; }

    public static class IndispensableInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String pageTitle;
        private String finalMoney;

        public String getPageTitle() { return pageTitle; }
        public String getFinalMoney() { return finalMoney; }
    }

    public static class Discount implements Serializable {
        private static final long serialVersionUID = 1L;
        private boolean haveDiscount;
        private String outMoney;
        private String tips;
        private String value;

        public boolean isHaveDiscount() { return haveDiscount; }
        public String getOutMoney() { return outMoney; }
        public String getTips() { return tips; }
        public String getValue() { return value; }
    }

    public static class NotifyMessage implements Serializable {
        private static final long serialVersionUID = 1L;
        private String tag;
        private String tip;

        public String getTag() { return tag; }
        public String getTip() { return tip; }
    }

    public static class Ad implements Serializable {
        private static final long serialVersionUID = 1L;
        private boolean haveAd;
        private String imgUrl;

        public boolean isHaveAd() { return haveAd; }
        public String getImgUrl() { return imgUrl; }
    }

    public static class ButtonList implements Serializable {
        private static final long serialVersionUID = 1L;
        private boolean haveButton;
        private List<PromotionDialogButtonDetail> buttonList;

        public boolean isHaveButton() { return haveButton; }
        public List<PromotionDialogButtonDetail> getButtonList() { return buttonList; }
    }

    public static class CamTypeList implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<String> camIds;

        public List<String> getCamIds() { return camIds; }
    }
}
