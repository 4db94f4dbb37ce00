/*
 * Registers the map's React Native native module and view managers, and gives the map code a
 * shared logger. The constructor builds one MapProvider that both the module and the map view
 * managers receive. That provider resolves a map-ready listener or an initializer by matching a
 * string key against this instance's element and initializer lists. Logging goes to Carrier first,
 * and falls back to the network log once a Carrier call has thrown and disabled it; each sink
 * turns itself off after its first exception and this class never turns it back on. Each method
 * first asks PatchProxy whether to dispatch the call elsewhere, and when it does, returns that
 * result without running its own body.
 */
package com.meituan.android.mrn.component.map;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.networklog.LogConfig;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNHeatMapOverlayManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapCalloutManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapCircleManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapMarkerContentManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapMarkerViewManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapPolygonManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapPolylineViewManager;
import com.meituan.android.mrn.component.map.viewmanager.MRNMapPolylineViewV2Manager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNGaoDe2DMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNGaoDeMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNGaoDeTextureMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNMTBaiduMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNMTBaiduTextureMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNMTGaoDeMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNMTGaoDeTextureMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNMTTencentMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNMTTencentTextureMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNTencentINMTMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNTencentINMTTextureMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNTencentMapViewManager;
import com.meituan.android.mrn.component.map.viewmanager.map.MRNTencentTextureMapViewManager;
import com.meituan.qcs.android.map.interfaces.OnMapReadyListener;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.carrier.Carrier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MRNMapPackage implements ReactPackage {
    /**
     * Redirect handle passed to the PatchProxy check at the top of each method in this class.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Built once in the constructor and handed to the native module and to all thirteen map view
     * managers, so they all resolve listeners and initializers from the same lists.
     */
    private MapProvider mapProvider;
    /**
     * Searched in order by findMapReadyListener; the first non-null element whose key equals the
     * requested key wins, so a later element with a duplicate key is never reached.
     */
    private List<MapElement> mapElements;
    /**
     * Searched in order by initMap; only the first initializer whose key matches is run, even if
     * later ones share that key.
     */
    private List<MapInitializer> mapInitializers;
    /**
     * Static and shared by all instances; set to false the first time a Carrier call throws, after
     * which both Carrier methods do nothing and the logger sends messages to the network log
     * instead.
     */
    private static boolean carrierLogAvailable = true;
    /**
     * Set to false the first time a LogConfig call throws; both network-log methods then skip
     * their work for every later call.
     */
    private static boolean networkLogAvailable = true;
    public static boolean debugMode = false;
    public static boolean verboseMode = false;

    /**
     * Process-wide logger returned by getLogger. Example: while Carrier works, a message goes only
     * to Carrier; if that Carrier call throws, the flag drops to false during the same call, so
     * the check right after also sends this message to the network log, and every later message
     * goes to the network log only.
     */
    private static Logger2 logger = new Logger2() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void log(String logTag, String logCmd, String logData) {
            Object[] objArr = {logTag, logCmd, logData};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            // When PatchProxy reports support for this call, the dispatched implementation runs
            // and the normal body is skipped.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
                return;
            }
            MRNMapPackage.logToCarrier(logTag, logCmd, logData);
            if (!MRNMapPackage.isCarrierLogEnabled()) {
                MRNMapPackage.logToNetworkLog(logTag, logCmd, logData);
            }
        }

        @Override
        public void log(String logTag, String logCmd, Throwable tr, String logData) {
            Object[] objArr = {logTag, logCmd, tr, logData};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
                return;
            }
            MRNMapPackage.logExceptionToCarrier(logTag, logCmd, tr, logData);
            if (!MRNMapPackage.isCarrierLogEnabled()) {
                MRNMapPackage.logExceptionToNetworkLog(logTag, logCmd, tr, logData);
            }
        }
    };

    /**
     * Static accessors let the anonymous provider read the enclosing instance's lists; either list
     * may be null, and both callers check for that before iterating.
     */
    public static List getMapElements(MRNMapPackage mapPackage) {
        return mapPackage.mapElements;
    }

    public static List getMapInitializers(MRNMapPackage mapPackage) {
        return mapPackage.mapInitializers;
    }

    public static boolean isCarrierLogEnabled() {
        return carrierLogAvailable;
    }

    public MRNMapPackage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        // Both lookups compare keys with TextUtils.equals, so a null requested key matches an
        // entry whose key is also null.
        this.mapProvider = new MapProvider() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public OnMapReadyListener findMapReadyListener(String s) {
                Object[] objArr = {s};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return (OnMapReadyListener) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
                }
                // A null list means there is nothing to search, so null is returned at once.
                if (MRNMapPackage.getMapElements(MRNMapPackage.this) == null) {
                    return null;
                }
                for (MapElement mapElement : (List<MapElement>) MRNMapPackage.getMapElements(MRNMapPackage.this)) {
                    // Null entries are skipped, and the search stops at the first key that
                    // matches.
                    if (mapElement != null && TextUtils.equals(mapElement.getElementKey(), s)) {
                        return mapElement.getMapReadyListener();
                    }
                }
                return null;
            }

            @Override
            public File getFile() {
                return null;
            }

            @Override
            public void initMap(String s, Context context, QcsMap qcsMap) {
                Object[] objArr = {s, context, qcsMap};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                // The check is inverted here: the normal body runs only when PatchProxy does not
                // claim the call. If no initializer matches, or the list is null, the map is left
                // untouched.
                if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    if (MRNMapPackage.getMapInitializers(MRNMapPackage.this) != null) {
                        for (MapInitializer mapInitializer : (List<MapInitializer>) MRNMapPackage.getMapInitializers(MRNMapPackage.this)) {
                            if (mapInitializer != null && TextUtils.equals(mapInitializer.getKey(), s)) {
                                mapInitializer.initialize(context, qcsMap);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            }
        };
    }

    public static void logToCarrier(String logTag, String logCmd, String logData) {
        Object[] objArr = {logTag, logCmd, logData};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // This is a static method, so the PatchProxy check passes null as the receiver and true
        // for the static flag.
        if (!PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            if (carrierLogAvailable) {
                try {
                    // Any Throwable, including a missing class or a linkage error, turns Carrier
                    // logging off for good instead of reaching the caller.
                    Carrier.log(logTag, logCmd, logData, true);
                } catch (Throwable t) {
                    carrierLogAvailable = false;
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "");
        }
    }

    public static void logExceptionToCarrier(String logTag, String logCmd, Throwable tr, String logData) {
        Object[] objArr = {logTag, logCmd, tr, logData};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (!PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            if (carrierLogAvailable) {
                try {
                    // The exception is sent as a JSON string with tag, type and msg fields; msg
                    // holds the full stack trace text from Log.getStackTraceString.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("tag", "exception");
                    jSONObject.put("type", logData);
                    jSONObject.put("msg", Log.getStackTraceString(tr));
                    Carrier.log(logTag, logCmd, jSONObject.toString(), true);
                } catch (Throwable t) {
                    carrierLogAvailable = false;
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "");
        }
    }

    public static void logToNetworkLog(String logTag, String logCmd, String msg) {
        Object[] objArr = {logTag, logCmd, msg};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (!PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            if (networkLogAvailable) {
                try {
                    // The tag, command and message are joined with no separator into one string
                    // before being passed to LogConfig.log.
                    LogConfig.log("" + logTag + "" + logCmd + "" + msg, 3);
                } catch (Throwable t) {
                    networkLogAvailable = false;
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "");
        }
    }

    public static void logExceptionToNetworkLog(String logTag, String category, Throwable throwable, String throwableInfo) {
        Object[] objArr = {logTag, category, throwable, throwableInfo};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (!PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            // As with Carrier, any Throwable thrown while building or sending the entry clears
            // networkLogAvailable instead of propagating.
            if (networkLogAvailable) {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[");
                    sb.append(logTag);
                    sb.append("]");
                    sb.append("[");
                    sb.append(category);
                    sb.append("]");
                    sb.append("[");
                    sb.append(throwableInfo);
                    sb.append("]");
                    LogConfig.log(Log.getStackTraceString(throwable), 3);
                } catch (Throwable t) {
                    networkLogAvailable = false;
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "");
        }
    }

    public static Logger2 getLogger() {
        return logger;
    }

    public interface Logger2 {
        void log(String logTag, String logCmd, String logData);

        void log(String logTag, String logCmd, Throwable tr, String logData);
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        Object[] objArr = {reactApplicationContext};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        }
        ArrayList arrayList = new ArrayList();
        // This is the package's only native module, and it receives the same provider as the map
        // view managers.
        arrayList.add(new MRNMapModule(reactApplicationContext, this.mapProvider));
        return arrayList;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        Object[] objArr = {reactApplicationContext};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        }
        ArrayList arrayList = new ArrayList();
        // Every map view manager receives the same provider instance built in the constructor; the
        // overlay managers below take no arguments.
        arrayList.add(new MRNGaoDeMapViewManager(this.mapProvider));
        arrayList.add(new MRNGaoDeTextureMapViewManager(this.mapProvider));
        arrayList.add(new MRNMTGaoDeMapViewManager(this.mapProvider));
        arrayList.add(new MRNMTGaoDeTextureMapViewManager(this.mapProvider));
        arrayList.add(new MRNMTTencentMapViewManager(this.mapProvider));
        arrayList.add(new MRNMTTencentTextureMapViewManager(this.mapProvider));
        arrayList.add(new MRNTencentMapViewManager(this.mapProvider));
        arrayList.add(new MRNTencentTextureMapViewManager(this.mapProvider));
        arrayList.add(new MRNTencentINMTMapViewManager(this.mapProvider));
        arrayList.add(new MRNTencentINMTTextureMapViewManager(this.mapProvider));
        arrayList.add(new MRNMTBaiduMapViewManager(this.mapProvider));
        arrayList.add(new MRNMTBaiduTextureMapViewManager(this.mapProvider));
        arrayList.add(new MRNGaoDe2DMapViewManager(this.mapProvider));
        // MarkerView
        arrayList.add(new MRNMapMarkerViewManager());
        // PolyLineView
        arrayList.add(new MRNMapPolylineViewManager());
        // PolygonView
        arrayList.add(new MRNMapPolygonManager());
        // CalloutView
        arrayList.add(new MRNMapCalloutManager());
        // MarkerContentView
        arrayList.add(new MRNMapMarkerContentManager());
        // CircleView
        arrayList.add(new MRNMapCircleManager());
        arrayList.add(new MRNMapPolylineViewV2Manager());
        // HeatMapView
        arrayList.add(new MRNHeatMapOverlayManager());
        return arrayList;
    }
}
