package com.meituan.android.payaccount.verifysms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** SMS check before setting the pay password (VerifySMSActivity): masked phone, sent code checked, then the set-password page. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.payaccount.verifysms.verifysmsactivitytest.sandbox"})
public class VerifySMSActivityTest {
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aWrongCodeIsShownAndTheSentOneOpensTheSetPasswordPage() throws Exception {
        PayServer server = new PayServer().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            SignedInApp.start(42);
            Intent intent = new Intent(app, VerifySMSActivity.class).putExtra(VerifySMSActivity.KEY_PHONE, "13812345678");
            assertEquals(VerifySMSActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
            VerifySMSActivity activity = Robolectric.buildActivity(VerifySMSActivity.class, intent).setup().get();
            ViewGroup page = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
            TextView hint = (TextView) page.getChildAt(0);
            assertEquals("A code will be sent to 138****5678", hint.getText().toString());
            page.getChildAt(2).performClick();
            waitUntil(() -> server.smsCodeSentTo("42") != null);
            String sent = server.smsCodeSentTo("42");
            EditText code = (EditText) page.getChildAt(1);
            code.setText(sent.equals("000000") ? "111111" : "000000");
            waitUntil(() -> "Wrong SMS code".equals(hint.getText().toString()));
            assertEquals("Wrong SMS code", hint.getText().toString());
            code.setText(sent);
            waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(sent, next.getStringExtra("verifycode"));
        } finally {
            server.stop();
        }
    }
}
