package com.meituan.android.mrn.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.RecordingPromise;
import com.meituan.android.mrn.TestCatalyst;
import com.meituan.android.mrn.config.MRNConfig;
import com.meituan.android.mrn.config.MRNConfig2;
import com.meituan.android.mrn.module.MRNPageRouter;
import com.meituan.retail.common.mrn.ui.RetailMrnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The shell's packages, as the engine takes them: DefaultShellPackage's modules (MRNPageRouter)
 * and ShellReactPackage's view manager (the pull-to-refresh view).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MRNShellPackagesTest {

    private ReactApplicationContext reactContext;
    private RecordingPromise promise;

    @Before
    public void setUp() {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        MRNConfig2.getInstance().setContainer(config("iretail://www.retail.com", "iretail://www.retail.com/web?url="));
    }

    @After
    public void tearDown() {
        MRNConfig2.getInstance().setContainer(null);
    }

    @Test
    public void defaultShellPackagePageRouterOpensAnAppPage() {
        Activity host = Robolectric.buildActivity(RetailMrnActivity.class).setup().get();
        reactContext.onHostResume(host);

        router().startActivity("mrn", "{\"mrn_biz\":\"retail\",\"mrn_component\":\"coupons\"}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("iretail://www.retail.com/mrn?mrn_biz=retail&mrn_component=coupons", opened.getDataString());
        ResolveInfo page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0);
        assertEquals("com.meituan.retail.android.mrn.fragment.MallMrnActivity", page.activityInfo.name);
    }

    @Test
    public void pageOpenedForResultSettlesThePromiseWithItsResult() {
        RetailMrnActivity host = Robolectric.buildActivity(RetailMrnActivity.class).setup().get();
        reactContext.onHostResume(host);

        router().openUrlWithResult("iretail://www.retail.com/mrn", JavaOnlyMap.of("mrn_component", "address"), promise());
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("iretail://www.retail.com/mrn?mrn_component=address", opened.getDataString());
        assertFalse(promise.settled);
        shadowOf(host).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("addressId", "12"));

        ReadableMap result = (ReadableMap) promise.value;
        assertEquals(Activity.RESULT_OK, result.getInt("resultCode"));
        assertEquals("12", result.getMap("data").getString("addressId"));
    }

    @Test
    public void webUrlGoesThroughTheAppsWebPage() {
        Activity host = Robolectric.buildActivity(RetailMrnActivity.class).setup().get();
        reactContext.onHostResume(host);

        router().openUrl("https://shop.test/help", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("iretail://www.retail.com/web?url=https%3A%2F%2Fshop.test%2Fhelp",
                shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void sendMailOpensAMailComposer() {
        Activity host = Robolectric.buildActivity(RetailMrnActivity.class).setup().get();
        reactContext.onHostResume(host);

        router().sendMail("help@shop.test");
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, opened.getAction());
        assertEquals("mailto:help@shop.test", opened.getDataString());
    }

    @Test
    public void resultWithoutAHostPageIsRejected() {
        router().openUrlWithResult("iretail://www.retail.com/mrn", null, promise());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("E_START_ACTIVITY_FOR_RESULT", promise.code);
        assertEquals("currentActivity == null", promise.message);
    }

    @Test
    public void shellReactPackagePullRefreshViewTakesItsProps() {
        List<ViewManager> managers = new ShellReactPackage().createViewManagers(reactContext);
        ViewManager manager = managers.get(0);
        assertEquals("MRNPullRefreshView", manager.getName());

        TestCatalyst catalyst = TestCatalyst.attach(reactContext);
        ThemedReactContext themed = new ThemedReactContext(reactContext, reactContext);
        SwipeRefreshLayout view = (SwipeRefreshLayout) manager.createView(themed, null);
        view.setId(31);
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("refreshing", true, "enabled", false)));

        assertTrue(view.isRefreshing());
        assertFalse(view.isEnabled());
        ((SwipeRefreshLayout.OnRefreshListener) refreshListenerOf(view)).onRefresh();
        assertEquals("RCTEventEmitter", catalyst.jsCalls.get(0)[0]);
        assertEquals(31, catalyst.jsCalls.get(0)[2]);
        assertEquals("topRefresh", catalyst.jsCalls.get(0)[3]);
        assertTrue(new ShellReactPackage().createNativeModules(reactContext).isEmpty());
    }

    private MRNPageRouter router() {
        ReactPackage shell = new DefaultShellPackage();
        for (NativeModule module : shell.createNativeModules(reactContext)) {
            if ("MRNPageRouter".equals(module.getName())) {
                return (MRNPageRouter) module;
            }
        }
        throw new AssertionError("no MRNPageRouter in DefaultShellPackage");
    }

    private static Object refreshListenerOf(SwipeRefreshLayout view) {
        try {
            java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private RecordingPromise promise() {
        promise = new RecordingPromise();
        return promise;
    }

    private static MRNConfig config(final String scheme, final String webPrefix) {
        return (MRNConfig) Proxy.newProxyInstance(MRNConfig.class.getClassLoader(), new Class[]{MRNConfig.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAppSchemeUri":
                            return scheme;
                        case "getWebUrlPrefix":
                            return webPrefix;
                        default:
                            return method.getReturnType() == boolean.class ? false
                                    : method.getReturnType() == int.class ? 0 : null;
                    }
                });
    }
}
