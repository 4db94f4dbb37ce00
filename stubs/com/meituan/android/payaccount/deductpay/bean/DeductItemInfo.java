// Stand-in for the pay account SDK's automatic-deduction bean (one deduction: its kind and code, name, icon and state text), as the pay server sends it.
package com.meituan.android.payaccount.deductpay.bean;

import java.io.Serializable;


public class DeductItemInfo implements Serializable {
    private String type;
    private String deductCode;
    private String name;
    private String icon;
    private String statusText;

    public String getType() {
        return type;
    }

    public String getDeductCode() {
        return deductCode;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getStatusText() {
        return statusText;
    }

}
