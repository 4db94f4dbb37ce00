// Stand-in for the pay account SDK's automatic-deduction bean (the empty list's icon and text), as the pay server sends it.
package com.meituan.android.payaccount.deductpay.bean;

import java.io.Serializable;


public class DeductInfoNoItem implements Serializable {
    private String icon;
    private String text;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

}
