package com.meituan.android.common.performance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * API错误上报
 * <p/>
 * Deprecated. use {@link PerformanceManager} instead.
 */
@Deprecated
public class ApiErrorManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String LOG_TAG = "MTPerformance.ApiErrorManager";

    /**
     * @param api       接口编号
     * @param errorCode 接口状态码
     * @param errorMsg  接口状态描述，一般为接口请求失败后的状态
     */
    public void post(String api, int errorCode, String errorMsg) {
        // The int is boxed because PatchProxy takes an Object array; 1873 is this method's hook
        // number.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{api, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 1873)) {
            PatchProxy.accessDispatchVoid(new Object[]{api, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 1873);
        } else {
            // A null detail is passed, which the four-argument form documents as allowed.
            post(api, errorCode, errorMsg, null);
        }
    }

    /**
     * @param api       接口编号
     * @param errorCode 接口状态码
     * @param errorMsg  接口状态描述，一般为接口请求失败后的状态
     * @param detail    错误码的详细信息，可以为空
     */
    public void post(String api, int errorCode, String errorMsg, Map<String, Object> detail) {

    }


    /**
     * @param api       接口编号
     * @param errorCode 接口状态码
     * @param errorMsg  接口状态描述，一般为接口请求失败后的状态
     * @param business  业务
     */
    public void postBusiness(String api, int errorCode, String errorMsg, String business) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{api, new Integer(errorCode), errorMsg, business}, this, changeQuickRedirect, false, 1874)) {
            PatchProxy.accessDispatchVoid(new Object[]{api, new Integer(errorCode), errorMsg, business}, this, changeQuickRedirect, false, 1874);
        } else {
            // Forwards with a null detail; the five-argument form below has an empty body.
            postBusiness(api, errorCode, errorMsg, business, null);
        }
    }

    /**
     * @param api       接口编号
     * @param errorCode 接口状态码
     * @param errorMsg  接口状态描述，一般为接口请求失败后的状态
     * @param business  业务
     * @param detail    错误码的详细信息，可以为空
     */
    public void postBusiness(String api, int errorCode, String errorMsg, String business, String detail) {

    }
}
