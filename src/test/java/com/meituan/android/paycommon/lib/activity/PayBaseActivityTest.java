package com.meituan.android.paycommon.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.widgets.progressdialog.MTProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The base of the pay screens: page reports, progress dialog rules, kept fields, fragment host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayBaseActivityTest {

    public static class KeepingActivity extends PayBaseActivity {
        @MTPayNeedToPersist
        String tradeNo;
    }

    public static class HostActivity extends PayBaseFragmentActivity {
        @Override
        public PayBaseFragment createFragment() {
            return new BackFragment();
        }
    }

    public static class BackFragment extends PayBaseFragment {
        int backPresses;

        @Override
        public boolean onBackPressed() {
            backPresses++;
            return true;
        }
    }

    @Test
    public void resumeAndPauseReportThePageToThePayChannel() {
        int before = Statistics.getChannel("pay").getEvents().size();
        Robolectric.buildActivity(KeepingActivity.class).setup().pause();
        List<EventInfo> events = Statistics.getChannel("pay").getEvents();
        assertEquals(before + 2, events.size());
        EventInfo page = events.get(before);
        assertEquals(EventName.MPT, page.nm);
        assertEquals("KeepingActivity", page.val_cid);
        EventInfo close = events.get(before + 1);
        assertEquals(EventName.MGE, close.nm);
        assertEquals("KeepingActivity", close.val_cid);
        assertNotNull(close.val_lab.get("duration"));
    }

    @Test
    public void aShowingProgressDialogKeepsItsTypeAndFinishDismissesIt() {
        KeepingActivity activity = Robolectric.buildActivity(KeepingActivity.class).setup().get();
        activity.showProgressOfType(MTProgressDialog.ProcessType.HELLO_PAY);
        MTProgressDialog first = activity.getProgressDialog();
        activity.showPayProgress(false);
        assertSame(first, activity.getProgressDialog());
        assertEquals(MTProgressDialog.ProcessType.HELLO_PAY, first.getType());
        activity.finish();
        assertFalse(first.isShowing());
        assertNull(activity.getProgressDialog());
    }

    @Test
    public void annotatedFieldsSurviveRecreation() {
        ActivityController<KeepingActivity> controller = Robolectric.buildActivity(KeepingActivity.class).setup();
        controller.get().tradeNo = "T123";
        controller.recreate();
        assertEquals("T123", controller.get().tradeNo);
    }

    @Test
    public void fragmentActivityShowsItsFragmentAndLetsItTakeBack() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(shown instanceof BackFragment);
        assertSame(shown, activity.getCurrentFragment());
        activity.onBackPressed();
        assertEquals(1, ((BackFragment) shown).backPresses);
        assertFalse(activity.isFinishing());
    }
}
