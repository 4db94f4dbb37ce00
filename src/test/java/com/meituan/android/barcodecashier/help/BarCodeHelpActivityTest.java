package com.meituan.android.barcodecashier.help;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The pay-code help page: it closes when a barcode order arrives, and stops listening once gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BarCodeHelpActivityTest {

    @Test
    public void helpPageClosesWhenAnOrderArrives() {
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                BarCodeHelpActivity.class));
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        ActivityController<BarCodeHelpActivity> controller = Robolectric.buildActivity(BarCodeHelpActivity.class, intent).setup();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.sendBroadcastSync(new Intent("barcode__action_receive_order_other"));
        assertFalse(controller.get().isFinishing());
        broadcasts.sendBroadcastSync(new Intent("barcode__action_receive_order"));
        assertTrue(controller.get().isFinishing());

        ActivityController<BarCodeHelpActivity> second = Robolectric.buildActivity(BarCodeHelpActivity.class, intent).setup();
        second.pause().stop().destroy();
        // a destroyed page no longer receives the order broadcast
        broadcasts.sendBroadcastSync(new Intent("barcode__action_receive_order"));
        assertFalse(second.get().isFinishing());
    }
}
