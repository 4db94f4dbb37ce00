/*
 * Holds a JSON-mapped, serializable response with one CampaignInfo and one page message string.
 * Plain getters and setters store and return the fields without checks, so a field missing from
 * the input stays null.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.wallet.bankcard.append.bean.CampaignInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class BankCompaignResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serial version lets stored instances load again while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 4339120504057289757L;

    public CampaignInfo getCampaignInfo() {
        return this.campaignInfo;
    }

    private CampaignInfo campaignInfo;
    private String pageMessage;

    public void setCampaignInfo(CampaignInfo campaigns) {
        this.campaignInfo = campaigns;
    }

    public String getPageMessage() {
        return this.pageMessage;
    }

    public void setPageMessage(String pageMessage) {
        this.pageMessage = pageMessage;
    }
}
