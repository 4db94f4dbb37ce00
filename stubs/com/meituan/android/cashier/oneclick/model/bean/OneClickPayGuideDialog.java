// Stand-in for the one-click cashier's open-guide dialog bean (com.meituan.android.cashier.oneclick.model.bean):
// what the pay server says the "open one-click pay" dialog shows: picture, titles, agreements, buttons.
package com.meituan.android.cashier.oneclick.model.bean;

import java.io.Serializable;

public class OneClickPayGuideDialog implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean closeBtn;
    private String iconLink;
    private String title;
    private String subTitle;
    private String agreementPre;
    private OneClickPayAgreement creditPayAgreement;
    private OneClickPayAgreement secretAgreement;
    private OneClickPayDialogButton leftBtn;
    private OneClickPayDialogButton rightBtn;

    public boolean isCloseBtn() {
        return closeBtn;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getAgreementPre() {
        return agreementPre;
    }

    public OneClickPayAgreement getCreditPayAgreement() {
        return creditPayAgreement;
    }

    public OneClickPayAgreement getSecretAgreement() {
        return secretAgreement;
    }

    public OneClickPayDialogButton getLeftBtn() {
        return leftBtn;
    }

    public OneClickPayDialogButton getRightBtn() {
        return rightBtn;
    }
}
