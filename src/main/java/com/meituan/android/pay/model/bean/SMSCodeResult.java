/*
 * Wraps one server value, the text under the JSON key "sms_message", parsed by Gson and
 * serializable under the UID below.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class SMSCodeResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 3063208303554593947L;

    /**
     * Null when the response has no "sms_message".
     */
    @SerializedName("sms_message")
    private String smsMessage;

    public String getSmsMessage() {
        return smsMessage;
    }

    public void setSmsMessage(String smsMessage) {
        this.smsMessage = smsMessage;
    }
}
