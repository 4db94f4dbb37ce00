/*
 * Turns PassportConfig flags, and optionally one request parameter, into a login type code of 1 or
 * 2. Each static method first asks PatchProxy whether a patched version should answer, and
 * otherwise decides from config alone. The variants differ in what can override the SMS flag: the
 * request variant lets a request parameter force 2, while the default variant lets the
 * password-first flag force 1.
 */
package com.meituan.passport.utils;

import com.meituan.passport.PassportConfig;
import com.meituan.passport.pojo.request.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用来决定使用的登录方式（返回 1 或 2）
 * 判断条件:BaseRequest的fromOrderFragment！=null 或 PassportConfig.isUseSms()=true 时返回 2
 *
 * @see PassportConfig#isUseSms()
 * @see BaseRequest#getParam(String)
 */
public class LoginTypeUtils {
    /**
     * Shared patch redirect that all three static methods consult before running their own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginTypeUtils() {
    }

    /**
     * baseRequest must be non-null, because getParam is called on it before any config flag is
     * read.
     */
    public static int getLoginType(BaseRequest baseRequest) {
        Object[] objArr = {baseRequest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f7f60c1fc129c2d60cc9c854cd79571c", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f7f60c1fc129c2d60cc9c854cd79571c")).intValue();
        }
        // Only the parameter's presence matters, not its value; for example, a request carrying
        // fromOrderFragment with isUseSms false still yields 2.
        if ((baseRequest.getParam("fromOrderFragment") != null) || PassportConfig.isUseSms()) {
            return 2;
        }
        return 1;
    }

    /**
     * @return PassportConfig.isUseSms() 为 true 时返回 2，否则返回 1
     */
    public static int getLoginType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "107b15f9c2ce265f698664c3ff351c2e", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "107b15f9c2ce265f698664c3ff351c2e")).intValue();
        }
        if (PassportConfig.isUseSms()) {
            return 2;
        }
        return 1;
    }

    /**
     * Unlike the other two methods, this one lets the password-first setting override SMS.
     */
    public static int getDefaultLoginType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5b8cdd41df397173e3a8e0110b634d79", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5b8cdd41df397173e3a8e0110b634d79")).intValue();
        }
        // Worked cases: password-first true with SMS true gives 1; password-first false with SMS
        // false gives 1; only password-first false with SMS true gives 2.
        return (PassportConfig.isPasswordLoginFirst() || !PassportConfig.isUseSms()) ? 1 : 2;
    }
}
