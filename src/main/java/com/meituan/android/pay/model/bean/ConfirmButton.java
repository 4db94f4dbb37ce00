package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * A button of a pay guide: its text and the URL it leads to.
 */
@JsonBean
public class ConfirmButton implements Serializable {
    private static final long serialVersionUID = 1L;
    private String buttonName;
    private String buttonUrl;

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }
}
