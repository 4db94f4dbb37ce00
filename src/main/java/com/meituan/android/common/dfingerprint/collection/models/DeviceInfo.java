package com.meituan.android.common.dfingerprint.collection.models;

/**
 * Build properties of the device, as read by DeviceInfoCollector.
 */
public class DeviceInfo {
    public String brand;
    public String model;
    public String manufacturer;
    public String device;
    public String product;
    public String board;
    public String hardware;
    public String fingerprint;
    public String osVersion;
}
