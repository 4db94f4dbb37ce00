// Stands in for the pay SDK's payment bean package (com.meituan.android.pay.model.bean.payment), absent from the tree.
package com.meituan.android.pay.model.bean.payment;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.commondeduct.SpeedBonus;
import com.meituan.android.pay.model.bean.selectdialog.WalletPaymentListPage;
import com.meituan.android.paybase.utils.JsonBean;

import java.util.List;

/**
 * The wallet's pay option: the Meituan pay options it recommends, its own list page, the speed
 * bonus and the balance combine switch.
 */
@JsonBean
public class WalletPayment extends Payment {
    private static final long serialVersionUID = 1L;
    @SerializedName("recommend_payment")
    private List<MTPayment> recommendPayment;
    @SerializedName("wallet_payment_list_page")
    private WalletPaymentListPage walletPaymentListPage;
    @SerializedName("speed_bonus")
    private SpeedBonus speedBonus;
    @SerializedName("balance_combine_deduct")
    private BalanceCombineDeduct balanceCombineDeduct;

    public List<MTPayment> getRecommendPayment() {
        return recommendPayment;
    }

    public void setRecommendPayment(List<MTPayment> recommendPayment) {
        this.recommendPayment = recommendPayment;
    }

    public WalletPaymentListPage getWalletPaymentListPage() {
        return walletPaymentListPage;
    }

    public void setWalletPaymentListPage(WalletPaymentListPage walletPaymentListPage) {
        this.walletPaymentListPage = walletPaymentListPage;
    }

    public SpeedBonus getSpeedBonus() {
        return speedBonus;
    }

    public void setSpeedBonus(SpeedBonus speedBonus) {
        this.speedBonus = speedBonus;
    }

    public BalanceCombineDeduct getBalanceCombineDeduct() {
        return balanceCombineDeduct;
    }

    public void setBalanceCombineDeduct(BalanceCombineDeduct balanceCombineDeduct) {
        this.balanceCombineDeduct = balanceCombineDeduct;
    }
}
