/*
 * Builds customer-service page URLs by joining RouteConfig's base URL, the "/csCenter/access/"
 * path, a page key and a query string. Each of the three public builders appends its own
 * parameters, ending each one with "&", then calls appendCommonParams to add the system name, OS
 * version and app version last. Every method first checks PatchProxy and, when it reports support,
 * returns whatever accessDispatch gives instead of running its own body. The class keeps no
 * instance state; all members are static.
 */
package com.meituan.retail.customer.android.trade.util;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.poi.location.LocationManager2;
import com.meituan.retail.c.android.poi.model.LocationInfo;
import com.meituan.retail.core.android.trade.R;
import com.meituan.retail.client.android.utils.AppInfoUtils;
import com.meituan.retail.client.android.utils.RouteConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class CustomerServiceUrlHelper implements Serializable {
    /**
     * Static hook that each PatchProxy.isSupport check below receives; it is public and static so
     * the patching code can set it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String referPageKey = "zhangyu_zhangyu_zhangyuapp";//关联入口
    private static final String portalPageKey = "portal_zhangyuapp";//首页入口
    private static final String feedbackPageKey = "zhangyu_feedback_zhangyuapp";//反馈对话
    private static final String buExtParam = "buExt";
    /**
     * Fixed JSON sent as the buExt value by buildFeedbackUrl; it is URL-encoded there because its
     * quotes and braces cannot appear raw in a query.
     */
    private static final String defaultBuExt = "{\"orderStatus\":0,\"screenshotPage\":\"\",\"screenshotUrl\":\"\"}";
    private static final String accessPath = "/csCenter/access/";
    private static final String referIdParam = "referId";
    private static final String userIdParam = "userId";
    private static final String accessTokenParam = "accessToken";
    private static final String locCityParam = "locCity";
    private static final String sysNameParam = "sysName";
    private static final String sysVerParam = "sysVer";
    private static final String appVerParam = "appVer";
    private static final String appNameParam = "appName";
    private static final String appNameValue = "掌鱼生鲜APP";

    public CustomerServiceUrlHelper() {
        // Same dispatch pattern as the static methods, but passes this as the target and Void.TYPE
        // as the return type.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1173c95de7153a2afee4d16d1db7b140", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1173c95de7153a2afee4d16d1db7b140", new Class[0], Void.TYPE);
        }
    }

    /**
     * 首页入口页面
     *
     * @param userId user id，为空时传 0
     * @param locCity 城市位置
     * @return url
     */
    public static String buildUserUrl(@Nullable String userId, @NonNull String locCity) throws Exception {
        // When a dispatch is available, its result is returned and none of the URL building below
        // runs.
        if (PatchProxy.isSupport(new Object[]{userId, locCity}, null, changeQuickRedirect, true, "9725764d2a907092442e8f2c5f38a59e", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{userId, locCity}, null, changeQuickRedirect, true, "9725764d2a907092442e8f2c5f38a59e", new Class[]{String.class, String.class}, String.class);
        } else {
            // Result shape: base +
            // "/csCenter/access/portal_zhangyuapp?userId=..&locCity=..&sysName=android&sysVer=..&appVer=..".
            StringBuilder stringBuilder = new StringBuilder(RouteConfig.INSTANCE.getBaseUrl()).append(accessPath).append(portalPageKey).append("?");
            // A null or empty userId becomes "0", so the userId parameter is always present, e.g.
            // null gives "userId=0&".
            if (!TextUtils.isEmpty(userId)) {
                stringBuilder.append(userIdParam).append("=").append(userId).append("&");
            } else {
                stringBuilder.append(userIdParam).append("=").append("0&");
            }
            // locCity is required; an empty or null value throws instead of producing a URL
            // without a city.
            if (!TextUtils.isEmpty(locCity)) {
                stringBuilder.append(locCityParam).append("=").append(locCity).append("&");
            } else {
                throw new Exception("locCity" + " must be not null!");
            }
            appendCommonParams(stringBuilder);
            return stringBuilder.toString();
        }
    }

    /**
     * 带 referId 的页面
     *
     * @param referId 关联 id
     * @param userId user id，为空时传 0
     * @param locCity 城市位置
     * @return url
     */
    public static String buildReferUrl(@NonNull String referId, @Nullable String userId, @NonNull String locCity) throws Exception{
        if (PatchProxy.isSupport(new Object[]{referId, userId, locCity}, null, changeQuickRedirect, true, "b6488fcae6bb66b5ae80e165d1e5f04f", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{referId, userId, locCity}, null, changeQuickRedirect, true, "b6488fcae6bb66b5ae80e165d1e5f04f", new Class[]{String.class, String.class, String.class}, String.class);
        } else {
            // Same layout as buildUserUrl with the refer page key, plus referId placed before
            // userId.
            StringBuilder stringBuilder = new StringBuilder(RouteConfig.INSTANCE.getBaseUrl()).append(accessPath).append(referPageKey).append("?");
            // Checks run in parameter order, so an empty referId throws before userId or locCity
            // are looked at.
            if (!TextUtils.isEmpty(referId)) {
                stringBuilder.append(referIdParam).append("=").append(referId).append("&");
            } else {
                throw new Exception("referId" + " must be not null!");
            }
            if (!TextUtils.isEmpty(userId)) {
                stringBuilder.append(userIdParam).append("=").append(userId).append("&");
            } else {
                stringBuilder.append(userIdParam).append("=").append("0&");
            }
            if (!TextUtils.isEmpty(locCity)) {
                stringBuilder.append(locCityParam).append("=").append(locCity).append("&");
            } else {
                throw new Exception("locCity" + " must be not null!");
            }
            appendCommonParams(stringBuilder);
            return stringBuilder.toString();
        }

    }

    /**
     * 反馈对话
     *
     * @return url
     */
    public static String buildFeedbackUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "06bb39312e8aeac6854e5625f795cb55", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "06bb39312e8aeac6854e5625f795cb55", new Class[0], String.class);
        } else {
            // Unlike the other builders this one takes no arguments and reads the token and
            // location from the shared managers at call time.
            StringBuilder stringBuilder = new StringBuilder(RouteConfig.INSTANCE.getBaseUrl()).append(accessPath).append(feedbackPageKey).append("?");
            // A missing token is sent as "0" rather than leaving accessToken out.
            String token = RetailAccountManager.getInstance().getToken();
            if (TextUtils.isEmpty(token)) {
                token = "0";
            }
            stringBuilder.append(accessTokenParam).append("=").append(token).append("&");
            LocationInfo locationInfo = LocationManager2.getInstance().getLocationInfo();
            // With no location info the locCity parameter is skipped entirely; it is not treated
            // as an error here.
            if (locationInfo != null) {
                long cityId = locationInfo.getCityId();
                String defaultCityName = AppContext.getContext().getString(R.string.trade_home_location_default_city_name);
                // Value is the city id joined with the app's default city name string, then
                // encoded, e.g. cityId 10 gives Uri.encode("10_" + name).
                stringBuilder.append(locCityParam).append("=").append(Uri.encode(cityId + "_" + defaultCityName)).append("&");
            }
            // buExt and appName are both encoded because the JSON and the non-ASCII app name need
            // escaping in a query string.
            stringBuilder.append(buExtParam).append("=").append(Uri.encode(defaultBuExt)).append("&");
            stringBuilder.append(appNameParam).append("=").append(Uri.encode(appNameValue)).append("&");
            appendCommonParams(stringBuilder);
            return stringBuilder.toString();
        }
    }

    /**
     * Must be called last: every caller leaves a trailing "&", and this method ends with appVer
     * and no trailing "&", so the finished URL has no dangling separator.
     */
    private static void appendCommonParams(StringBuilder stringBuilder) {
        if (PatchProxy.isSupport(new Object[]{stringBuilder}, null, changeQuickRedirect, true, "31fec23bd1cde6c2544de69db1cbf8c6", 4611686018427387904L, new Class[]{StringBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stringBuilder}, null, changeQuickRedirect, true, "31fec23bd1cde6c2544de69db1cbf8c6", new Class[]{StringBuilder.class}, Void.TYPE);
        } else {
            stringBuilder.append(sysNameParam).append("=").append("android").append("&");
            stringBuilder.append(sysVerParam).append("=").append(Build.VERSION.RELEASE).append("&");
            // Version name comes from the application context, so this needs AppContext to be
            // initialised before any builder runs.
            stringBuilder.append(appVerParam).append("=").append(AppInfoUtils.getVersionName(AppContext.getContext()));
        }
    }

}
