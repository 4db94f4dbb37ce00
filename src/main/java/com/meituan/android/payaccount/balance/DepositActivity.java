/*
 * Runs the deposit (balance top-up) screen on top of a shared deposit/withdraw base: it checks the
 * entered amount against the selected card's limit, turns the confirm button on or off, and starts
 * either a bind-card flow or a confirm-deposit request. Network calls go through RetrofitManager
 * with this activity as the callback, tagged 19 for confirm deposit and 12 for refreshing the card
 * list; the success and failure callbacks branch on those codes. Child screens are opened for
 * result with 13 (bind card) and 20 (payment page), and onActivityResult routes their answers
 * back: a newly bound card triggers a card-list refresh, and a successful payment returns to the
 * balance view. Each method first asks PatchProxy whether changeQuickRedirect supports it and, if
 * so, runs accessDispatch instead of its own body.
 */
package com.meituan.android.payaccount.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.utils.PayUrlLauncher;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.balance.bean.DepositConfirm;
import com.meituan.android.payaccount.balance.bean.RefreshCardList;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatLogger;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.AmountUtils;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on payment, balanceRoute, the prompt views, the contract checkbox and the confirm button,
 * which are not declared here. The request codes passed to RetrofitManager below must stay equal
 * to the codes tested in onRequestSuccess, onRequestFailure and onRefreshCardListDone.
 */
