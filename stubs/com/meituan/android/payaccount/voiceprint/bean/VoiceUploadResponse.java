// Stand-in for the pay account SDK's voice print bean (the answer to the second recording: the password page to open and the URL that opens the voice print), as the pay server sends it.
package com.meituan.android.payaccount.voiceprint.bean;

import java.io.Serializable;

public class VoiceUploadResponse implements Serializable {
    private String authUrl;
    private String openUrl;

    public String getAuthUrl() {
        return authUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
