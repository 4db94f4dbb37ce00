package com.meituan.retail.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.android.mrn.fragment.MallMrnActivity;
import com.meituan.retail.c.android.app.config.HornMrnConfig;
import com.meituan.retail.mall.android.mrn.router.MrnDispatcher;
import com.sankuai.waimai.router.core.UriRequest;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.screenshot.manager.ScreenShotManager;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.common.android.pandora.AbsCreator;
import com.meituan.retail.common.android.pandora.PandoraBootstrap;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The application named in the manifest: a fresh install runs only the eager stage and holds the
 * rest back until initDependencies; a later start runs every stage from onCreate. Each stage runs
 * the init tasks and creators AppInitTask registered for it.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so what the start leaves in singletons stays with these tests.
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class RetailApplicationTest {

    private static final String[] LATER_STAGES = {
            PandoraBootstrap.DEFERRED, PandoraBootstrap.FINAL, PandoraBootstrap.ASYNC};

    @Before
    public void setUp() {
        // initDependencies runs once per process; each test here stands for a new process.
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
    }

    @Test
    public void freshInstallHoldsBackTheLaterStagesUntilInitDependencies() throws Exception {
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.isNewInstalled2());
        PandoraBootstrap<?> bootstrap = app.getBootstrap();

        assertStageRan(bootstrap, PandoraBootstrap.EAGER);
        assertFalse(bootstrap.getCreators(PandoraBootstrap.DEFERRED).isEmpty());
        for (String stage : LATER_STAGES) {
            assertEquals(stage, new ArrayList<String>(), finishedIn(bootstrap, stage));
        }
        withNativeLibraryDir(app);
        RetailApplication.initDependencies();
        settle(bootstrap);

        assertTrue(ServiceLoader2.isInitialized());
        for (String stage : LATER_STAGES) {
            assertStageRan(bootstrap, stage);
        }
    }

    @Test
    public void laterStartRunsEveryStageFromOnCreate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An updated package is no fresh install.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        info.lastUpdateTime = info.firstInstallTime + 1000;
        shadowOf(context.getPackageManager()).installPackage(info);

        withNativeLibraryDir(context);
        RetailApplication app = new RetailApplication();
        ReflectionHelpers.callInstanceMethod(app, "attach", ClassParameter.from(Context.class, context.getApplicationContext()));
        assertFalse(app.isNewInstalled2());
        app.onCreate();
        PandoraBootstrap<?> bootstrap = app.getBootstrap();
        settle(bootstrap);

        assertStageRan(bootstrap, PandoraBootstrap.EAGER);
        for (String stage : LATER_STAGES) {
            assertStageRan(bootstrap, stage);
        }
    }

    @Test
    public void theStartSetsUpWhatEachJoinedTaskOwns() throws Exception {
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        withNativeLibraryDir(app);
        RetailApplication.initDependencies();
        settle(app.getBootstrap());

        // MMP: the mini-program host knows the app and the APIs it lends mini programs.
        assertEquals(app, MMPEnvHelper.getEnvInfo().getApplicationContext());
        assertEquals("maicai", MMPEnvHelper.getEnvInfo().getAppName());
        assertNotNull(MMPEnvHelper.getApi("mtLogin"));
        assertTrue(MMPEnvHelper.getApi("chooseFile").permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // router module: the root handler the app's uris go through
        assertNotNull(com.sankuai.waimai.router.a.b());
        // MRN: the event publisher works for this application
        assertEquals(app, MrnEventPublisher.getApplication());
        // wallet: the pay SDK has the app's provider
        assertNotNull(PayConfig.getProvider());
        // and the cashier registered for the pay SDK's init hook has set itself up
        assertEquals(com.meituan.android.cashier.common.mesh.CashierService.class, com.sankuai.mesh.core.MeshManager.getService("cashier"));
        // screenshot and home page creators
        assertNotNull(ScreenShotManager.getInstance().getConfig());
        assertNotNull(ServiceProvider.getHomePageProvider());
    }

    @Test
    public void anMrnRouteFromHornOpensTheMrnScreenOnlyForVersionsItAllows() throws Exception {
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        withNativeLibraryDir(app);
        RetailApplication.initDependencies();
        settle(app.getBootstrap());
        String route = "{\"enable\":true,\"entryName\":\"mall-goods\",\"componentName\":\"detail\","
                + "\"lowVersionCode\":%d,\"highVersionCode\":%d}";
        HornMrnConfig.getInstance().setConfig(new JSONObject()
                .put("/goods/detail", new JSONObject(String.format(route, 0, 100)))
                .put("/goods/next", new JSONObject(String.format(route, 2, 100))));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(MrnDispatcher.dispatch2(new UriRequest(from, Uri.parse("iretail://www.retail.com/goods/detail"))));
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(MallMrnActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals("detail", opened.getData().getQueryParameter("mrn_component"));
        // the app is version 1, below what /goods/next allows
        assertFalse(MrnDispatcher.dispatch2(new UriRequest(from, Uri.parse("iretail://www.retail.com/goods/next"))));
    }

    /** A device has a folder for the app's native libraries; the image pipeline's loader reads it. */
    private static void withNativeLibraryDir(Context context) {
        context.getApplicationInfo().nativeLibraryDir = new java.io.File(context.getFilesDir(), "lib").getPath();
    }

    private static void settle(PandoraBootstrap<?> bootstrap) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bootstrap.awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every creator registered for the stage ran in it, in order. */
    private static void assertStageRan(PandoraBootstrap<?> bootstrap, String stage) {
        List<String> expected = new ArrayList<>();
        for (AbsCreator creator : bootstrap.getCreators(stage)) {
            expected.add(creator.getName4());
        }
        assertEquals(stage, expected, finishedIn(bootstrap, stage));
    }

    private static List<String> finishedIn(PandoraBootstrap<?> bootstrap, String stage) {
        List<String> names = new ArrayList<>();
        for (String entry : bootstrap.getFinishedCreators()) {
            if (entry.startsWith(stage + ":")) {
                names.add(entry.substring(stage.length() + 1));
            }
        }
        return names;
    }
}
