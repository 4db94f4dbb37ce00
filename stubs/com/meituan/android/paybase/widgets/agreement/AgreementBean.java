// Stand-in for the pay SDK's agreement link data (com.meituan.android.paybase.widgets.agreement).
package com.meituan.android.paybase.widgets.agreement;

import java.io.Serializable;

public class AgreementBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String agreementPrefix;
    private String name;
    private String url;

    public String getAgreementPrefix() {
        return agreementPrefix;
    }

    public void setAgreementPrefix(String agreementPrefix) {
        this.agreementPrefix = agreementPrefix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
