package com.meituan.passport;

import com.meituan.passport.country.CountryPhoneControllerFactory;
import com.meituan.passport.country.phonecontroler.PhoneController;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.SsoLoginTask;
import com.meituan.passport.service.UmcLoginService;
import com.meituan.passport.service.UmcRegisterService;
import com.meituan.passport.service.AddressTask;
import com.meituan.passport.service.ChinaMobileLoginTask;
import com.meituan.passport.service.ChinaMobileTicketLoginService;
import com.meituan.passport.service.LoggedInAppsService;
import com.meituan.passport.jsbridge.service.BindAccountService;
import com.meituan.passport.service.LogoutTask;
import com.meituan.passport.service.ModifyPasswordTask;
import com.meituan.passport.service.ModifyUserNameTask;
import com.meituan.passport.service.UnbindOAuthTask;
import com.meituan.passport.service.MobileAuthService;
import com.meituan.passport.service.MobileLoginTask;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.ResetPasswordTask;
import com.meituan.passport.service.RiskCheckTask;
import com.meituan.passport.service.ServiceSupplier;
import com.meituan.passport.service.ShareLoginService;
import com.meituan.passport.service.ShareLoginTask;
import com.meituan.passport.service.TelecomLoginTask;
import com.meituan.passport.service.ThirdPartyLoginTask;
import com.meituan.passport.service.UserLoginService;

import java.util.EnumMap;
import java.util.Map;

/**
 * The passport's calls by type (a new one each time, for the page that asks) and the phone
 * number formats by country code.
 */
public class PassportServiceImpl implements PassportService {

    private final Map<NetWorkServiceType, ServiceSupplier> services = new EnumMap<>(NetWorkServiceType.class);

    public PassportServiceImpl() {
        services.put(NetWorkServiceType.TYPE_LOGOUT, LogoutTask::new);
        services.put(NetWorkServiceType.TYPE_MOBILE_REQUEST_CODE, MobileLoginTask::new);
        services.put(NetWorkServiceType.TYPE_USER_LOGIN, UserLoginService::new);
        services.put(NetWorkServiceType.TYPE_RESET_PASSWORD, ResetPasswordTask::new);
        services.put(NetWorkServiceType.TYPE_MOBILE_CHECK, MobileAuthService::new);
        services.put(NetWorkServiceType.TYPE_SHARE_LOGIN, ShareLoginService::new);
        services.put(NetWorkServiceType.TYPE_CHINA_MOBILE_LOGIN, ChinaMobileLoginTask::new);
        services.put(NetWorkServiceType.TYPE_TELECOM_LOGIN, TelecomLoginTask::new);
        services.put(NetWorkServiceType.TYPE_CHINA_MOBILE_SIGNUP, ChinaMobileTicketLoginService::new);
        services.put(NetWorkServiceType.TYPE_SHARE_TICKET_LOGIN, ShareLoginTask::new);
        services.put(NetWorkServiceType.TYPE_LOGGED_IN_APPS, LoggedInAppsService::new);
        services.put(NetWorkServiceType.TYPE_RISK_PARAM, RiskCheckTask::new);
        services.put(NetWorkServiceType.TYPE_OAUTH_LOGIN, ThirdPartyLoginTask::new);
        services.put(NetWorkServiceType.TYPE_MODIFY_USER_NAME, ModifyUserNameTask::new);
        services.put(NetWorkServiceType.TYPE_MODIFY_PASSWORD, ModifyPasswordTask::new);
        services.put(NetWorkServiceType.TYPE_BIND_OAUTH, BindAccountService::new);
        services.put(NetWorkServiceType.TYPE_UNBIND_OAUTH, UnbindOAuthTask::new);
        services.put(NetWorkServiceType.TYPE_ADD_ADDRESS, AddressTask::new);
        services.put(NetWorkServiceType.TYPE_UMC_LOGIN, UmcLoginService::new);
        services.put(NetWorkServiceType.TYPE_UMC_REGISTER, UmcRegisterService::new);
        services.put(NetWorkServiceType.TYPE_SSO_LOGIN, SsoLoginTask::new);
        services.put(NetWorkServiceType.TYPE_NEW_SSOLOGIN, ShareLoginService::new);
    }

    @Override
    public PhoneController getPhoneController(int code) {
        return CountryPhoneControllerFactory.createPhoneController(code);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <N extends ActionView> N getService(NetWorkServiceType netWorkServiceType) {
        ServiceSupplier supplier = services.get(netWorkServiceType);
        return supplier == null ? null : (N) supplier.get();
    }
}
