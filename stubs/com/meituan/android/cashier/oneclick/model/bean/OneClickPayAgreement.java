// Stand-in for the one-click cashier's agreement bean (com.meituan.android.cashier.oneclick.model.bean):
// an agreement's name and the link that shows it.
package com.meituan.android.cashier.oneclick.model.bean;

import java.io.Serializable;

public class OneClickPayAgreement implements Serializable {
    private static final long serialVersionUID = 1L;
    private String agreementName;
    private String agreementLink;

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementLink() {
        return agreementLink;
    }
}
