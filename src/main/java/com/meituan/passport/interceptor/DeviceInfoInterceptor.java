/*
 * Adds device and session details to the query string of each request passed to intercept. The
 * constructor reads identifiers, network type, serving cell and Wi-Fi MAC once, each only when the
 * matching Android permission is granted, and caches them in fields. appendCommonParams then
 * rewrites each request URL from those fields and also fetches the login identity and location at
 * call time. Most values are added only when known locally and when the request has no non-empty
 * value for that key, so a caller's own value wins; COMM_MODE is added whenever the request lacks
 * it.
 */
package com.meituan.passport.interceptor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.meituan.passport.plugins.LoginIdentityHost;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Appends device, cell, login and location parameters to the query of each request.
 */
public class DeviceInfoInterceptor implements Interceptor {

    /**
     * Hook checked at the start of most methods here; when the patch proxy reports a replacement,
     * the call is dispatched to it and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 means no cell information was read; appendCommonParams leaves out STATION_ID and
     * COMMUNITY_CODE while these stay -1.
     */
    private int stationId;
    private int communityCode;
    /**
     * Empty strings stay when a permission is missing; the telephony calls may also store null,
     * which TextUtils.isEmpty treats as absent too.
     */
    private String imei;
    private String networkType;
    private String imsi;
    private String macAddress;
    private String[] networkTypeNames;

