// Stand-in for the pay account SDK's automatic-deduction bean (the detail page), as the pay server sends it.
package com.meituan.android.payaccount.deductpay.bean;

import java.io.Serializable;


public class DeductDetailPage implements Serializable {
    private DeductDetailInfo deductDetailInfo;

    public DeductDetailInfo getDeductDetailInfo() {
        return deductDetailInfo;
    }

}
