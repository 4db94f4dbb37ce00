package com.dianping.shield.debug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dianping.shield.components.FragmentPageManager;
import com.dianping.shield.debug.node.NodeListDebugFragment;
import com.dianping.shield.debug.whiteboard.WhiteBoardDebugFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Shield debug screens (NodeListDebugActivity, WhiteBoardActivity) and the page stack. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShieldDebugScreensTest {

    private <T extends FragmentActivity> T open(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, cls));
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("manifest declares " + cls.getSimpleName(), info);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void nodeListDebugActivityShowsItsFragment() {
        NodeListDebugActivity activity = open(NodeListDebugActivity.class);
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("NodeListDebugFragment");
        assertTrue(f instanceof NodeListDebugFragment);
        assertTrue(f.isAdded());
        assertEquals(android.R.id.primary, ((android.view.View) f.getView().getParent()).getId());
    }

    @Test
    public void whiteBoardActivityShowsItsFragment() {
        WhiteBoardActivity activity = open(WhiteBoardActivity.class);
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("WhiteBoardDebugFragment");
        assertTrue(f instanceof WhiteBoardDebugFragment);
        assertTrue(f.isResumed());
    }

    @Test
    public void pageManagerStopsTheCoveredPageAndResumesItWhenTheTopIsRemoved() {
        WhiteBoardActivity activity = open(WhiteBoardActivity.class);
        FragmentPageManager pages = FragmentPageManager.getFromActivity(activity);
        assertTrue(pages == FragmentPageManager.getFromActivity(activity));
        Page first = new Page();
        Page second = new Page();
        pages.addPage(first, android.R.id.primary, "first");
        activity.getSupportFragmentManager().executePendingTransactions();
        pages.addPage(second);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("covered page is stopped", 1, first.stops);
        assertTrue(pages.removePage(second));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("uncovered page resumes", 2, first.resumes);
        assertFalse(second.isAdded());
        assertFalse("the last page stays", pages.removePage(first));
        assertTrue(first.isAdded());
    }

    public static class Page extends Fragment {
        int stops;
        int resumes;

        @Override
        public void onStop() {
            super.onStop();
            stops++;
        }

        @Override
        public void onResume() {
            super.onResume();
            resumes++;
        }
    }
}
