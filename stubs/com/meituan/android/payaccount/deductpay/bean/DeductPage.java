// Stand-in for the pay account SDK's automatic-deduction bean (the deduction list page: its groups, or what to show when there is none), as the pay server sends it.
package com.meituan.android.payaccount.deductpay.bean;

import java.io.Serializable;
import java.util.List;

public class DeductPage implements Serializable {
    private List<DeductInfo> deductInfoList;
    private DeductInfoNoItem deductInfoNoItem;

    public List<DeductInfo> getDeductInfoList() {
        return deductInfoList;
    }

    public DeductInfoNoItem getDeductInfoNoItem() {
        return deductInfoNoItem;
    }

}
