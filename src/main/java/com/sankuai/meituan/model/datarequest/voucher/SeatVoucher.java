/*
 * Serializable seat voucher holding a code, type codes, a value, time fields, display texts, and
 * checked and used flags.
 */
package com.sankuai.meituan.model.datarequest.voucher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class SeatVoucher implements Serializable{
    /**
     * When no PatchProxy redirect takes over, the four text fields start as empty strings rather
     * than null. The numbers and flags keep the Java defaults of 0 and false.
     */
    public SeatVoucher() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41cdfa5931cdb1895bf495d6f9e48a38", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41cdfa5931cdb1895bf495d6f9e48a38");
        }else{
            this.code = "";
            this.subType = "";
            this.limitDesc = "";
            this.leftDesc = "";
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * code, endTime, value, minMoney, useTime and orderId are protected so subclasses can read
     * them, while the rest stay private.
     */
    protected String code;
    protected long endTime;
    private int type;
    private String subType;
    private int business;
    private int platform;
    protected double value;
    private String limitDesc;
    private String leftDesc;
    private long leftTime;
    protected double minMoney;
    protected long useTime;
    protected long orderId;
    private boolean checked;
    private boolean used;
}
