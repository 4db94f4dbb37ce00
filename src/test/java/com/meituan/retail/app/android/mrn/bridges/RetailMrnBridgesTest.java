package com.meituan.retail.app.android.mrn.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.RecordingPromise;
import com.meituan.android.mrn.TestCatalyst;
import com.meituan.android.mrn.engine.MRNEngineSetup;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.common.mrn.module.RETMessenger;
import com.meituan.retail.common.mrn.module.RouterModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The retail app's React Native modules (BridgePackage), as the engine the app's start sets up
 * creates them for a page the app opens.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so what the start leaves in singletons stays with these tests.
@Config(instrumentedPackages = "com.meituan.retail.c.android.mrn.business")
public class RetailMrnBridgesTest {

    private ReactApplicationContext reactContext;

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
    }

    @Test
    public void userProfileAvatarFromAlbumAsksTheUserForStorageAndAnswersTheDenial() {
        Activity page = openMrnPage("mall-mine", "mine-profile");
        reactContext.onHostResume(page);

        RecordingPromise promise = new RecordingPromise();
        ((UserProfileModule) module("RETUserProfile")).setUserProfile(2, promise);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertNotNull("no permission dialog", asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains("android.permission.READ_EXTERNAL_STORAGE"));
        assertFalse(promise.settled);

        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, promise.value);
    }

    @Test
    public void userProfileBirthdayAnswersItsCaller() {
        RecordingPromise promise = new RecordingPromise();
        ((UserProfileModule) module("RETUserProfile")).setUserProfile(1, promise);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the promise was never settled", promise.settled);
        assertEquals(Boolean.FALSE, promise.value);
    }

    @Test
    public void aPageSubscribedThroughTheMessengerHearsTheMainScreensTabSwitch() throws Exception {
        TestCatalyst catalyst = TestCatalyst.attach(reactContext);
        RecordingPromise subscribed = new RecordingPromise();
        ((RETMessenger) module("RETMessenger")).subscribe("com.meituan.retail.c.mrn.main.tab.changed", subscribed);
        assertEquals(Boolean.TRUE, subscribed.value);

        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.main_tab_category).performClick();

        ReadableMap switched = null;
        for (long end = System.currentTimeMillis() + 10000; switched == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Object[]> calls;
            synchronized (catalyst.jsCalls) {
                calls = new ArrayList<>(catalyst.jsCalls);
            }
            for (Object[] call : calls) {
                if ("emit".equals(call[1]) && "com.meituan.retail.c.mrn.main.tab.changed".equals(call[2])
                        && ((ReadableMap) call[3]).getDouble("position") == MainActivity.Tab.CATEGORY.getValue()) {
                    switched = (ReadableMap) call[3];
                }
            }
        }
        assertNotNull("no tab switch heard", switched);
        assertEquals(MainActivity.Tab.HOME.getValue(), (int) switched.getDouble("lastPosition"));
    }

    @Test
    public void aPageWhoseReactInstanceIsDestroyedHearsNoMorePublishes() {
        TestCatalyst catalyst = TestCatalyst.attach(reactContext);
        RETMessenger messenger = (RETMessenger) module("RETMessenger");
        messenger.subscribe("com.meituan.retail.c.mrn.account.changed", new RecordingPromise());
        // what React Native tells each module of an instance it tears down
        messenger.onCatalystInstanceDestroy();

        RETMessenger.publish("com.meituan.retail.c.mrn.account.changed", Arguments.createMap());
        for (Object[] call : catalyst.jsCalls) {
            assertFalse("emitted into the destroyed instance", "emit".equals(call[1]));
        }
    }

    @Test
    public void aRouteFromAPageWithoutItsHostOpensFromTheScreenStillShownAfterAnOlderOneCloses() {
        ActivityController<Activity> older = Robolectric.buildActivity(Activity.class).setup();
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        older.pause().stop().destroy();

        RecordingPromise promise = new RecordingPromise();
        ((RouterModule) module("RETRouter")).byRouter("iretail://www.retail.com/setting", 0, null, promise);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(promise.message, promise.rejected);
        assertNotNull("nothing opened", shadowOf(shown).getNextStartedActivity());
    }

    /** The MRN page of an entry and component, opened by its link as the package manager resolves it. */
    private Activity openMrnPage(String entry, String component) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/mrn?mrn_biz=maicai&mrn_entry="
                + entry + "&mrn_component=" + component)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        try {
            Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private NativeModule module(String name) {
        for (ReactPackage reactPackage : MRNEngineSetup.getCurrent().getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                if (name.equals(module.getName())) {
                    return module;
                }
            }
        }
        throw new AssertionError("no module " + name);
    }
}
