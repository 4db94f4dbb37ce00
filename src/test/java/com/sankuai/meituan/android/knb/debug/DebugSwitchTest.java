package com.sankuai.meituan.android.knb.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;

import com.sankuai.meituan.android.knb.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * KNB container: the debug panel's switch row: a tap on its switch flips it, shows the new
 * state and tells the listener; setting it tells no one, a tap on the title does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugSwitchTest {

    private static int shown(DebugSwitch view) {
        Drawable background = view.findViewById(R.id.img_switch).getBackground();
        return shadowOf(background).getCreatedFromResId();
    }

    @Test
    public void aTapOnTheSwitchFlipsItAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugSwitch view = new DebugSwitch(activity);
        activity.setContentView(view);
        final List<Boolean> changes = new ArrayList<>();
        view.setSwitchListener(new DebugSwitch.SwitchListener() {
            @Override
            public void onSwitchChanged(boolean state) {
                changes.add(state);
            }
        });
        view.setTitle("Offline debug");
        assertEquals(R.drawable.bg_switch_off, shown(view));

        view.findViewById(R.id.txt_title).performClick();
        view.findViewById(R.id.img_switch).performClick();
        assertEquals(R.drawable.bg_switch_on, shown(view));
        view.setChecked(false);
        assertEquals(R.drawable.bg_switch_off, shown(view));
        view.findViewById(R.id.img_switch).performClick();

        assertEquals(2, changes.size());
        assertTrue(changes.get(0) && changes.get(1));
    }
}
