package com.meituan.android.common.dfingerprint.collection.utils;

/**
 * Plain mutable holder; fields are written in place by BatteryMonitor, with no synchronization.
 */
public class BatteryStatus {
    //Battery Current level
    public int level = 0;
    //Battery scale
    public int scale = 100;
    //Charging State
    public int status = 0;
    //Power Connection state
    public int plugged = 0;
    //Battery temperature in Celsius,0 is default value
    public float temperature = 0;

}
