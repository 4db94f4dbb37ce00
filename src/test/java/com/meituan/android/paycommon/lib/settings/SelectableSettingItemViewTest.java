package com.meituan.android.paycommon.lib.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import com.meituan.android.paycommon.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A pay debug setting row: picking a past value from its spinner puts that value in the field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectableSettingItemViewTest {

    @Test
    public void pickingAPastValueFillsTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectableSettingItemView row = new SelectableSettingItemView(activity);
        row.bind(new SettingItemData("host", "a.local", new String[]{"d.local"}, new String[]{"b.local", "c.local"}));
        activity.setContentView(row);
        shadowOf(Looper.getMainLooper()).idle();

        ((Spinner) row.findViewById(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c.local", row.getSelectedValue());
    }
}
