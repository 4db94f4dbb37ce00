package com.meituan.android.cashier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.widget.TextView;

import com.meituan.android.cashier.fragment.PasswordVerifyFragment;
import com.meituan.android.paycommon.lib.R;

import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.meituan.android.paycommon.lib.config.PayConfigStartup;
import com.meituan.android.paycommon.lib.config.PayPageHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Collections;

/** The cashier's pay password screen, started as the manifest joins it. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.cashier.activity.mtcpasswordverifyactivitytest.sandbox"})
public class MTCPasswordVerifyActivityTest {

    /** The started app's pay provider; the pay pages take the pay SDK's theme, one with a title bar the page hides. */
    @Before
    public void setUp() throws Exception {
        SignedInApp.start(42);
    }

    @After
    public void tearDown() {
        PayConfigStartup.a((PayPageHandler) null);
    }

    private static ActivityController<MTCPasswordVerifyActivity> start() {
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                MTCPasswordVerifyActivity.class));
        intent.putExtra(MTCPasswordVerifyActivity.TITLE_KEY, "Pay 12.50");
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
        return Robolectric.buildActivity(MTCPasswordVerifyActivity.class, intent).setup();
    }

    private static KeyboardView.OnKeyboardActionListener keys(MTCPasswordVerifyActivity activity) throws Exception {
        Method getter = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        getter.setAccessible(true);
        return (KeyboardView.OnKeyboardActionListener) getter.invoke(
                activity.getCurrentFragment().getView().findViewById(R.id.keyboard_view));
    }

    @Test
    public void typedPasswordGoesBackToTheCallerUnderTheGivenTitle() throws Exception {
        MTCPasswordVerifyActivity activity = start().get();
        assertEquals("Pay 12.50", ((TextView) activity.getCurrentFragment().getView()
                .findViewById(R.id.title)).getText().toString());
        KeyboardView.OnKeyboardActionListener keys = keys(activity);
        for (char c : "246810".toCharArray()) {
            keys.onKey(c, null);
        }
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("246810", shadowOf(activity).getResultIntent().getStringExtra(PasswordVerifyFragment.RESULT_PASSWORD));
    }

    @Test
    public void forgetPasswordCancelsWithoutAPassword() {
        MTCPasswordVerifyActivity activity = start().get();
        activity.getCurrentFragment().getView().findViewById(R.id.forget_psw).performClick();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertTrue(data.getBooleanExtra(PasswordVerifyFragment.RESULT_FORGET_PASSWORD, false));
        assertEquals(null, data.getStringExtra(PasswordVerifyFragment.RESULT_PASSWORD));
    }

    private static org.robolectric.shadows.ShadowActivity shadowOf(Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity);
    }
}
