package com.meituan.android.common.dfingerprint.collection.workers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.google.gson.GsonBuilder;
import com.meituan.android.common.dfingerprint.collection.models.WifiInfoModel;
import com.meituan.android.common.dfingerprint.collection.models.WifiNetworkModel;
import com.meituan.android.common.dfingerprint.collection.utils.CellInfoUtils;
import com.meituan.android.common.dfingerprint.collection.utils.EncodeUtil;
import com.meituan.android.common.dfingerprint.utils.PermissionUtils;
import com.meituan.android.common.dfingerprint.DeviceFingerprintManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 此类将提供一些与网络相关的信息，比如：WiFi等等
 */
public class NetworkInfoWorker extends BaseWorker {
    public static ChangeQuickRedirect patchRedirect;

    public NetworkInfoWorker(DeviceFingerprintManager finger) {
        super(finger);
        Object[] objArr = {finger};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bfe7032fc8ce255111f1663d0ddea218", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bfe7032fc8ce255111f1663d0ddea218");
        }
    }

    @SuppressLint({"MissingPermission"})
    public String getWifiConnection() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bbe74664f7744b9b8c15822869c1529c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bbe74664f7744b9b8c15822869c1529c");
        }
        String wifiConnection;
        String str = workerName;
        try {
            Context context = this.context;
            if (context == null) {
                return str;
            }
            if (!PermissionUtils.hasPermission("android.permission.ACCESS_NETWORK_STATE", context) || !PermissionUtils.hasPermission("android.permission.ACCESS_WIFI_STATE", this.context)) {
                return str;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
            if (connectivityManager == null) {
                wifiConnection = str;
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    wifiConnection = str;
                } else if (!activeNetworkInfo.isConnected()) {
                    wifiConnection = str;
                } else if (activeNetworkInfo.getType() != 1) {
                    wifiConnection = str;
                } else {
                    WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService("wifi");
                    if (wifiManager == null) {
                        wifiConnection = str;
                    } else {
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        if (connectionInfo == null) {
                            wifiConnection = str;
                        } else {
                            return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(Collections.singletonList(new WifiInfoModel(connectionInfo.getSSID(), connectionInfo.getBSSID(), connectionInfo.getRssi())));
                        }
                    }
                }
            }
            return wifiConnection;
        } catch (Throwable th) {
            return str;
        }
    }

    public synchronized String getLocalIp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "26de3f92ea41c8f0a293acc5a278ae25", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "26de3f92ea41c8f0a293acc5a278ae25");
        }
        String str = workerName;
        try {
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            loop0:
            while (true) {
                if (!networkInterfaces.hasMoreElements()) {
                    break;
                }
                Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
                while (true) {
                    if (!inetAddresses.hasMoreElements()) {
                        break;
                    }
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        str = inetAddress.getHostAddress().replace("=", "").replace("&", "");
                        break loop0;
                    }
                }
            }
        } catch (Throwable th) {
            logError(th);
        }
        return str;
    }

    public String getDeviceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e4773c266e5e0ad26ae8f03711321ba2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e4773c266e5e0ad26ae8f03711321ba2");
        }
        String lastLocationString = CellInfoUtils.getLastLocationString(this.context);
        return lastLocationString.isEmpty() ? workerName : EncodeUtil.encode(lastLocationString);
    }

    public String getSimInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0dca9f9b396fb54046606cbe27e4ca98", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0dca9f9b396fb54046606cbe27e4ca98");
        }
        String cellInfoJson = CellInfoUtils.getCellInfoJson(this.context);
        return !cellInfoJson.equals("") ? EncodeUtil.encode(cellInfoJson) : workerName;
    }

    public String getBluetoothInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3f035b3e8b2c3f4ffb11167e1e162baf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3f035b3e8b2c3f4ffb11167e1e162baf");
        }
        String neighboringCellString = CellInfoUtils.getNeighboringCellString(this.context);
        return neighboringCellString.isEmpty() ? workerName : EncodeUtil.encode(neighboringCellString);
    }

    public String getLanguage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1661209c5d709c54683ecd145d438800", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1661209c5d709c54683ecd145d438800") : this.context.getResources().getConfiguration().locale.getLanguage();
    }

    public String getCountry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b548d432ae5ff36b30c99e6b9f7a86b", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b548d432ae5ff36b30c99e6b9f7a86b") : this.context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getProxyStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "794e74135e159972025ab3a88dc01e5f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "794e74135e159972025ab3a88dc01e5f");
        }
        try {
            String property = System.getProperty("http.proxyHost");
            String property2 = System.getProperty("http.proxyPort");
            if (property2 == null) {
                property2 = "-1";
            }
            return (property == null || Integer.parseInt(property2) == -1) ? "0" : "1";
        } catch (Throwable unused) {
            return "0";
        }
    }

    public static synchronized String getVpnStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b5d91cd54a8036812d448963f1a976c9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b5d91cd54a8036812d448963f1a976c9");
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return "0";
            }
            // an active tun0 interface with addresses, or any ppp0 interface, counts as a VPN
            Iterator it = Collections.list(networkInterfaces).iterator();
            while (it.hasNext()) {
                NetworkInterface networkInterface = (NetworkInterface) it.next();
                if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0 && "tun0".equals(networkInterface.getName())) {
                    return "1";
                }
                if ("ppp0".equals(networkInterface.getName())) {
                    return "1";
                }
            }
            return "0";
        } catch (Throwable unused) {
            return "0";
        }
    }

    public String getTimeZone() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6e1e37e710662e211856024c624df526", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6e1e37e710662e211856024c624df526");
        }
        try {
            TimeZone timeZone = TimeZone.getDefault();
            return "[" + timeZone.getDisplayName(false, 0) + "," + timeZone.getID() + "]".replace("=", "").replace("&", "");
        } catch (Throwable th) {
            logError(th);
            return "";
        }
    }

    @SuppressLint({"MissingPermission"})
    public String getMacAddress() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b3273597b8374aaf76c0e2407b9a93f8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b3273597b8374aaf76c0e2407b9a93f8");
        }
        String str = workerName;
        if (!PermissionUtils.hasPermission("android.permission.ACCESS_WIFI_STATE", this.context)) {
            return str;
        }
        if (Build.VERSION.SDK_INT == 23) {
            try {
                Process exec = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                InputStreamReader inputStreamReader = new InputStreamReader(exec.getInputStream(), "utf-8");
                LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);
                String line = lineNumberReader.readLine();
                if (line == null) {
                    return str;
                }
                if (!line.contains(":")) {
                    return str;
                }
                if (line.length() != 17) {
                    return str;
                }
                lineNumberReader.close();
                inputStreamReader.close();
                exec.destroy();
                return line.replace("=", "").replace("&", "").toLowerCase(Locale.getDefault());
            } catch (Throwable th) {
                logError(th);
                return str;
            }
        } else if (Build.VERSION.SDK_INT < 23) {
            try {
                Context context = this.context;
                if (context == null) {
                    return str;
                }
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                if (wifiManager == null) {
                    return str;
                }
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo == null) {
                    return str;
                }
                String macAddress = connectionInfo.getMacAddress();
                return macAddress == null ? str : macAddress.replace("=", "").replace("&", "").toLowerCase(Locale.getDefault());
            } catch (Throwable th2) {
                logError(th2);
                return str;
            }
        } else {
            try {
                Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    NetworkInterface networkInterface = (NetworkInterface) it.next();
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if (hardwareAddress == null) {
                            break;
                        }
                        StringBuilder sb = new StringBuilder();
                        for (byte b : hardwareAddress) {
                            sb.append(String.format("%02X:", Byte.valueOf(b)));
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        return sb.toString().toLowerCase(Locale.getDefault());
                    }
                }
                return str;
            } catch (Throwable th3) {
                logError(th3);
                return str;
            }
        }
    }

    public String getWifiScanList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "44ca5933c5afdb4979ed27b59fe3fb50", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "44ca5933c5afdb4979ed27b59fe3fb50");
        }
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(getTopScanResults(getScanResults(this.context)));
    }

    @SuppressLint({"MissingPermission"})
    private List<ScanResult> getScanResults(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4588120851086db93a88948a61904dda", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4588120851086db93a88948a61904dda");
        }
        ArrayList arrayList = new ArrayList();
        if (!PermissionUtils.hasPermission("android.permission.ACCESS_WIFI_STATE", this.context)) {
            return arrayList;
        }
        if (PermissionUtils.hasPermission("android.permission.ACCESS_COARSE_LOCATION", this.context) || PermissionUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION", this.context)) {
            if (context == null) {
                return arrayList;
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            if (wifiManager == null) {
                return arrayList;
            }
            List<ScanResult> scanResults = wifiManager.getScanResults();
            return scanResults == null ? arrayList : scanResults;
        }
        return arrayList;
    }

    private List<WifiNetworkModel> getTopScanResults(List<ScanResult> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2234f6a163376f5a3e91c789df9bf027", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2234f6a163376f5a3e91c789df9bf027");
        }
        ArrayList arrayList = new ArrayList();
        if (list == null || list.size() <= 0) {
            return arrayList;
        }
        Collections.sort(list, ScanResultComparator.getInstance());
        int i = 0;
        while (i < 3 && i < list.size()) {
            arrayList.add(new WifiNetworkModel(list.get(i).SSID, list.get(i).BSSID));
            i++;
        }
        return arrayList;
    }

    public static int compareByLevel(ScanResult scanResult, ScanResult scanResult2) {
        Object[] objArr = {scanResult, scanResult2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a20d30060ff76ce52764c55dc6a067a6", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a20d30060ff76ce52764c55dc6a067a6")).intValue();
        }
        // stronger signal sorts first
        return scanResult2.level - scanResult.level;
    }
}
