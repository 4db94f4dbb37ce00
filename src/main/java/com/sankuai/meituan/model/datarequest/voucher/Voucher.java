/*
 * Serializable voucher record with amounts, time bounds, descriptive texts, links and state flags.
 * Gson fills it from JSON, and two SerializedName annotations accept a second key name.
 */
package com.sankuai.meituan.model.datarequest.voucher;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class Voucher implements Serializable {

    /**
     * When no redirect takes over, this sets checked and verifyOnlyVoucher to false, which matches
     * their defaults. Every other field keeps its Java default.
     */
    public Voucher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f02f791f5f50cf1bc667eaadc90edcd4", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f02f791f5f50cf1bc667eaadc90edcd4");
        } else {
            this.checked = false;
            this.verifyOnlyVoucher = false;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    private long id;
    private String type;
    private int voucherType;
    private double value;
    private double maxReduce;
    private double minMoney;
    private long beginTime;
    private long endTime;
    private long useTime;
    private long orderId;
    private String title;
    private String code;
    /**
     * Gson fills description from "description" or "vdescription"; when both keys appear, the one
     * read last wins.
     */
    @SerializedName(alternate = {"vdescription"}, value = "description")
    private String description;
    private String voucheTypeDesc;
    private int business;
    private String dealType;
    private int expired;
    private String cid;
    private String timeDesc;
    private String comment;
    private String discountDesc;
    private int discountType;
    private int platformLimit;
    private boolean appOnly;
    /**
     * used is an int read from "used" or "vused", so it holds a number, not a boolean.
     */
    @SerializedName(alternate = {"vused"}, value = "used")
    private int used;
    private String color;
    private String toUseUrl;
    private String detailUrl;
    private String lotteryUrl;
    private boolean checked;

    /**
     * Neither checked nor verifyOnlyVoucher has a SerializedName alternate, so each binds only to
     * its own key.
     */
    private boolean verifyOnlyVoucher;
}
