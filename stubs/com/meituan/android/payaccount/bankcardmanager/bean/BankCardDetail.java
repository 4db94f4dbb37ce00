// Stand-in for the pay account SDK's bank card detail bean: the card, its services, its discounts
// and the actions of its "more" menu (unbinding among them), as the pay server sends them.
package com.meituan.android.payaccount.bankcardmanager.bean;

import com.meituan.android.payaccount.bankcardmanager.detail.BankCard;
import com.meituan.android.paybase.widgets.actionsheetdialog.ActionItem;

import java.io.Serializable;
import java.util.List;

public class BankCardDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private BankCard card;
    private List<ServiceInfo> services;
    private Discount discount;
    private List<ActionItem> setting;

    public BankCard getCard() {
        return card;
    }

    public List<ServiceInfo> getServices() {
        return services;
    }

    public Discount getDiscount() {
        return discount;
    }

    public List<ActionItem> getSetting() {
        return setting;
    }
}
