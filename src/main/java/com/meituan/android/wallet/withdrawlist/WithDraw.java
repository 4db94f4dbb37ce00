/*
 * Holds one withdrawal-list entry as a serializable bean, annotated with JsonBean, whose getters
 * and setters store and return each field unchanged without checking or converting any value.
 */
package com.meituan.android.wallet.withdrawlist;

import com.meituan.android.paycommon.lib.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class WithDraw implements Serializable {
    /**
     * Static hook shared by all instances; nothing in this class reads it, and it stays null
     * unless assigned from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String business;
    private String creditInOut;
    /**
     * Kept as the string it was given; no method parses or formats the time.
     */
    private String time;
    private String businessStatusText;
    private int businessStatusType;
    /**
     * Primitive long, so an entry whose id was never set reports 0 rather than null.
     */
    private long withdrawId;
    public String getBusiness() {
        return business;
    }
    public void setBusiness(String business) {
        this.business = business;
    }
    public String getCreditInOut() {
        return creditInOut;
    }
    public void setCreditInOut(String creditInOut) {
        this.creditInOut = creditInOut;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getBusinessStatusText() {
        return businessStatusText;
    }
    public void setBusinessStatusText(String businessStatusText) {
        this.businessStatusText = businessStatusText;
    }
    public int getBusinessStatusType() {
        return businessStatusType;
    }
    public void setBusinessStatusType(int businessStatusType) {
        this.businessStatusType = businessStatusType;
    }
    public long getWithdrawId() {
        return withdrawId;
    }
    public void setWithdrawId(long withdrawId) {
        this.withdrawId = withdrawId;
    }

}
