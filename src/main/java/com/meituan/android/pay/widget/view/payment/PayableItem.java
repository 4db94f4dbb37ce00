package com.meituan.android.pay.widget.view.payment;

import com.meituan.android.pay.model.bean.PaymentReduce;
import com.meituan.android.pay.model.bean.label.CombineLabel;

import java.util.List;

/**
 * Anything the user can pay with: its pay type, its status (1 and 4 mean it can't be used), its
 * reductions and the labels under it.
 */
public interface PayableItem {

    String getPayType();

    int getStatus();

    PaymentReduce getPaymentReduce();

    List<CombineLabel> getBottomLabels();
}
