package com.meituan.android.yoda.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.data.DataRegistry;
import com.meituan.android.yoda.data.ResultHolder;
import com.meituan.android.yoda.fragment.AddressFragment;
import com.meituan.android.yoda.fragment.BaseCaptchaFragment;
import com.meituan.android.yoda.fragment.SliderDialogFragment;
import com.meituan.android.yoda.fragment.CaptchaDialogFragment;
import com.meituan.android.yoda.fragment.CompleteBirthdayFragment;
import com.meituan.android.yoda.fragment.CompleteNameFragment;
import com.meituan.android.yoda.fragment.CompletePhoneFragment;
import com.meituan.android.yoda.fragment.HistoryAddressFragment;
import com.meituan.android.yoda.fragment.MerchantTradeNumberFragment;
import com.meituan.android.yoda.fragment.PasswordFragment;
import com.meituan.android.yoda.fragment.SmsVoiceFragment;
import com.meituan.android.yoda.fragment.SmsVoiceFragment2;
import com.meituan.android.yoda.fragment.VerifyPresenter;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.retrofit.Error;

/**
 * The page that hosts the verification fragments. In confirm mode it first asks the user to
 * confirm (the confirm button opens the verification, the secondary button cancels); otherwise it
 * shows the verification of the given type at once. Results go to the callback registered for the
 * request code in DataRegistry, and the page closes.
 */
public class YodaConfirmActivity extends AppCompatActivity implements ActionCallback {
    public static final String ACTION = "com.meituan.android.yoda.action.VERIFY";
    public static final String EXTRA_REQUEST_CODE = "request_code";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CONFIRM = "confirm";
    static final String TAG_PAGE = "yoda_page";

    private String requestCode;
    private int type;
    private boolean finished;
    /** The caller's callback, taken when the page opens (a check may replace the registry entry). */
    private ActionCallback caller;

    /** Opens the confirm page for a verification type. */
    public static void launch(Activity activity, String requestCode, int type) {
        launch(activity, requestCode, type, true);
    }

    public static void launch(Activity activity, String requestCode, int type, boolean confirm) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_CONFIRM, confirm);
        activity.startActivity(intent);
    }

    /** The verification page of a type, or null when this build has none for it. */
    public static Fragment createPage(int type) {
        switch (type) {
            case 1:
                return new CaptchaDialogFragment();
            case 103:
                return new VerifyPresenter();
            case 71:
                return new SliderDialogFragment();
            case 4:
                return new SmsVoiceFragment();
            case 40:
                return new SmsVoiceFragment2();
            case 18:
                return new PasswordFragment();
            case 89:
                return new CompleteBirthdayFragment();
            case 69:
                return new HistoryAddressFragment();
            case 79:
                return new AddressFragment();
            case 87:
                return new CompletePhoneFragment();
            case 97:
                return new MerchantTradeNumberFragment();
            case 100:
                return new CompleteNameFragment();
            default:
                return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(YodaResources.YodaLayoutRes.yoda_activity_confirm);
        Intent intent = getIntent();
        requestCode = intent.getStringExtra(EXTRA_REQUEST_CODE);
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        ResultHolder holder = DataRegistry.getEntry(requestCode);
        caller = holder == null ? null : holder.callback;
        findViewById(YodaResources.YodaIdRes.yoda_confirm_button).setOnClickListener(ConfirmClickListener.create(this));
        findViewById(YodaResources.YodaIdRes.yoda_confirm_cancel).setOnClickListener(SecondaryClickListener.create(this));
        if (savedInstanceState == null && !intent.getBooleanExtra(EXTRA_CONFIRM, true)) {
            showPage(type);
        }
    }

    static void handleConfirmClick(YodaConfirmActivity activity, View view) {
        activity.showPage(activity.type);
    }

    static void handleSecondaryClick(YodaConfirmActivity activity, View view) {
        activity.onCancel(activity.requestCode);
    }

    private void showPage(int pageType) {
        Fragment page = createPage(pageType);
        if (page == null) {
            Error error = new Error(-1, getString(YodaResources.YodaStringRes.yoda_page_data_tips1));
            error.requestCode = requestCode;
            onError(requestCode, error);
            return;
        }
        Bundle args = new Bundle();
        args.putString(EXTRA_REQUEST_CODE, requestCode);
        page.setArguments(args);
        findViewById(YodaResources.YodaIdRes.yoda_confirm_panel).setVisibility(View.GONE);
        if (page instanceof BaseCaptchaFragment) {
            // the in-place checks are dialogs over the page
            ((BaseCaptchaFragment) page).show(getSupportFragmentManager(), TAG_PAGE);
            return;
        }
        findViewById(YodaResources.YodaIdRes.yoda_fragment_container).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(YodaResources.YodaIdRes.yoda_fragment_container, page, TAG_PAGE)
                .commitAllowingStateLoss();
    }

    private ActionCallback caller() {
        if (caller == null) {
            ResultHolder holder = DataRegistry.getEntry(requestCode);
            caller = holder == null ? null : holder.callback;
        }
        return caller;
    }

    @Override
    public void onSuccess(String code, String responseCode) {
        if (finished) {
            return;
        }
        finished = true;
        ActionCallback caller = caller();
        DataRegistry.remove(requestCode);
        if (caller != null) {
            caller.onSuccess(requestCode, responseCode);
        }
        finish();
    }

    @Override
    public void onError(String code, Error error) {
        if (finished) {
            return;
        }
        finished = true;
        ActionCallback caller = caller();
        DataRegistry.remove(requestCode);
        if (caller != null) {
            caller.onError(requestCode, error);
        }
        finish();
    }

    @Override
    public void onCancel(String code) {
        if (finished) {
            return;
        }
        finished = true;
        ActionCallback caller = caller();
        DataRegistry.remove(requestCode);
        if (caller != null) {
            caller.onCancel(requestCode);
        }
        finish();
    }

    /** A page's pass (response code in the data) or its request for another method. */
    @Override
    public void onSuccess(String code, int action, Bundle data) {
        String responseCode = data == null ? null : data.getString("response_code");
        if (responseCode != null) {
            onSuccess(code, responseCode);
        } else {
            onNextVerify(code, action, data);
        }
    }

    @Override
    public void onVerifySuccess(String code, String responseCode) {
        onSuccess(code, responseCode);
    }

    @Override
    public void onVerifyFailure(String code, Error error) {
        onError(code, error);
    }

    /** The server asks for another verification: its page replaces the current one. */
    @Override
    public void onNextVerify(String code, int nextType, Bundle data) {
        type = nextType;
        showPage(nextType);
    }

    @Override
    public void onBackPressed() {
        onCancel(requestCode);
    }
}
