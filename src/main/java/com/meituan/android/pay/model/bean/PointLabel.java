package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The points deduction offered on a payment option: its text, the amount it takes off and whether the user turned it on.
 */
@JsonBean
public class PointLabel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;
    private float reduce;
    private boolean pointUseSwitch;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getReduce() {
        return reduce;
    }

    public void setReduce(float reduce) {
        this.reduce = reduce;
    }

    public boolean isPointUseSwitch() {
        return pointUseSwitch;
    }

    public void setPointUseSwitch(boolean pointUseSwitch) {
        this.pointUseSwitch = pointUseSwitch;
    }
}
