/*
 * Holds one balance record (a detail text, a Double amount, time and status strings and a
 * withdrawal id) as a Serializable bean that Gson can fill from JSON and that BalanceDao can store
 * in SQLite and load back. Every field is a reference type, so a value absent from the source
 * stays null rather than defaulting to zero.
 */
package com.sankuai.meituan.model.dao;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class Balance implements Serializable {
    /**
     * Static hook passed to every PatchProxy check in this class and shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String detail;
    private Double value;
    private String time;
    private String status;
    /**
     * Gson maps the JSON key withdraw_id onto this field; the other fields use their own names as
     * keys.
     */
    @SerializedName("withdraw_id")
    private Long withdrawid;

    public Balance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4660e52641ff8f385227904068fba95", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4660e52641ff8f385227904068fba95", new Class[0], Void.TYPE);
        }
    }

    /**
     * BalanceDao.readEntity builds rows through this constructor, so the parameter order detail,
     * value, time, status, withdrawid must match the column order. When PatchProxy reports a
     * replacement, the assignments below are skipped.
     */
    public Balance(String detail, Double value, String time, String status, Long withdrawid) {
        if (PatchProxy.isSupport(new Object[]{detail, value, time, status, withdrawid}, this, changeQuickRedirect, false, "1d79d536bad23d912b3f51e6f7bf900d", 4611686018427387904L, new Class[]{String.class, Double.class, String.class, String.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail, value, time, status, withdrawid}, this, changeQuickRedirect, false, "1d79d536bad23d912b3f51e6f7bf900d", new Class[]{String.class, Double.class, String.class, String.class, Long.class}, Void.TYPE);
            return;
        }
        this.detail = detail;
        this.value = value;
        this.time = time;
        this.status = status;
        this.withdrawid = withdrawid;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Double getValue() {
        return this.value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getWithdrawid() {
        return this.withdrawid;
    }

    public void setWithdrawid(Long withdrawid) {
        this.withdrawid = withdrawid;
    }
}
