// Stand-in for the one-click cashier's confirm bean (com.meituan.android.cashier.oneclick.model.bean):
// what the confirm dialog shows (title, message, close icon) and the seconds before it confirms itself.
package com.meituan.android.cashier.oneclick.model.bean;

import java.io.Serializable;

public class OpenOneClickPay implements Serializable {
    private static final long serialVersionUID = 1L;
    private int closeTime;
    private String secondToastTitle;
    private String secondToastMessage;
    private boolean showCloseBtn;

    public int getCloseTime() {
        return closeTime;
    }

    public String getSecondToastTitle() {
        return secondToastTitle;
    }

    public String getSecondToastMessage() {
        return secondToastMessage;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }
}
