package com.meituan.android.common.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.locate.loader.strategy.Refresh;
import com.meituan.android.common.locate.loader.strategy.UseCache;
import com.meituan.android.common.locate.reporter.AESUtils;
import com.meituan.android.common.locate.reporter.BackgroudAlarmManager;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.provider.ConnectivityReceiver;
import com.meituan.android.common.locate.util.FakeMainThread;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.meituan.android.common.locate.remote.MtRetrofitFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** The locate SDK as the app uses it: loaders over the master locator, and its receivers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocateSdkTest {
    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The calls the app's location manager makes: master locator, factory, timer loader. */
    private Loader<MtLocation> timerLoader(List<MtLocation> results) {
        MasterLocator master = new MasterLocatorFactoryImpl().createMasterLocator(app, null, null, null, "auth", 2, 0);
        LocationLoaderFactory factory = new LocationLoaderFactoryImpl(master);
        LoadConfig config = new LoadConfigImpl();
        config.set("locationTimeout", "5000");
        config.set("deliverInterval", "500");
        Loader<MtLocation> loader = factory.createMtLocationLoader(app, LocationLoaderFactory.LoadStrategy.timer, config);
        loader.registerListener(0, (l, data) -> results.add(data));
        return loader;
    }

    private static void settle(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(FakeMainThread.getInstance().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void timerLoaderReturnsTheDeviceLocation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<MtLocation> results = new ArrayList<>();
        Loader<MtLocation> loader = timerLoader(results);
        loader.startLoading();
        settle(() -> false == shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        settle(() -> !results.isEmpty());

        assertFalse(results.isEmpty());
        MtLocation got = results.get(0);
        assertEquals(0, got.getStatusCode());
        assertEquals(31.2304, got.getLatitude(), 1e-9);
        assertEquals(121.4737, got.getLongitude(), 1e-9);
        assertEquals("gps", got.getExtras().getString("from"));
        loader.stopLoading();
    }

    @Test
    public void withoutPermissionTheLoaderFailsWithStatus1() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<MtLocation> results = new ArrayList<>();
        Loader<MtLocation> loader = timerLoader(results);
        loader.startLoading();
        settle(() -> !results.isEmpty());

        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getStatusCode());
        assertEquals(0.0, results.get(0).getLatitude(), 0);
        loader.stopLoading();
    }

    @Test
    public void connectionStateBroadcastReachesBothManifestReceivers() {
        Intent connected = new Intent("com.meituan.android.common.locate.provider.ConnectivityReceiver")
                .putExtra("connection_state", "CONNECTED");
        app.sendBroadcast(connected);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConnectivityReceiver.isVpnConnected);
        assertTrue(com.sankuai.meituan.location.collector.provider.ConnectivityReceiver.connected);

        app.sendBroadcast(new Intent(connected).putExtra("connection_state", "IDLE").putExtra("err", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConnectivityReceiver.isVpnConnected);
        assertFalse(com.sankuai.meituan.location.collector.provider.ConnectivityReceiver.connected);
    }

    @Test
    public void networkConnectedBroadcastMakesTheGearsLocatorAskAgain() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/locate/v2/sdk/loc", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(MtRetrofitFactory.BASE_URL_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
        try {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
            wifi.setWifiEnabled(true);
            ScanResult ap = ShadowScanResult.newInstance("shop", "00:11:22:33:44:55", "", -50, 2412);
            shadowOf(wifi).setScanResults(Collections.singletonList(ap));
            Loader<MtLocation> loader = timerLoader(new ArrayList<>());
            loader.startLoading();
            settle(() -> requests.get() > 0);
            Thread.sleep(300);
            settle(() -> false);
            int before = requests.get();
            assertTrue(before > 0);

            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
            settle(() -> requests.get() > before);
            assertEquals(before + 1, requests.get());
            loader.stopLoading();
        } finally {
            System.clearProperty(MtRetrofitFactory.BASE_URL_PROPERTY);
            server.stop(0);
        }
    }

    @Test
    public void reportAlarmReachesItsReceiverWhichSetsTheNextOne() throws Exception {
        SharedPreferences config = ConfigCenter.getConfigSharePreference(app);
        config.edit().putBoolean("enable_report", true).putLong("interval", 60000).commit();
        AlarmManager alarms = (AlarmManager) app.getSystemService(AlarmManager.class);
        BackgroudAlarmManager.updateAlarm(app);
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(SystemClock.elapsedRealtime() + 60000, first.getTriggerAtMs());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        first.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(first.getTriggerAtMs() + 10000, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());

        config.edit().putBoolean("enable_report", false).commit();
        BackgroudAlarmManager.updateAlarm(app);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    private static LocationInfo fix(boolean cached, long gotTime, String from) {
        Location l = new Location("gears");
        l.setLatitude(30.1);
        l.setLongitude(120.2);
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("from", from);
        l.setExtras(extras);
        return new LocationInfo(l, cached, gotTime, gotTime);
    }

    @Test
    public void refreshAndUseCacheStrategiesJudgeCachedAndOfflineFixes() {
        long before = SystemClock.elapsedRealtime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        Refresh refresh = new Refresh();
        long after = SystemClock.elapsedRealtime() + 1;
        assertFalse(refresh.adopt(fix(true, before, "cache")));
        assertTrue(refresh.adopt(fix(true, after, "cache")));
        assertFalse(refresh.adopt(fix(false, after, "offline_user")));
        assertTrue(refresh.adopt(fix(false, before, "post")));

        UseCache useCache = new UseCache();
        assertTrue(useCache.goodEnough(fix(true, before, "cache")));
        assertFalse(useCache.goodEnough(fix(false, before, "post")));
    }

    @Test
    public void reporterCipherTakesTheKeyOfEachPasswordGiven() {
        String sealed = AESUtils.encrypt("first password", "report");
        assertEquals("report", AESUtils.decrypt("first password", sealed));
        assertNotEquals("report", AESUtils.decrypt("second password", sealed));
    }
}
