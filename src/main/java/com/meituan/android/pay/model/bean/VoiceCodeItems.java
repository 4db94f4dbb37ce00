/*
 * Carries the text and target URL for the voice verification code entry, which Gson reads from the
 * keys voicecodepage_text and voicecodepage_url.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class VoiceCodeItems implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -4532791071544663098L;

    @SerializedName("voicecodepage_text")
    private String voiceCodePageText;           //语音验证码页面展示文案信息
    /**
     * The field and its accessors use the uppercase URL spelling while the JSON key stays
     * lowercase. Renaming the field keeps parsing working only as long as the SerializedName keeps
     * the key.
     */
    @SerializedName("voicecodepage_url")
    private String voiceCodePageURL;            //跳转语音验证码页面URL

    public String getVoiceCodePageText() {
        return voiceCodePageText;
    }

    public void setVoiceCodePageText(String voiceCodePageText) {
        this.voiceCodePageText = voiceCodePageText;
    }

    public String getVoiceCodePageURL() {
        return voiceCodePageURL;
    }

    public void setVoiceCodePageURL(String voiceCodePageURL) {
        this.voiceCodePageURL = voiceCodePageURL;
    }
}
