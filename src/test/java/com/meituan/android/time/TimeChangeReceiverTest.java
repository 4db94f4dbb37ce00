package com.meituan.android.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * TimeChangeReceiver: when the device's clock is set, the server-time offset learned before is
 * dropped and the server time starts again from the device clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeChangeReceiverTest {

    @Test
    public void timeChangeReceiverDropsTheStoredOffsetWhenTheClockIsSet() {
        Application app = RuntimeEnvironment.getApplication();
        ServerTime.init(app);
        ServerTime.setServerTime(System.currentTimeMillis() + 3600000L);
        ServerTime.init(app);
        assertTrue(ServerTime.currentTimeMillis() - System.currentTimeMillis() > 3500000L);

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Math.abs(ServerTime.currentTimeMillis() - System.currentTimeMillis()) < 60000L);
        assertFalse(app.getSharedPreferences("status", Context.MODE_PRIVATE).contains("time_offset"));
    }
}
