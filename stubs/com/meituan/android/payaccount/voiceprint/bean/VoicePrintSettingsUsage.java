// Stand-in for the pay account SDK's voice print bean (one use of the voice print on the settings page (type 2: voice print verify), its state ("1" on) and how to close it), as the pay server sends it.
package com.meituan.android.payaccount.voiceprint.bean;

import java.io.Serializable;

public class VoicePrintSettingsUsage implements Serializable {
    private int type;
    private String title;
    private String subTitle;
    private String status;
    private String closeTips;
    private String authUrl;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getStatus() {
        return status;
    }

    public String getCloseTips() {
        return closeTips;
    }

    public String getAuthUrl() {
        return authUrl;
    }
}
