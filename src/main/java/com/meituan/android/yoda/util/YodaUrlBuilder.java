/*
 * Builds the query URL of the general verification web page from a request code, an action and a
 * theme. It tags the URL with an environment label taken from the configured network plugin.
 */
package com.meituan.android.yoda.util;

import com.meituan.android.yoda.plugins.PluginConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YodaUrlBuilder {
    public static ChangeQuickRedirect patchRedirect;

    private static final String URL_GENERAL_CAPTCHA = "v2/app/general_page";

    public static String buildGeneralPageUrl(String requestCode, String action, String theme) {
        if (PatchProxy.isSupport(new Object[]{requestCode, action, theme}, null, patchRedirect, true, "ccf0aff765c093038231f4b8affa0d14", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{requestCode, action, theme}, null, patchRedirect, true, "ccf0aff765c093038231f4b8affa0d14");
        }
        String env;
        // Environment codes 1, 2 and 3 map to prod, staging and dev, and any other value falls
        // back to the default label.
        switch (PluginConfig.getInstance().getNetEnvPlugin().getNetEnv()) {
            case 1:
                env = "prod";
                break;
            case 2:
                env = "staging";
                break;
            case 3:
                env = "dev";
                break;
            default:
                env = "meituan";
                break;
        }

        // The path is appended directly after the host URL, so the host is expected to end with a
        // slash.
        StringBuilder sb = new StringBuilder(PluginConfig.getInstance().getHostUrl());
        // Values are inserted verbatim. For example, requestCode abc, action verify, env code 1
        // and theme x yield host +
        // v2/app/general_page?requestCode=abc&action=verify&env=prod&theme=x&succCallbackKNBFun=yodaWebCallback.
        sb.append(URL_GENERAL_CAPTCHA)
                .append("?")
                .append("requestCode")
                .append("=")
                .append(requestCode)
                .append("&")
                .append("action")
                .append("=")
                .append(action)
                .append("&")
                .append("env")
                .append("=")
                .append(env)
                .append("&")
                .append("theme")
                .append("=")
                .append(theme)
                .append("&")
                .append("succCallbackKNBFun")
                .append("=")
                .append("yodaWebCallback");
        return sb.toString();
    }
}
