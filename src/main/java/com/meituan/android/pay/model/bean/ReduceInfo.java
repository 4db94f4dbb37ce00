package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * A reduction of the pay amount and whether it can be used.
 */
@JsonBean
public class ReduceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean availableReduce;
    private float reduceMoney;

    public boolean isAvailableReduce() {
        return availableReduce;
    }

    public void setAvailableReduce(boolean availableReduce) {
        this.availableReduce = availableReduce;
    }

    public float getReduceMoney() {
        return reduceMoney;
    }

    public void setReduceMoney(float reduceMoney) {
        this.reduceMoney = reduceMoney;
    }
}
