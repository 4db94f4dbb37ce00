/*
 * Carries the description, icon and jump address of a trade, read by Gson under the field names
 * because no key is annotated. All three are Strings with plain accessors and stay null when the
 * response omits them.
 */
package com.meituan.android.wallet.index.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class TradeInfo implements Serializable {
    /**
     * Keep this id unchanged so that instances serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 9000979474463973791L;

    private String tradeInfoDesc;     //交易描述
    private String tradeInfoIcon;     //交易图标
    private String tradeInfoUrl;      //交易跳转地址

    public TradeInfo() {
    }

    public String getTradeInfoDesc() {
        return tradeInfoDesc;
    }

    public void setTradeInfoDesc(String tradeInfoDesc) {
        this.tradeInfoDesc = tradeInfoDesc;
    }

    public String getTradeInfoIcon() {
        return tradeInfoIcon;
    }

    public void setTradeInfoIcon(String tradeInfoIcon) {
        this.tradeInfoIcon = tradeInfoIcon;
    }

    public String getTradeInfoUrl() {
        return tradeInfoUrl;
    }

    public void setTradeInfoUrl(String tradeInfoUrl) {
        this.tradeInfoUrl = tradeInfoUrl;
    }
}
