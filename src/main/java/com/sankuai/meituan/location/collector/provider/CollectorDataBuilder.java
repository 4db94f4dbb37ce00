package com.sankuai.meituan.location.collector.provider;

import java.util.ArrayList;
import java.util.List;

/**
 * What the collector adds to every record it encodes: the Bluetooth devices around, the GPS model
 * and whether the phone is charging.
 */
public class CollectorDataBuilder {
    public List<BleDevice> bles = new ArrayList<>();
    public int gpsModelValue;
    public boolean isCharge;
}
