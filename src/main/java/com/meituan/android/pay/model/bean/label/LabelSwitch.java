package com.meituan.android.pay.model.bean.label;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The on/off switch of a pay label; check is 1 when on and 0 when off.
 */
@JsonBean
public class LabelSwitch implements Serializable {
    private static final long serialVersionUID = 1L;
    private int check;

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
