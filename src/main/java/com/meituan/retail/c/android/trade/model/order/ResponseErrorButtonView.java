/*
 * Serializable holder for one button in a failed-order-submission popup, pairing a numeric code
 * with its display text.
 */
package com.meituan.retail.c.android.trade.model.order;

import java.io.Serializable;

/**
 * 提单失败，下发的弹窗
 */
public class ResponseErrorButtonView implements Serializable {
    public String desc;
    public int code;

    public ResponseErrorButtonView() {

    }
    public ResponseErrorButtonView(int type, String info) {
        desc = info;
        code = type;
    }
}
