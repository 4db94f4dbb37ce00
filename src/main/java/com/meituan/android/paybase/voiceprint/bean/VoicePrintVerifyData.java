/*
 * Middle level of the parsed response: the verify_type string names the verification method, and
 * the voiceprintpay object becomes VoicePrintPayData, which holds the page texts and recording
 * config. Both fields stay null when their keys are missing, so callers of the getters must handle
 * null.
 */
package com.meituan.android.paybase.voiceprint.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class VoicePrintVerifyData implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 5898740647079371876L;
    /**
     * 认证方式
     */
    @SerializedName("verify_type")
    private String verifyType;

    @SerializedName("voiceprintpay")
    private VoicePrintPayData voicePrintPayData;

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public VoicePrintPayData getVoicePrintPayData() {
        return voicePrintPayData;
    }

    public void setVoicePrintPayData(VoicePrintPayData voicePrintPayData) {
        this.voicePrintPayData = voicePrintPayData;
    }
}
