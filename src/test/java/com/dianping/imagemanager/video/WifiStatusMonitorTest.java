package com.dianping.imagemanager.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dianping.imagemanager.base.ImageManagerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** WifiStatusMonitor's NetworkStatusBroadcastReceiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiStatusMonitorTest {

    private void setConnected(ConnectivityManager manager, boolean connected) {
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void networkStatusBroadcastReceiver_reportsEachChangeOnceAndStopsAfterLastListener() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        setConnected(manager, true);
        ImageManagerConfig.getInstance().init(app);
        WifiStatusMonitor monitor = new WifiStatusMonitor();
        final List<Boolean> changes = new ArrayList<>();
        WifiStatusMonitor.WifiStatusListener listener = new WifiStatusMonitor.WifiStatusListener() {
            @Override
            public void onConnectivityChanged(boolean isConnected) {
                changes.add(isConnected);
            }
        };
        // other receivers of the app (the manifest's) may take the same action
        int others = shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size();
        monitor.addListener(listener);
        assertTrue(monitor.connected);
        assertEquals(others + 1, shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());

        setConnected(manager, false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // a repeated broadcast with the same state tells nobody
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());
        assertFalse(changes.get(0));
        assertFalse(monitor.connected);

        monitor.removeListener(listener);
        assertEquals(others, shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
        setConnected(manager, true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());
    }
}
