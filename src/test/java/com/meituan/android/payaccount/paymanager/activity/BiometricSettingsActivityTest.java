package com.meituan.android.payaccount.paymanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.paycommon.lib.config.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payserver.PayServer;

/** Biometric pay settings (BiometricSettingsActivity): lists the entries the pay server gives for this device. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.payaccount.paymanager.activity.biometricsettingsactivitytest.sandbox"})
public class BiometricSettingsActivityTest {
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageListsTheDevicesBiometricEntriesAndOpensOne() throws Exception {
        PayServer server = new PayServer().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            SignedInApp.start(42);
            server.setFacePayOpen("42", true);
            Intent intent = new Intent(app, BiometricSettingsActivity.class);
            assertEquals(BiometricSettingsActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
            BiometricSettingsActivity activity = Robolectric.buildActivity(BiometricSettingsActivity.class, intent).setup().get();
            ViewGroup list = (ViewGroup) activity.findViewById(R.id.biometric_settings);
            long end = System.currentTimeMillis() + 10000;
            while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getChildCount());
            assertNotNull(findByText(list.getChildAt(0), "Fingerprint pay"));
            assertNotNull(findByText(list.getChildAt(0), "Not supported on this device"));
            assertNotNull(findByText(list.getChildAt(1), "On"));
            list.getChildAt(1).performClick();
            assertEquals("meituanpayment://facepay/openfacepay", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            server.stop();
        }
    }
}
