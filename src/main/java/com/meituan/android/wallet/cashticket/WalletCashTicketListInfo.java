/*
 * Serializable JSON-mapped model of the cash ticket list page: title, help text and links,
 * how-to-get text and link, a gather tip, paging info and the WalletCashTicket list. Every
 * accessor except getCashTickets reads or writes its field directly. getCashTickets runs
 * CollectionUtils.filterList over the stored list on each read and then returns that same field,
 * unless PatchProxy takes the call.
 */
package com.meituan.android.wallet.cashticket;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class WalletCashTicketListInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    private String pageTitle;
    private String helpInfo;
    private String helpUrl;
    private String howGetCashTicketsUrl;
    private String howGetCashTicketsInfo;
    /**
     * The JSON key is bound explicitly, so renaming the field does not change the key that is read
     * or written.
     */
    @SerializedName("cashTickets")
    private List<WalletCashTicket> cashTickets;
    private String cashTicketGatherTip;
    /**
     * Paging details for the list, kept as a separate WalletCashTicketPageInfo object.
     */
    private WalletCashTicketPageInfo pageInfo;

    public String getPageTitle() {
        return this.pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getHelpInfo() {
        return this.helpInfo;
    }

    public void setHelpInfo(String helpInfo) {
        this.helpInfo = helpInfo;
    }

    public String getHelpUrl() {
        return this.helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getHowGetCashTicketsUrl() {
        return this.howGetCashTicketsUrl;
    }

    public void setHowGetCashTicketsUrl(String howGetCashTicketsUrl) {
        this.howGetCashTicketsUrl = howGetCashTicketsUrl;
    }

    public String getHowGetCashTicketsInfo() {
        return this.howGetCashTicketsInfo;
    }

    public void setHowGetCashTicketsInfo(String howGetCashTicketsInfo) {
        this.howGetCashTicketsInfo = howGetCashTicketsInfo;
    }

    public WalletCashTicketPageInfo getPageInfo() {
        return this.pageInfo;
    }

    public void setPageInfo(WalletCashTicketPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getCashTicketGatherTip() {
        return this.cashTicketGatherTip;
    }

    public void setCashTicketGatherTip(String cashTicketGatherTip) {
        this.cashTicketGatherTip = cashTicketGatherTip;
    }

    public List<WalletCashTicket> getCashTickets() {
        if(changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 712)) {
            // The stored list itself is passed, so anything filterList changes in place stays in
            // the field and is seen by every later caller.
            CollectionUtils.filterList(this.cashTickets);
            return this.cashTickets;
        } else {
            return (List)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 712);
        }
    }

    /**
     * The list is stored as given; filtering happens only when it is read through getCashTickets.
     */
    public void setCashTickets(List<WalletCashTicket> cashTickets) {
        this.cashTickets = cashTickets;
    }
}
