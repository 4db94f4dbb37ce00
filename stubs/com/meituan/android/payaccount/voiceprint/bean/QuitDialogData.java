// Stand-in for the pay account SDK's voice print bean (the dialog asking whether to quit recording), as the pay server sends it.
package com.meituan.android.payaccount.voiceprint.bean;

import java.io.Serializable;

public class QuitDialogData implements Serializable {
    private String message;
    private String confirm;
    private String cancel;

    public String getMessage() {
        return message;
    }

    public String getConfirm() {
        return confirm;
    }

    public String getCancel() {
        return cancel;
    }
}
