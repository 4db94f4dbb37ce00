package com.meituan.retail.c.android.model.blg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Display switches for the self-service checkout page. The fields without annotations use their
 * own names as JSON keys.
 */
public class BlgShowSelfData implements  Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("brushFacePay")
    public BrushFacePayButton brushFacePay;//刷脸支付按钮信息
    @SerializedName("cardPayButton")
    public PayButtonInfo cardPayButton;//会员卡支付按钮信息
    public BlgShowSelfItem showSelf;//是否展示“我要自提”
    public BlgShowInvoiceItem showInvoice;//发票信息


    /**
     * Serializable, like the outer class, so a filled outer object can be Java-serialized.
     */
    public static class PayButtonInfo implements Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("show")
        public boolean show;//表示是否能够展示按钮
        @SerializedName("desc")
        public String desc;//按钮提示文案
    }
}
