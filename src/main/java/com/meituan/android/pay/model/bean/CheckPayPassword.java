package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * What the pay server says a pay-password page should show: its tip and sub-tip.
 */
@JsonBean
public class CheckPayPassword implements Serializable {
    private static final long serialVersionUID = 1L;
    private String pageTitle;
    private String pageSubtip;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageSubtip() {
        return pageSubtip;
    }

    public void setPageSubtip(String pageSubtip) {
        this.pageSubtip = pageSubtip;
    }
}
