/*
 * Builds customer-service web URLs of the form host, then /csCenter/access/, then a refer segment,
 * then a query string. Each public builder picks the host through getBaseUrl and appends its own
 * parameters, each followed by &. It then finishes with appendCommonParams, whose last parameter
 * has no trailing &, so that call must stay the final step. The two access builders throw on an
 * empty locCity (and the refer builder also on an empty referId) and replace an empty userId with
 * 0. The feedback builder takes its values from the session and city singletons instead of from
 * arguments.
 */
package com.meituan.retail.customer.android.app;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.UserSession;
import com.meituan.retail.c.android.city.CityInfo;
import com.meituan.retail.c.android.city.CityManager;
import com.meituan.retail.android.utils.AppUtils;
import com.meituan.retail.android.utils.ServerUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class CustomerServiceUrlHelper implements Serializable {
    public static ChangeQuickRedirect patchRedirect;

    private static final String zhangyuReferId = "zhangyu_zhangyu_zhangyuapp";
    private static final String portalReferId = "portal_zhangyuapp";
    private static final String feedbackReferId = "zhangyu_feedback_zhangyuapp";
    private static final String buExtKey = "buExt";
    private static final String buExtDefault = "{\"orderStatus\":0,\"screenshotPage\":\"\",\"screenshotUrl\":\"\"}";
    private static final String accessPath = "/csCenter/access/";
    private static final String testHost = "https://kf.beta.example";
    private static final String onlineHost = "https://kf.example";

    private static final String referIdKey = "referId";
    private static final String userIdKey = "userId";
    private static final String accessTokenKey = "accessToken";
    private static final String locCityKey = "locCity";

    private static final String sysNameKey = "sysName";
    private static final String sysVerKey = "sysVer";
    private static final String appVerKey = "appVer";
    private static final String appNameKey = "appName";
    private static final String appDisplayName = "掌鱼生鲜APP";

    public CustomerServiceUrlHelper() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9aa73a12433a340b5f50d2c01dcb6dfa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9aa73a12433a340b5f50d2c01dcb6dfa", new Class[0], Void.TYPE);
        }
    }

    /**
     * @param userId nullable 用户ID 如果为空，赋值为0
     * @param locCity non nullable 定位城市
     */
    public static String buildAccessUrl(@Nullable String userId, @NonNull String locCity) throws Exception {
        if(PatchProxy.isSupport(new Object[]{userId, locCity}, null, patchRedirect, true, "4f85d4c201428cba8b72c5d34ad38ba4", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)){
            return (String)PatchProxy.accessDispatch(new Object[]{userId, locCity}, null, patchRedirect, true, "4f85d4c201428cba8b72c5d34ad38ba4", new Class[]{String.class, String.class}, String.class);
        }
        StringBuilder urlBuilder = new StringBuilder(getBaseUrl()).append(accessPath).append(portalReferId).append("?");

        if (!TextUtils.isEmpty(userId)) {
            urlBuilder.append(userIdKey).append("=").append(userId).append("&");
        } else {
            urlBuilder.append(userIdKey).append("=0").append("&");
        }

        if (!TextUtils.isEmpty(locCity)) {
            urlBuilder.append(locCityKey).append("=").append(locCity).append("&");
        } else {
            // A null or empty locCity throws a plain Exception, so callers must catch it, and no
            // URL is returned.
            throw new Exception("locCity must be not null!");
        }

        appendCommonParams(urlBuilder);

        return urlBuilder.toString();
    }

    /**
     * @param referId non nullable 接入ID
     * @param userId nullable 用户ID 如果为空，赋值为0
     * @param locCity non nullable 定位城市
     */
    public static String buildReferAccessUrl(@NonNull String referId, @Nullable String userId, @NonNull String locCity) throws Exception {
        if(PatchProxy.isSupport(new Object[]{referId, userId, locCity}, null, patchRedirect, true, "66f5d2b1245ee55deaf8754feffbb215", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, String.class)){
            return (String)PatchProxy.accessDispatch(new Object[]{referId, userId, locCity}, null, patchRedirect, true, "66f5d2b1245ee55deaf8754feffbb215", new Class[]{String.class, String.class, String.class}, String.class);
        }
        // Puts the zhangyu refer segment in the path and also sends the caller's referId as a
        // query parameter. The checks run in order, referId then locCity, so an empty referId
        // throws before locCity is looked at.
        StringBuilder urlBuilder = new StringBuilder(getBaseUrl()).append(accessPath).append(zhangyuReferId).append("?");

        if (!TextUtils.isEmpty(referId)) {
            urlBuilder.append(referIdKey).append("=").append(referId).append("&");
        } else {
            throw new Exception("referId must be not null!");
        }

        if (!TextUtils.isEmpty(userId)) {
            urlBuilder.append(userIdKey).append("=").append(userId).append("&");
        } else {
            urlBuilder.append(userIdKey).append("=0").append("&");
        }

        if (!TextUtils.isEmpty(locCity)) {
            urlBuilder.append(locCityKey).append("=").append(locCity).append("&");
        } else {
            throw new Exception("locCity must be not null!");
        }

        appendCommonParams(urlBuilder);


        return urlBuilder.toString();
    }

    /**
     * 反馈入口
     */
    public static String buildFeedbackUrl() {
        if(PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "5fffcc2e10066b360d1634f4c7e2e852", 4611686018427387904L, new Class[0], String.class)){
            return (String)PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "5fffcc2e10066b360d1634f4c7e2e852", new Class[0], String.class);
        }
        StringBuilder builder = new StringBuilder(getBaseUrl())
                .append(accessPath).append(feedbackReferId).append("?");

        // A missing token is sent as 0 rather than the parameter being left out.
        String accessToken = UserSession.getInstance().getAccessToken(RetailApplication.getInstance());
        if(TextUtils.isEmpty(accessToken)){
            accessToken = "0";
        }
        builder.append(accessTokenKey).append("=").append(accessToken).append("&");

        // locCity is added only when a current city exists. Its value joins the city id and the
        // home_location_default_city_name string with an underscore before encoding; for example,
        // id 10 and name X give 10_X.
        CityInfo currentCityInfo = CityManager.getInstance().getCurrentCity();
        if(currentCityInfo!=null){
            long cityId = currentCityInfo.getCityId();
            String cityName = RetailApplication.getInstance().getString(R.string.home_location_default_city_name);
            builder.append(locCityKey).append("=").append(Uri.encode(cityId + "_" + cityName))
                    .append("&");
        }

        // buExt carries a fixed JSON object and is encoded so its braces, quotes and colons
        // survive in the query; appName is encoded in the same way because the display name
        // contains non-ASCII text.
        builder.append(buExtKey).append("=").append(Uri.encode(buExtDefault)).append("&");

        builder.append(appNameKey).append("=").append(Uri.encode(appDisplayName)).append("&");

        appendCommonParams(builder);

        return builder.toString();
    }

    private static String getBaseUrl() {
        if(PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "cffb3f32cd9475eac1aa0ea57cc4664c", 4611686018427387904L, new Class[0], String.class)){
            return (String)PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "cffb3f32cd9475eac1aa0ea57cc4664c", new Class[0], String.class);
        }
        // DEV and TEST use the beta host; STAGE, RELEASE and any other environment use the online
        // host.
        switch (ServerUtils.Environment.current()){
            case DEV:
            case TEST:
                return testHost;
            case STAGE:
            case RELEASE:
                return onlineHost;
            default:
                return onlineHost;
        }
    }

    /**
     * Appends sysName, sysVer and appVer. appVer gets no trailing &, so callers must call this
     * last or the next parameter would run into it; when a patch handles the call, this body
     * appends nothing.
     */
    private static void appendCommonParams(StringBuilder builder){
        if(PatchProxy.isSupport(new Object[]{builder}, null, patchRedirect, true, "e2be9373ecb02b568456ead97d97f103", 4611686018427387904L, new Class[]{StringBuilder.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{builder}, null, patchRedirect, true, "e2be9373ecb02b568456ead97d97f103", new Class[]{StringBuilder.class}, Void.TYPE);
        }else{
            builder.append(sysNameKey).append("=").append("android").append("&");
            builder.append(sysVerKey).append("=").append(Build.VERSION.RELEASE).append("&");
            builder.append(appVerKey).append("=").append(AppUtils.getVersionName(RetailApplication.getInstance()));
        }
    }

}
