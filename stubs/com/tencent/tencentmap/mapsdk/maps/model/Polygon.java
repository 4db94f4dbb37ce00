// Stands in for the Tencent map SDK (a map service, not served): a polygon drawn on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Polygon {
}
