// Stand-in for the pay account SDK's voice print bean (the texts and limits of the voice print recording flow, as the pay server sends them when recording starts), as the pay server sends it.
package com.meituan.android.payaccount.voiceprint.bean;

import java.io.Serializable;

public class InitRecordingData implements Serializable {
    private String pageTitle;
    private String recordUrl;
    private VoicePrintRecordConfig config;
    private AgreementData agreementData;
    private DetectorPageData detectorPageData;
    private RecordPageData recordPageData;
    private QuitDialogData quitDialogData;

    public String getPageTitle() {
        return pageTitle;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public VoicePrintRecordConfig getConfig() {
        return config;
    }

    public AgreementData getAgreementData() {
        return agreementData;
    }

    public DetectorPageData getDetectorPageData() {
        return detectorPageData;
    }

    public RecordPageData getRecordPageData() {
        return recordPageData;
    }

    public QuitDialogData getQuitDialogData() {
        return quitDialogData;
    }
}
