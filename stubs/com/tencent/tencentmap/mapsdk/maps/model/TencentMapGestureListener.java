// Stands in for the Tencent map SDK (a map service, not served): hears the user's gestures on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

public interface TencentMapGestureListener {
}
