package com.meituan.android.mrn.component.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.TestCatalyst;
import com.meituan.android.mrn.component.map.view.childview.PolylineView;
import com.meituan.android.mrn.component.map.view.map.MapView;
import com.meituan.android.mrn.engine.MRNEngineSetup;
import com.meituan.android.mrn.shell.ShellModulePackage;
import com.meituan.qcs.carrier.Carrier;
import com.meituan.retail.android.app.RetailApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map package: ServiceLoader2 names its provider for the shell, so the engine the app's start
 * sets up gives its map tags, line and overlay tags and module (ShellModulePackage). The map SDK's
 * adapters are not in the tree, so a map tag holds no map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class MRNMapPackageTest {

    private ThemedReactContext themedContext;
    private final Map<String, ViewManager> managers = new HashMap<>();
    private final List<String> moduleNames = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        TestCatalyst.attach(reactContext);
        themedContext = new ThemedReactContext(reactContext, reactContext);
        for (ReactPackage reactPackage : MRNEngineSetup.getCurrent().getPackages()) {
            if (reactPackage instanceof ShellModulePackage) {
                for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                    managers.put(manager.getName(), manager);
                }
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    moduleNames.add(module.getName());
                }
            }
        }
    }

    @Test
    public void theShellGivesTheMapTagsAndModule() {
        assertTrue(managers.keySet().toString(), managers.keySet().containsAll(Arrays.asList("MRNGaoDeMapView",
                "MRNGaoDeTextureMapView", "MRNMTGaoDeMapView", "MRNMTGaoDeTextureMapView", "MRNMTTencentMapView",
                "MRNMTTencentTextureMapView", "MRNTencentMapView", "MRNTencentTextureMapView", "MRNTencentINMTMapView",
                "MRNTencentINMTTextureMapView", "MRNMTBaiduMapView", "MRNMTBaiduTextureMapView", "MRNGaoDe2DMapView",
                "MRNMapMarker", "MRNMapPolyline", "MRNMapPolygon", "MRNMapCallout", "MRNMapMarkerContent",
                "MRNMapCircle", "MRNMapPolylineV2", "MRNHeatMapOverlay")));
        assertTrue(moduleNames.contains("MRNMapModule"));
    }

    @Test
    public void aMapTagTheSdkCantMakeAMapForHoldsNoneAndLogsWhyAndStillTakesItsLines() {
        int logged = Carrier.lines().size();
        MapView map = (MapView) create("MRNGaoDe2DMapView");
        assertNull(map.getMap());
        assertEquals(9, map.getMapType());
        assertTrue(Carrier.lines().subList(logged, Carrier.lines().size()).toString().contains("MRNMap|error"));

        View line = create("MRNMapPolyline");
        ((ViewGroupManager) managers.get("MRNGaoDe2DMapView")).addView((ViewGroup) map, line, 0);
        assertEquals(1, ((ViewGroupManager) managers.get("MRNGaoDe2DMapView")).getChildCount((ViewGroup) map));
        ((ViewGroupManager) managers.get("MRNGaoDe2DMapView")).removeViewAt((ViewGroup) map, 0);
        assertEquals(0, map.getFeatureCount());
    }

    @Test
    public void aLineTagTakesItsPointsAndLogsABadColorKeepingItsOwn() {
        PolylineView line = (PolylineView) create("MRNMapPolyline");
        int logged = Carrier.lines().size();
        managers.get("MRNMapPolyline").updateProperties(line, new ReactStylesDiffMap(JavaOnlyMap.of(
                "points", JavaOnlyArray.of(JavaOnlyMap.of("latitude", 39.9, "longitude", 116.4),
                        JavaOnlyMap.of("latitude", 31.2, "longitude", 121.5)),
                "color", "not-a-color")));

        assertEquals(2, line.getPoints().size());
        assertEquals(31.2, line.getPoints().get(1).latitude, 1e-9);
        assertEquals(121.5, line.getPoints().get(1).longitude, 1e-9);
        assertTrue(Carrier.lines().subList(logged, Carrier.lines().size()).toString().contains("param"));
    }

    private View create(String name) {
        return managers.get(name).createView(themedContext, new JSResponderHandler());
    }
}
