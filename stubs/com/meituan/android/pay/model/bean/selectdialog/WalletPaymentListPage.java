// Stands in for the pay SDK's payment list page package (com.meituan.android.pay.model.bean.selectdialog), absent from the tree.
package com.meituan.android.pay.model.bean.selectdialog;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.label.LabelAbTest;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The page listing the wallet's pay options: its red-dot tip and the label test switch.
 */
@JsonBean
public class WalletPaymentListPage implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("page_tip")
    private String redDotTip;
    @SerializedName("label_ab_test")
    private LabelAbTest labelAbTest;

    public String getRedDotTip() {
        return redDotTip;
    }

    public void setRedDotTip(String redDotTip) {
        this.redDotTip = redDotTip;
    }

    public LabelAbTest getLabelAbTest() {
        return labelAbTest;
    }

    public void setLabelAbTest(LabelAbTest labelAbTest) {
        this.labelAbTest = labelAbTest;
    }
}
