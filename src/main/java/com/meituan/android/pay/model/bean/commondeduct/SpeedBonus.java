/*
 * Describes a speed bonus deduction as filled by Gson: its agreement, display text, whether the
 * bonus switch is on, and a tip for when it is unsupported. Through DeductInfo it gives the
 * display text and switch state to code that handles deductions generically.
 */
package com.meituan.android.pay.model.bean.commondeduct;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class SpeedBonus implements DeductInfo,Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * String forms of the switch state; the isSwitchOn field itself holds a boolean.
     */
    public static final String SWITCH_OPEN = "1";
    public static final String SWITCH_CLOSE = "0";

    private static final long serialVersionUID = -5019322604923617161L;
    @SerializedName("agreement")
    private Agreement agreement;
    @SerializedName("content")
    private String deductName;
    @SerializedName("bonus_use_switch")
    private boolean isSwitchOn;
    @SerializedName("no_support_tips")
    private String noSupportTips;

    public Agreement getAgreement() {
        return agreement;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }

    @Override
    public String getDeductName() {
        return deductName;
    }

    public void setDeductName(String deductName) {
        this.deductName = deductName;
    }

    public String getNoSupportTips() {
        return noSupportTips;
    }

    public void setNoSupportTips(String noSupportTips) {
        this.noSupportTips = noSupportTips;
    }

    @Override
    public boolean isSwitchOn() {
        return isSwitchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        isSwitchOn = switchOn;
    }


}
