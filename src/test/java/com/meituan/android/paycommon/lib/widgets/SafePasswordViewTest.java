package com.meituan.android.paycommon.lib.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.widget.ImageView;

import com.meituan.android.paycommon.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The pay keyboard and password box: keys typed reach the box, which holds at most six digits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SafePasswordViewTest {

    @Test
    public void typedKeysFillTheBoxUpToSixDigits() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SafeKeyBoardView keyboard = new SafeKeyBoardView(activity);
        final SafePasswordView box = new SafePasswordView(activity);
        final List<String> changes = new ArrayList<>();
        box.setListener(new SafePasswordView.PasswordListener() {
            @Override
            public void onPasswordChanged(String password, boolean isMax) {
                changes.add(password + (isMax ? "!" : ""));
            }
        });
        keyboard.setListener(new SafeKeyBoardView.KeyInputListener() {
            @Override
            public void onDigit(String digit) {
                box.addDigit(digit);
            }

            @Override
            public void onDelete() {
                box.deleteDigit();
            }
        });
        Method getter = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        getter.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys =
                (KeyboardView.OnKeyboardActionListener) getter.invoke(keyboard.findViewById(R.id.keyboard_view));
        for (int code : new int[]{49, 50, 51, -5, 52, 53, 54, 55, 56}) {
            keys.onKey(code, null);
        }
        assertEquals("1,12,123,12,124,1245,12456,124567!", String.join(",", changes));
        assertFalse(box.addDigit("9"));
        keys.onKey(0, null);
        assertEquals(8, changes.size());
        assertNotNull(((ImageView) box.findViewById(R.id.password5)).getDrawable());
    }
}
