/*
 * Carries one payment discount read from JSON and works out, in getDiscountMoney, how much it
 * takes off an amount. That method combines type, discount, threshold, maxDiscount and minFee, and
 * it may raise minFee as a side effect. The other accessors only store and return fields. Where
 * PatchProxy reports a redirect, a method forwards through accessDispatch and skips its own body.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class Discount implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * BANK_CAMPAIGN and WALLET_CAMPAGIN hold the values 1 and 2, which isBankCampaign and
     * isMtWalletCampaign compare campaignSrc against.
     */
    private static final int BANK_CAMPAIGN = 1;
    private static final int DA_ZHE = 2;
    /**
     * MAN_JIAN and DA_ZHE hold the values 1 and 2, which getDiscountMoney tests type against.
     */
    private static final int MAN_JIAN = 1;
    /**
     * Changing this value makes Discount objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -6043239730222053621L;
    private static final int WALLET_CAMPAGIN = 2;
    /**
     * Gson fills this field from the key compaign_src, spelled exactly that way.
     */
    @SerializedName("compaign_src")
    private int campaignSrc;
    private float discount;
    private long id;
    @SerializedName("max_discount")
    private float maxDiscount;
    @SerializedName("min_fee")
    private float minFee;
    private float threshold;
    private long type;

    public Discount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31e0e0d86f2dce6ffa30c1b20b4e9469", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31e0e0d86f2dce6ffa30c1b20b4e9469", new Class[0], Void.TYPE);
        }
    }

    public long getId() {
        return this.id;
    }

    public void setId(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "cd6f5b17ef267a5c122cd041cab327ba", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "cd6f5b17ef267a5c122cd041cab327ba", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.id = j;
    }

    public long getType() {
        return this.type;
    }

    public void setType(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "d0a58e7d030fec4db9f348687c9f9480", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "d0a58e7d030fec4db9f348687c9f9480", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.type = j;
    }

    public float getDiscount() {
        return this.discount;
    }

    public void setDiscount(float f) {
        this.discount = f;
    }

    public float getMaxDiscount() {
        return this.maxDiscount;
    }

    public void setMaxDiscount(float f) {
        this.maxDiscount = f;
    }

    public float getMinFee() {
        return this.minFee;
    }

    public void setMinFee(float f) {
        this.minFee = f;
    }

    public float getThreshold() {
        return this.threshold;
    }

    public void setThreshold(float f) {
        this.threshold = f;
    }

    public float getDiscountMoney(float f) {
        float f2;
        if (PatchProxy.isSupport(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "8b49856131adc7a4791474fb335e33aa", 4611686018427387904L, new Class[]{Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "8b49856131adc7a4791474fb335e33aa", new Class[]{Float.TYPE}, Float.TYPE)).floatValue();
        } else if (f < getThreshold()) {
            return 0.0f;
        } else {
            // Type 1 takes discount off as a fixed amount. Type 2 treats discount as the share
            // still paid, so an amount of 100 with discount 0.8 gives 100 × 0.2 = 20 off. Any
            // other type gives 0.
            if (this.type == 1) {
                f2 = this.discount;
            } else if (this.type == 2) {
                f2 = f * (1.0f - this.discount);
            } else {
                f2 = 0.0f;
            }
            // A maxDiscount of 0 or less means there is no cap.
            if (this.maxDiscount > 0.0f && f2 > this.maxDiscount) {
                f2 = this.maxDiscount;
            }
            // This writes the field, so the raised floor of 0.01 stays on the object after the
            // call.
            if (this.minFee < 0.01f) {
                this.minFee = 0.01f;
            }
            // At least minFee is always left to pay. For example, with amount 10, fixed discount
            // 15 and minFee 0 raised to 0.01, 10 − 15 is below 0.01, so 9.99 is returned.
            if (f - f2 < this.minFee) {
                return f - this.minFee;
            }
            return f2;
        }
    }

    public int getCampaignSrc() {
        return this.campaignSrc;
    }

    public void setCampaignSrc(int i) {
        this.campaignSrc = i;
    }

    public boolean isMtWalletCampaign() {
        return this.campaignSrc == 2;
    }

    public boolean isBankCampaign() {
        return this.campaignSrc == 1;
    }
}
