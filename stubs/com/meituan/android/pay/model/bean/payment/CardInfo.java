// Stands in for the pay SDK's payment bean package (com.meituan.android.pay.model.bean.payment), absent from the tree.
package com.meituan.android.pay.model.bean.payment;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The bank card behind a payment option: its card number key and the name suffix shown.
 */
@JsonBean
public class CardInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bankCard;
    private String nameExt;

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getNameExt() {
        return nameExt;
    }

    public void setNameExt(String nameExt) {
        this.nameExt = nameExt;
    }
}
