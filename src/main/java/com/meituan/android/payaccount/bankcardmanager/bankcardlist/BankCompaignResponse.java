/*
 * A JSON bean for the campaign response. BankCardListActivity.onSuccess casts the
 * CAMPAIGN_REQUEST_CODE result to this type and reads only campaignInfo, which it then shows and
 * saves in instance state. pageMessage travels along with it.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class BankCompaignResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 4339120504057289757L;
    private CampaignInfo campaignInfo;
    private String pageMessage;

    public BankCompaignResponse() {
        // No return follows this dispatch, but the constructor body is empty, so a redirect only
        // adds the dispatched call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6a49a7791140e506ad63c2378b0d8e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6a49a7791140e506ad63c2378b0d8e9", new Class[0], Void.TYPE);
        }
    }

    public CampaignInfo getCampaignInfo() {
        return campaignInfo;
    }

    public void setCampaignInfo(CampaignInfo campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public String getPageMessage() {
        return pageMessage;
    }

    public void setPageMessage(String pageMessage) {
        this.pageMessage = pageMessage;
    }
}
