package com.meituan.retail.common.android.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.meituan.retail.android.app.PreferenceStore2;
import com.meituan.retail.android.app.RetailApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The developer receivers that a debuggable app registers at start (DevToolCreator): the net-error
 * debug switch stores what it is sent (off when nothing is sent) and restarts the app.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the start leaves its registrations in singletons.
@Config(instrumentedPackages = "com.meituan.retail.common.android.utils")
public class DevToolReceiversTest {

    @Test
    public void netErrDebugReceiverStoresTheSwitchItIsSent() throws Exception {
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();

        app.sendBroadcast(new Intent("com.meituan.retail.net.err.debug").putExtra("extra_net_err_debug", true));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceStore2.getDefault().getBoolean("net_err_debug", false));
        app.sendBroadcast(new Intent("com.meituan.retail.net.err.debug"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceStore2.getDefault().getBoolean("net_err_debug", true));
    }
}
