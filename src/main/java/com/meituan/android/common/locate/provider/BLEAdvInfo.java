package com.meituan.android.common.locate.provider;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.ScanRecordUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain Bluetooth LE advertisement: the device, its transmit power and the manufacturer data
 * (hex), which carries the id of a bike.
 */
public class BLEAdvInfo {
    private static final int TYPE_TX_POWER = 0x0A;
    private static final int TYPE_MANUFACTURER = 0xFF;

    public long updateTime;
    public String deviceName;
    public String deviceMac;
    public String bikeId;
    public int rssi;
    public int txPower;

    public BLEAdvInfo() {
    }

    public BLEAdvInfo(BLEAdvInfo other) {
        updateTime = other.updateTime;
        deviceName = other.deviceName;
        deviceMac = other.deviceMac;
        bikeId = other.bikeId;
        rssi = other.rssi;
        txPower = other.txPower;
    }

    /** Reads the AD structures of a scan record; null when it has no manufacturer data. */
    public static BLEAdvInfo fromScanData(byte[] scanRecord, int rssi) {
        if (scanRecord == null) {
            return null;
        }
        BLEAdvInfo info = new BLEAdvInfo();
        info.rssi = rssi;
        int i = 0;
        while (i < scanRecord.length) {
            int len = scanRecord[i] & 0xFF;
            if (len == 0 || i + len >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == TYPE_TX_POWER && len >= 2) {
                info.txPower = scanRecord[i + 2];
            } else if (type == TYPE_MANUFACTURER && len >= 2) {
                byte[] data = new byte[len - 1];
                System.arraycopy(scanRecord, i + 2, data, 0, len - 1);
                info.bikeId = ScanRecordUtil.bytesToHex(data);
            }
            i += len + 1;
        }
        return info.bikeId == null ? null : info;
    }

    public boolean isSameObj(BLEAdvInfo other) {
        return other != null && deviceMac != null && deviceMac.equals(other.deviceMac)
                && (bikeId == null ? other.bikeId == null : bikeId.equals(other.bikeId));
    }

    public JSONObject getJsonObj() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", deviceName);
            json.put("mac", deviceMac);
            json.put("id", bikeId);
            json.put("rssi", rssi);
            json.put("txpower", txPower);
        } catch (JSONException e) {
            LogUtils.log(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return "BLEAdvInfo{" + deviceName + "," + deviceMac + "," + bikeId + "," + rssi + "}";
    }
}
