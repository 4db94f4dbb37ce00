package com.meituan.android.pay.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.pay.model.bean.BankFactor;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.BankLimit;
import com.meituan.android.pay.model.bean.CardBinTip;
import com.meituan.android.pay.retrofit.PayRequestService;
import com.meituan.android.pay.utils.BankFactorUtils;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoItem;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paycommon.lib.retrofit.PayRetrofit;
import com.meituan.android.paycommon.lib.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bind-card form of the pay flow: one row per value the bank asks for, the card number's tip,
 * the bank's limits link, the agreement and the submit button. Submitting needs every row filled
 * (the first empty one is pointed out and focused) and the agreement accepted (asked in a dialog);
 * the values then go to the form's submit URL, and a paid answer ends the pay flow.
 */
public class BankCardFragment extends PayBaseFragment implements RequestCallback {
    private static final String ARG_FACTORS = "factors";
    private static final String ARG_SUBMIT_URL = "submit_url";
    private static final String ARG_LIMIT = "bank_limit";
    private static final String ARG_TIP = "card_bin_tip";
    private static final String ARG_AGREEMENT = "agreement";
    private static final String PAGE_NAME = "bind_card";
    private static final int REQUEST_BIND = 21;

    private List<BankInfoItem> items = new ArrayList<>();
    private Agreement agreement;
    private boolean agreementAccepted;
    private Button submitButton;

