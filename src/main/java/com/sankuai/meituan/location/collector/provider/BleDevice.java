package com.sankuai.meituan.location.collector.provider;

/**
 * A Bluetooth device seen by the collector: type 0 beacon, 1 classic or BLE (blesubtype 1 classic,
 * 2 BLE, 3 dual mode), with its MAC (6 bytes), signal and age.
 */
public class BleDevice {
    public byte bletype;
    public byte[] mac;
    public byte rssi;
    public int age;

    /** An iBeacon. */
    public static class BeaconDevice extends BleDevice {
        public String uuid;
        public int major;
        public int minor;
        public byte txpower;

        public BeaconDevice() {
            bletype = 0;
        }
    }

    /** A classic Bluetooth device. */
    public static class ClassicDevice extends BleDevice {
        public int blesubtype = 1;

        public ClassicDevice() {
            bletype = 1;
        }
    }

    /** A BLE-only (2) or dual-mode (3) device. */
    public static class BleDualDevice extends ClassicDevice {
        public BleDualDevice(int blesubtype) {
            this.blesubtype = blesubtype;
        }
    }
}
