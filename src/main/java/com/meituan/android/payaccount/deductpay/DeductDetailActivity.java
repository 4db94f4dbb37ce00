/*
 * Shows one automatic-deduction agreement, identified by a type and a code taken from the
 * launching intent, and lets the user close it or switch the payment method it charges. Every
 * network call goes through RetrofitManager with this activity as the callback and its own request
 * code. onRequestStart and onRequestFinal drive the progress indicator, and onRequestSuccess and
 * onRequestException route by code to the matching handler. The detail query fills
 * deductDetailInfo, which the close-confirmation dialog reads later. Closing finishes with
 * RESULT_CLOSED; a successful change re-queries the details, and picking a new card goes through
 * an add-card page whose JSON result feeds the same change request.
 */
package com.meituan.android.payaccount.deductpay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.helper.BankDialogFactory;
import com.meituan.android.pay.hellodialog.SelectBankDialog;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.deductpay.bean.DeductDetailChangeInfo;
import com.meituan.android.payaccount.deductpay.bean.DeductDetailCloseInfo;
import com.meituan.android.payaccount.deductpay.bean.DeductDetailInfo;
import com.meituan.android.payaccount.deductpay.bean.DeductDetailPage;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatLogger;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paybase.widgets.error.ErrorView;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for five things: cancelling the progress dialog, clicks on the two action
 * views, the bank-selection dialog, every Retrofit callback and retry on the error view.
 */
