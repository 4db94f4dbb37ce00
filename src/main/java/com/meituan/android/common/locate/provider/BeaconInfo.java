package com.meituan.android.common.locate.provider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An iBeacon seen nearby: identified by uuid, major and minor, with its last signal.
 */
public class BeaconInfo {
    public long updateTime;
    public String mac;
    public String uuid;
    public int major;
    public int minor;
    public int txPower;
    public int rssi;

    public BeaconInfo(long updateTime, String mac, String uuid, int major, int minor, int txPower, int rssi) {
        this.updateTime = updateTime;
        this.mac = mac;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
    }

    public BeaconInfo(BeaconInfo other) {
        this(other.updateTime, other.mac, other.uuid, other.major, other.minor, other.txPower, other.rssi);
    }

    public boolean isSameBeacon(String uuid, int major, int minor) {
        return this.uuid != null && this.uuid.equals(uuid) && this.major == major && this.minor == minor;
    }

    public JSONObject getJsonObj() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("mac", mac);
        json.put("uuid", uuid);
        json.put("major", major);
        json.put("minor", minor);
        json.put("txpower", txPower);
        json.put("rssi", rssi);
        return json;
    }
}
