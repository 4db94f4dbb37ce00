// Stand-in for the pay account SDK's voice print bean (the record page: its tip and the digits to read in the first and the second recording), as the pay server sends it.
package com.meituan.android.payaccount.voiceprint.bean;

import java.io.Serializable;

public class RecordPageData implements Serializable {
    private String tip;
    private String readText;
    private String readText2;

    public String getTip() {
        return tip;
    }

    public String getReadText() {
        return readText;
    }

    public String getReadText2() {
        return readText2;
    }
}
