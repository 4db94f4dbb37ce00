// Stand-in for the barcode cashier's server error inside an order state (package barcodecashier.barcode.entity, absent from the
// tree): a Gson bean with the fields its screens read.
package com.meituan.android.barcodecashier.barcode.entity;

import java.io.Serializable;

public class BarcodeError implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String message;
    private int level;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getLevel() {
        return level;
    }

    public String getErrorCodeStr() {
        return String.valueOf(code);
    }
}
