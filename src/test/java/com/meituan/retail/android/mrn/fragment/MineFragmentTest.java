package com.meituan.retail.android.mrn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The mine tab: the main screen opened with "extra_tab" naming MINE shows the mine page. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void extraTabMineShowsTheMinePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, "com.meituan.retail.c.android.ui.main.MainActivity"))
                .putExtra("extra_tab", MainActivity.Tab.MINE.getValue());
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(shown instanceof MineFragment);
        assertTrue(shown.isResumed());
        assertTrue(main.findViewById(R.id.main_tab_mine).isSelected());
        // no JS runtime here: the page shows its error view
        assertTrue(shown.getView().findViewById(R.id.btn_net_request_retry) != null);
        controller.pause().stop().destroy();
    }
}
