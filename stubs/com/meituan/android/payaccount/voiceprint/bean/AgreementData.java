// Stand-in for the pay account SDK's voice print bean (the voice print agreement page: its texts and the agreement link), as the pay server sends it.
package com.meituan.android.payaccount.voiceprint.bean;

import java.io.Serializable;

public class AgreementData implements Serializable {
    private String title;
    private String content;
    private String agreementName;
    private String agreementUrl;
    private String buttonText;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getButtonText() {
        return buttonText;
    }
}
