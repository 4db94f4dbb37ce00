/*
 * Result of a voiceprint verification call as Gson parses it: a success flag, a server message
 * that may carry the error text, a payment token and a read_text string. Unlike the other keys,
 * the token key is camel-cased payToken rather than snake_case.
 */
package com.meituan.android.paybase.voiceprint.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class VoicePrintVerifyResult implements Serializable {
    private static final long serialVersionUID = 5341281104045624695L;
    /**
     * 是否请求成功
     */
    @SerializedName("success")
    private boolean isSuccess;

    /**
     * 服务端返回的信息，包含错误信息
     */
    @SerializedName("message")
    private String msg;

    /**
     * 支付token
     */
    @SerializedName("payToken")
    private String payToken;

    /**
     * readText
     */
    @SerializedName("read_text")
    private String readText;

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * The setter takes success and assigns the field isSuccess; a missing success key parses as
     * false.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public String getReadText() {
        return readText;
    }

    public void setReadText(String readText) {
        this.readText = readText;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
