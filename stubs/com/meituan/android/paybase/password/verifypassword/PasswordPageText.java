// Stand-in for the pay SDK's password page texts (com.meituan.android.paybase.password.verifypassword):
// the title, tip and sub-tip a password page shows, passed to it as a Serializable extra.
package com.meituan.android.paybase.password.verifypassword;

import java.io.Serializable;

public class PasswordPageText implements Serializable {
    private static final long serialVersionUID = 1L;
    private String pageTitle;
    private String pageTip;
    private String subPageTip;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTip() {
        return pageTip;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public String getSubPageTip() {
        return subPageTip;
    }

    public void setSubPageTip(String subPageTip) {
        this.subPageTip = subPageTip;
    }
}
