package com.meituan.passport.mtui.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.mtui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The other sign-in ways sheet (OAuthDialogFragment), shown from a page of the test's own as the
 * OAuth fragment shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuthDialogFragmentTest {

    private final List<String> picked = new ArrayList<>();

    private OAuthDialogFragment show(FragmentActivity activity, OAuthDialogFragment.ItemData... items) {
        OAuthDialogFragment dialog = OAuthDialogFragment.newInstance(Arrays.asList(items));
        dialog.setItemSelectListener((fragment, item) -> {
            picked.add(item.getTitle());
            fragment.dismissAllowingStateLoss();
        });
        dialog.show(activity.getSupportFragmentManager(), "oauth");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void oauthDialogFragment_listsTheWays_andHandsThePickedOneBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OAuthDialogFragment dialog = show(activity,
                OAuthDialogFragment.ItemData.create("qq", "Sign in with QQ"),
                OAuthDialogFragment.ItemData.create("weixin", "Sign in with WeChat"),
                OAuthDialogFragment.ItemData.create("password", "Sign in with a password"));

        LinearLayout list = dialog.getView().findViewById(R.id.passport_more_other);
        // three rows with a divider before the second and the last
        assertEquals(5, list.getChildCount());
        TextView weixin = (TextView) list.getChildAt(2);
        assertEquals("Sign in with WeChat", weixin.getText().toString());
        weixin.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[weixin]", picked.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("oauth"));
    }

    @Test
    public void cancelAndOutside_closeWithoutAPick() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OAuthDialogFragment dialog = show(activity, OAuthDialogFragment.ItemData.create("qq", "Sign in with QQ"));
        assertEquals(1, ((LinearLayout) dialog.getView().findViewById(R.id.passport_more_other)).getChildCount());
        dialog.getView().findViewById(R.id.passport_more_other_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("oauth"));

        dialog = show(activity, OAuthDialogFragment.ItemData.create("qq", "Sign in with QQ"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("oauth"));
        dialog.getView().findViewById(R.id.passport_more_other_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("oauth"));
        assertEquals("[]", picked.toString());
    }
}
