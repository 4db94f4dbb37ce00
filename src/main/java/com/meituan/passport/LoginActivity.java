package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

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
import com.meituan.passport.service.SsoLoginPresenter;

/**
 * The sign-in page (action com.meituan.android.intent.action.login, and the app's exampleapp:///signin
 * link): one place that shows the operator's one-tap page (MobileOperatorFragment) when the host
 * registered an operator's SSO plugin holding a one-tap token, else the China Mobile one-tap page
 * (ChinaMobileFragment) when the carrier confirms the phone's number, else the SMS code sign-in's index
 * page (MobileIndexFragment); the pages go on, in that place, to the SMS code page or the password page
 * (AccountLoginFragment). A sign-in closes the page with RESULT_OK; closed without signing in, the
 * sign-in counts as cancelled. It starts the SSO sign-in (SsoLoginPresenter), which offers the accounts
 * other apps of the device share.
 */
public class LoginActivity extends FragmentActivity {

    private static final String HOST_TAG = "login_host";
    public static final String ONE_TAP_TAG = "login_one_tap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout oneTap = new FrameLayout(this);
        oneTap.setId(R.id.passport_login_one_tap);
        setContentView(oneTap);
        if (getSupportFragmentManager().findFragmentByTag(HOST_TAG) == null) {
            getSupportFragmentManager().beginTransaction().add(new Fragment(), HOST_TAG).commitNow();
        }
        if (savedInstanceState == null) {
            new SsoLoginPresenter(getSupportFragmentManager().findFragmentByTag(HOST_TAG), "login").startSsoLogin();
        }
        NavigationController pages = Navigation.findController(oneTap);
        pages.addDestination(LoginNavigateType.DynamicAccount.getDestination(), MobileIndexFragment.class.getName());
        pages.addDestination(LoginNavigateType.AccountPassword.getDestination(), AccountLoginFragment.class.getName());
        if (savedInstanceState != null) {
            return;
        }
        LoginHandler carrier = UserManager.getInstance().getLoginHandler();
        SsoPlugin operator = PluginManager.getInstance().getSsoPlugin();
        if (operator != null && operator.getOperatorInfo() != null && !TextUtils.isEmpty(operator.getOperatorInfo().getToken())) {
            getSupportFragmentManager().beginTransaction().add(R.id.passport_login_one_tap,
                    BasePassportFragment.newInstance(MobileOperatorFragment.class, new Bundle()), ONE_TAP_TAG).commitNow();
        } else if (carrier != null && carrier.getPhoneNumber() != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.passport_login_one_tap, new ChinaMobileFragment(), ONE_TAP_TAG).commitNow();
        } else {
            pages.navigate(LoginNavigateType.DynamicAccount.getDestination(), new Bundle());
        }
    }

    /** The height of the page's title bar: this page shows none. */
    public int getTitleBarHeight() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && !UserCenter.getInstance(this).isLogin()) {
            UserCenter.getInstance(this).cancelLogin();
        }
        super.onDestroy();
    }
}
