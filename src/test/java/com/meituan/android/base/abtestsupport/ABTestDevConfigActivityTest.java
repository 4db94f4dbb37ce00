package com.meituan.android.base.abtestsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meituan.retail.c.android.model.abtest.ABTestManager;
import com.sankuai.android.abtest.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * ABTestDevConfigActivity, the developer A/B screen, opened by an Intent the package manager
 * resolves: it lists the tests handed to it with the app's values, keeps a developer's choice, and
 * saves the global switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABTestDevConfigActivityTest {

    @After
    public void tearDown() {
        ABTestManager.sKeyStrategyMap.clear();
    }

    @Test
    public void abTestDevConfigActivityListsTheTestsAndKeepsAChosenValue() {
        ABTestManager.sKeyStrategyMap.put("home_style", "a");
        ActivityController<ABTestDevConfigActivity> controller = Robolectric.buildActivity(ABTestDevConfigActivity.class, intent()).setup();
        ListView list = controller.get().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("home_style: a", row.getText().toString());

        row.performClick();
        assertEquals("home_style: b", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        ToggleButton toggle = controller.get().findViewById(R.id.toggle_button);
        toggle.performClick();
        controller.pause().stop().destroy();

        assertEquals(1, AbTestPrefs.getSwitchState(RuntimeEnvironment.getApplication()));
        ABTestDevConfigActivity again = Robolectric.buildActivity(ABTestDevConfigActivity.class, intent()).setup().get();
        ListView list2 = again.findViewById(R.id.list);
        assertEquals("home_style: b", ((TextView) list2.getAdapter().getView(0, null, list2)).getText().toString());
        assertTrue(((ToggleButton) again.findViewById(R.id.toggle_button)).isChecked());
    }

    @Test
    public void withoutTheTestListTheScreenCloses() {
        Intent intent = intent();
        intent.removeExtra("client_abtest_pref");
        assertTrue(Robolectric.buildActivity(ABTestDevConfigActivity.class, intent).setup().get().isFinishing());
    }

    private static Intent intent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, ABTestDevConfigActivity.class.getName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        intent.putExtra("client_abtest_pref", new ArrayList<>(Arrays.asList(
                new ABTestBean("home_style", "a", "b"), new ABTestBean("no_values"))));
        return intent;
    }
}
