// Stands in for the maker's passport (sign-in) SDK: its sign-in pages (the phone and account sign-in
// screens the action com.meituan.android.intent.action.login opens), not in the tree. A plain page: phone,
// password, sign in through the SDK's own password sign-in; above it the China Mobile one-tap page
// (mtui ChinaMobileFragment) when the carrier's SDK confirms the phone's number, or the operator page
// (MobileOperatorFragment) when the host registered an operator's SSO plugin holding a one-tap token; their
// "other ways" open, in that place, the SMS code page (MobileIndexFragment) or the password page
// (AccountLoginFragment) through the navigation controller this page makes for it; the accounts other apps
// of the device share are offered in the SSO account dialog (SsoLoginPresenter).
package com.meituan.passport;

import carrier.OneTapCarrier;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.handler.LoginHandler;
import com.meituan.passport.handler.UserManager;
import com.meituan.passport.mtui.login.LoginNavigateType;
import com.meituan.passport.mtui.login.chinamobile.ChinaMobileFragment;
import com.meituan.passport.mtui.login.fragment.AccountLoginFragment;
import com.meituan.passport.mtui.login.fragment.MobileIndexFragment;
import com.meituan.passport.mtui.login.operator.MobileOperatorFragment;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.plugins.SsoPlugin;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.navigation.NavigationController;
import android.text.TextUtils;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.UserLoginRequest;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.SsoLoginPresenter;
import com.meituan.passport.successcallback.DefaultSuccessCallback;
import com.meituan.passport.successcallback.LoginSuccessCallback;

/**
 * Signs in with a phone number and password (the passport service's user sign-in); on success the
 * user is kept in UserCenter and the page closes with RESULT_OK; a refused sign-in shows the
 * server's message and the page stays. Closed without signing in, the sign-in counts as cancelled.
 */
public class LoginActivity extends FragmentActivity {

    private static final String HOST_TAG = "login_host";
    public static final String ONE_TAP_TAG = "login_one_tap";

    private EditText phone;
    private EditText password;
    private TextView message;
    private boolean signedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        phone = new EditText(this);
        phone.setId(R.id.passport_login_phone);
        phone.setHint(R.string.passport_login_phone_hint);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        password = new EditText(this);
        password.setId(R.id.passport_login_password);
        password.setHint(R.string.passport_login_password_hint);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        message = new TextView(this);
        message.setId(R.id.passport_login_message);
        Button submit = new Button(this);
        submit.setId(R.id.passport_login_submit);
        submit.setText(R.string.passport_login);
        submit.setOnClickListener(this::signIn);
        FrameLayout oneTap = new FrameLayout(this);
        oneTap.setId(R.id.passport_login_one_tap);
        root.addView(oneTap);
        root.addView(phone);
        root.addView(password);
        root.addView(message);
        root.addView(submit);
        setContentView(root);
        if (getSupportFragmentManager().findFragmentByTag(HOST_TAG) == null) {
            getSupportFragmentManager().beginTransaction().add(new Fragment(), HOST_TAG).commitNow();
        }
        if (savedInstanceState == null) {
            new SsoLoginPresenter(getSupportFragmentManager().findFragmentByTag(HOST_TAG), "login").startSsoLogin();
        }
        NavigationController pages = Navigation.findController(oneTap);
        pages.addDestination(LoginNavigateType.DynamicAccount.getDestination(), MobileIndexFragment.class.getName());
        pages.addDestination(LoginNavigateType.AccountPassword.getDestination(), AccountLoginFragment.class.getName());
        LoginHandler carrier = UserManager.getInstance().getLoginHandler();
        SsoPlugin operator = PluginManager.getInstance().getSsoPlugin();
        if (savedInstanceState == null && operator != null && operator.getOperatorInfo() != null
                && !TextUtils.isEmpty(operator.getOperatorInfo().getToken())) {
            getSupportFragmentManager().beginTransaction().add(R.id.passport_login_one_tap,
                    BasePassportFragment.newInstance(MobileOperatorFragment.class, new Bundle()), ONE_TAP_TAG).commitNow();
        } else if (savedInstanceState == null && carrier instanceof OneTapCarrier && ((OneTapCarrier) carrier).deviceNumber() != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.passport_login_one_tap, new ChinaMobileFragment(), ONE_TAP_TAG).commitNow();
        }
    }

    /** The height of the page's title bar: this page shows none. */
    public int getTitleBarHeight() {
        return 0;
    }

    private void signIn(View view) {
        message.setText(null);
        UserLoginRequest request = new UserLoginRequest();
        request.param("mobile", phone.getText().toString().trim())
                .param("password", password.getText().toString());
        ActionView<UserLoginRequest, User> service =
                PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_USER_LOGIN);
        service.setFragment(getSupportFragmentManager().findFragmentByTag(HOST_TAG));
        service.setRequest(request);
        DefaultSuccessCallback done = new DefaultSuccessCallback(this);
        service.setResultConverter(new LoginSuccessCallback<>(this, user -> {
            signedIn = true;
            done.onResult(user);
        }));
        service.setConverterCallback(new ConverterCallback() {
            @Override
            public boolean onFailed(ApiException exception, boolean fromCache) {
                message.setText(exception.getMessage());
                return false;
            }
        });
        service.onClick(view);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && !signedIn && !UserCenter.getInstance(this).isLogin()) {
            UserCenter.getInstance(this).cancelLogin();
        }
        super.onDestroy();
    }
}
