// Stand-in for the pay account SDK's voice print bean (the noise check page: its tip and button), as the pay server sends it.
package com.meituan.android.payaccount.voiceprint.bean;

import java.io.Serializable;

public class DetectorPageData implements Serializable {
    private String tip;
    private String buttonText;

    public String getTip() {
        return tip;
    }

    public String getButtonText() {
        return buttonText;
    }
}