    public DeviceInfoInterceptor(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "05e3b4a06dbfd5a3041fc56d1fe76157", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "05e3b4a06dbfd5a3041fc56d1fe76157");
            return;
        }

        this.stationId = -1;
        this.communityCode = -1;
        this.imei = "";
        this.networkType = "";
        this.imsi = "";
        this.macAddress = "";
        // Indexed by the TelephonyManager network type code, 0 through 18; for example code 13
        // maps to "LTE".
        this.networkTypeNames = new String[]{"unknown", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A", "1xRTT",
                "HSDPA", "HSUPA", "HSPA", "iDen", "EVDO_B", "LTE", "eHRPD", "HSPA+", "GSM", "TD_SCDMA", "IWLAN"};

        // With no context every field keeps its default, and requests still get COMM_MODE with an
        // empty value.
        if (context == null) {
            return;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Each group of reads has its own try, so an exception or a null TelephonyManager keeps
        // the defaults; a failure partway keeps what was already assigned, such as imei without
        // imsi.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                this.imei = tm.getDeviceId();
                this.networkType = getNetworkTypeName(tm.getNetworkType());
                this.imsi = tm.getSubscriberId();
            } catch (Exception e) {
            }
        }
        // GSM cells give cell id and area code, CDMA cells give base station id and network id;
        // any other type, or null, leaves both at -1.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                CellLocation cellLocation = tm.getCellLocation();
                if (cellLocation instanceof GsmCellLocation) {
                    this.stationId = ((GsmCellLocation) cellLocation).getCid();
                    this.communityCode = ((GsmCellLocation) cellLocation).getLac();
                } else if (cellLocation instanceof CdmaCellLocation) {
                    this.stationId = ((CdmaCellLocation) cellLocation).getBaseStationId();
                    this.communityCode = ((CdmaCellLocation) cellLocation).getNetworkId();
                }
            } catch (Exception e) {
            }
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            this.macAddress = getWifiMacAddress(context);
        }
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "bde4d127e29796465483c2022cf043b3", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "bde4d127e29796465483c2022cf043b3");
        }

        // The URL is parsed and turned back into an ASCII string so appendCommonParams works on
        // the percent-encoded form; the rebuilt request then continues down the chain.
        Request request = chain.request();
        HttpUrl url = HttpUrl.parse(request.url());

        return chain.proceed(request.newBuilder()
                .url(appendCommonParams(url.uri().toASCIIString()))
                .build());
    }

    /**
     * Codes outside 0..18 fall back to index 0, so 20 yields "unknown" instead of going past the
     * array.
     */
    private String getNetworkTypeName(int networkType) {
        if (networkType < 0 || networkType > 18) {
            networkType = 0;
        }
        return networkTypeNames[networkType];
    }

    /**
     * Reads the MAC through the application context and formats it upper case with dashes, e.g.
     * "ab:cd" becomes "AB-CD". Returns empty on an exception and null when the connection info
     * reports none.
     */
    private static String getWifiMacAddress(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "e64cb4396116f471c0b26d4004ae15b9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "e64cb4396116f471c0b26d4004ae15b9");
        }

        String macAddress = "";
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = null;
            if (wm != null) {
                info = wm.getConnectionInfo();
            }
            if (info != null) {
                macAddress = info.getMacAddress();
            }
            if (macAddress != null) {
                macAddress = macAddress.replaceAll(":", "-").toUpperCase();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    private String appendCommonParams(final String urlStr) {
        if (PatchProxy.isSupport(new Object[]{urlStr}, this, changeQuickRedirect, false, "40ed9e90465413c53e7a3e8c91cbbc55", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{urlStr}, this, changeQuickRedirect, false, "40ed9e90465413c53e7a3e8c91cbbc55");
        }

        // Every key is checked against the original URI, not the builder, so each key is appended
        // at most once per call. A key present with an empty value counts as missing, and a second
        // entry is appended after it.
        Uri requestUri = Uri.parse(urlStr);
        Uri.Builder builder = requestUri.buildUpon();
        final String macAddressTag = "MAC_ADDRESS";
        final String imsiTag = "IMSI_CODE";
        final String imeiTag = "IMEI_CODE";
        final String stationIdTag = "STATION_ID";
        final String communityCodeTag = "COMMUNITY_CODE";
        final String cellTypeTag = "COMM_MODE";
        final String loginIdentityTag = "LOGIN_IDEN_STRING";//登录标示
        final String latitudeTag = "LATITUDE";//纬度
        final String longitudeTag = "LONGITUDE";//经度
        if (!TextUtils.isEmpty(macAddress) && TextUtils.isEmpty(requestUri.getQueryParameter(macAddressTag))) {
            builder.appendQueryParameter(macAddressTag, macAddress);
        }
        if (!TextUtils.isEmpty(imsi) && TextUtils.isEmpty(requestUri.getQueryParameter(imsiTag))) {
            builder.appendQueryParameter(imsiTag, imsi);
        }
        if (!TextUtils.isEmpty(imei) && TextUtils.isEmpty(requestUri.getQueryParameter(imeiTag))) {
            builder.appendQueryParameter(imeiTag, imei);
        }
        if (stationId != -1 && TextUtils.isEmpty(requestUri.getQueryParameter(stationIdTag))) {
            builder.appendQueryParameter(stationIdTag, Integer.toString(stationId));
        }
        if (communityCode != -1 && TextUtils.isEmpty(requestUri.getQueryParameter(communityCodeTag))) {
            builder.appendQueryParameter(communityCodeTag, Integer.toString(communityCode));
        }
        // No emptiness check on networkType here, so a missing READ_PHONE_STATE permission gives
        // COMM_MODE with an empty value.
        if (TextUtils.isEmpty(requestUri.getQueryParameter(cellTypeTag))) {
            builder.appendQueryParameter(cellTypeTag, networkType);
        }
        // Login identity and location are read on every call, unlike the device fields cached at
        // construction, so they follow the current session.
        String loginIdentityValue = LoginIdentityHost.getInstance().getLoginIdentity();
        if (!TextUtils.isEmpty(loginIdentityValue) && TextUtils.isEmpty(requestUri.getQueryParameter(loginIdentityTag))) {
            builder.appendQueryParameter(loginIdentityTag, loginIdentityValue);
        }
        // With no location neither coordinate is added; otherwise each is checked separately, so a
        // request carrying only LATITUDE still gets LONGITUDE.
        Location location = PluginManager.getInstance().getLocationProvider().getLocation();
        if (location != null) {
            if (TextUtils.isEmpty(requestUri.getQueryParameter(latitudeTag))) {
                builder.appendQueryParameter(latitudeTag, String.valueOf(location.getLatitude()));
            }
            if (TextUtils.isEmpty(requestUri.getQueryParameter(longitudeTag))) {
                builder.appendQueryParameter(longitudeTag, String.valueOf(location.getLongitude()));
            }
        }
        // The result keeps the original query and appends the new pairs after it in the order
        // above.
        return builder.toString();
    }
}
