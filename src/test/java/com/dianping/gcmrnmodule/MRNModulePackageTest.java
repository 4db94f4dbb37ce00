package com.dianping.gcmrnmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dianping.agentsdk.framework.AgentPageContainer;
import com.dianping.gcmrnmodule.hostwrapper.Host;
import com.dianping.gcmrnmodule.hostwrapper.HostFeature;
import com.dianping.gcmrnmodule.managers.AddAnchorListenerBlock;
import com.dianping.gcmrnmodule.managers.AnchorReachListener;
import com.dianping.gcmrnmodule.managers.MRNModuleEventsManager;
import com.dianping.gcmrnmodule.wrapperviews.containers.modulecontainer.ModuleContainer;
import com.dianping.gcmrnmodule.wrapperviews.items.cellitems.CellItem;
import com.dianping.gcmrnmodule.wrapperviews.items.modules.ModuleWrapperView;
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.MRNModuleViewItem;
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.extra.MRNModuleExtraViewItem;
import com.dianping.shield.feature.ScrollOffsetProvider;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.AssertionException;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.TestCatalyst;
import com.meituan.android.mrn.engine.MRNEngineSetup;
import com.meituan.retail.android.app.RetailApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The MRN module tags (gcmrnmodule): ServiceLoader2 names their package builder, so the engine the
 * app's start sets up hands out their package; the script's tags are made and filled through its
 * view managers as the engine does (createView, addView, updateProperties).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class MRNModulePackageTest {

    private ReactApplicationContext reactContext;
    private ThemedReactContext themedContext;
    private final Map<String, ViewManager> managers = new HashMap<>();
    private final List<String> moduleNames = new ArrayList<>();
    private int nextTag = 11;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        reactContext = new ReactApplicationContext(app);
        TestCatalyst.attach(reactContext);
        themedContext = new ThemedReactContext(reactContext, reactContext);
        for (ReactPackage reactPackage : MRNEngineSetup.getCurrent().getPackages()) {
            if (reactPackage instanceof MRNModulePackage) {
                for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                    managers.put(manager.getName(), manager);
                }
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    moduleNames.add(module.getName());
                }
            }
        }
    }

    @Test
    public void theEngineHandsOutTheModuleTagsManagersAndEvents() {
        assertTrue(managers.keySet().containsAll(Arrays.asList("MRNModuleLoadingViewContainerWrapper",
                "MRNModuleLoadingMoreViewContainerWrapper", "MRNModuleLoadingFailViewContainerWrapper",
                "MRNModulePageBackgroundViewContainerWrapper", "MRNModulePageMaskViewContainerWrapper",
                "MRNModuleHeaderCellContainerWrapper", "MRNModuleFooterCellContainerWrapper",
                "MRNModuleSectionHeaderViewContainerWrapper", "MRNModuleSectionFooterViewContainerWrapper",
                "MRNModuleSectionItemWrapper", "MRNTabModuleItemWrapper")));
        assertEquals(11, managers.size());
        assertEquals(Arrays.asList("MRNModuleEventsManager"), moduleNames);
    }

    @Test
    public void aLoadingViewTakesOnlyModuleViewsAndGivesTheirInfoUnderItsKey() {
        View loading = create("MRNModuleLoadingViewContainerWrapper");
        MRNModuleViewItem item = tagged(new MRNModuleViewItem(themedContext));
        addChild("MRNModuleLoadingViewContainerWrapper", loading, item);
        try {
            addChild("MRNModuleLoadingViewContainerWrapper", loading, tagged(new MRNModuleExtraViewItem(themedContext)));
            fail("an extra view is no loading view");
        } catch (AssertionException expected) {
        }
        View background = create("MRNModulePageBackgroundViewContainerWrapper");
        addChild("MRNModulePageBackgroundViewContainerWrapper", background, tagged(new MRNModuleExtraViewItem(themedContext)));

        Map<String, Object> info = new HashMap<>();
        ((com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView) loading).fillChildInfo(info);
        ((com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView) background).fillChildInfo(info);
        assertEquals(item.getId(), ((Map<?, ?>) info.get("loadingViewInfo")).get("reactTag"));
        assertEquals(1, ((Map<?, ?>) info.get("pageBackgroundViewInfo")).size());
    }

    @Test
    public void tabPropsReachTheirModuleAndTheModuleKeysListOnlyModulesWithContent() {
        ModuleWrapperView page = tagged(new ModuleWrapperView(themedContext));
        ModuleContainer tabs = tagged(new ModuleContainer(themedContext));
        tabs.putProperty("moduleKey", "tabs");
        page.addView(tabs, 0);
        page.moduleKeyGroups.add(Arrays.asList("tabs", "shopInfo"));
        WrapperViewUpdater.getInstance().update(page);
        assertEquals(Arrays.asList(Arrays.asList("shopInfo")), page.getInfo().get("moduleKeys"));

        View tab = create("MRNTabModuleItemWrapper");
        tabs.addView((com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView) tab, 0);
        update("MRNTabModuleItemWrapper", tab, JavaOnlyMap.of("titleColor", 0xFFFF0000, "onSelect", true, "xGap", 8));

        assertEquals(Arrays.asList(Arrays.asList("tabs", "shopInfo")), page.getInfo().get("moduleKeys"));
        Map<String, Object> tabInfo = tabs.getModuleInfo();
        assertEquals("#FFFF0000", tabInfo.get("titleColor"));
        assertEquals(8, tabInfo.get("xGap"));
        assertEquals("gdm_didSelectCallback:" + tab.getId(), tabInfo.get("didSelectCallback"));

        update("MRNTabModuleItemWrapper", tab, JavaOnlyMap.of("onSelect", false));
        assertNull(tabs.getModuleInfo().get("didSelectCallback"));
    }

    @Test
    public void aSectionGivesItsOwnPropsAndIdentifierWithItsHeaderCell() {
        ModuleWrapperView page = tagged(new ModuleWrapperView(themedContext));
        View section = create("MRNModuleSectionItemWrapper");
        page.addView((com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView) section, 0);
        View header = create("MRNModuleHeaderCellContainerWrapper");
        addChild("MRNModuleSectionItemWrapper", section, header);
        try {
            addChild("MRNModuleHeaderCellContainerWrapper", header, tagged(new MRNModuleViewItem(themedContext)));
            fail("a header cell takes only cells");
        } catch (AssertionException expected) {
        }
        CellItem cell = tagged(new CellItem(themedContext));
        addChild("MRNModuleHeaderCellContainerWrapper", header, cell);
        update("MRNModuleSectionItemWrapper", section, JavaOnlyMap.of("sectionHeaderHeight", 12, "linkType", 2));

        Map<String, Object> info = new HashMap<>();
        ((com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView) section).fillChildInfo(info);
        assertEquals(12, info.get("sectionHeaderHeight"));
        assertEquals(2, info.get("linkType"));
        assertEquals(section.getId(), info.get("identifier"));
        assertEquals(cell.getId(), ((Map<?, ?>) info.get("headerCellInfo")).get("reactTag"));
    }

    @Test
    public void aSectionHeaderColourSetToNullIsCleared() {
        ModuleWrapperView page = tagged(new ModuleWrapperView(themedContext));
        View section = create("MRNModuleSectionItemWrapper");
        page.addView((com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView) section, 0);
        update("MRNModuleSectionItemWrapper", section, JavaOnlyMap.of("sectionHeaderBackgroundColor", 0xFFFF0000));
        Map<String, Object> info = new HashMap<>();
        ((com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView) section).fillChildInfo(info);
        assertEquals("#FFFF0000", info.get("sectionHeaderBackgroundColor"));

        update("MRNModuleSectionItemWrapper", section, JavaOnlyMap.of("sectionHeaderBackgroundColor", null));
        info.clear();
        ((com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView) section).fillChildInfo(info);
        assertNull(info.get("sectionHeaderBackgroundColor"));
    }

    @Test
    public void twoAnchorsOnOnePageEachReportTheirOwnReach() {
        final List<String> events = new ArrayList<>();
        MRNModuleEventsManager manager = new MRNModuleEventsManager(reactContext) {
            @Override
            public void emitEvent(String eventName, WritableMap params) {
                events.add(params.getString("identifier") + " " + params.getMap("data").getBoolean("reach"));
            }
        };
        final int[] offset = {0};
        class Page implements AgentPageContainer, ScrollOffsetProvider {
            public View getContainerView() { return null; }
            public int getScrollOffset() { return offset[0]; }
        }
        Page page = new Page();
        Host host = new Host() {
            public String getHostId() { return "1"; }
            public String getHostName() { return "page"; }
            public android.content.Context getHostContext() { return themedContext; }
            public HostFeature getFeature() { return null; }
            public Object getAgent() { return null; }
            public AgentPageContainer getPageContainer() { return page; }
            public String getHostKey() { return "1"; }
        };
        AddAnchorListenerBlock block = new AddAnchorListenerBlock(new JavaOnlyMap(), manager);
        AnchorReachListener near = new AnchorReachListener(page, 100, host, "near", block);
        AnchorReachListener far = new AnchorReachListener(page, 300, host, "far", block);
        for (int y : new int[]{150, 350}) {
            offset[0] = y;
            near.onScrolled(null, 0, 0);
            far.onScrolled(null, 0, 0);
        }
        assertEquals("[near true, far false, far true]", events.toString());
    }

    private View create(String name) {
        return tagged(managers.get(name).createView(themedContext, new JSResponderHandler()));
    }

    private <T extends View> T tagged(T view) {
        view.setId(nextTag++);
        return view;
    }

    @SuppressWarnings("unchecked")
    private void addChild(String name, View parent, View child) {
        ((ViewGroupManager) managers.get(name)).addView((android.view.ViewGroup) parent, child, 0);
    }

    @SuppressWarnings("unchecked")
    private void update(String name, View view, JavaOnlyMap props) {
        managers.get(name).updateProperties(view, new ReactStylesDiffMap(props));
    }
}
