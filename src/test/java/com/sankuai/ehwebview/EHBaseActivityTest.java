package com.sankuai.ehwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** EH web container: the EH base screen (manifest), its up button and its loading dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EHBaseActivityTest {

    private EHBaseActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, EHBaseActivity.class));
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        ActivityController<EHBaseActivity> controller = Robolectric.buildActivity(EHBaseActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void ehBaseActivityShowsUpAndLeavesOnIt() {
        EHBaseActivity activity = start();
        ActionBar bar = activity.getSupportActionBar();
        assertNotNull(bar);
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0);
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDialogShowsOnceAndNotWhenBlocked() {
        EHBaseActivity activity = start();
        activity.showLoadingDialog();
        assertTrue(activity.loadingDialog.isShowing());
        Object first = activity.loadingDialog;
        activity.showLoadingDialog();
        assertEquals(first, activity.loadingDialog);
        activity.dismissLoadingDialog();
        assertNull(activity.loadingDialog);

        activity.dialogBlocked = true;
        activity.showLoadingDialog();
        assertNull(activity.loadingDialog);
        activity.dialogBlocked = false;
        activity.showLoadingDialog();
        activity.dialogBlocked = true;
        activity.dismissLoadingDialog();
        assertFalse(activity.loadingDialog == null);
        assertTrue(activity.loadingDialog.isShowing());
    }
}
