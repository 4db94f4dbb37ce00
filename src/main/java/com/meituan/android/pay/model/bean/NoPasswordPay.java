package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The pay server's offer to open no-password payment: the page's title and tip, the confirm
 * button's text and the text of the "don't ask again" box.
 */
@JsonBean
public class NoPasswordPay implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String tip;
    private String confirmText;
    private String checkboxText;

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCheckboxText() {
        return checkboxText;
    }
}
