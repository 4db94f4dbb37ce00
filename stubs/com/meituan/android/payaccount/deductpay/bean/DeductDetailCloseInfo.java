// Stand-in for the pay account SDK's automatic-deduction bean (the answer to closing a deduction: "true" when closed), as the pay server sends it.
package com.meituan.android.payaccount.deductpay.bean;

import java.io.Serializable;


public class DeductDetailCloseInfo implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

}
