// Stand-in for the pay account SDK's automatic-deduction bean (a group's title row), as the pay server sends it.
package com.meituan.android.payaccount.deductpay.bean;

import java.io.Serializable;


public class DeductTitleInfo implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

}
