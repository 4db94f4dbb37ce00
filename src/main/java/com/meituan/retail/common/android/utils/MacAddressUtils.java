/*
 * Finds a hardware address for the device by trying sources in turn until one gives a non-empty
 * string. The order is the Wi-Fi connection info, then the wlan0 network interface, then the first
 * line of the wlan0 and then the eth0 address files under /sys/class/net. Each source catches its
 * own exceptions and reports failure as an empty string, so a failing source just hands over to
 * the next. The result is uppercased and kept in a static cache shared by all callers.
 */
package com.meituan.retail.common.android.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MacAddressUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An empty string means nothing was found. Only a non-empty value is served from the cache, so
     * a failed lookup is retried on the next call.
     */
    private static String cachedMacAddress;

    /**
     * 获取当前设备的MAC地址
     */
    public static String getMacAddress(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context},
                    null, changeQuickRedirect, true, "");
        }
        if (cachedMacAddress != null && cachedMacAddress.length() > 0) {
            return cachedMacAddress;
        }

        String macAddress = "";
        // 获取WifiManager
        try {
            // Uses the application context to get WifiManager. Any exception here leaves
            // macAddress empty, and the code falls through to the next source.
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiMan != null) {
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null) {
                    macAddress = wifiInfo.getMacAddress();
                }
            }
        } catch (Throwable t) {

        }

        // 未取到mac地址，尝试通过网络接口获取
        if ((TextUtils.isEmpty(macAddress) || "".equals(macAddress))) {
            // TextUtils.isEmpty treats a null from getMacAddress the same as an empty string, so
            // either case triggers this fallback.
            String inetMacAddress = getInterfaceMacAddress();
            if (!TextUtils.isEmpty(inetMacAddress)) {
                macAddress = inetMacAddress;
            }
        }

        // 未取到mac地址，尝试读取wlan0
        if (TextUtils.isEmpty(macAddress) || "".equals(macAddress)) {
            String wlan0MacAddress = readMacFromFile("/sys/class/net/wlan0/address");
            if (!TextUtils.isEmpty(wlan0MacAddress)) {
                macAddress = wlan0MacAddress;
            }
        }

        // 仍未取到mac地址，尝试读取eth0
        if (TextUtils.isEmpty(macAddress) || "".equals(macAddress)) {
            String eth0MacAddress = readMacFromFile("/sys/class/net/eth0/address");
            if (!TextUtils.isEmpty(eth0MacAddress)) {
                macAddress = eth0MacAddress;
            }
        }

        // A null left by getMacAddress with every fallback empty is cached as "" rather than null,
        // keeping the cache check above null-safe.
        if (macAddress == null || macAddress.length() <= 0) {
            cachedMacAddress = "";
        } else {
            cachedMacAddress = macAddress.toUpperCase();
        }

        return cachedMacAddress;
    }

    /**
     * 通过NetworkInterface读取网卡的硬件地址
     */
    private static String getInterfaceMacAddress() {
        if (PatchProxy.isSupport(new Object[0],
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0],
                    null, changeQuickRedirect, true, "");
        }
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            if (all != null) {
                while (all.hasMoreElements()) {
                    NetworkInterface nif = all.nextElement();
                    if (nif != null) {
                        String name = nif.getName();
                        // An interface is considered only if its name is non-empty and matches the
                        // compared names. The first such interface with a non-empty hardware
                        // address ends the search.
                        if (!TextUtils.isEmpty(name) && (TextUtils.equals("wlan0", name) || TextUtils.equals("", name))) {
                            byte[] macBytes = nif.getHardwareAddress();
                            if (macBytes != null && macBytes.length > 0) {
                                StringBuilder macStringBuilder = new StringBuilder();

                                // Each address byte is passed through String.format with the given
                                // pattern and appended. The last character of the built string is
                                // removed before it is returned.
                                for (byte b : macBytes) {
                                    macStringBuilder.append(String.format("", b));
                                }

                                if (macStringBuilder.length() > 0) {
                                    macStringBuilder.deleteCharAt(macStringBuilder.length() - 1);
                                }
                                String macString = macStringBuilder.toString();
                                return macString == null ? "" : macString;
                            }
                        }

                    }
                }
            }
        } catch (Throwable throwable) {

        }

        // Reached when no interface matches, none has a hardware address, or enumeration throws.
        return "";
    }

    /***
     * 从文件中获取mac地址
     */
    private static String readMacFromFile(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath},
                    null, changeQuickRedirect, true, "");
        }
        String macAddress = "";
        try (FileInputStream fis = new FileInputStream(filePath);
             BufferedReader br = new BufferedReader(new InputStreamReader(fis))) {
            // Only the first line of the file is read, trimmed and matched; capture group 1 of the
            // first match becomes the result.
            String line = br.readLine();
            if (line != null) {
                line = line.trim();
                Pattern pattern = Pattern.compile("");
                Matcher matcher = pattern.matcher(line);
                if (matcher.find()) {
                    macAddress = matcher.group(1);
                }
            }
        } catch (Throwable throwable) {

        }

        // Any exception, including a missing or unreadable file, leaves the result empty, and a
        // null group is also returned as "".
        return macAddress == null ? "" : macAddress;
    }


}