    public static BankCardFragment newInstance(ArrayList<BankFactor> factors, String submitUrl, BankLimit bankLimit,
            CardBinTip cardBinTip, Agreement agreement) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_FACTORS, factors);
        args.putString(ARG_SUBMIT_URL, submitUrl);
        args.putSerializable(ARG_LIMIT, bankLimit);
        args.putSerializable(ARG_TIP, cardBinTip);
        args.putSerializable(ARG_AGREEMENT, agreement);
        BankCardFragment fragment = new BankCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        agreement = (Agreement) args.getSerializable(ARG_AGREEMENT);
        agreementAccepted = agreement == null || agreement.isChecked();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setOnTouchListener(FragmentTouchListener.create(this));
        items = BankFactorUtils.createItems((List<BankFactor>) args.getSerializable(ARG_FACTORS), BankFactorItemProvider.create(this));
        for (BankInfoItem item : items) {
            root.addView(item);
        }
        CardBinTip tip = (CardBinTip) args.getSerializable(ARG_TIP);
        if (tip != null) {
            root.addView(link(R.id.mpay__card_tip, tip.getTip(), CardBinTipClickListener.create(this, tip)));
        }
        BankLimit limit = (BankLimit) args.getSerializable(ARG_LIMIT);
        if (limit != null) {
            root.addView(link(R.id.mpay__bank_limit, limit.getText(), BankLimitClickListener.create(this, limit)));
        }
        if (agreement != null) {
            root.addView(link(R.id.mpay__payment_agreement, agreement.getName(), FragmentClickListener.create(this)));
        }
        submitButton = new Button(getContext());
        submitButton.setId(R.id.confirm);
        submitButton.setText(R.string.mpay__bind_card);
        submitButton.setOnClickListener(FragmentClickListener.create(this));
        root.addView(submitButton);
        return root;
    }

    private TextView link(int id, String text, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!items.isEmpty()) {
            view.post(DelayedViewRunnable.create(this, items.get(0).getEditText()));
        }
    }

    public List<BankInfoItem> getItems() {
        return items;
    }

    private void submit() {
        BankInfoItem empty = BankFactorUtils.firstEmpty(items);
        if (empty != null) {
            Toast.makeText(getContext(), empty.getEditText().getHint(), Toast.LENGTH_SHORT).show();
            getView().post(DelayedViewRunnable.create(this, empty.getEditText()));
            return;
        }
        if (!agreementAccepted) {
            showAgreementDialog();
            return;
        }
        getView().post(FragmentRunnable.create(this));
    }

    private void showAgreementDialog() {
        final BasePayDialog.DialogCallback accept = FragmentDialogHandler.create(this);
        final BasePayDialog.DialogCallback decline = FragmentDismissHandler.create(this);
        BasePayDialog dialog = new BasePayDialog.Builder(getContext())
                .setTitle(agreement.getName())
                .setLeftButton(getString(R.string.mpay__cancel), new BasePayDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(Dialog d) {
                        decline.onCallback(d);
                    }
                })
                .setRightButton(getString(R.string.mpay__agree), new BasePayDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(Dialog d) {
                        accept.onCallback(d);
                    }
                }).build();
        dialog.show();
    }

    @Override
    public void onRequestStart(int requestCode) {
        submitButton.setEnabled(false);
        showProgress();
    }

    @Override
    public void onRequestSucc(int requestCode, Object data) {
        if (data instanceof BankInfo && ((BankInfo) data).isPayed()) {
            PayActivity.handleBindCardSuccess(getActivity());
        } else if (data instanceof BankInfo && !TextUtils.isEmpty(((BankInfo) data).getPageMessage())) {
            Toast.makeText(getContext(), ((BankInfo) data).getPageMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (getContext() != null && e != null && e.getMessage() != null) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        hideProgress();
        if (submitButton != null) {
            submitButton.setEnabled(true);
        }
    }

    // ---- what the form's listeners and tasks report ----

    public static BankInfoItem createBankInfoItem(BankCardFragment fragment, BankFactor factor) {
        return new BankInfoItem(fragment.getContext(), factor.getFactorKey(), factor.getName(), factor.getHint(), factor.isDigits());
    }

    /** The submit button, or the agreement's name (its dialog). */
    public static void handleViewClick(BankCardFragment fragment, View view) {
        if (view.getId() == R.id.confirm) {
            onAnalyseClick(fragment, fragment.items, PAGE_NAME, new AnalyseUtils.MapBuilder(), view);
            fragment.submit();
        } else if (view.getId() == R.id.mpay__payment_agreement) {
            fragment.showAgreementDialog();
        }
    }

    /** The form's values go to its submit URL. */
    public static void runTask(BankCardFragment fragment) {
        Map<String, String> params = new HashMap<>();
        for (BankInfoItem item : fragment.items) {
            params.put(item.getKey(), item.getContent());
        }
        PayRetrofit.getInstance().create(PayRequestService.class, fragment, REQUEST_BIND)
                .submitPay(fragment.getArguments().getString(ARG_SUBMIT_URL), params);
    }

    /** The agreement dialog's accept button: the agreement counts as accepted and the form goes. */
    public static void handleDialog(BankCardFragment fragment, Dialog dialog) {
        dialog.dismiss();
        fragment.agreementAccepted = true;
        fragment.submit();
    }

    /** The agreement dialog's decline button: nothing is sent. */
    public static void handleDismiss(BankCardFragment fragment, Dialog dialog) {
        dialog.dismiss();
    }

    /** Focuses a field once the page is laid out and brings the keyboard up for it. */
    public static void handleDelayedView(BankCardFragment fragment, View view) {
        if (fragment.getContext() == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean onFragmentTouch(BankCardFragment fragment, View view, MotionEvent event) {
        return FragmentHelper.handleTouch(view, event);
    }

    /** The card number's tip: its explanation in a dialog with a close button. */
    public static void onCardBinTipClick(BankCardFragment fragment, CardBinTip tip, View view) {
        Dialog dialog = new Dialog(fragment.getContext());
        LinearLayout content = new LinearLayout(fragment.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView detail = new TextView(fragment.getContext());
        detail.setText(tip.getDetail());
        content.addView(detail);
        Button close = new Button(fragment.getContext());
        close.setId(R.id.mpay__dialog_close);
        close.setText(R.string.mpay__close);
        close.setOnClickListener(DialogCloseClickListener.create(dialog));
        content.addView(close);
        dialog.setContentView(content);
        dialog.show();
    }

    public static void onDialogCloseClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onBankLimitClick(BankCardFragment fragment, BankLimit bankLimit, View view) {
        if (!TextUtils.isEmpty(bankLimit.getUrl())) {
            WebViewActivity.startWebView(fragment.getActivity(), bankLimit.getUrl());
        }
    }

    /** The agreement's link inside a dialog: its page opens and the click is counted. */
    public static void onAgreementClick(BankCardFragment fragment, Dialog dialog, String agreementTitle,
            AnalyseUtils.AnalyseParams analyseParams, Agreement agreement, View view) {
        AnalyseUtils.logEvent("b_pay_agreement_mc", agreementTitle, analyseParams == null ? null : analyseParams.build());
        if (agreement != null && !TextUtils.isEmpty(agreement.getUrl())) {
            WebViewActivity.startWebView(fragment.getActivity(), agreement.getUrl());
        }
    }

    /** A counted click: the page, how many rows the form has and how many are filled. */
    public static void onAnalyseClick(BankCardFragment fragment, List items, String pageName, AnalyseUtils.MapBuilder params, View view) {
        int filled = 0;
        for (Object item : items) {
            if (item instanceof BankInfoItem && !((BankInfoItem) item).getContent().isEmpty()) {
                filled++;
            }
        }
        AnalyseUtils.logEvent("b_pay_bindcard_submit_mc", pageName,
                params.add("rows", items.size()).add("filled", filled).build());
    }
}
