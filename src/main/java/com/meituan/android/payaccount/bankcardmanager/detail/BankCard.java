package com.meituan.android.payaccount.bankcardmanager.detail;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * One bound bank card as the server lists it.
 */
@JsonBean
public class BankCard implements Serializable {
    private static final long serialVersionUID = 1L;
    private int bankcardId;
    private String bankName;
    private String cardType;
    private String tailNo;
    private String icon;
    private String watermark;
    private String backgroundColor;
    private String bankcardTag;
    private int cardEnum;
    private CardTips cardTips;

    public int getBankcardId() {
        return bankcardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getTailNo() {
        return tailNo;
    }

    public String getIcon() {
        return icon;
    }

    public String getWatermark() {
        return watermark;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBankcardTag() {
        return bankcardTag;
    }

    /** The card kind: 1 debit, 2 credit, 3 co-branded credit. */
    public int getCardEnum() {
        return cardEnum;
    }

    public CardTips getCardTips() {
        return cardTips;
    }
}
