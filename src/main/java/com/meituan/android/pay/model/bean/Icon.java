package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The two icon URLs of a payment option: shown when it can be used, and greyed when it can't.
 */
@JsonBean
public class Icon implements Serializable {
    private static final long serialVersionUID = 1L;
    private String enable;
    private String disable;

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getDisable() {
        return disable;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }
}
