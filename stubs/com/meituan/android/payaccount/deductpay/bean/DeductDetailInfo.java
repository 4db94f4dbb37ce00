// Stand-in for the pay account SDK's automatic-deduction bean (a deduction's detail: name, opening time, kind (1 simple, 2 with a pay mode) and pay mode), as the pay server sends it.
package com.meituan.android.payaccount.deductpay.bean;

import java.io.Serializable;


public class DeductDetailInfo implements Serializable {
    private String deductName;
    private String openTime;
    private int type;
    private String payModeText;

    public String getDeductName() {
        return deductName;
    }

    public String getOpenTime() {
        return openTime;
    }

    public int getType() {
        return type;
    }

    public String getPayModeText() {
        return payModeText;
    }

}
