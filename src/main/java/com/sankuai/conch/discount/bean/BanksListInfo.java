/*
 * Parsed bank-list response: a list of Bank entries, a title, and two BankDesc texts, one for the
 * recorded selection and one for all banks. Nothing is checked or defaulted, so any field stays
 * null when the source omits it.
 */
package com.sankuai.conch.discount.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * Description：银行列表中数据解析出来的实体类
 */
@JsonBean
public class BanksListInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Bank> bankInfos;
    /**
     * The JSON key recordBankDes fills this field, so the field can be renamed without changing
     * the wire format, but editing the annotation changes it.
     */
    @SerializedName("recordBankDes")
    private BankDesc selectedBankDesc;
    /**
     * Likewise, the key allBankDes fills this field.
     */
    @SerializedName("allBankDes")
    private BankDesc allBankDesc;
    private String title;

    public BanksListInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7baab486c8f7f4c0952fc119fa624ad4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7baab486c8f7f4c0952fc119fa624ad4", new Class[0], Void.TYPE);
        }
    }

    public BankDesc getAllBankDesc() {
        return allBankDesc;
    }

    public List<Bank> getBankInfos() {
        // Returns the stored list itself, so a caller's changes to it show up here.
        return bankInfos;
    }

    public void setBankInfos(List<Bank> list) {
        this.bankInfos = list;
    }

    public BankDesc getSelectedBankDesc() {
        return selectedBankDesc;
    }

    public void setSelectedBankDesc(BankDesc bankDesc) {
        this.selectedBankDesc = bankDesc;
    }

    public void setAllBankDesc(BankDesc bankDesc) {
        this.allBankDesc = bankDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
