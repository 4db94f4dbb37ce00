package com.sankuai.meituan.switchtestenv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Set;

import testenvserver.TestEnvServer;

/**
 * The test-environment screens against the platform stand-in: TestEnvListFragment lists the
 * environments, expands a group, switches to an environment (its rules and id kept) and opens an
 * environment's URLs; TestEnvUrlListFragment shows those URLs and filters them by the search box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestEnvScreensTest {

    private TestEnvServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new TestEnvServer().start()
                .addCore(11, "Stable")
                .addGroup(20, "Group A", 21, "A-1")
                .addModule(11, 1, "shop", "https://shop.online.example", "https://shop.env11.example")
                .addModule(21, 1, "shop", "https://shop.online.example", "https://shop.env21.example")
                .addModule(21, 2, "pay", "https://pay.online.example", "https://pay.env21.example");
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("key_dev_one_key_switch_test_env_server", server.baseUrl()).apply();
        TestEnvSwitcher.groups.clear();
        TestEnvSwitcher.currentGroup = null;
        TestEnvSwitcher.pendingGroup = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void testEnvListFragmentListsSwitchesAndOpensAnEnvironment() throws Exception {
        Activity activity = openList();
        ListView list = ((TestEnvListFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).getListView();
        assertEquals("Stable", name(list, 0));
        assertEquals("Group A", name(list, 1));

        list.performItemClick(null, 1, 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("A-1", name(list, 2));

        Switch stable = (Switch) list.getAdapter().getView(0, null, list).findViewById(Resources2.ViewIds.envswitch);
        stable.setChecked(true);
        waitFor(new Check() {
            public boolean done() {
                return TestEnvSwitcher.loadSavedEnvId() == 11;
            }
        });
        Set<String> rules = app.getSharedPreferences("cips_default_" + app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getStringSet("forward_rules", null);
        assertTrue(String.valueOf(rules), rules.contains("https://shop.online.example=>https://shop.env11.example"));

        list.performItemClick(null, 2, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestEnvUrlListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(21, opened.getIntExtra("envId", -1));
    }

    @Test
    public void testEnvUrlListFragmentShowsTheEnvironmentsUrlsAndFiltersThem() throws Exception {
        openList();
        Intent intent = new Intent().setClassName(app, TestEnvUrlListActivity.class.getName()).putExtra("envId", 21);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        Activity activity = Robolectric.buildActivity(TestEnvUrlListActivity.class, intent).setup().get();
        final TestEnvUrlListFragment fragment = (TestEnvUrlListFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        waitFor(new Check() {
            public boolean done() {
                return fragment.listView.getAdapter().getCount() == 2;
            }
        });
        View row = fragment.listView.getAdapter().getView(1, null, fragment.listView);
        assertEquals("pay:", ((TextView) row.findViewById(Resources2.ViewIds.modulename)).getText().toString());
        assertEquals("https://pay.env21.example", ((TextView) row.findViewById(Resources2.ViewIds.editurl)).getText().toString());

        ((EditText) activity.findViewById(Resources2.ViewIds.editurl)).setText("pay");
        assertEquals(1, fragment.listView.getAdapter().getCount());
        assertEquals("pay", ((TestEnvSwitcher.EnvModule) fragment.urlList.get(0)).moduleName);
    }

    @Test
    public void testEnvListReloadWhileAnEnvironmentsUrlsLoadDropsTheirAnswer() throws Exception {
        Activity activity = openList();
        Intent intent = new Intent().setClassName(app, TestEnvUrlListActivity.class.getName()).putExtra("envId", 21);
        Activity urls = Robolectric.buildActivity(TestEnvUrlListActivity.class, intent).setup().get();
        final TestEnvUrlListFragment fragment = (TestEnvUrlListFragment) urls.getFragmentManager().findFragmentById(android.R.id.content);
        waitFor(new Check() {
            public boolean done() {
                return fragment.listView.getAdapter().getCount() == 2;
            }
        });
        // the URLs are fetched again and their answer waits on the main thread while the list reloads
        assertTrue(shadowOf(urls).clickMenuItem(Resources2.ViewIds.refresh));
        while (Thread.getAllStackTraces().keySet().toString().contains("test-env-detail")) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(activity).clickMenuItem(Resources2.ViewIds.refresh));
        final ListView list = ((TestEnvListFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).getListView();
        waitFor(new Check() {
            public boolean done() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("Stable", name(list, 0));
    }

    private Activity openList() throws Exception {
        Intent intent = new Intent().setClassName(app, TestEnvListActivity.class.getName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        Activity activity = Robolectric.buildActivity(TestEnvListActivity.class, intent).setup().get();
        final ListView list = ((TestEnvListFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).getListView();
        waitFor(new Check() {
            public boolean done() {
                return list.getAdapter().getCount() == 2;
            }
        });
        return activity;
    }

    private static String name(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(position, null, list).findViewById(Resources2.ViewIds.name)).getText().toString();
    }

    private interface Check {
        boolean done();
    }

    private static void waitFor(Check check) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.done()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", check.done());
    }
}
