/*
 * Carries a serializable JSON reply about password-free payment: whether it is on, a default quota
 * and the list of quota choices, on and off info, whether a card must be bound with two alerts,
 * flash-pay info and agreements. Most accessors read or write their field directly. The quota
 * array is cloned both when stored and when returned, so no caller shares it with this object. The
 * agreements list goes through SettingItemData.checkList on each read and comes back as the same
 * reference that setAgreements stored.
 */
package com.meituan.android.payaccount.password.bean;

import com.meituan.android.payaccount.paymanager.bean.Agreement;
import com.meituan.android.payaccount.paymanager.bean.BindCardAlert;
import com.meituan.android.payaccount.paymanager.bean.FlashPayInfo;
import com.meituan.android.payaccount.paymanager.bean.NoPassOnInfo;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.utils.SettingItemData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class WalletNoPswPayIdentifyResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 8143302058169350855L;
    private boolean isNoPassOn;
    /**
     * No check ties this value to the entries of quotas; the two are stored and returned
     * independently.
     */
    private int defaultQuota;
    private int[] quotas;
    private NoPassOnInfo noPassOnInfo;
    private String noPassOffInfo;
    private boolean needBindCard;
    private BindCardAlert bindCardAlert;
    /**
     * Same type as bindCardAlert but a separate field, read through getSuccessAlert.
     */
    private BindCardAlert successAlert;
    private FlashPayInfo flashPay;
    private List<Agreement> agreements;

    public WalletNoPswPayIdentifyResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3c905ba0ce0331f259f1860b8c08002", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3c905ba0ce0331f259f1860b8c08002", new Class[0], Void.TYPE);
        }
    }

    public boolean isNoPassOn() {
        return this.isNoPassOn;
    }

    public void setNoPassOn(boolean isNoPassOn) {
        this.isNoPassOn = isNoPassOn;
    }

    public int getDefaultQuota() {
        return this.defaultQuota;
    }

    public void setDefaultQuota(int defaultQuota) {
        this.defaultQuota = defaultQuota;
    }

    public int[] getQuotas() {
        // Returns a fresh clone, or null when none is stored; e.g. after setQuotas(new int[]{100,
        // 200}), writing 5 into the first slot of the returned array leaves the stored {100, 200}
        // unchanged. A PatchProxy redirect returns its own result without cloning.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11f5c560190a1203f05d927813478a85", 4611686018427387904L, new Class[0], int[].class) ? (int[])PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11f5c560190a1203f05d927813478a85", new Class[0], int[].class) : (this.quotas == null ? null : this.quotas.clone());
    }

    public void setQuotas(int[] quotas) {
        if (PatchProxy.isSupport(new Object[]{quotas}, this, changeQuickRedirect, false, "b7c0c6ee098fc4da6820220fa4534494", 4611686018427387904L, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{quotas}, this, changeQuickRedirect, false, "b7c0c6ee098fc4da6820220fa4534494", new Class[]{int[].class}, Void.TYPE);
        } else {
            // Cloning here means a caller that later changes its own array does not alter the
            // stored quotas; null is kept as null.
            this.quotas = quotas == null ? null : quotas.clone();
        }
    }

    public void setNoPassOnInfo(NoPassOnInfo noPassOnInfo) {
        this.noPassOnInfo = noPassOnInfo;
    }

    public NoPassOnInfo getNoPassOnInfo() {
        return this.noPassOnInfo;
    }

    public String getNoPassOffInfo() {
        return this.noPassOffInfo;
    }

    public void setNoPassOffInfo(String noPassOffInfo) {
        this.noPassOffInfo = noPassOffInfo;
    }

    public boolean isNeedBindCard() {
        return this.needBindCard;
    }

    public void setNeedBindCard(boolean needBindCard) {
        this.needBindCard = needBindCard;
    }

    public BindCardAlert getBindCardAlert() {
        return this.bindCardAlert;
    }

    public void setBindCardAlert(BindCardAlert bindCardAlert) {
        this.bindCardAlert = bindCardAlert;
    }

    public BindCardAlert getSuccessAlert() {
        return this.successAlert;
    }

    public void setSuccessAlert(BindCardAlert successAlert) {
        this.successAlert = successAlert;
    }

    public FlashPayInfo getFlashPay() {
        return this.flashPay;
    }

    public void setFlashPay(FlashPayInfo flashPay) {
        this.flashPay = flashPay;
    }

    public List<Agreement> getAgreements() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b54635905ad02bab4a8aa545b0200b93", 4611686018427387904L, new Class[0], List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b54635905ad02bab4a8aa545b0200b93", new Class[0], List.class);
        } else {
            // checkList runs on every read before the list is returned; setAgreements stores the
            // list as given, so caller and bean hold one shared instance.
            SettingItemData.checkList(this.agreements);
            return this.agreements;
        }
    }

    public void setAgreements(List<Agreement> agreements) {
        this.agreements = agreements;
    }
}
