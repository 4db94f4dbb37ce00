// Stand-in for the pay account SDK's voice print bean (the answer to opening the voice print: whether it is open, else why not), as the pay server sends it.
package com.meituan.android.payaccount.voiceprint.bean;

import java.io.Serializable;

public class VoicePrintOpenResponse implements Serializable {
    private boolean open;
    private String openMessage;

    public boolean isOpen() {
        return open;
    }

    public String getOpenMessage() {
        return openMessage;
    }
}
