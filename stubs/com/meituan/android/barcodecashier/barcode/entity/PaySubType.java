// Stand-in for the barcode cashier's sub pay type (a card) of a pay-code tab (package barcodecashier.barcode.entity, absent from the
// tree): a Gson bean with the fields its screens read.
package com.meituan.android.barcodecashier.barcode.entity;

import java.io.Serializable;

public class PaySubType implements Serializable {
    private static final long serialVersionUID = 1L;
    private String payType;
    private String name;
    private String status;
    private String statusInfo;
    private String[] paycodeTokens;
    private Icon icon;
    private CardInfo cardInfo;
    private boolean selected;

    public String getPayType() {
        return payType;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public String[] getPaycodeTokens() {
        return paycodeTokens;
    }

    public Icon getIcon() {
        return icon;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The sub type's icon, enabled and disabled. */
    public static class Icon implements Serializable {
        private static final long serialVersionUID = 1L;
        private String enable;
        private String disable;

        public String getEnable() {
            return enable;
        }

        public String getDisable() {
            return disable;
        }
    }

    /** The bank card of a card sub type. */
    public static class CardInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String nameExt;
        private String bankCard;

        public String getNameExt() {
            return nameExt;
        }

        public String getBankCard() {
            return bankCard;
        }
    }
}
