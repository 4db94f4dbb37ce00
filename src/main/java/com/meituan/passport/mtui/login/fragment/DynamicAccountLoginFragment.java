package com.meituan.passport.mtui.login.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meituan.passport.BaseFragment;
import com.meituan.passport.PassportServiceHolder;
import com.meituan.passport.dialogs.InputDialog;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.mtui.R;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.MobileParams;
import com.meituan.passport.pojo.request.UserLoginRequest;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.successcallback.DefaultSuccessCallback;
import com.meituan.passport.successcallback.LoginSuccessCallback;
import com.meituan.passport.utils.HideKeyboardTask;
import com.meituan.passport.utils.LoginReporter;
import com.meituan.passport.view.PassportEditText;
import com.sankuai.meituan.navigation.Navigation;

/**
 * The SMS code page the phone number page opens once a code was sent: the code (the button waits
 * for its length) signs in with the number through the passport service's user sign-in; a refusal
 * shows the server's message and clears the code; "resend" asks for a new code, "another number"
 * asks for one in a dialog and sends it a code; back asks first, close cancels the sign-in.
 */
public class DynamicAccountLoginFragment extends BaseFragment {

    public static final String ARG_MOBILE = "arg_mobile";
    public static final String ARG_CODE_LENGTH = "arg_code_length";
    public static final String ARG_COUNTRY_CODE = "arg_country_code";
    private static final String TAG_NUMBER = "dynamic_number_dialog";

    private String mobile;
    private int codeLength;
    private String countryCode;
    private PassportEditText codeView;
    private View loginButton;
    private TextView titleView;
    private TextView messageView;

    @Override
    public int getLayoutId() {
        return R.layout.passport_fragment_dynamic_login;
    }

    @Override
    public void onInitArguments(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mobile = savedInstanceState != null ? savedInstanceState.getString(ARG_MOBILE) : args.getString(ARG_MOBILE);
        codeLength = args.getInt(ARG_CODE_LENGTH, 6);
        countryCode = args.getString(ARG_COUNTRY_CODE, "86");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_MOBILE, mobile);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        titleView = (TextView) view.findViewById(R.id.passport_dynamic_title);
        messageView = (TextView) view.findViewById(R.id.passport_dynamic_message);
        codeView = (PassportEditText) view.findViewById(R.id.passport_dynamic_code);
        loginButton = view.findViewById(R.id.passport_dynamic_login);
        codeView.setTextChangeListener(DynamicAccountLoginTextListener.create(this));
        loginButton.setOnClickListener(DynamicAccountLoginSubmitClickListener.create(this));
        view.findViewById(R.id.passport_dynamic_resend).setOnClickListener(DynamicAccountLoginViewClickListener.create(this));
        view.findViewById(R.id.passport_dynamic_back).setOnClickListener(DynamicAccountLoginBackClickListener.create(this));
        view.findViewById(R.id.passport_dynamic_other_number).setOnClickListener(DynamicAccountLoginForgotClickListener.create(this));
        view.findViewById(R.id.passport_dynamic_close).setOnClickListener(DynamicAccountLoginCancelClickListener.create(this));
        Object restored = getChildFragmentManager().findFragmentByTag(TAG_NUMBER);
        if (restored instanceof InputDialog) {
            ((InputDialog) restored).setOnInputListener(DynamicAccountLoginDialogListener.create(this));
        }
        showMobile();
        onTextChanged(null);
    }

    private void showMobile() {
        titleView.setText(getString(R.string.passport_dynamic_sent_to, mobile));
    }

    /** The button is on once the code has its length. */
    public void onTextChanged(Editable editable) {
        loginButton.setEnabled(codeView.length() >= codeLength);
    }

    public Object getLoginParam() {
        return mobile;
    }

    public Object getExtraParam() {
        return codeView.getParam().trim();
    }

    public void onSubmitClick(View view) {
        if (codeView.length() < codeLength) {
            return;
        }
        messageView.setText(null);
        codeView.post(HideKeyboardTask.create((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE), codeView));
        DynamicAccountLoginClickAction.create(this).onClick(view);
    }

    /** Signs in with the number and the code, both read when the call is sent. */
    public void onLoginClick(View view) {
        UserLoginRequest request = new UserLoginRequest();
        request.param("mobile", DynamicAccountLoginParamProvider.create(this))
                .param("smscode", DynamicAccountLoginExtraParamProvider.create(this));
        ActionView<UserLoginRequest, User> service = PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_USER_LOGIN);
        service.setFragment(this);
        service.setRequest(request);
        service.setResultConverter(new LoginSuccessCallback<>(getActivity(), new DefaultSuccessCallback(getActivity())));
        service.setConverterCallback(DynamicAccountLoginErrorConverter.create(this));
        service.onClick(view);
    }

    public boolean handleLoginError(ApiException exception, boolean showToast) {
        if (isAdded()) {
            messageView.setText(exception.getMessage());
            codeView.setText(null);
            LoginReporter.getInstance().reportLoginFailure(getActivity(), "dynamic");
        }
        return false;
    }

    /** "Resend": a new code to the number, at the country code the phone page sent the first one to. */
    public void onViewClick(View view) {
        messageView.setText(null);
        ActionView<MobileParams, Object> service = PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_MOBILE_REQUEST_CODE);
        service.setFragment(this);
        service.setRequest(new MobileParams(mobile, countryCode));
        service.setResultConverter(result -> {
            if (isAdded()) {
                messageView.setText(R.string.passport_index_code_sent);
            }
        });
        service.setConverterCallback(DynamicAccountLoginErrorConverter.create(this));
        service.onClick(view);
    }

    /** "Another number": asked for in a dialog. */
    public void onForgotClick(View view) {
        InputDialog dialog = InputDialog.newInstance(R.string.passport_dynamic_other_number, R.string.passport_login_phone_hint);
        dialog.setOnInputListener(DynamicAccountLoginDialogInputListener.create(this));
        dialog.show(getChildFragmentManager(), TAG_NUMBER);
    }

    /** The number entered: the page's number now, and a code is sent to it. */
    public void onDialogInput(String input) {
        if (input == null || input.isEmpty() || !isAdded()) {
            return;
        }
        mobile = input;
        codeView.setText(null);
        showMobile();
        onViewClick(null);
    }

    /** The number entered in a dialog restored with the page. */
    public static void onDialogResult(DynamicAccountLoginFragment fragment, String input) {
        fragment.onDialogInput(input);
    }

    /** Back asks first: the code may still be on its way. */
    public void onBackClick(View view) {
        new AlertDialog.Builder(getContext()).setMessage(R.string.passport_dynamic_leave)
                .setPositiveButton(android.R.string.ok, DynamicAccountLoginDialogClickListener.create(this))
                .setNegativeButton(android.R.string.cancel, DynamicAccountLoginDialogClickListener.create(this))
                .show();
    }

    public void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE && isAdded()) {
            Navigation.findController(getView()).navigateUp();
        }
    }

    /** Close: the sign-in page goes away without signing in. */
    public void onCancelClick(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
