// Stand-in for the pay account SDK's automatic-deduction bean (the answer to changing a deduction's pay mode: "true" when changed), as the pay server sends it.
package com.meituan.android.payaccount.deductpay.bean;

import java.io.Serializable;


public class DeductDetailChangeInfo implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

}
