/*
 * Serializable @JsonBean data holder with a flag, a default quota, an int array of quotas, nested
 * beans and a list of agreements. Most accessors store and return references as given. The quota
 * getter and setter copy the array, so this object never shares it with callers. Three accessors
 * first consult the static changeQuickRedirect and, when PatchProxy reports support, hand the call
 * over instead of running their body.
 */
package com.meituan.android.wallet.password.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.d.l;
import com.meituan.android.wallet.paymanager.bean.Agreement;
import com.meituan.android.wallet.paymanager.bean.BindCardAlert;
import com.meituan.android.wallet.paymanager.bean.FlashPayInfo;
import com.meituan.android.wallet.paymanager.bean.NoPassOnInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class WalletNoPswPayIdentifyResponse implements Serializable {
    /**
     * This field is static and shared by every instance; while it is null, each guarded accessor
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8143302058169350855L;
    private boolean isNoPassOn;
    /**
     * This is stored independently of quotas, and nothing here checks that it matches an entry of
     * that array.
     */
    private int defaultQuota;
    private int[] quotas;
    private NoPassOnInfo noPassOnInfo;
    private String noPassOffInfo;
    private FlashPayInfo flashPay;
    private boolean needBindCard;
    private BindCardAlert bindCardAlert;
    private BindCardAlert successAlert;
    private List<Agreement> agreements;


    public WalletNoPswPayIdentifyResponse() {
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
        // Robust hot-patch dispatch
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 564)) {
            return (int[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 564);
        }
        // This returns a fresh clone, so writing into the returned array, for example setting
        // index 0, leaves this.quotas unchanged.
        return this.quotas == null ? null : (int[]) this.quotas.clone();
    }

    public void setQuotas(int[] quotas) {
        // Robust hot-patch dispatch
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{quotas}, this, changeQuickRedirect, false, 565)) {
            PatchProxy.accessDispatchVoid(new Object[]{quotas}, this, changeQuickRedirect, false, 565);
            return;
        }
        // The array is also copied on input: a caller that later changes its own array from {100,
        // 200} to {100, 999} does not alter the stored quotas.
        this.quotas = quotas == null ? null : (int[]) quotas.clone();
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

    @SuppressWarnings("unchecked")
    public List<Agreement> getAgreements() {
        // Robust hot-patch dispatch
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 566)) {
            return (List<Agreement>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 566);
        }
        // The stored reference is passed to l.a and then returned uncopied, so callers share the
        // list with this object, unlike the cloned quotas.
        l.a(this.agreements);
        return this.agreements;
    }

    public void setAgreements(List<Agreement> agreements) {
        // The reference is stored as is, so later edits by the caller show through getAgreements.
        this.agreements = agreements;
    }
}
