// Stand-in for the pay account SDK's automatic-deduction bean (one group of deductions: its title row and its deductions), as the pay server sends it.
package com.meituan.android.payaccount.deductpay.bean;

import java.io.Serializable;
import java.util.List;

public class DeductInfo implements Serializable {
    private DeductTitleInfo deductTitleInfo;
    private List<DeductItemInfo> deductItemInfoList;

    public DeductTitleInfo getDeductTitleInfo() {
        return deductTitleInfo;
    }

    public List<DeductItemInfo> getDeductItemInfoList() {
        return deductItemInfoList;
    }

}
