package com.meituan.android.paycommon.lib.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The pay password page: what is typed on its keyboard reaches the page, and its error tip rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BasePasswordVerifyFragmentTest {

    public static class VerifyActivity extends PayBaseFragmentActivity {
        @Override
        public PayBaseFragment createFragment() {
            return new VerifyFragment();
        }
    }

    /** Sends each complete password to the test's check and shows the check's error when it is wrong. */
    public static class VerifyFragment extends BasePasswordVerifyFragment {
        final List<String> sent = new ArrayList<>();
        int forgotten;

        @Override
        public void onPasswordUpdated(String password, boolean passwordComplete) {
            super.onPasswordUpdated(password, passwordComplete);
            if (passwordComplete) {
                sent.add(password);
                if (!"135790".equals(password)) {
                    showErrorTip("Wrong password, 2 tries left");
                    resetPassword();
                }
            }
        }

        @Override
        public void onForgetPassword() {
            forgotten++;
        }

        @Override
        public void onHideAnimationEnd() {
        }
    }

    private static void type(KeyboardView.OnKeyboardActionListener keys, String digits) {
        for (char c : digits.toCharArray()) {
            keys.onKey(c, null);
        }
    }

    @Test
    public void typedPasswordIsSentAndAWrongOneShowsTheErrorUntilTheNextKey() throws Exception {
        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        VerifyFragment fragment = (VerifyFragment) activity.getCurrentFragment();
        View root = fragment.getView();
        assertEquals("Enter pay password", ((TextView) root.findViewById(R.id.title)).getText().toString());
        Method getter = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        getter.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys =
                (KeyboardView.OnKeyboardActionListener) getter.invoke(root.findViewById(R.id.keyboard_view));

        type(keys, "123456");
        assertEquals("[123456]", fragment.sent.toString());
        TextView error = (TextView) root.findViewById(R.id.error_tip);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Wrong password, 2 tries left", error.getText().toString());

        type(keys, "7");
        assertEquals(View.GONE, error.getVisibility());
        keys.onKey(-5, null);
        type(keys, "1357900");
        assertEquals("[123456, 135790]", fragment.sent.toString());
        assertEquals(View.GONE, error.getVisibility());

        root.findViewById(R.id.forget_psw).performClick();
        assertEquals(1, fragment.forgotten);
        assertTrue(fragment.onBackPressed());
    }
}
