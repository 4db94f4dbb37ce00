package com.meituan.retail.c.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.R;
import com.meituan.retail.android.app.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash's fresh-install privacy dialog: declining leaves it to come back on the next start,
 * agreeing is remembered, so a later start goes straight on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchPrivacyPolicyTest {

    @Test
    public void declineComesBackAcceptIsRemembered() {
        // what StorageInit does at start
        PreferenceStore.getInstance().init(RuntimeEnvironment.getApplication(), "maicai", "main");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<String> heard = new ArrayList<>();
        LaunchPrivacyPolicyHelper helper = new LaunchPrivacyPolicyHelper(activity);
        assertTrue(helper.isNewInstalled());

        helper.showPolicyDialog(activity.getSupportFragmentManager(), d -> heard.add("decline"), d -> heard.add("agree"));
        clickInDialog(activity, R.id.btn_cancel);
        assertEquals("[decline]", heard.toString());
        assertTrue(new LaunchPrivacyPolicyHelper(activity).isNewInstalled());

        helper.showPolicyDialog(activity.getSupportFragmentManager(), d -> heard.add("decline"), d -> heard.add("agree"));
        clickInDialog(activity, R.id.btn_submit);
        assertEquals("[decline, agree]", heard.toString());
        assertFalse(new LaunchPrivacyPolicyHelper(activity).isNewInstalled());
    }

    private static void clickInDialog(FragmentActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("launch_privacy_dialog");
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
