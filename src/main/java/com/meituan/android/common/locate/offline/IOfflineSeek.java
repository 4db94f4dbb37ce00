package com.meituan.android.common.locate.offline;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;

import com.meituan.android.common.locate.provider.CellInfo;

import java.util.List;

/**
 * The offline locate database, plugged in by the host through OfflineProvider.
 */
public interface IOfflineSeek {
    Location getOfflineUserResult(Context context, List<CellInfo> cellInfos, List<ScanResult> wifiInfos);

    Location getOfflineResult(Context context, List<CellInfo> cellInfos, List<ScanResult> wifiInfos, double startLat, double startLng);

    Location getOfflineStartLocation();

    void updateOfflineStartLocation(Location location);
}
