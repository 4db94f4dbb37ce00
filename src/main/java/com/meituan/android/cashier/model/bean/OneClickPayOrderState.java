/*
 * Describes a one-click-pay order state read from JSON: an action, an error message under the key
 * oneclickpay_errmsg, a promotion and a text. The class has getters and no setters, so the shown
 * code never changes these values after the object is filled.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.Promotion;

import java.io.Serializable;

public class OneClickPayOrderState implements Serializable {
    private static final long serialVersionUID = -1203263777174342174L;
    private String action;
    @SerializedName("oneclickpay_errmsg")
    private String oneclickpayErrmsg;
    private Promotion promotion;
    private String text;

    public String getAction() {
        return action;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public String getText() {
        return text;
    }

    public String getOneclickpayErrmsg() {
        return oneclickpayErrmsg;
    }
}
