package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Sent in place of the password settings entry while the user has no pay password: the entry's
 * title and the mobile number the SMS check before setting one goes to.
 */
@JsonBean
public class PayHashInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String mobile;

    public String getTitle() {
        return title;
    }

    public String getMobile() {
        return mobile;
    }
}
