// Stand-in for the pay SDK's remote pay settings (com.meituan.android.pay.retrofit.RemoteConfig): the
// extra parameters the cashier hands over for the current payment, sent along with pay requests.
package com.meituan.android.pay.retrofit;

public final class RemoteConfig {
    /** Extra data of the current payment, as the cashier passed it; null when none. */
    public static String extraData;
    private static String extraParam;

    private RemoteConfig() {
    }

    public static String getExtraParam() {
        return extraParam;
    }

    public static void setExtraParam(String param) {
        extraParam = param;
    }

    /**
     * One value of the extra parameter (a JSON object the cashier passes, such as
     * "transmission_param" or "bonus_reduce_switchs"); null when absent or not JSON.
     */
    public static String getParam(String key) {
        if (extraParam == null || key == null) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(extraParam);
            return json.has(key) ? json.getString(key) : null;
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
