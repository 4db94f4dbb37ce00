/*
 * Turns the device's current cell and Wi-Fi signals into a network location request and parses the
 * server's JSON reply into an MtLocation. A call to require() first refreshes the cached cell,
 * Wi-Fi scan and connected-Wi-Fi snapshots. It then has post(true) assemble and validate the
 * request, send it through GearsLocator, and hand the response body to the hub's
 * updateLocationStream. The hub later passes that body text back through build(String), which
 * parses it with handleJsonString and attaches the same cached Wi-Fi snapshot. Every failure along
 * the way is reported to the hub as an empty MtLocation carrying a numeric code (1, 2, 3, 5 or 7),
 * and release() drops all provider and network references.
 */
package com.meituan.android.common.locate.provider;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.babel.TimeMonitorContainer;
import com.meituan.android.common.locate.locator.FullSpeedLocator;
import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.remote.IGearsLocatorApi;
import com.meituan.android.common.locate.remote.MtRetrofitFactory;
import com.meituan.android.common.locate.reporter.CollectorJarManager;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.ReporterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullSpeedNetProvider implements FullSpeedLocator.MtLocationBuilder<String>, FullSpeedProvider {

    /**
     * Passed to every PatchProxy check below; it is static, so it is shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private FullSpeedLocator.LocationEventHub mHub;
    private RadioInfoProvider mRadioInfoProvider;
    private WifiInfoProvider mWifiInfoProvider;
    /**
     * Snapshot fields written by getNetRequest and read later by post (to build the request) and
     * by build (to attach to the result), so each require() overwrites what the next build sees.
     */
    private List<ScanResult> mSortedWifiScanResult;
    private WifiInfo mConnectedWifis;
    private List<CellInfo> mCellInfos;
    /**
     * Sent to the server as the "process_name" request field.
     */
    private int mProcessID = 0;
    private int mCityId;
    private String mAuthKey;
    private OkHttpClient mhttpClient;
    private IGearsLocatorApi mGearsLocatorApi;
    private Retrofit retrofit;
    private DualTelephonyInfoProvider mDualSimInfoProvider;
    private DualCellInfoProvider mDualCellInfo;
    /**
     * Config preferences that hold the one-time "upload_access_points" flag and the "uuid" used as
     * the request's user id.
     */
    private SharedPreferences sp;


    /**
     * Requires ContextProvider to already hold a context and throws otherwise. It starts the Wi-Fi
     * receiver and a scan up front so a later getLastWifiList can have results. The dual-SIM cell
     * provider exists only on dual-SIM devices, and mGearsLocatorApi stays null when the Retrofit
     * factory returns null.
     */
    public FullSpeedNetProvider(int pid, String authKey, int cityId, OkHttpClient httpClient, FullSpeedLocator.LocationEventHub locatorEventHub) {
        // When PatchProxy reports support, the call is forwarded through accessDispatch and the
        // method's own body is skipped; every method in this class opens with the same check.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(pid), authKey, Integer.valueOf(cityId), httpClient, locatorEventHub}, this, changeQuickRedirect, false, "92cc1850de946e23ed855bac0bb3ba45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(pid), authKey, Integer.valueOf(cityId), httpClient, locatorEventHub}, this, changeQuickRedirect, false, "92cc1850de946e23ed855bac0bb3ba45");
            return;
        }
        if (ContextProvider.getContext() == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        mHub = locatorEventHub;
        mWifiInfoProvider = WifiInfoProvider.getSingleton(ContextProvider.getContext());
        mWifiInfoProvider.startWifiReceiver();
        mWifiInfoProvider.startScan();
        mRadioInfoProvider = new RadioInfoProvider(ContextProvider.getContext());

        mProcessID = pid;
        mCityId = cityId;
        mAuthKey = authKey;
        mhttpClient = httpClient;
        mDualSimInfoProvider = new DualTelephonyInfoProvider(ContextProvider.getContext());
        if (mDualSimInfoProvider.isDualSIMSupported()) {
            mDualCellInfo = new DualCellInfoProvider(ContextProvider.getContext(), mDualSimInfoProvider);
        }
        retrofit = MtRetrofitFactory.getMtLocateHttpsRetrofit();
        if (retrofit != null) {
            mGearsLocatorApi = retrofit.create(IGearsLocatorApi.class);
        }
        sp = ConfigCenter.getConfigSharePreference(ContextProvider.getContext());
    }

    /**
     * Each signal source is read in its own try, so a failure in one leaves the others updated and
     * keeps that field's previous value.
     */
    private void getNetRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5eadc2154861fe38d75e507fbf7c52bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5eadc2154861fe38d75e507fbf7c52bf");
            return;
        }
        try {
            mCellInfos = mRadioInfoProvider.getCellInfos();
        } catch (Throwable e) {
            FullSpeedLocator.log("req"+e.getMessage());
        }
        try {
            List<ScanResult> scanResults = mWifiInfoProvider.getLastWifiList();
            // An empty or null scan leaves mSortedWifiScanResult holding the list from an earlier
            // call instead of clearing it.
            if (scanResults != null && !scanResults.isEmpty()) {
                mSortedWifiScanResult = WifiInfoProvider.getSortedWifis(scanResults);
            }
        } catch (Throwable e) {
            FullSpeedLocator.log("req"+e.getMessage());
        }
        try {
            mConnectedWifis = mWifiInfoProvider.getConnectedWifiInfo();
        } catch (Throwable e) {
            FullSpeedLocator.log("req"+e.getMessage());
        }
    }

    /**
     * Returns true if the request has at least one of the keys mmacssid, wifi_towers or
     * cell_towers; a null object or none of these keys gives false.
     */
    private boolean checkHolderHasSignal(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "e9c26efc589aa083ad815f7ba1b0c784", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "e9c26efc589aa083ad815f7ba1b0c784");
        } else if (json == null) {
            return false;
        } else {
            if (!json.has("mmacssid") && !json.has("wifi_towers") && !json.has("cell_towers")) {
                return false;
            }
        }
        return true;
    }

    // Flips each byte of the UTF-8 request, then gzips it.
    private byte[] encryptRequestStr(String requestStr) {
        if (PatchProxy.isSupport(new Object[]{requestStr}, this, changeQuickRedirect, false, "aeadaee082187e99080fa470ee775039", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{requestStr}, this, changeQuickRedirect, false, "aeadaee082187e99080fa470ee775039");
        } else if (TextUtils.isEmpty(requestStr)) {
            return null;
        } else {
            byte[] bytes;
            try {
                bytes = requestStr.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.d("encryptRequestStr exception: " + e.getMessage());
                return null;
            }
            for (int i = 0; i < bytes.length; i++) {
                // Inverting the byte and then XOR-ing with 127 restores the low seven bits, so
                // only the top bit changes; for 'A' (0x41), ~ gives 0xBE and ^0x7F gives 0xC1.
                // Empty input or an encoding failure returns null before this point.
                bytes[i] = (byte) (((byte) (~bytes[i])) ^ 127);
            }
            return ReporterUtils.gz(bytes);
        }
    }

    /**
     * Server codes 5 and 6 stop parsing at once. A missing "data" object, or missing lat, lng or
     * accuracy, throws into the outer catch and yields null. A location is built whenever "coords"
     * exists, but it is returned only for code 0; any other code is logged and null is returned.
     */
    private MtLocation handleJsonString(String jsonString) {
        if (PatchProxy.isSupport(new Object[]{jsonString}, this, changeQuickRedirect, false, "2a233c07adfba391456132ebe904ebc3", 4611686018427387904L)) {
            return (MtLocation) PatchProxy.accessDispatch(new Object[]{jsonString}, this, changeQuickRedirect, false, "2a233c07adfba391456132ebe904ebc3");
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            int code = json.getInt("code");
            if (code == 5 || code == 6) {
                FullSpeedLocator.log("parse" + code);
                return null;
            }
            JSONObject dataJson = json.getJSONObject("data");
            JSONObject coordJson = null;
            if (dataJson.has("coords")) {
                coordJson = dataJson.getJSONObject("coords");
            }
            if (coordJson != null) {
                Location location = new Location("gears");
                location.setLatitude(coordJson.getDouble("lat"));
                location.setLongitude(coordJson.getDouble("lng"));
                if (coordJson.has("altitude")) {
                    location.setAltitude(coordJson.optDouble("altitude"));
                }
                // Accuracy is truncated to a whole number before being stored, so 12.9 becomes 12.
                location.setAccuracy(Double.valueOf(coordJson.getDouble("accuracy")).intValue());
                // Stamped with the device's current wall-clock time, not a server time.
                location.setTime(System.currentTimeMillis());
                Bundle bundle = new Bundle();
                bundle.putString("locationID", dataJson.optString("locationID", ""));
                bundle.putString("locationType", "mars");
                bundle.putDouble("gpslat", coordJson.has("gpslat") ? coordJson.getDouble("gpslat") : 0);
                bundle.putDouble("gpslng", coordJson.has("gpslng") ? coordJson.getDouble("gpslng") : 0);
                bundle.putString("fromWhere", coordJson.has("fromWhere") ? coordJson.getString("fromWhere") : "");
                bundle.putInt("loctype", coordJson.has("loctype") ? coordJson.getInt("loctype") : 0);
                bundle.putInt("reqtype", coordJson.has("reqtype") ? coordJson.getInt("reqtype") : 0);
                bundle.putBoolean("ismock", (coordJson.has("ismock") && coordJson.getBoolean("ismock")) ? true : false);

                try {
                    // The cgiCoord sub-bundle is added only if all five keys are present; a
                    // missing one throws here and the whole sub-bundle is skipped without
                    // affecting the main fix.
                    JSONObject cgiCoordsJson = dataJson.optJSONObject("cgiCoords");
                    if (cgiCoordsJson != null) {
                        Bundle tempBundle = new Bundle();
                        tempBundle.putDouble("lng", cgiCoordsJson.getDouble("lng"));
                        tempBundle.putDouble("lat", cgiCoordsJson.getDouble("lat"));
                        tempBundle.putDouble("gpslng", cgiCoordsJson.getDouble("gpslng"));
                        tempBundle.putDouble("gpslat", cgiCoordsJson.getDouble("gpslat"));
                        tempBundle.putFloat("accuracy", (float) cgiCoordsJson.getDouble("radius"));
                        bundle.putBundle("cgiCoord", tempBundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each optional section (address, city ids, indoor data, mall) has its own try, so
                // a missing or malformed part only leaves its keys out of the extras.
                try {
                    JSONObject addressJson = dataJson.getJSONObject("address");
                    if (addressJson != null) {
                        bundle.putString("address", "country: " + addressJson.optString("country", "") + "province: "
                                + addressJson.optString("province", "") + " district: "
                                + addressJson.optString("district", "") + " city: "
                                + addressJson.optString("city", "")+ " detail: "
                                + addressJson.optString("detail", ""));
                        bundle.putString("country", addressJson.optString("country", ""));
                        bundle.putString("province", addressJson.optString("province", ""));
                        bundle.putString("district", addressJson.optString("district", ""));
                        bundle.putString("city", addressJson.optString("city", ""));
                        bundle.putString("detail", addressJson.optString("detail", ""));
                        bundle.putString("adcode", addressJson.optString("adcode", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Missing city ids are stored as -1 rather than left out.
                    bundle.putLong("cityid_mt", dataJson.optLong("cityid_mt", -1));
                    bundle.putLong("cityid_dp", dataJson.optLong("cityid_dp", -1));
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                try {
                    bundle.putInt("indoortype", dataJson.optInt("indoortype", -1));
                } catch (Throwable e) {
                    LogUtils.log(e);
                }
                try {
                    // getString throws when "indoors" is absent, so in that case the key is simply
                    // not put.
                    bundle.putString("indoors", dataJson.getString("indoors"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    JSONObject mallJson = dataJson.getJSONObject("mall");
                    if (mallJson != null) {
                        // Mall fields go into the top level of the extras bundle under generic
                        // keys such as "id", "name" and "type", not into a nested bundle.
                        bundle.putString("id", mallJson.optString("id", ""));
                        bundle.putString("idtype", mallJson.optString("idtype", ""));
                        bundle.putString("name", mallJson.optString("name", ""));
                        bundle.putDouble("weight", mallJson.optDouble("weight", 0));
                        bundle.putInt("type", mallJson.optInt("type", -1));
                        bundle.putInt("floor", mallJson.optInt("floor", -1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                location.setExtras(bundle);
                if (code == 0) {
                    return new MtLocation(location, code);
                }
            }
            FullSpeedLocator.log("parse" + code);
            return null;
        } catch (Throwable e) {
            FullSpeedLocator.log("parse" + e.getMessage());
        }
        return null;
    }


    /**
     * Hands the event to the hub and then signals failure on it. With no hub, the event is
     * dropped.
     */
    private void sendOutEvent(MtLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "7baf9d424ecd8504448ca483f76332de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "7baf9d424ecd8504448ca483f76332de");
        } else if (mHub != null) {
            mHub.locateEvent(location);
            mHub.onFailure();
        }
    }


    /**
     * The isJson flag is only passed through to GearsLocator.requestLoc. When there is no network,
     * the method returns after logging and sends no event to the hub.
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    private void post(boolean isJson) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isJson ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "552f0d5d92c529ae35036b7907731e9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isJson ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "552f0d5d92c529ae35036b7907731e9b");
            return;
        }
        if (!LocationUtils.isNetworkConnected(ContextProvider.getContext())) {  //若网络不可用

            FullSpeedLocator.log("sockx");
            return;
        }
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("version", "2.1.6");
            requestJson.put("request_address", true);
            requestJson.put("request_indoor", true);
            requestJson.put("process_name", mProcessID);
            requestJson.put("appname", ApplicationInfos.getInstance(ContextProvider.getContext()).platformName);
            requestJson.put("appver", ApplicationInfos.getInstance(ContextProvider.getContext()).platformVersion);
            requestJson.put("auth_key", mAuthKey);
            requestJson.put("model", Build.MODEL);
            requestJson.put("osver", Build.VERSION.RELEASE);
            requestJson.put("oslevel", String.valueOf(Build.VERSION.SDK_INT));
            // "wifi" is reported whenever getNetRequest captured a connected WifiInfo, otherwise
            // "mobile".
            requestJson.put("nettype", mConnectedWifis == null ? "mobile" : "wifi");
            requestJson.put("roaming", mWifiInfoProvider.isRoaming() ? "1" : "0");
            requestJson.put("wifi_enabled", mWifiInfoProvider.wifiEnabled() ? "1" : "0");
            requestJson.put("request_cityid", mCityId);
            try {
                requestJson.put("buildserial", Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? Build.SERIAL : (TextUtils.isEmpty("") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) ? Build.getSerial() : "unknow");
            } catch (Exception e) {
                LogUtils.d("buildserial exception: " + e.getMessage());
            }
            requestJson.put("sdkver", LocateSdkVersionProvider.getInstance().getFullSDKVersion());
            requestJson.put("request_from", "");

            // A one-element array used as an out-parameter: the cell and Wi-Fi add*ForLocate calls
            // receive it and can raise params[0], and below it is read as the count of usable
            // signals.
            int[] params = new int[]{0};
            mRadioInfoProvider.addCellInfoForLocate(requestJson, mCellInfos, params);
            if(mDualSimInfoProvider.isDualSIMSupported() && mDualCellInfo != null) {
                mDualCellInfo.addCellInfoForLocate(requestJson, 1);
            }
            mWifiInfoProvider.addWifiInfoForLocate(requestJson, mSortedWifiScanResult, params);
            requestJson.put("colver", CollectorJarManager.getCollectVersion());

            JSONObject extras = new JSONObject();
            // Memorised access points are sent only until the first non-null list is uploaded;
            // after the flag is saved, later requests carry an empty "extras" object.
            if (!sp.getBoolean("upload_access_points", false)) {
                JSONArray access_points = mWifiInfoProvider.getAccessPoints();
                if (access_points != null) {
                    extras.put("mem_access_points", access_points);
                    sp.edit().putBoolean("upload_access_points", true).apply();
                }
            }
            requestJson.put("extras", extras);

            if (params.length > 0) {
                // No usable cell or Wi-Fi entry was added, so no request is made and the hub gets
                // code 1.
                if (params[0] < 1) {
                    sendOutEvent(new MtLocation("", 1));  //无基站wifi信息 不请求
                    FullSpeedLocator.log("post1");
                    return;
                }
            } else {
                throw new IllegalArgumentException("error in the data validation");
            }
            long now = SystemClock.elapsedRealtime();
            // Seconds since the last cell update, capped at 127; for example 300000 ms elapsed
            // gives 300 s, which is stored as 127.
            long cellAge = (now - mRadioInfoProvider.getCgiAge()) / 1000;
            if (cellAge > Byte.MAX_VALUE) {
                cellAge = Byte.MAX_VALUE;
            }
            requestJson.put("cgiage", (int) cellAge);
            long wifiAge = (now - mWifiInfoProvider.getWifiAge()) / 1000;
            if (wifiAge > Byte.MAX_VALUE) {
                wifiAge = Byte.MAX_VALUE;
            }
            requestJson.put("wifiage", (int) wifiAge);
        } catch (Throwable e) {
            sendOutEvent(new MtLocation("", 2));
            FullSpeedLocator.log("post2");
            return;
        }
        // A second check on the finished JSON: even if the counter passed, a request without any
        // signal key is reported as code 2 and not sent.
        final boolean hasHolder = checkHolderHasSignal(requestJson);
        if (!hasHolder) {
            sendOutEvent(new MtLocation("", 2));
            FullSpeedLocator.log("postnone");
            return;
        }

        // Falls back to "defaultUserId" when the preferences are gone or have no uuid.
        String userId = (sp != null) ? sp.getString("uuid", "defaultUserId") : "defaultUserId";
        long initStartCost = System.currentTimeMillis();
        try {
            final Object response = GearsLocator.requestLoc(isJson, mGearsLocatorApi, mhttpClient, userId, requestJson);

            long initEndCost = System.currentTimeMillis();
            // Records the request's round-trip time in milliseconds under "initcost".
            TimeMonitorContainer.getInstance().getTimeMonitor("locate_startup_perf").record("initcost", String.valueOf((initEndCost - initStartCost)));

            if (response != null) {
                // A Retrofit response is forwarded only if it succeeded and a hub exists;
                // otherwise code 5 is sent. An OkHttp response is forwarded without checking its
                // status and gives code 7 only when there is no hub. A response of any other type
                // produces no event.
                if (response instanceof Response) {
                    if ((mHub != null) && ((Response) response).isSuccessful()) {
                        LogUtils.d("fslocator: Response from retrofit");
                        mHub.updateLocationStream(((Response)response).body(),false);
                    } else {
                        sendOutEvent(new MtLocation("", 5));
                        FullSpeedLocator.log("post5");
                    }
                } else if (response instanceof okhttp3.Response) {
                    if (mHub != null) {
                        LogUtils.d("fslocator: Response from httpclient");
                        mHub.updateLocationStream(((okhttp3.Response)response).body(),false);
                    } else {
                        sendOutEvent(new MtLocation("", 7));
                        FullSpeedLocator.log("post7");
                    }
                }
            } else {
                sendOutEvent(new MtLocation("", 5));
                FullSpeedLocator.log("post5");
            }
        } catch (Throwable e) {
            // Any exception thrown by the request or the response handling is reported as code 3.
            sendOutEvent(new MtLocation("", 3));
            FullSpeedLocator.log("post3");
        }
    }

    @Override
    public MtLocation build(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "db81e0f5960c2974d10d9ef6e54b1686", 4611686018427387904L)) {
            return (MtLocation) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "db81e0f5960c2974d10d9ef6e54b1686");
        }
        try {
            if (!TextUtils.isEmpty(data)) {
                MtLocation mtLocation = handleJsonString(data);
                if (mtLocation != null) {
                    Bundle extra = mtLocation.getExtras();
                    if (extra == null) {
                        extra = new Bundle();
                        mtLocation.setExtras(extra);
                    }
                    String from = extra.getString("from");
                    // Keeps an existing "from" value and only defaults it to "post".
                    if (TextUtils.isEmpty(from)) {
                        extra.putString("from", "post");
                    }
                    // Attaches the Wi-Fi snapshot from the most recent getNetRequest, which may be
                    // newer than the request that produced this reply.
                    extra.putParcelableArrayList("wifiInfo", (ArrayList) mSortedWifiScanResult);
                    extra.putParcelable("connectWifi", mConnectedWifis);
                    return mtLocation;
                }
            }
        } catch (Throwable e) {
            FullSpeedLocator.log("nbuild"+e.getMessage());
        }
        return null;
    }

    @Override
    public void require() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f85e57d682a95968a4b1322b94d1ef3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f85e57d682a95968a4b1322b94d1ef3");
            return;
        }
        try {
            // The order matters: getNetRequest must run first so post builds the request from
            // fresh cell and Wi-Fi data.
            getNetRequest();
            post(true);
        } catch (Throwable e) {
            FullSpeedLocator.log("post"+e.getMessage());
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d74a29d70e5a4ba8da8b912fec16032", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d74a29d70e5a4ba8da8b912fec16032");
            return;
        }
        // mHub is not cleared, so calls that still reach sendOutEvent after release keep
        // delivering events. Calls to require() after release run into the null providers and end
        // in the catch paths that log or send code 2.
        mRadioInfoProvider = null;
        mWifiInfoProvider = null;
        mSortedWifiScanResult = null;
        mCellInfos = null;
        mConnectedWifis = null;
        mDualSimInfoProvider = null;
        mDualCellInfo = null;
        sp = null;
        retrofit = null;
        mGearsLocatorApi = null;
        mhttpClient = null;
    }
}
