package com.meituan.android.payaccount.paymanager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.paymanager.bean.Agreement;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;

/**
 * Asks the user to sign an agreement the pay server says is still pending: its name opens it, and
 * agreeing tells the pay server, whose answer reaches the callback under request code 71234.
 */
public class AgreementDialog extends Dialog {
    public static final int REQUEST_SIGN_AGREEMENT = 71234;
    private final Activity activity;
    private final Agreement agreement;
    private final RetrofitCallback callback;

    private AgreementDialog(Activity activity, Agreement agreement, RetrofitCallback callback) {
        super(activity);
        this.activity = activity;
        this.agreement = agreement;
        this.callback = callback;
    }

    public static AgreementDialog create(Activity activity, Agreement agreement, RetrofitCallback callback) {
        return new AgreementDialog(activity, agreement, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView prefix = new TextView(getContext());
        prefix.setId(R.id.payaccount_agreement_prefix);
        prefix.setText(agreement.getAgreementPrefix());
        root.addView(prefix);
        TextView name = new TextView(getContext());
        name.setId(R.id.payaccount_agreement_name);
        name.setText(agreement.getAgreementName());
        name.setOnClickListener(v -> UrlNavigator.open(activity, agreement.getAgreementUrl()));
        root.addView(name);
        Button later = new Button(getContext());
        later.setText(R.string.payaccount_agreement_later);
        later.setOnClickListener(v -> dismiss());
        root.addView(later);
        Button agree = new Button(getContext());
        agree.setId(R.id.payaccount_agreement_agree);
        agree.setText(R.string.payaccount_agreement_agree);
        agree.setOnClickListener(v -> {
            dismiss();
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, callback, REQUEST_SIGN_AGREEMENT)
                    .signSupplementAgreement(agreement.getAgreementUrl());
        });
        root.addView(agree);
        setContentView(root);
    }
}
