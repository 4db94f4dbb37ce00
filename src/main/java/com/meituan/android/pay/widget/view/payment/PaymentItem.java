/*
 * Describes one payment choice: base item and deduct-discount data from its parent interfaces,
 * plus bank and card details, type ids, campaign ids, labels, a point label and a submit URL.
 */
package com.meituan.android.pay.widget.view.payment;

import com.meituan.android.pay.model.bean.PointLabel;
import com.meituan.android.pay.model.bean.commondeduct.DeductSwitchDiscountProvider;
import com.meituan.android.pay.model.bean.label.CombineLabel;
import com.meituan.android.pay.model.bean.payment.CardInfo;

import java.util.List;

public interface PaymentItem extends DeductSwitchDiscountProvider, BasePaymentItem {

    String getBankType();

    String getBankTypeId();

    CardInfo getCardInfo();

    String getCardType();

    String getCampaignIds();

    List<CombineLabel> getLabels();

    String getPayTypeId();

    PointLabel getPointLabel();

    String getSubmitUrl();
}
