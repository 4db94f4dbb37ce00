// Stands in for the map vendor's search SDK BusRouteResult (not served by a public registry); the route
// search stand-in plans no bus or ride routes.
package com.amap.api.services.route;

public class BusRouteResult {
}
