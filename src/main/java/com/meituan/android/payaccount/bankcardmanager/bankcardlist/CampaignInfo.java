package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The card binding campaign shown above the bank card list, as the server sends it.
 */
@JsonBean
public class CampaignInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
