/*
 * Serializable row of the order-failure popup, carrying a description, code, count, label and a
 * nullable boxed price.
 */
package com.meituan.retail.c.android.trade.model.order;

import java.io.Serializable;

public class ResponseViewContent implements Serializable {

    public String desc;
    public int code;
    public int count;
    public String label;
    public Long price;

    public ResponseViewContent() {

    }

    /**
     * Debug text for the row. The label is left out, and a null price prints as "null".
     */
    @Override
    public String toString() {
        return "ResponseViewContent{" +
                "desc='" + desc + '\'' +
                ", code=" + code +
                ", count=" + count +
                ", price=" + price +
                '}';
    }
}
