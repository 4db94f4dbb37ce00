package com.meituan.android.paycommon.lib.paypassword.setpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.config.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** Setting the pay password: typed twice, sent to the pay server, its refusal shown on the page. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.paycommon.lib.paypassword.setpassword.setpasswordactivitytest.sandbox"})
public class SetPasswordActivityTest {
    private PayServer server;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        SignedInApp.start(42);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static void type(KeyboardView.OnKeyboardActionListener keys, String digits) {
        for (char c : digits.toCharArray()) {
            keys.onKey(c, null);
        }
    }

    /** The code the pay server sends to the user's phone, as the SMS page asks for it before this page. */
    private String sentCode() throws Exception {
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "api/wallet/paypassword/sendsms?userid=42")
                .build()).execute().close();
        return server.smsCodeSentTo("42");
    }

    private SetPasswordActivity open(int type, String verifyCode) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SetPasswordActivity.class)
                .putExtra(SetPasswordActivity.EXTRA_VERIFY_CODE, verifyCode).putExtra(SetPasswordActivity.EXTRA_TYPE, type);
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        return Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
    }

    private static KeyboardView.OnKeyboardActionListener keys(View root) throws Exception {
        Method getter = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        getter.setAccessible(true);
        return (KeyboardView.OnKeyboardActionListener) getter.invoke(root.findViewById(R.id.keyboard_view));
    }

    @Test
    public void passwordTypedTwiceIsSetUnlessTheEntriesDifferOrTheServerRefusesIt() throws Exception {
        SetPasswordActivity madeUp = open(1, "v1");
        TextView madeUpError = (TextView) madeUp.getCurrentFragment().getView().findViewById(R.id.error_tip);
        type(keys(madeUp.getCurrentFragment().getView()), "135790135790");
        waitUntil(() -> "Wrong verify code".equals(madeUpError.getText().toString()));
        assertNull(server.payPasswordOf("42"));

        SetPasswordActivity activity = open(1, sentCode());
        View root = activity.getCurrentFragment().getView();
        TextView title = (TextView) root.findViewById(R.id.title);
        TextView error = (TextView) root.findViewById(R.id.error_tip);
        KeyboardView.OnKeyboardActionListener keys = keys(root);

        type(keys, "135790");
        assertEquals("Enter the pay password again", title.getText().toString());
        type(keys, "135791");
        assertEquals("The two passwords do not match", error.getText().toString());

        type(keys, "123456123456");
        waitUntil(() -> error.getVisibility() == View.VISIBLE
                && error.getText().toString().startsWith("Too simple"));
        assertNull(server.payPasswordOf("42"));
        assertEquals("Set a 6-digit pay password", title.getText().toString());

        type(keys, "135790135790");
        waitUntil(activity::isFinishing);
        assertEquals("Pay password set", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("135790", server.payPasswordOf("42"));
        assertTrue(error.getVisibility() != View.VISIBLE);
    }

    @Test
    public void passwordIsStillSetAfterThePageIsRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra(SetPasswordActivity.EXTRA_VERIFY_CODE, sentCode()).putExtra(SetPasswordActivity.EXTRA_TYPE, 1);
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().recreate().get();
        type(keys(activity.getCurrentFragment().getView()), "135790135790");
        waitUntil(activity::isFinishing);
        assertEquals("135790", server.payPasswordOf("42"));
    }

    @Test
    public void resetTakesOnlyTheCodeThePayServerSent() throws Exception {
        server.setPayPassword("42", "135790");
        String sent = sentCode();
        SetPasswordActivity madeUp = open(3, sent.equals("000000") ? "111111" : "000000");
        TextView error = (TextView) madeUp.getCurrentFragment().getView().findViewById(R.id.error_tip);
        type(keys(madeUp.getCurrentFragment().getView()), "246813246813");
        waitUntil(() -> "Wrong verify code".equals(error.getText().toString()));
        assertEquals("135790", server.payPasswordOf("42"));

        SetPasswordActivity activity = open(3, sent);
        type(keys(activity.getCurrentFragment().getView()), "246813246813");
        waitUntil(activity::isFinishing);
        assertEquals("246813", server.payPasswordOf("42"));
    }
}
