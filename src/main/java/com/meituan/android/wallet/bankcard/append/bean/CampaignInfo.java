package com.meituan.android.wallet.bankcard.append.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The bank card campaign shown above the bank card list, as the server sends it. */
@JsonBean
public class CampaignInfo implements Serializable {
}