public class DeductDetailActivity extends PayBaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener,
        SelectBankDialog.BankSelectListener, RetrofitCallback, ErrorView.RetryListener {
    /**
     * Shared by every method's PatchProxy.isSupport check; when that check reports support,
     * accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set by onCloseResult just before finish, so the launching screen can tell that the agreement
     * was closed.
     */
    public static final int RESULT_CLOSED = 1316;
    /**
     * Compared with DeductDetailInfo.getType() in showDeductDetail: TYPE_SIMPLE hides the
     * payment-mode row and TYPE_WITH_PAY_MODE shows it; any other value leaves that row as it was.
     */
    public static final int TYPE_SIMPLE = 1;
    public static final int TYPE_WITH_PAY_MODE = 2;

    // intent
    public static final String KEY_TYPE = "type";
    /**
     * Both extras are required; if either is missing, onCreate calls finish. The two values are
     * then sent unchanged with every request.
     */
    public static final String KEY_DEDUCT_CODE = "deductCode";

    // result values
    public static final String CLOSE_SUCCESS_RESULT = "true";
    /**
     * The server's result string must equal "true" exactly under TextUtils.equals; "True", "1" or
     * an empty string counts as no success, and no toast or navigation follows.
     */
    public static final String CHANGE_SUCCESS_RESULT = "true";

    /**
     * Key read with getLong from the JSON in the add-card page's "resultData" extra.
     */
    public static final String BANK_CARD_ID_KEY = "bankCardID";

    /**
     * The request codes are passed to RetrofitManager.create and returned in every callback, so
     * they must stay distinct from one another to route results correctly.
     */
    public static final int QUERY_DETAIL_REQUEST = 0x1f07;
    /**
     * Routes the close call's result to onCloseResult on success, or to a failure toast on
     * exception.
     */
    public static final int CLOSE_DEDUCT_REQUEST = 0x23a3;
    /**
     * Unlike the Retrofit codes, this is an activity request code: it is used with
     * UrlNavigator.openUrlForResult and matched in onActivityResult.
     */
    public static final int ADD_BANK_CARD_REQUEST = 98;
    /**
     * Routes the bank-card list to showBankCardList; onRequestException has no branch for it, so a
     * failure only ends the progress indicator.
     */
    public static final int BANK_CARD_LIST_REQUEST = 0xa58d;
    /**
     * Shared by both paths into changeDeduct, so a change made by choosing an existing card and
     * one made after adding a card land in the same onChangeResult handler.
     */
    public static final int CHANGE_DEDUCT_REQUEST = 0x20b;
    /**
     * The result code the add-card page must return before onActivityResult reads a card id; other
     * result codes are ignored.
     */
    public static final int RESULT_BANK_SELECTED = 10;


    // analyze
    public static final String PAGE_CODE = "c_ambzqy9t";
    /**
     * Event ids passed to AnalyseUtils.logEvent when the close button is clicked and when the
     * close is confirmed; PAGE_CODE is what getPageCid reports.
     */
    public static final String CLICK_CLOSE_EVENT = "b_dauh8o3r";
    public static final String CONFIRM_CLOSE_EVENT = "b_48nu3ree";

    /**
     * Kept INVISIBLE until a detail query succeeds and set to GONE when that query fails, while
     * the error view is shown.
     */
    private LinearLayout normalPageLayout;
    /**
     * Last detail received from the server. It stays null until a query returns a non-null detail,
     * and while it is null the close button opens no dialog. A later response without a detail
     * keeps the previous value.
     */
    private DeductDetailInfo deductDetailInfo;

    private String deductType;
    private String deductCode;

    /**
     * The constructor does nothing beyond the PatchProxy check.
     */
    public DeductDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4627dc8616432cf647ccfbb1fabf1577", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4627dc8616432cf647ccfbb1fabf1577", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reads the extras, builds the views, then starts the detail query. initViews must come first
     * because the query's callbacks use normalPageLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "5d136aecb88755f31bfeb2abefd71c4e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "5d136aecb88755f31bfeb2abefd71c4e", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // A null intent skips the extra check entirely; the views are still built and the
            // query is still sent.
            if (getIntent() != null) {
                deductType = getIntent().getStringExtra(KEY_TYPE);
                deductCode = getIntent().getStringExtra(KEY_DEDUCT_CODE);
                if (deductType == null || deductCode == null) {
                    finish();
                }
            }
            initViews();
            requestDeductDetail();
        }
    }

    /**
     * Sets the title, inflates the layout, wires the two clickable views and hooks the progress
     * dialog's cancel event.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "980f5cee5d9fdf3a23a1d63366acf12d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "980f5cee5d9fdf3a23a1d63366acf12d", new Class[0], Void.TYPE);
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.payaccount_deduct_detail_title);
            }

            // Must come before any findViewById below, because those lookups search this inflated
            // layout.
            setContentView(R.layout.payaccount_deduct_detail_page);

            normalPageLayout = (LinearLayout) findViewById(R.id.deduct_detail_network_normal_page);
            // INVISIBLE rather than GONE keeps the page's space reserved while the first query is
            // in flight.
            normalPageLayout.setVisibility(View.INVISIBLE);

            findViewById(R.id.deduct_detail_type_change).setOnClickListener(this);
            findViewById(R.id.deduct_detail_button_close).setOnClickListener(this);

            // Cancelling the progress dialog reaches onCancel, which calls onBackPressed, so
            // dismissing a pending request leaves the page.
            if (getProgressDialog() != null) {
                getProgressDialog().setOnCancelListener(this);
            }
        }
    }

    private void requestDeductDetail() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c1721159db1d7d44f3b8b5feec2aa753", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c1721159db1d7d44f3b8b5feec2aa753", new Class[0], Void.TYPE);
        } else {
            // The result arrives in onRequestSuccess as a DeductDetailPage under
            // QUERY_DETAIL_REQUEST, or in onRequestException.
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, QUERY_DETAIL_REQUEST).getDeductPayDetailPage(deductType, deductCode);
        }
    }

    /**
     * Fills the text views from the detail. Empty fields are skipped, so a view keeps whatever
     * text it already had, from the layout or an earlier load.
     */
    private void showDeductDetail(DeductDetailInfo deductDetailInfo) {
        if (PatchProxy.isSupport(new Object[]{deductDetailInfo}, this, quickRedirect, false, "7e585f1f6ad034f03ad037f25b88a7b9", 4611686018427387904L, new Class[]{DeductDetailInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deductDetailInfo}, this, quickRedirect, false, "7e585f1f6ad034f03ad037f25b88a7b9", new Class[]{DeductDetailInfo.class}, Void.TYPE);
        } else {
            if (deductDetailInfo != null) {
                if (!TextUtils.isEmpty(deductDetailInfo.getDeductName())) {
                    ((TextView) findViewById(R.id.deduct_detail_name_content)).setText(deductDetailInfo.getDeductName());
                }

                if (!TextUtils.isEmpty(deductDetailInfo.getOpenTime())) {
                    ((TextView) findViewById(R.id.deduct_detail_time_content)).setText(deductDetailInfo.getOpenTime());
                }

                // TYPE_SIMPLE hides the payment-mode row; TYPE_WITH_PAY_MODE shows it and sets its
                // text when that text is non-empty.
                if (deductDetailInfo.getType() == TYPE_SIMPLE) {
                    findViewById(R.id.deduct_detail_cell_type).setVisibility(View.GONE);
                } else if (deductDetailInfo.getType() == TYPE_WITH_PAY_MODE) {
                    findViewById(R.id.deduct_detail_cell_type).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(deductDetailInfo.getPayModeText())) {
                        ((TextView) findViewById(R.id.deduct_detail_type_content)).setText(deductDetailInfo.getPayModeText());
                    }
                }
            }
        }
    }

    /**
     * Reached only from confirmCloseDeduct, after the user accepts the close dialog.
     */
    private void requestCloseDeduct() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b66f9e9b4d5353e5b7c3106e6eb5e75f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b66f9e9b4d5353e5b7c3106e6eb5e75f", new Class[0], Void.TYPE);
        } else {
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, CLOSE_DEDUCT_REQUEST).closeDeductPay(deductType, deductCode);
        }
    }

    /**
     * On a "true" result, shows a success toast, sets RESULT_CLOSED and finishes. A null, empty or
     * other result leaves the page as it is, with no toast.
     */
    private void onCloseResult(DeductDetailCloseInfo result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "2f36e29e25a7e0f09156daa989293749", 4611686018427387904L, new Class[]{DeductDetailCloseInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "2f36e29e25a7e0f09156daa989293749", new Class[]{DeductDetailCloseInfo.class}, Void.TYPE);
        } else {
            if (result != null && !TextUtils.isEmpty(result.getResult())) {
                if (TextUtils.equals(result.getResult(), CLOSE_SUCCESS_RESULT)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.payaccount_deduct_detail_close_toast_success), ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                    setResult(RESULT_CLOSED);
                    finish();
                }
            }
        }
    }

    /**
     * Triggered by clicking the change row; the list comes back as an MtPaymentListPage under
     * BANK_CARD_LIST_REQUEST.
     */
    private void requestBankCardList() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bf4b00307e68ac56317cc3a940fe3d43", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bf4b00307e68ac56317cc3a940fe3d43", new Class[0], Void.TYPE);
        } else {
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, BANK_CARD_LIST_REQUEST).getDeductPayBankCardList(deductType, deductCode);
        }
    }

    /**
     * A null page shows nothing, and the user gets no feedback.
     */
    private void showBankCardList(MtPaymentListPage mtPaymentListPage) {
        if (PatchProxy.isSupport(new Object[]{mtPaymentListPage}, this, quickRedirect, false, "4b919491f016ede0bdce0968f3811eb6", 4611686018427387904L, new Class[]{MtPaymentListPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mtPaymentListPage}, this, quickRedirect, false, "4b919491f016ede0bdce0968f3811eb6", new Class[]{MtPaymentListPage.class}, Void.TYPE);
        } else {
            if (mtPaymentListPage != null) {
                // Passes the list and its getHungCard() value to BankDialogFactory with a
                // close-style title; the user's choice returns through onPaymentSelected.
                BankDialogFactory.create(mtPaymentListPage, mtPaymentListPage.getHungCard(), SelectBankDialog.TitleType.CLOSE).show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Sends the new payment type and card along with the same deductType and deductCode used by
     * every other request.
     */
    private void changeDeduct(String paymentType, String bankCard) {
        if (PatchProxy.isSupport(new Object[]{paymentType, bankCard}, this, quickRedirect, false, "46e2cfda1fe25d9447b8f27b66fb6bb4", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paymentType, bankCard}, this, quickRedirect, false, "46e2cfda1fe25d9447b8f27b66fb6bb4", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, CHANGE_DEDUCT_REQUEST).changeDeductPay(deductType, deductCode, paymentType, bankCard);
        }
    }

    /**
     * On "true", shows a success toast and re-queries the details so that the payment-mode row
     * shows the new method. Any other result does nothing.
     */
    private void onChangeResult(DeductDetailChangeInfo changePayResult) {
        if (PatchProxy.isSupport(new Object[]{changePayResult}, this, quickRedirect, false, "0e1bb349049a799f18e41271ed98d8d6", 4611686018427387904L, new Class[]{DeductDetailChangeInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{changePayResult}, this, quickRedirect, false, "0e1bb349049a799f18e41271ed98d8d6", new Class[]{DeductDetailChangeInfo.class}, Void.TYPE);
        } else {
            if (changePayResult != null && !TextUtils.isEmpty(changePayResult.getResult())) {
                if (TextUtils.equals(changePayResult.getResult(), CHANGE_SUCCESS_RESULT)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.payaccount_deduct_detail_change_toast_success), ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                    requestDeductDetail();
                }
            }
        }
    }

    /**
     * Opens the payment's submit URL for a result; the new card's id comes back through
     * onActivityResult. An empty URL is only logged to CatLogger. The tracking event fires in
     * every case, even for a null payment.
     */
    private void openAddCardPage(Payment selectedPayment) {
        if (PatchProxy.isSupport(new Object[]{selectedPayment}, this, quickRedirect, false, "848854ffe9317c197c509e8b50029785", 4611686018427387904L, new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedPayment}, this, quickRedirect, false, "848854ffe9317c197c509e8b50029785", new Class[]{Payment.class}, Void.TYPE);
        } else {
            if (selectedPayment != null) {
                if (!TextUtils.isEmpty(selectedPayment.getSubmitUrl())) {
                    UrlNavigator.openUrlForResult(this, selectedPayment.getSubmitUrl(), ADD_BANK_CARD_REQUEST);
                } else {
                    CatLogger.log("urlIsNull", "代扣详情页面添加新卡链接为空");
                }
            }
            AnalyseUtils.trackEvent("b_j0nr6lmd", (Map<String, Object>) null);
        }
    }

    /**
     * Routes by view id: the close button and the change row; other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "8d8bb8785084933213ab92384f70cc83", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "8d8bb8785084933213ab92384f70cc83", new Class[]{View.class}, Void.TYPE);
        } else {
            if (v.getId() == R.id.deduct_detail_button_close) {
                // The dialog needs the loaded detail for its text, which is prefix + name +
                // symbol. The left button only dismisses; the right button goes to
                // confirmCloseDeduct.
                if (deductDetailInfo != null) {
                    new DialogFactory.Builder(this)
                            .setMessage(getResources().getString(R.string.payaccount_deduct_detail_close_dialog_prefix) + deductDetailInfo.getDeductName() + getResources().getString(R.string.payaccount_deduct_detail_close_dialog_symbol))
                            .setLeftButton(getResources().getString(R.string.payaccount_deduct_detail_close_dialog_left_button), DeductDetailActivity::dismissDialog)
                            .setRightButton(getResources().getString(R.string.payaccount_deduct_detail_close_dialog_right_button), this::confirmCloseDeduct)
                            .build().show();
                }
                // Both analytics calls run on every click, including when no dialog appears
                // because the detail is not loaded yet.
                AnalyseUtils.logEvent(CLICK_CLOSE_EVENT, "点击关闭自动扣款", null, AnalyseUtils.EventType.CLICK, -1);
                AnalyseUtils.trackEvent("b_1hiz1q5n", (Map<String, Object>) null);
            } else if (v.getId() == R.id.deduct_detail_type_change) {
                requestBankCardList();
                AnalyseUtils.trackEvent("b_pf76oap4", (Map<String, Object>) null);
            }
        }
    }

    /**
     * Static so that it can serve as a method reference without an instance; a null dialog is
     * ignored.
     */
    private static void dismissDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, quickRedirect, true, "1f4c232c0bc6dd66ff987988a4d3435a", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, quickRedirect, true, "1f4c232c0bc6dd66ff987988a4d3435a", new Class[]{Dialog.class}, Void.TYPE);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the dialog first, then sends the close request, whose progress indicator comes from
     * onRequestStart.
     */
    private void confirmCloseDeduct(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, "d16855f252c623599792f2f9aa52a8b0", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, quickRedirect, false, "d16855f252c623599792f2f9aa52a8b0", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            requestCloseDeduct();
            AnalyseUtils.logEvent(CONFIRM_CLOSE_EVENT, "点击确认关闭", null, AnalyseUtils.EventType.CLICK, -1);
        }
    }

    /**
     * Casts data to the type that belongs to each request code, so any new request code needs its
     * own branch here.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data}, this, quickRedirect, false, "67ea4a45d3f92c0684c1afd70e2d7740", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data}, this, quickRedirect, false, "67ea4a45d3f92c0684c1afd70e2d7740", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            if (requestCode == QUERY_DETAIL_REQUEST) {
                // Showing the page and hiding the error view before filling it lets a retry after
                // a failed query bring the normal page back.
                normalPageLayout.setVisibility(View.VISIBLE);
                hideErrorView();
                DeductDetailPage deductDetailPage = (DeductDetailPage) data;
                // A response without a detail still shows the page, but the fields and
                // deductDetailInfo are left unchanged.
                if (deductDetailPage.getDeductDetailInfo() != null) {
                    deductDetailInfo = deductDetailPage.getDeductDetailInfo();
                    showDeductDetail(deductDetailInfo);
                }
                AnalyseUtils.trackEvent("b_xxueqwi7", (Map<String, Object>) null);
            } else if (requestCode == CLOSE_DEDUCT_REQUEST) {
                DeductDetailCloseInfo deductDetailCloseInfo = (DeductDetailCloseInfo) data;
                onCloseResult(deductDetailCloseInfo);
                AnalyseUtils.trackEvent("b_1hiz1q5n", (Map<String, Object>) null);
            } else if (requestCode == BANK_CARD_LIST_REQUEST) {
                MtPaymentListPage mtPaymentListPage = (MtPaymentListPage) data;
                showBankCardList(mtPaymentListPage);
                AnalyseUtils.trackEvent("b_n7l8ownu", (Map<String, Object>) null);
            } else if (requestCode == CHANGE_DEDUCT_REQUEST) {
                DeductDetailChangeInfo changePayResult = (DeductDetailChangeInfo) data;
                onChangeResult(changePayResult);
                AnalyseUtils.trackEvent("b_d0nph2jb", (Map<String, Object>) null);
            }
        }
    }

    /**
     * A detail failure swaps the page for an error view whose retry leads to onRetry. Close and
     * change failures only show a toast.
     */
    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, quickRedirect, false, "752f53efa2cb35d7ecf59e93b938e41a", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), e}, this, quickRedirect, false, "752f53efa2cb35d7ecf59e93b938e41a", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            if (requestCode == QUERY_DETAIL_REQUEST) {
                normalPageLayout.setVisibility(View.GONE);
                showErrorView(this);
            } else if (requestCode == CLOSE_DEDUCT_REQUEST) {
                ToastUtils.showToast(this, getResources().getString(R.string.payaccount_deduct_detail_close_toast_failed), ToastUtils.ToastType.TOAST_TYPE_EXCEPTION);
            } else if (requestCode == CHANGE_DEDUCT_REQUEST) {
                ToastUtils.showToast(this, getResources().getString(R.string.payaccount_deduct_detail_change_toast_failed), ToastUtils.ToastType.TOAST_TYPE_EXCEPTION);
            }
        }
    }

    /**
     * Runs for every request code after success or failure and closes the progress indicator
     * opened in onRequestStart.
     */
    @Override
    public void onRequestFinal(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, quickRedirect, false, "9cef008fde61d9ebd7500313f00f8939", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, quickRedirect, false, "9cef008fde61d9ebd7500313f00f8939", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            hideProgress();
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, quickRedirect, false, "18bcb9eff767c1751c909e8175596da9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, quickRedirect, false, "18bcb9eff767c1751c909e8175596da9", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            showProgress();
        }
    }

    /**
     * Triggered by cancelling the progress dialog; it acts as a back press, which usually leaves
     * the page.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, "e27a21f36fcb7cf8b6d84c02c54cb56f", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, quickRedirect, false, "e27a21f36fcb7cf8b6d84c02c54cb56f", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            onBackPressed();
        }
    }

    /**
     * Called from the error view shown when the detail query fails, and simply sends the same
     * query again.
     */
    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "be2a755a8e1bd16e345af047e6c856e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "be2a755a8e1bd16e345af047e6c856e8", new Class[0], Void.TYPE);
        } else {
            requestDeductDetail();
        }
    }

    @Override
    public void onDialogClose() {

    }

    /**
     * A "cardpay" payment that is not marked abnormal opens the add-card page. Any other payment
     * with card info changes the deduction at once using its pay type and bank card. A payment
     * that fits neither case does nothing.
     */
    @Override
    public void onPaymentSelected(Payment payment) {
        if (PatchProxy.isSupport(new Object[]{payment}, this, quickRedirect, false, "af2a6b369eaaff3581a116681a550c16", 4611686018427387904L, new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payment}, this, quickRedirect, false, "af2a6b369eaaff3581a116681a550c16", new Class[]{Payment.class}, Void.TYPE);
        } else {
            if (payment != null) {
                if (TextUtils.equals("cardpay", payment.getPayType()) && !payment.isPaymentAbnormal()) {
                    openAddCardPage(payment);
                } else if (payment.getCardInfo() != null) {
                    changeDeduct(payment.getPayType(), payment.getCardInfo().getBankCard());
                }
            }
        }
    }

    /**
     * Only the add-card result with RESULT_BANK_SELECTED and a data intent is handled. For
     * example, resultData {"bankCardID": 12345} leads to changeDeduct("cardpay", "12345").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, "2c4dc8dbfeeb76176d1160250fcb8f4e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, "2c4dc8dbfeeb76176d1160250fcb8f4e", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == ADD_BANK_CARD_REQUEST && resultCode == RESULT_BANK_SELECTED && data != null) {
                String resultStr = data.getStringExtra("resultData");
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    long bankCardId = jsonObject.getLong(BANK_CARD_ID_KEY);
                    changeDeduct("cardpay", String.valueOf(bankCardId));
                } catch (JSONException e) {
                    AnalyseUtils.trackEvent("b_an74lgy8",
                            new AnalyseUtils.ParamsBuilder()
                                    .put("scene", "DeductDetailActivity_onActivityResult")
                                    .put("message", e.getMessage()).build());
                }
            }
        }
    }

    /**
     * Page id reported for analytics, the same PAGE_CODE constant declared above.
     */
    @Override
    public String getPageCid() {
        return PAGE_CODE;
    }
}
