// Stand-in for the barcode cashier's pre-open reply (package barcodecashier.barcode.entity, absent from the
// tree): a Gson bean with the fields its screens read.
package com.meituan.android.barcodecashier.barcode.entity;

import java.io.Serializable;

public class PreOpenResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String action;
    private String verifyUrl;

    public String getAction() {
        return action;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }
}
