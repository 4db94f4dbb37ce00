// Stand-in for the pay account SDK's voice print bean (the voice print settings page: the uses of the voice print and their state), as the pay server sends it.
package com.meituan.android.payaccount.voiceprint.bean;

import java.io.Serializable;

public class VoicePrintPageData implements Serializable {
    private java.util.List<VoicePrintSettingsUsage> settingsUsages;

    public java.util.List<VoicePrintSettingsUsage> getSettingsUsages() {
        return settingsUsages;
    }
}