public class DepositActivity extends DepositAndWithdrawBaseActivity implements RetrofitCallback {
    private static final boolean DEBUG2 = false;
    private static final String TAG2 = "DepositActivity";
    /**
     * Checked by PatchProxy.isSupport at the top of every method; while it reports no support,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DepositActivity() {
        // Has no setup of its own beyond the dispatch check; screen setup happens in onCreate.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c4f0ffd64ad3818d0ff5a058bea1640", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c4f0ffd64ad3818d0ff5a058bea1640", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "484f83c5ec9d278c83712081d1df9074", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "484f83c5ec9d278c83712081d1df9074", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // super.onCreate must run first so the base views exist before the input title and
            // prefix text are set on them.
            super.onCreate(savedInstanceState);
            this.setInputTitle(R.string.payaccount_balance_deposit_amount);
            this.setPrefixText(R.string.payaccount_balance_deposit_path);
        }
    }

    @Override
    public void showAmountHint(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "3558dedca56a752f73e844bdc566f5be", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "3558dedca56a752f73e844bdc566f5be", new Class[]{String.class}, Void.TYPE);
        } else if (this.payment != null) {
            this.promptContainer.setVisibility(View.VISIBLE);
            // The error text shows only for non-empty input that is negative or above
            // payment.getAmount(). Example: limit 500 and input 600 gives compare > 0, so the
            // exceed text shows in the error colour; input 0 counts as in range and shows the
            // normal amount text.
            if (!TextUtils.isEmpty(content) && (AmountUtils.compare(this.getAmount(), BigDecimal.ZERO) < 0 || AmountUtils.compare(this.getAmount(), this.payment.getAmount()) > 0)) {
                this.promptView.setText(this.payment.getExceedDesc());
                this.promptView.setTextColor(this.getResources().getColor(R.color.paybase__serious_error_text_color));
            } else {
                this.promptView.setText(this.payment.getAmountDesc());
                this.promptView.setTextColor(this.getResources().getColor(R.color.paybase__text_color_3));
            }
        } else {
            this.promptContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void showInputError(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "6408fdff092d7f74d7376f095261eb72", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "6408fdff092d7f74d7376f095261eb72", new Class[]{String.class}, Void.TYPE);
        } else if (this.qdbContractCheckBox != null && this.qdbContractCheckBox.isChecked()) {
            // Since && binds tighter than ||, the button is enabled in two cases. The first is a
            // route whose card list page is null, with no amount check. The second is a card,
            // non-empty input, and 0 < amount <= limit. Example: limit 500 gives enabled for 500
            // and disabled for 0 or 500.01.
            if (this.balanceRoute != null && this.balanceRoute.getPaymentListPage() == null || this.payment != null && !TextUtils.isEmpty(content) && AmountUtils.compare(this.getAmount(), BigDecimal.ZERO) > 0 && AmountUtils.compare(this.getAmount(), this.payment.getAmount()) <= 0) {
                this.confirmButton.setEnabled(true);
            } else {
                this.confirmButton.setEnabled(false);
            }
        } else {
            // An unchecked or absent contract checkbox always keeps confirm disabled, whatever the
            // amount.
            this.confirmButton.setEnabled(false);
        }

    }

    @Override
    public void submitPayment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91847dad5aad591831761f6c9ef49460", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91847dad5aad591831761f6c9ef49460", new Class[0], Void.TYPE);
        } else {
            AnalyseUtils.logEvent("b_5gkiqo59", this.getString(R.string.payaccount_balance_click_deposit_confirm), (Map)null, AnalyseUtils.EventType.CLICK, -1);
            AnalyseUtils.logBid("b_dqio467d", (Map)null);
            // No card selected means the user has no usable card yet, so confirm leads into
            // binding one rather than depositing.
            if (this.payment == null && this.balanceRoute != null) {
                if (!TextUtils.isEmpty(this.getInputContent())) {
                    this.clearInput();
                }

                // The button is released before navigating away, so it is usable again when the
                // user comes back.
                this.releaseConfirmButton();
                if (!TextUtils.isEmpty(this.balanceRoute.getBindcardUrl())) {
                    UrlNavigator.openForResult(this, this.balanceRoute.getBindcardUrl(), 13);
                } else {
                    // With no bind-card URL the user stays on this screen and only a report is
                    // sent.
                    CatLogger.report("urlIsNull", "充值页面点击充值进入绑卡流程的链接为空");
                }
            } else if (this.payment != null && this.payment.getCardInfo() != null) {
                // The amount is sent as the string form of getAmount(). If the card has no card
                // info, neither branch runs, and only the click events are logged.
                this.requestConfirmDeposit(this.payment.getCardInfo().getBankCard(), String.valueOf(this.getAmount()));
                AnalyseUtils.logParams((new AnalyseUtils.ParamsBuilder()).put("deposit_click_confirm", this.getString(R.string.payaccount_balance_go_to_deposit)).build());
            }

        }
    }

    @Override
    public void showCardPayment(Payment payment) {
        if (PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, "eb88fd81d621b7aa447be60c57df72dd", 4611686018427387904L, new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payment}, this, changeQuickRedirect, false, "eb88fd81d621b7aa447be60c57df72dd", new Class[]{Payment.class}, Void.TYPE);
        } else {
            // Clearing first means the amount typed for the previous card is not carried over
            // after the new card is bound.
            if (!TextUtils.isEmpty(this.getInputContent())) {
                this.clearInput();
            }

            // Reuses request code 13, so the new card comes back through the same bind-card branch
            // of onActivityResult. payment must not be null here.
            if (!TextUtils.isEmpty(payment.getSubmitUrl())) {
                UrlNavigator.openForResult(this, payment.getSubmitUrl(), 13);
            } else {
                CatLogger.report("urlIsNull", "充值页切卡弹窗新卡绑定链接为空");
            }

        }
    }

    private void requestConfirmDeposit(String bankCard, String amount) {
        if (PatchProxy.isSupport(new Object[]{bankCard, amount}, this, changeQuickRedirect, false, "49e615329db62e605546d1c26f9aa85b", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bankCard, amount}, this, changeQuickRedirect, false, "49e615329db62e605546d1c26f9aa85b", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // Code 19 routes the answer to the confirm-deposit branches of the callbacks.
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 19).confirmDeposit(bankCard, amount);
        }
    }

    private void requestRefreshCardList(long cardId) {
        if (PatchProxy.isSupport(new Object[]{new Long(cardId)}, this, changeQuickRedirect, false, "00e0405996beeeeafab76fb688c9c30a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cardId)}, this, changeQuickRedirect, false, "00e0405996beeeeafab76fb688c9c30a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Code 12 routes the answer to the card-list branches; the new card id selects which
            // list is refreshed.
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 12).refreshDepositCardList(cardId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "3384ccd3551ee9fad3074ef240b7aede", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "3384ccd3551ee9fad3074ef240b7aede", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            String resultData;
            long bankCardId;
            // 20: payment page, 13: bind-card page
            if (requestCode == 20) {
                // -1 is Activity.RESULT_OK; cancelled or data-less returns are ignored.
                if (resultCode == -1 && data != null) {
                    this.handlePayResult(data);
                }
            } else if (requestCode == 13) {
                // The bind-card screen signals success with result code 10 and a JSON string in
                // the "resultData" extra that carries "bankCardID".
                if (resultCode == 10 && data != null) {
                    resultData = data.getStringExtra("resultData");

                    try {
                        JSONObject object = new JSONObject(resultData);
                        bankCardId = object.getLong("bankCardID");
                        this.requestRefreshCardList(bankCardId);
                    } catch (JSONException e) {
                        AnalyseUtils.logBid("b_an74lgy8", (new AnalyseUtils.ParamsBuilder()).put("scene", "DepositActivity_onActivityResult").put("message", e.getMessage()).build());
                    }

                    AnalyseUtils.logParams((new AnalyseUtils.ParamsBuilder()).put("deposit_bind_card", "success").build());
                } else {
                    AnalyseUtils.logParams((new AnalyseUtils.ParamsBuilder()).put("deposit_bind_card", "fail").build());
                }
            }

        }
    }

    private void handlePayResult(Intent data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8af9024fbac3255384c76cec4d73764b", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8af9024fbac3255384c76cec4d73764b", new Class[]{Intent.class}, Void.TYPE);
        } else {
            // An absent extra defaults to -1, so it is counted as a failure, like any value other
            // than 1.
            int result = data.getIntExtra("pay_result", -1);
            if (result == 1) {
                // On success, backToBalance(false) leaves the deposit screen.
                this.backToBalance(false);
                AnalyseUtils.logParams((new AnalyseUtils.ParamsBuilder()).put("deposit_result", "success").build());
            } else {
                AnalyseUtils.logParams((new AnalyseUtils.ParamsBuilder()).put("deposit_result", "fail").build());
            }

        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object resultData) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultData}, this, changeQuickRedirect, false, "b72bd4e6ba74094c214e46e6f21ce86f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultData}, this, changeQuickRedirect, false, "b72bd4e6ba74094c214e46e6f21ce86f", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (requestCode == 19) {
            // The button is released for any answer to 19, before its contents are checked.
            this.releaseConfirmButton();
            if (resultData instanceof DepositConfirm) {
                String url = ((DepositConfirm)resultData).getUrl();
                // An empty URL leaves the input and the screen as they are; only a non-empty one
                // clears input and opens the payment page with code 20.
                if (!TextUtils.isEmpty(url)) {
                    this.clearInput();
                    PayUrlLauncher.launch(this, url, 20);
                }
            }
        } else if (requestCode == 12 && resultData instanceof RefreshCardList) {
            MtPaymentListPage paymentListPage = ((RefreshCardList)resultData).getPaymentListPage();
            // The page is stored even when null. In that case payment keeps its previous value, so
            // refreshPayment redraws the old card.
            this.balanceRoute.setPaymentListPage(paymentListPage);
            if (paymentListPage != null) {
                this.payment = paymentListPage.getHungCard();
            }

            this.refreshPayment(this.payment);
            AnalyseUtils.logBid("b_czd2jmu7", (Map)null);
        }

    }

    @Override
    public void onRequestFailure(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{requestCode, e}, this, changeQuickRedirect, false, "47bd4968e85a6f6617b609bd0b282e1c", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, e}, this, changeQuickRedirect, false, "47bd4968e85a6f6617b609bd0b282e1c", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            // Only codes 12 and 19 are handled; any other failure is ignored. For 19 the button is
            // also released so the user can retry.
            switch(requestCode) {
                case 12:
                    ErrorHandler.handleException(this, e, BalanceActivity.class);
                    break;
                case 19:
                    this.releaseConfirmButton();
                    ErrorHandler.handleException(this, e, BalanceActivity.class);
            }

        }
    }

    @Override
    public void onRequestFinished(int requestId) {
        if (PatchProxy.isSupport(new Object[]{requestId}, this, changeQuickRedirect, false, "d2495be2b4b3194dbb4ea493831e07b2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId}, this, changeQuickRedirect, false, "d2495be2b4b3194dbb4ea493831e07b2", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Runs for every request id, so the progress shown for a refresh is hidden whether the
            // request succeeds or fails.
            this.hideProgress();
        }
    }

    @Override
    public void onRefreshCardListDone(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "4c00b587ea84941cb7da132e7ee6b213", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "4c00b587ea84941cb7da132e7ee6b213", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (requestCode == 12) {
            this.showProgress();
        }

    }
}
