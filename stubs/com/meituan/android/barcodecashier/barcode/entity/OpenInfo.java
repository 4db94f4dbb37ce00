// Stand-in for the barcode cashier's pay type a user may open (package barcodecashier.barcode.entity, absent from the
// tree): a Gson bean with the fields its screens read.
package com.meituan.android.barcodecashier.barcode.entity;

import java.io.Serializable;

public class OpenInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String paytype;
    private String icon;
    private String iconName;
    private String info;
    private String button;
    private String status;
    private String statusInfo;

    public String getPaytype() {
        return paytype;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconName() {
        return iconName;
    }

    public String getInfo() {
        return info;
    }

    public String getButton() {
        return button;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }
}
