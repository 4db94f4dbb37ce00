/*
 * Describes one selectable installment option: its number of periods, read from the JSON key
 * period by field name, and a PeriodInfo read from period_info. Installment keeps a list of these.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Desc: 各分期期数的信息
 */

@JsonBean
public class Period implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 字段	数据类型	描述
     * period	INT	分期期数
     * period_info	Object	期数fee信息，参照period_info定义
     */
    private int period;

    /**
     * Stays null when the JSON lacks period_info, so callers reading the name or fee from it must
     * check for null first.
     */
    @SerializedName("period_info")
    private PeriodInfo periodInfo;

    private static final long serialVersionUID = 3252516776660279015L;

    /**
     * Only the PatchProxy hook runs here; period starts at 0 and periodInfo at null.
     */
    public Period() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "255a18850626227d9ab96858c5360624", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "255a18850626227d9ab96858c5360624", new Class[0], Void.TYPE);
        }
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public PeriodInfo getPeriodInfo() {
        return periodInfo;
    }

    public void setPeriodInfo(PeriodInfo periodInfo) {
        this.periodInfo = periodInfo;
    }
}
