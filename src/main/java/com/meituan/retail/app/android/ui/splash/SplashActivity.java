/*
 * Runs the launch screen: it drops a repeat launcher start, shows a policy dialog on a new
 * install, asks for launch and location permissions, then either shows a splash image already in
 * the Fresco disk cache for a three-second countdown or goes straight to MainActivity. Control
 * moves from onCreate to checkPrivacyPolicy, initViewsAndPermissions, the permission callbacks,
 * handleLocationPermission, proceedToDisplay and showSplashAd. After the image is queued, the
 * screen is left through finishAndStartMain, jumpToUri or openInBrowser. Each of these, and
 * onDestroy, may cancel the countdown Subscription, the one piece of state shared across these
 * paths.
 */
package com.meituan.retail.app.android.ui.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.LaunchPrivacyPolicyHelper;
import com.meituan.retail.android.app.LaunchMonitor;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.app.poi.jump.ExternalJumpIntercept;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.app.android.report.trace.TraceReporter;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.homepage.IHomePageProvider;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.PermissionUtils;
import com.meituan.retail.common.android.utils.SubscriptionUtils;
import com.meituan.retail.android.widget.ImmersiveUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SplashActivity extends AppCompatActivity {
    /**
     * Passed to the PatchProxy.isSupport check at the top of each method here; when that check
     * returns true, PatchProxy.accessDispatch takes the call and the method body is skipped,
     * returning the dispatched value where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Checked together at startup; only the entries still denied are requested, with request code
     * 1, so the list may hold permissions the user already granted.
     */
    private static final String[] launchPermissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final String LOG_TAG = "retail_splash";
    /**
     * Subset of the launch permissions that is re-checked and logged when the request-code 1
     * result arrives.
     */
    private static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Key in the default SharedPreferences, set to true once location has been requested, so the
     * location prompt is shown on at most one launch.
     */
    private static final String LOCATION_PERM_REQUESTED_KEY = "key_location_perm_requested";
    private SimpleDraweeView splashImage;
    private RelativeLayout splashContainer;
    private TextView countdownText;
    /**
     * Null until startCountdown runs; finishAndStartMain, jumpToUri and onDestroy unsubscribe it
     * so no later tick can start MainActivity a second time.
     */
    private Subscription countdownSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
            return;
        }
        super.onCreate(savedInstanceState);
        String pageKey = getPageKey();
        // The automatic page view and page identity for this page key are turned off here, and
        // reportPageView sends a manual page view with extra fields under the same key instead.
        Statistics.disablePageIdentify(pageKey);
        Statistics.disableAutoPV(pageKey);
        ImmersiveUtils.setFullscreen(this);
        // When the activity is not the task root and was started by a MAIN plus LAUNCHER intent, a
        // task already exists below it, so the splash closes at once rather than running the
        // launch flow again over the existing screens.
        if (!this.isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Reached only when the activity was not closed above; views and permissions wait until
        // the policy check lets the flow go on.
        checkPrivacyPolicy();
    }

    /**
     * Either shows the policy dialog and holds the flow until it is dismissed, or goes on to
     * initViewsAndPermissions at once when the helper reports the app is not newly installed.
     */
    private void checkPrivacyPolicy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        LaunchPrivacyPolicyHelper helper = new LaunchPrivacyPolicyHelper(this);
        if (helper.isNewInstalled()) {
            // The first dismiss listener ends the whole process; the second one continues the
            // launch.
            helper.showPolicyDialog(getSupportFragmentManager(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "");
                        return;
                    }
                    finish();
                    // System.exit stops the process after finish, so nothing later in the launch
                    // runs on this path.
                    System.exit(0);
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "");
                        return;
                    }
                    // Dependencies are set up only after this dismiss, so on a new install nothing
                    // that needs them should run before this point.
                    RetailApplication.initDependencies();
                    initViewsAndPermissions();
                }
            });
        } else {
            initViewsAndPermissions();
        }
    }

    /**
     * Binds the views, then starts the permission chain. The view fields stay null until this
     * runs, which is why startCountdown and the skip handler are reached only from here or later.
     */
    private void initViewsAndPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        setContentView(R.layout.ac);
        splashImage = findViewById(R.id.jp);
        splashContainer = findViewById(R.id.jq);
        countdownText = findViewById(R.id.jr);
        // Tapping the countdown container skips the splash, using the same exit as the countdown's
        // end.
        splashContainer.setOnClickListener(view -> onSkipClick(this, view));
        boolean launchPermGranted = PermissionUtils.checkPermissionsGranted(this, launchPermissions);
        Logger2.info(LOG_TAG, "onCreate launchPermGranted: " + launchPermGranted);
        LaunchMonitor.setGranted(launchPermGranted);
        // requestPermissions only shows the system prompt; the result comes later in
        // onRequestPermissionsResult with code 1, which then goes on to handleLocationPermission.
        if (!launchPermGranted) {
            String[] deniedPermissions = PermissionUtils.getDeniedPermissions(this, launchPermissions);
            Logger2.info(LOG_TAG, "denied launch Permissions: " + Arrays.toString(deniedPermissions));
            Logger2.info(LOG_TAG, "ActivityCompat.requestPermissions requestCode:" + 1);
            ActivityCompat.requestPermissions(this, deniedPermissions, 1);
        } else {
            handleLocationPermission();
        }
        // These two calls run at once on both branches, before any permission result comes back.
        LaunchMonitor.recordLaunchEvent("splash_created");
        reportPageView();
    }

    /**
     * Static bridge for the container's click lambda; it only forwards to finishAndStartMain on
     * the given activity.
     */
    public static void onSkipClick(SplashActivity activity, View view) {
        if (PatchProxy.isSupport(new Object[]{activity, view}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, view}, null, changeQuickRedirect, true, "");
            return;
        }
        activity.finishAndStartMain();
    }

    /**
     * Builds the page-view extras from PoiManager's current poi id and stock pois plus an
     * environment flag, and reports them under the page key whose automatic page view onCreate
     * turned off.
     */
    private void reportPageView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        String pageKey = getPageKey();
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("", PoiManager.getInstance().getPoiId2());
        extra.put("stockPoiIds", PoiManager.getInstance().getStockPois2());
        // Reports "test" when AppDelegate.isFeatureEnabled() is true and "market" otherwise.
        extra.put("environment", AppDelegate.isFeatureEnabled() ? "test" : "market");
        TraceReporter.getInstance().reportPageView(pageKey, getPageName(), extra);
    }

    /**
     * Used in onCreate to turn off automatic statistics and in reportPageView for the manual page
     * view, so both calls must produce the same key.
     */
    private String getPageKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        return AppUtil.generatePageInfoKey(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onResume();
        // Launch milestones are logged in lifecycle order: splash_created, then splash_resumed,
        // then splash_window_focused.
        LaunchMonitor.recordLaunchEvent("splash_resumed");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus is logged; losing focus is ignored.
        if (hasFocus) {
            LaunchMonitor.recordLaunchEvent("splash_window_focused");
        }
    }

    /**
     * Handles the two request codes used here: 1 for the launch permissions and 2 for location.
     * Any other code is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "");
            return;
        }
        Logger2.info(LOG_TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + Arrays.toString(permissions) + ", grantResults:" + Arrays.toString(grantResults));
        switch (requestCode) {
            case 1:
                // The outcome of this check is only logged; the flow goes on whether or not
                // storage was granted.
                boolean launchPermGranted = PermissionUtils.checkPermissionsGranted(this, storagePermissions);
                Logger2.info(LOG_TAG, "check after perm request launchPermGranted:" + launchPermGranted);
                if (!launchPermGranted) {
                    Logger2.info(LOG_TAG, "permNotGrantedNotShowRationale:" + PermissionUtils.hasPermissionPermanentlyDenied(this, storagePermissions));
                    String[] deniedPermissions = PermissionUtils.getDeniedPermissions(this, storagePermissions);
                    Logger2.info(LOG_TAG, "request deniedPermissions:" + Arrays.toString(deniedPermissions));
                }
                // The statistics environment is refreshed only when phone state was granted, since
                // that is the permission this statistics call is tied to here.
                if (PermissionUtils.checkPermissionsGranted(this, new String[]{"android.permission.READ_PHONE_STATE"})) {
                    Statistics.updateDefaultEnvironment();
                }
                // Location is handled next whatever the user chose, so a denial in the first
                // prompt can still lead to one location prompt under code 2.
                handleLocationPermission();
                break;
            // The display always goes ahead after the location prompt; locationPermGranted is only
            // logged.
            case 2:
                boolean locationPermGranted = PermissionUtils.checkPermissionsGranted(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}) || PermissionUtils.checkPermissionsGranted(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"});
                Logger2.info(LOG_TAG, "check after perm request locationPermGranted:" + locationPermGranted);
                proceedToDisplay();
                break;
        }
    }

    /**
     * Either fine or coarse location counts as granted. If neither is granted, the prompt is shown
     * once, on the first launch where the preference flag is false, and the display starts
     * straight away on any launch where the flag is already set.
     */
    private void handleLocationPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        Logger2.info(LOG_TAG, "handleLocationPerm");
        boolean locationPermGranted = PermissionUtils.checkPermissionsGranted(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}) || PermissionUtils.checkPermissionsGranted(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"});
        // This sends the location result to LaunchMonitor.setGranted, which
        // initViewsAndPermissions called earlier with the launch-permission result.
        LaunchMonitor.setGranted(locationPermGranted);
        Logger2.info(LOG_TAG, "locationPermGranted:" + locationPermGranted);
        if (locationPermGranted) {
            proceedToDisplay();
        } else {
            boolean locationPermRequested = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(LOCATION_PERM_REQUESTED_KEY, false);
            Logger2.info(LOG_TAG, "locationPermRequested:" + locationPermRequested);
            if (!locationPermRequested) {
                Logger2.info(LOG_TAG, "ActivityCompat.requestPermissions requestCode:" + 2);
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 2);
                // The flag is stored right after the request is made, without waiting for the
                // user's answer, so a later launch never asks again even if this prompt was
                // dismissed.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(LOCATION_PERM_REQUESTED_KEY, true).apply();
            } else {
                // Location was asked for on an earlier launch, so the display goes on without
                // location.
                proceedToDisplay();
            }
        }
    }

    /**
     * Reached exactly once per launch path: straight from handleLocationPermission, or from the
     * code 2 permission callback.
     */
    private void proceedToDisplay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        Logger2.info(LOG_TAG, "handleDisplayAndPreLoad");
        showSplashAd();
        // Runs even when showSplashAd has already called finishAndStartMain synchronously, because
        // finish() does not stop the current method.
        preloadHome();
    }

    /**
     * The home page provider may be null; in that case preloading is skipped without error.
     */
    private void preloadHome() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        Logger2.info(LOG_TAG, "homePreloading");
        IHomePageProvider homePageProvider = ServiceProvider.getHomePageProvider();
        if (homePageProvider != null) {
            homePageProvider.preloadPoiData();
        }
    }

    /**
     * Goes straight to MainActivity when the stored JSON is empty, when no active item is found,
     * or when the item has no URL. Otherwise it asks Fresco whether the image is in the disk cache
     * and decides in the callback.
     */
    private void showSplashAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        Logger2.info(LOG_TAG, "handleDisplay");
        final String splashData = SplashDataStore.getSplashJson();
        Logger2.info(LOG_TAG, "SplashActivity getSplashData:" + splashData);
        final SplashItem item;
        if (TextUtils.isEmpty(splashData)) {
            finishAndStartMain();
        } else {
            item = SplashDataStore.getActiveSplashItem(splashData);
            Logger2.info(LOG_TAG, "SplashActivity getSplashItem:" + item);
            if (item == null) {
                finishAndStartMain();
            } else {
                final String splashUrl = item.url;
                Logger2.info(LOG_TAG, "SplashActivity getSplashUrl:" + splashUrl);
                if (TextUtils.isEmpty(splashUrl)) {
                    finishAndStartMain();
                } else {
                    // Set as soon as an image URL exists, before the cache check, so it stays true
                    // even when the image is not shown on this launch.
                    LaunchMonitor.setWithAd(true);
                    final ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    final Uri uri = Uri.parse(splashUrl);
                    final ImageRequest prefetchRequest = ImageRequest.fromUri(splashUrl);
                    // Only a disk-cache hit is shown. On a miss, a null or unfinished result, or a
                    // failure, the image is prefetched to disk so a later launch can find it, and
                    // the app moves on to MainActivity now.
                    DataSource<Boolean> dataSource = imagePipeline.isInDiskCache(uri);
                    // Callbacks run on the UI thread through UiThreadImmediateExecutorService, so
                    // they can touch the views and start activities directly.
                    dataSource.subscribe(new BaseDataSubscriber<Boolean>() {
                        @Override
                        public void onNewResultImpl(DataSource<Boolean> dataSource) {
                            if (PatchProxy.isSupport(new Object[]{dataSource}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dataSource}, this, changeQuickRedirect, false, "");
                                return;
                            }
                            Logger2.info(LOG_TAG, "onNewResultImpl dataSource:" + dataSource);
                            if (dataSource == null) {
                                imagePipeline.prefetchToDiskCache(prefetchRequest, this);
                                finishAndStartMain();
                                return;
                            }
                            boolean finished = dataSource.isFinished();
                            Logger2.info(LOG_TAG, "onNewResultImpl dataSourceFinished:" + finished);
                            if (!finished) {
                                imagePipeline.prefetchToDiskCache(prefetchRequest, this);
                                finishAndStartMain();
                            } else {
                                Boolean result = dataSource.getResult();
                                Logger2.info(LOG_TAG, "onNewResultImpl dataSource.getResult:" + result);
                                if (result == null) {
                                    imagePipeline.prefetchToDiskCache(prefetchRequest, this);
                                    finishAndStartMain();
                                } else {
                                    boolean resultBool = result;
                                    Logger2.info(LOG_TAG, splashUrl + "" + resultBool);
                                    // A true result means the image is on disk. It is shown, the
                                    // countdown starts, and the launch check is skipped so the
                                    // splash time is not counted as a slow launch.
                                    if (resultBool) {
                                        LaunchMonitor.skipLaunchCheck();
                                        splashImage.setImageURI(splashUrl);
                                        startCountdown();
                                        final long splashId = item.id;
                                        final String jumpProtocol = item.jumpProtocol;
                                        final String jumpApp = item.jumpApp;
                                        Logger2.info(LOG_TAG, "jumpProtocol:" + jumpProtocol + ", jumpType:" + jumpApp);
                                        // The tap handler is set, and the show is reported, only
                                        // when both jump fields are non-empty; otherwise the image
                                        // can only be skipped or left to time out.
                                        if (!TextUtils.isEmpty(jumpProtocol) && !TextUtils.isEmpty(jumpApp)) {
                                            SplashReporter.reportSplashShow(item.id);
                                            splashImage.setOnClickListener(view -> onSplashClick(jumpApp, jumpProtocol, splashId, view));
                                        }
                                    } else {
                                        imagePipeline.prefetchToDiskCache(prefetchRequest, this);
                                        finishAndStartMain();
                                    }
                                }
                            }
                        }

                        private void onSplashClick(String jumpApp, String jumpProtocol, long splashId, View view) {
                            if (PatchProxy.isSupport(new Object[]{this, jumpApp, jumpProtocol, new Long(splashId), view}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{this, jumpApp, jumpProtocol, new Long(splashId), view}, null, changeQuickRedirect, true, "");
                                return;
                            }
                            Logger2.info(LOG_TAG, "onClick splash");
                            // In-app links are reported before jumpToUri, which finishes the
                            // splash without starting MainActivity itself.
                            if ("app".equals(jumpApp) && jumpProtocol.startsWith(AppDelegate.getAppInfo().getAppUri().getScheme())) {
                                SplashReporter.reportSplashClick(splashId);
                                jumpToUri(jumpProtocol);
                            } else if ("other".equals(jumpApp) && (jumpProtocol.startsWith("https://") || jumpProtocol.startsWith("http://"))) {
                                // openInBrowser ends the process once a browser activity starts,
                                // so only the case with no browser reaches the report on the next
                                // line.
                                openInBrowser(jumpProtocol);
                                SplashReporter.reportSplashClick(splashId);
                            }
                        }

                        // A failed cache lookup is treated like a miss: prefetch for a later
                        // launch and go on to MainActivity.
                        @Override
                        public void onFailureImpl(DataSource<Boolean> dataSource) {
                            if (PatchProxy.isSupport(new Object[]{dataSource}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{dataSource}, this, changeQuickRedirect, false, "");
                                return;
                            }
                            Logger2.info(LOG_TAG, "BaseDataSubscriber onFailureImpl");
                            imagePipeline.prefetchToDiskCache(prefetchRequest, this);
                            finishAndStartMain();
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
                }
            }
        }
    }

    /**
     * Ticks every second starting at once, and handles each tick on the main thread. Tick 0 shows
     * the container with "3", ticks 1 and 2 show "2" and "1", and tick 3 leaves through
     * finishAndStartMain, so the image stays about three seconds.
     */
    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // The interval never completes by itself; it ends only when one of the exits or onDestroy
        // unsubscribes it.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                            return;
                        }
                        Logger2.info(LOG_TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "");
                            return;
                        }
                        Logger2.error(LOG_TAG, "onError", e);
                        finishAndStartMain();
                    }

                    @Override
                    public void onNext(Long time) {
                        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "");
                            return;
                        }
                        Logger2.info(LOG_TAG, "" + time);
                        // Worked example: time 3 is the first value that reaches here, and
                        // finishAndStartMain unsubscribes before any tick 4 could arrive.
                        if (time >= 3L) {
                            finishAndStartMain();
                        } else {
                            // The container is hidden until the first tick, so the skip control
                            // appears together with the number 3.
                            if (time == 0)
                                splashContainer.setVisibility(View.VISIBLE);
                            countdownText.setText(String.valueOf(3L - time));
                        }
                    }
                });
    }

    /**
     * Shared exit to MainActivity. The countdown is stopped first, so a tap that lands before the
     * last tick cannot start MainActivity twice.
     */
    private void finishAndStartMain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        Logger2.info(LOG_TAG, "finishDisplayAndStartMain");
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();

        // Starting the next activity before finish keeps the app on screen during the change;
        // finish also applies this class's transition animation.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Stops the countdown, then hands an in-app VIEW intent for the protocol to
     * ExternalJumpIntercept and finishes. MainActivity is not started here, so what opens next
     * depends on the interceptor.
     */
    private void jumpToUri(String protocol) {
        if (PatchProxy.isSupport(new Object[]{protocol}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{protocol}, this, changeQuickRedirect, false, "");
            return;
        }
        Logger2.info(LOG_TAG, "finishDisplayAndStartTarget");
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();
        Uri uri = null;
        try {
            uri = Uri.parse(protocol);
        } catch (Throwable t) {
        }
        // A parse that throws leaves uri null and ends up here as well.
        if (uri == null) { // 引导页URL不对，直接无视
            Logger2.info(LOG_TAG, "uri invalid: " + protocol);
            return;
        }
        Intent uriIntent = new Intent(Intent.ACTION_VIEW);
        uriIntent.setData(uri);
        // Restricting the intent to this app's package keeps the link from resolving to another
        // app.
        uriIntent.setPackage(getPackageName());
        ExternalJumpIntercept.getInstance().openWithTransferIntent(SplashActivity.this, uriIntent);
        // finish runs after the handoff, so the splash is gone whatever the interceptor opens.
        finish();
    }

    /**
     * Opens the URL in an external activity and then kills this app's process. When no activity
     * can handle the URL, nothing happens and the countdown goes on.
     */
    private void openInBrowser(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "");
            return;
        }
        Logger2.info(LOG_TAG, "finishAppAndOpenBrowser");
        Intent openIntent = new Intent();
        openIntent.setAction(Intent.ACTION_VIEW);
        openIntent.setData(Uri.parse(url));
        // The check keeps startActivity from throwing when no installed app handles the URL.
        if (openIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(openIntent);
            // The process ends right after the handoff, so no code after this call runs, including
            // callers' later steps.
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Cancels the countdown for any other way the activity is destroyed, such as a back press; the
     * quiet unsubscribe copes with a null or already cancelled subscription.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onDestroy();
        SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
    }

    /**
     * Every finish, including the early ones in onCreate and the exits, uses the same enter and
     * exit animation resource.
     */
    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.finish();
        overridePendingTransition(R.anim.bh, R.anim.bh);
    }

    /**
     * Its value is passed as the page name in reportPageView.
     */
    @NonNull
    public String getPageName() {
        return "";
    }
}
