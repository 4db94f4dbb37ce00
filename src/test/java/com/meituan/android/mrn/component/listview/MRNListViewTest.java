package com.meituan.android.mrn.component.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.component.ComponentPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

/**
 * The MRN list (ListView) and its item views, as the component package registers them and the UI
 * manager creates them.
 */
@RunWith(RobolectricTestRunner.class)
public class MRNListViewTest {

    private ThemedReactContext context;
    private MRNListViewManager listManager;
    private MRNListItemViewManager itemManager;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(activity);
        final UIManagerModule[] uiManager = new UIManagerModule[1];
        final ReactQueueConfiguration queues = (ReactQueueConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ReactQueueConfiguration.class}, (p, m, a) -> null);
        reactContext.initializeWithInstance((CatalystInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CatalystInstance.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getReactQueueConfiguration":
                            return queues;
                        case "getNativeModule":
                            return a[0] == UIManagerModule.class ? uiManager[0] : null;
                        case "hasNativeModule":
                            return a[0] == UIManagerModule.class;
                        default:
                            return m.getReturnType() == boolean.class ? false : null;
                    }
                }));
        List<ViewManager> managers = new ComponentPackage().createViewManagers(reactContext);
        uiManager[0] = new UIManagerModule(reactContext, managers, -1);
        for (ViewManager manager : managers) {
            if ("ListView".equals(manager.getName())) {
                listManager = (MRNListViewManager) manager;
            } else if ("ListItemView".equals(manager.getName())) {
                itemManager = (MRNListItemViewManager) manager;
            }
        }
        context = new ThemedReactContext(reactContext, activity);
    }

    @Test
    public void theListShowsARowForEachDataTypeWithTheItemViewOfItsType() {
        UserInfo list = (UserInfo) listManager.createView(context, null);
        ListItemView header = (ListItemView) itemManager.createView(context, null);
        itemManager.setViewType(header, 1);
        ListItemView row = (ListItemView) itemManager.createView(context, null);
        itemManager.setViewType(row, 2);
        listManager.addView(list, header, 0);
        listManager.addView(list, row, 1);

        listManager.setDataViewTypeList(list, JavaOnlyArray.of(1, 2, 2, 2));
        listManager.receiveCommand(list, MRNListViewManager.RELOAD_DATA_ID, null);
        RecyclerView recycler = (RecyclerView) list.getRefreshableView();
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals(1, recycler.getAdapter().getItemViewType(0));
        assertEquals(2, recycler.getAdapter().getItemViewType(3));

        listManager.removeAllViews(list);
        assertEquals(0, recycler.getAdapter().getItemCount());
    }

    @Test
    public void onlyItemViewsMayBeAddedAndPullToRefreshFollowsItsProp() {
        UserInfo list = (UserInfo) listManager.createView(context, null);
        try {
            listManager.addView(list, new View(context), 0);
            throw new AssertionError("a plain view was taken as a list item");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("MRNListItemView"));
        }
        listManager.setEnablePullRefresh(list, false);
        assertEquals(MRNListPullToRefreshBaseLayout.Mode.DISABLED, list.getMode());
        listManager.setEnablePullRefresh(list, true);
        assertEquals(MRNListPullToRefreshBaseLayout.Mode.PULL_DOWN_TO_REFRESH, list.getMode());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonMap("registrationName", "onPullRefresh"), listManager.getExportedCustomDirectEventTypeConstants().get("onPullRefresh"));
    }

    @Test
    public void unsetPullToRefreshPropsTurnPullingOffAndLeaveTheRefreshAlone() {
        UserInfo list = (UserInfo) listManager.createView(context, null);
        // the script removes both props, so the UI manager passes null for each
        listManager.setEnablePullRefresh(list, null);
        listManager.setRefreshing(list, null);
        assertEquals(MRNListPullToRefreshBaseLayout.Mode.DISABLED, list.getMode());
    }
}
