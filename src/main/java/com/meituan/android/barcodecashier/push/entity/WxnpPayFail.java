/*
 * Serializable error payload mapped from the err_code and err_msg JSON keys, with only the message
 * exposed through a getter.
 */
package com.meituan.android.barcodecashier.push.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxnpPayFail implements Serializable {

    private static final long serialVersionUID = 3170580193049377372L;

    @SerializedName("err_code")
    private String errCode;

    @SerializedName("err_msg")
    private String errMsg;

    public String getErrMsg() {
        return errMsg;
    }
}
