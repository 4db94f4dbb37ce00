package com.meituan.retail.common.mrn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.meituan.retail.android.mrn.fragment.MallMrnModal;
import com.meituan.retail.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The MRN modal page (job: MallMrnModal, on RetailMrnModal's onCreate). */
@RunWith(RobolectricTestRunner.class)
public class RetailMrnModalTest {

    @Test
    public void modalStartedWithoutArgsOpensItsPage() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start leaves the "modal_args" extra out when it is given no args
        MallMrnModal.start(page, 0, null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MallMrnModal.class.getName(), page.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        MallMrnModal modal = Robolectric.buildActivity(MallMrnModal.class, started).setup().get();
        assertTrue(modal.getSupportFragmentManager().findFragmentById(R.id.mrn_container) instanceof RetailMrnFragment);
    }
}
