/*
 * Derives a device identifier. It returns the telephony device ID when there is one; otherwise it
 * MD5-hashes a string built from build-property lengths, the Android ID and the Wi-Fi MAC address,
 * and returns the first 15 uppercase hex characters. Any exception along the way yields the fixed
 * value "DeviceId0".
 */
package com.sankuai.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdUtils {

    @SuppressLint("HardwareIds, MissingPermission")
    public static String getDeviceId(Context context) {
        try {
            String deviceId = null;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
                deviceId = tm.getDeviceId();
            // A telephony ID wins outright and is returned trimmed, without hashing.
            if (!TextUtils.isEmpty(deviceId))
                return deviceId.trim();

            // Fifteen characters: "35" plus one digit per build field, that field's length modulo
            // 10; a MODEL seven characters long contributes 7, a BOARD twelve long contributes 2.
            String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);

            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            String m_szWLANMAC = null;
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                try {
                    WifiInfo wifiInfo = wm.getConnectionInfo();
                    if (wifiInfo != null) {
                        m_szWLANMAC = wifiInfo.getMacAddress();
                    }
                } catch (Throwable ignored) {
                }

            }

            String m_szImei = null;
            String m_szBTMAC = null;
            // The IMEI and Bluetooth parts are always null here, so string concatenation inserts
            // the text "null" for each of them.
            String m_szLongID = m_szImei + m_szDevIDShort + androidId + m_szWLANMAC + m_szBTMAC;

            MessageDigest m = null;
            try {
                m = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            // If MD5 was unavailable, m is still null and this call throws, which the outer catch
            // turns into "DeviceId0".
            m.update(m_szLongID.getBytes(), 0, m_szLongID.length());

            byte p_md5Data[] = m.digest();

            String m_szUniqueID = "";
            for (byte aP_md5Data : p_md5Data) {
                int b = (0xFF & aP_md5Data);

                // Pads bytes below 16 so every byte gives two hex digits (0x0A becomes "0a"); the
                // 16-byte digest thus yields 32 characters.
                if (b <= 0xF)
                    m_szUniqueID += "0";

                m_szUniqueID += Integer.toHexString(b);
            }

            m_szUniqueID = m_szUniqueID.toUpperCase();
            // The 32 characters are cut to 15, so the length check below always passes.
            if (m_szUniqueID.length() > 15)
                m_szUniqueID = m_szUniqueID.substring(0, 15);

            if (m_szUniqueID.length() <= 15)
                return m_szUniqueID.trim();
        } catch (Throwable ignore) {
        }

        return "DeviceId0";
    }
}
