package com.meituan.passport.mtui.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.passport.BaseFragment;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.PassportServiceHolder;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.mtui.LoginArguments;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.login.LoginNavigateType;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.YodaResult;
import com.meituan.passport.pojo.request.MobileParams;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.utils.LoginReporter;
import com.meituan.passport.view.InputMobileView2;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;
import com.sankuai.meituan.navigation.Navigation;

/**
 * The SMS code sign-in's first page, the sign-in's index page: the phone number with its country
 * code (InputMobileView2, whose country button opens the country code picker), for which the sign-in
 * server sends a code (the passport service's code request), then the code page
 * (DynamicAccountLoginFragment) in its place. A refusal shows the server's message on the page; "password" goes to the account password
 * page.
 */
public class MobileIndexFragment extends BaseFragment {

    private InputMobileView2 mobileView;
    private View getCodeButton;
    private CheckBox agreementView;
    private TextView messageView;
    private boolean agreed;

    @Override
    public int getLayoutId() {
        return R.layout.passport_fragment_mobile_index;
    }

    @Override
    public void onInitArguments(Bundle savedInstanceState) {
        agreed = !PassportConfig.isAgreementRequired();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mobileView = (InputMobileView2) view.findViewById(R.id.passport_index_mobile);
        messageView = (TextView) view.findViewById(R.id.passport_index_message);
        getCodeButton = view.findViewById(R.id.passport_index_get_code);
        agreementView = (CheckBox) view.findViewById(R.id.passport_index_agreement);
        getCodeButton.setOnClickListener(IndexClickListener.create(this));
        ((PassportButton) getCodeButton).addControlerView((PassportEditText) mobileView.findViewById(R.id.passport_mobile_phone));
        agreementView.setChecked(agreed);
        agreementView.setOnClickListener(IndexAgreementClickAction.create(this));
        view.findViewById(R.id.passport_index_other_login).setOnClickListener(IndexOtherClickListener.create(this));
    }

    /** The country the picker stored for the phone field, when one was picked. */
    @Override
    public void onResume() {
        super.onResume();
        mobileView.restoreSavedCountry();
    }

    /** The code button asks the server for a code; once sent, the code page opens. */
    public void onIndexClick(View view) {
        if (!agreed) {
            messageView.setText(R.string.passport_agreement_tip);
            return;
        }
        messageView.setText(null);
        Mobile number = mobileView.getParam();
        String mobile = number.number;
        if (view == getCodeButton) {
            ActionView<MobileParams, Object> service = PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_MOBILE_REQUEST_CODE);
            service.setFragment(this);
            service.setRequest(new MobileParams(mobile, number.countryCode));
            service.setResultConverter(result -> {
                if (isAdded()) {
                    Bundle args = new Bundle();
                    args.putString(DynamicAccountLoginFragment.ARG_MOBILE, mobile);
                    args.putString(DynamicAccountLoginFragment.ARG_COUNTRY_CODE, number.countryCode);
                    Object length = result instanceof YodaResult ? ((YodaResult) result).getValue("codeLength") : null;
                    if (length instanceof Number) {
                        args.putInt(DynamicAccountLoginFragment.ARG_CODE_LENGTH, ((Number) length).intValue());
                    }
                    Navigation.findController(getView()).navigate(DynamicAccountLoginFragment.class.getName(), args);
                }
            });
            service.setConverterCallback(IndexErrorHandler.create(this));
            service.onClick(view);
        }
    }

    public void onAgreementClick(View view) {
        agreed = agreementView.isChecked();
    }

    /** "Password": the account password page of the sign-in page. */
    public void onOtherClick(View view) {
        Navigation.findController(getView()).navigate(LoginNavigateType.AccountPassword.getDestination(), new LoginArguments.Builder().build());
    }

    /** The server's refusal is shown on the page, not as a toast. */
    public boolean handleApiError(ApiException exception, boolean defaultHandled) {
        if (isAdded()) {
            messageView.setText(exception.getMessage());
            LoginReporter.getInstance().reportLoginFailure(getActivity(), "dynamic");
        }
        return false;
    }
}
