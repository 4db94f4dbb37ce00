// Stand-in for the wallet SDK's request service: the pay server requests of the wallet pages.
package com.meituan.android.wallet.retrofit;

import com.meituan.android.wallet.balance.bean.BalancePage;
import com.meituan.android.wallet.balance.bean.DepositConfirm;
import com.meituan.android.wallet.balance.bean.RefreshCardList;
import com.meituan.android.wallet.balance.bean.WithdrawConfirmResult;
import com.meituan.android.wallet.withdrawlist.WithdrawListInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface WalletRequestService {
    @FormUrlEncoded
    @POST("api/wallet/withdraw/list")
    Call<WithdrawListInfo> getWithdrawList(@Field("offset") int offset);

    @POST("api/wallet/balance")
    Call<BalancePage> getBalancePage();

    /** Starts a deposit of the amount from the bound card; the answer names the pay page. */
    @FormUrlEncoded
    @POST("api/wallet/deposit/confirm")
    Call<DepositConfirm> confirmDeposit(@Field("bankcard_id") String bankCardId, @Field("amount") String amount);

    /** The deposit cards again, with a newly bound one selected. */
    @FormUrlEncoded
    @POST("api/wallet/deposit/cardlist")
    Call<RefreshCardList> refreshDepositCardList(@Field("bankcard_id") long bankCardId);

    /** The withdraw cards again, with a newly bound one selected. */
    @FormUrlEncoded
    @POST("api/wallet/withdraw/cardlist")
    Call<RefreshCardList> refreshWithdrawCardList(@Field("bankcard_id") long bankCardId);

    /** Withdraws the amount to the card with the pay password; the answer is the result page, or an SMS check first. */
    @FormUrlEncoded
    @POST("api/wallet/withdraw/confirm")
    Call<WithdrawConfirmResult> confirmWithdraw(@Field("bankcard_id") String cardId, @Field("amount") String amount,
            @Field("rate") String rate, @Field("pay_password") String payPassword, @Field("withdraw_no") String withdrawNo);

    @FormUrlEncoded
    @POST("api/wallet/withdraw/verifysms")
    Call<WithdrawConfirmResult> verifySmsWithdraw(@Field("withdraw_no") String withdrawNo, @Field("sms_code") String smsCode);

    @FormUrlEncoded
    @POST("api/wallet/withdraw/resendsms")
    Call<Object> resendSmsWithdraw(@Field("withdraw_no") String withdrawNo);
}
