/*
 * Base screen that runs each lifecycle callback through performance marks, speed-meter steps and
 * statistics setup. It publishes CREATE through DESTROY into a BehaviorSubject, which
 * bindUntilEvent turns into stream-ending transformers. Subclasses steer it through overridable
 * hooks for page id and parameters, tracking switches, toolbar title and status-bar styling. Every
 * setContentView overload is followed by setupToolbar, which wires the toolbar found in the new
 * content, and each resume reapplies the immersive styling. Statistics calls share one page-info
 * key, generated lazily and cached for the activity's life.
 */
package com.meituan.retail.core.android.ui.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritor.judas.expose.ExposeHost;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.metrics.speedmeter.SpeedMeterTask;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.base.monitor.PerfMonitor;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.c.android.init.InitServiceLauncher;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.app.android.report.trace.TraceActivity;
import com.meituan.retail.app.android.report.trace.TraceReporter;
import com.meituan.retail.app.android.skin.SkinLayoutInflater;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.android.widget.ImmersiveUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class BaseActivity extends TraceActivity implements ExposeHost {

    /**
     * Redirect slot read by the PatchProxy guards below; when a redirect is reported,
     * accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Filled by the first getPageInfoKey call and reused after that.
     */
    private String cachedPageKey;
    private String createTag;
    @NonNull
    private Set<Integer> ignoredIds;
    private String interactiveTag;
    /**
     * A BehaviorSubject keeps the latest event, so a subscriber that arrives late still receives
     * the current lifecycle state; bindUntilEvent builds on it.
     */
    private rx.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject;
    private String resumeTag;
    /**
     * Filled by initTitleConfig inside setupToolbar and read right after; the same instance is
     * reused on each setupToolbar call.
     */
    private TitleBarConfig toolbarConfig;
    /**
     * Collects the create, resume and interactive steps and is reported when the window gains
     * focus.
     */
    private SpeedMeterTask speedMeter;

    /**
     * PerfMonitor key: the constructor registers and onDestroy unregisters under this name, so an
     * override must return the same value at both points.
     */
    public String getPageName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c836d3003e7b67b51a39b6557ae8c998", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c836d3003e7b67b51a39b6557ae8c998");
        }
        return getClass().getName();
    }

    public BaseActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c59106a5564dd906a3f90ac4b42fe1f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c59106a5564dd906a3f90ac4b42fe1f1");
            return;
        }
        this.lifecycleSubject = rx.subjects.BehaviorSubject.create();
        this.toolbarConfig = new TitleBarConfig();
        this.speedMeter = SpeedMeterTask.create(this);
        this.createTag = "create";
        this.resumeTag = "resume";
        this.interactiveTag = "interactive";
        this.ignoredIds = new HashSet<>();
        // shouldMonitorPerf and getPageName run from the constructor, before subclass field
        // initialisers, so overrides must not depend on subclass fields; false by default, so
        // nothing is registered.
        if (shouldMonitorPerf()) {
            PerfMonitor.register(getPageName(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1c51131186a04696932518cd2f6a4160", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1c51131186a04696932518cd2f6a4160");
            return;
        }
        // These two steps come before super.onCreate, so they are in place before any base-class
        // creation work runs.
        InitServiceLauncher.startInit(this);
        SkinLayoutInflater.install(this);
        super.onCreate(savedInstanceState);
        // Tracking switches and the configuration reset follow super.onCreate, and only then is
        // CREATE published and the create step recorded.
        disablePageTracking();
        resetConfiguration();
        this.lifecycleSubject.onNext(ActivityEvent.CREATE);
        this.speedMeter.recordStep("create");
        PerfMonitor.mark(getPageName(), "create");
    }

    /**
     * True makes disablePageTracking turn off page identification and automatic page views in
     * onCreate, and makes reportPageStart skip page info in onStart.
     */
    public boolean isIdentifyDisabled() {
        return false;
    }

    /**
     * Value passed to ImmersiveUtils.applyImmersive on each resume.
     */
    public int getStatusBarColor() {
        return ControlsResources.color.maicai_controls_colorWhite;
    }

    /**
     * Replaces the resources' configuration with a default one (setToDefaults sets, among others,
     * font scale 1.0), so device settings such as font size do not reach this activity's
     * resources; any exception is printed and otherwise ignored.
     */
    private void resetConfiguration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "72daaac495cafddfe2cfc0ac576b01f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "72daaac495cafddfe2cfc0ac576b01f2");
            return;
        }
        try {
            Resources resources = getResources();
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b900c2b9984b7d5f2786cfea65e59df0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b900c2b9984b7d5f2786cfea65e59df0");
            return;
        }
        super.onStart();
        PerfMonitor.mark(getPageName(), "onStart");
        // Page info is stored after super.onStart and before START is published, unless page
        // identification is disabled.
        reportPageStart();
        this.lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4aba9b9c4a02cd47a06edf3793afed1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4aba9b9c4a02cd47a06edf3793afed1f");
            return;
        }
        PerfMonitor.mark(getPageName(), "onResume");
        // Statistics are set up before super.onResume: a manual-page-view screen only disables
        // automatic page views for its key, while any other screen goes through reportPageResume.
        if (!isManualPageView()) {
            reportPageResume();
        } else {
            Statistics.disableAutoPV(getPageInfoKey());
        }
        super.onResume();
        Logger2.debugFormat("ImmersiveUtils", "activity : " + getClass().getSimpleName(), new Object[0]);
        // Immersive styling is reapplied on each resume, after super.onResume.
        updateWidget();
        this.lifecycleSubject.onNext(ActivityEvent.RESUME);
        this.speedMeter.recordStep("resume");
    }

    /**
     * Also run on every onResume; passes the toolbar and title flags, the status-bar value and the
     * filtered ids to ImmersiveUtils.
     */
    public void updateWidget() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "06a04490a091563dd3567969b7c33179", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "06a04490a091563dd3567969b7c33179");
            return;
        }
        ImmersiveUtils.applyImmersive(this, isToolbarEnabled(), isTitleCentered(), getStatusBarColor(), filterIds(this.ignoredIds));
    }

    /**
     * Hook over ignoredIds; the default returns the same set unchanged.
     */
    public Set<Integer> filterIds(Set<Integer> set) {
        return set;
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "75dcd07dd4596370f0dc8752b9363b83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "75dcd07dd4596370f0dc8752b9363b83");
            return;
        }
        super.onPause();
        PerfMonitor.mark(getPageName(), "onPause");
        // A stream bound with bindUntilEvent(ActivityEvent.PAUSE) ends at this emission, which
        // comes after super.onPause.
        this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "22d1552c42be9eb5dac56b52412a6b40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "22d1552c42be9eb5dac56b52412a6b40");
            return;
        }
        super.onStop();
        PerfMonitor.mark(getPageName(), "onStop");
        this.lifecycleSubject.onNext(ActivityEvent.STOP);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "34d9982bb2bb248ccf9dbd33d8dc2a2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "34d9982bb2bb248ccf9dbd33d8dc2a2e");
            return;
        }
        super.onDestroy();
        this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Mirrors the constructor's registration, using the same shouldMonitorPerf check and
        // getPageName key.
        if (shouldMonitorPerf()) {
            PerfMonitor.unregister(getPageName());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The flag is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
        Object[] objArr = {new Byte(hasFocus ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7fa24dac38627a8569e869ea11da3a7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7fa24dac38627a8569e869ea11da3a7d");
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window gains focus, so the interactive step and the speed-meter
        // report can happen more than once, e.g. after coming back from another screen.
        if (hasFocus) {
            PerfMonitor.mark(getPageName(), "onWindowFocusChanged");
            this.speedMeter.recordStep("interactive").report();
        }
    }

    /**
     * Each setContentView overload calls setupToolbar after the content is set, so findViewById
     * can see the toolbar in the new layout.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        Object[] objArr = {new Integer(layoutResID)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "df5b94d9c0a20b50400270df80bc66b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "df5b94d9c0a20b50400270df80bc66b8");
            return;
        }
        super.setContentView(layoutResID);
        setupToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        Object[] objArr = {view, params};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "86a49e68a09b63218599ce7ae966676f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "86a49e68a09b63218599ce7ae966676f");
            return;
        }
        super.setContentView(view, params);
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e1aa6facea17fa25233cdfe2faea0b8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e1aa6facea17fa25233cdfe2faea0b8c");
            return;
        }
        super.setContentView(view);
        setupToolbar();
    }

    private void setupToolbar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "299d91d02cff288bd7b83319b35d169f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "299d91d02cff288bd7b83319b35d169f");
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(ControlsResources.id.toolbar);
        // Layouts without the toolbar id stop here, leaving the action bar untouched and
        // initTitleConfig uncalled.
        if (toolbar == null) {
            return;
        }
        // toolbarConfig must be filled before any of its fields are read below.
        initTitleConfig(this.toolbarConfig);
        String title = this.toolbarConfig.title;
        // A non-null title goes into an inflated TextView added to the toolbar; the action bar's
        // own title display is turned off at the end.
        if (title != null) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(ControlsResources.layout.maicai_controls_toolbar_center_title_layout, toolbar, false);
            textView.setText(title);
            toolbar.addView(textView);
        }
        // A custom view is wrapped in an inflated container before it joins the toolbar.
        if (this.toolbarConfig.customView != null) {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(ControlsResources.layout.maicai_controls_toolbar_right_layout, toolbar, false);
            viewGroup.addView(this.toolbarConfig.customView);
            toolbar.addView(viewGroup);
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // With no action bar, the background, navigation and title settings below are skipped.
        if (actionBar == null) {
            return;
        }
        if (this.toolbarConfig.background != null) {
            actionBar.setBackgroundDrawable(this.toolbarConfig.background);
        }
        // When visible, the navigation button runs onBackPressed; otherwise the home-as-up display
        // is turned off.
        if (this.toolbarConfig.visible) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    Object[] objArr = {v};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c04d682679f79d7248751e5e09186580", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c04d682679f79d7248751e5e09186580");
                    } else {
                        BaseActivity.this.onBackPressed();
                    }
                }
            });
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // Title text comes only from the added TextView, so the action bar's own title stays
        // hidden.
        actionBar.setDisplayShowTitleEnabled(false);
    }

    public boolean isToolbarEnabled() {
        return true;
    }

    public boolean isTitleCentered() {
        return false;
    }

    /**
     * The default sets the title from the app_name string resource; overrides may set title,
     * custom view, background and visibility, which setupToolbar reads right after.
     */
    public void initTitleConfig(TitleBarConfig titleBarConfig) {
        Object[] objArr = {titleBarConfig};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "68e845f146bfab648f1b674ea0b3c8d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "68e845f146bfab648f1b674ea0b3c8d8");
        } else {
            titleBarConfig.setTitleRes(ControlsResources.string.app_name);
        }
    }

    /**
     * Read in the constructor and in onDestroy, so it should give the same answer at both points.
     */
    public boolean shouldMonitorPerf() {
        return false;
    }

    /**
     * Only ActivityEvent values are accepted; any other object, null included, throws
     * IllegalArgumentException. For example, bindUntilEvent(ActivityEvent.DESTROY) yields a
     * transformer whose stream ends when onDestroy publishes DESTROY.
     */
    public <T> rx.Observable.Transformer<? super T, ? extends T> bindUntilEvent(Object event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4c99937ecdffd8d78d6de892e4784506", 4611686018427387904L)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4c99937ecdffd8d78d6de892e4784506");
        } else if (event instanceof ActivityEvent) {
            return RxLifecycle.bindUntilActivityEvent(this.lifecycleSubject, (ActivityEvent) event);
        } else {
            throw new IllegalArgumentException("Please bind to ActivityEvent!!");
        }
    }

    /**
     * True makes onResume only disable automatic page views for this page instead of running
     * reportPageResume.
     */
    public boolean isManualPageView() {
        return false;
    }

    private void disablePageTracking() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "80031e733f6b29beaaf323f41bea1b52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "80031e733f6b29beaaf323f41bea1b52");
        } else if (isIdentifyDisabled()) {
            String pageInfoKey = getPageInfoKey();
            Statistics.disablePageIdentify(pageInfoKey);
            Statistics.disableAutoPV(pageInfoKey);
        }
    }

    private void reportPageStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "67303b1c622b8d3a69f65a909d61042c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "67303b1c622b8d3a69f65a909d61042c");
        } else if (!isIdentifyDisabled()) {
            ReportConfig.getInstance().setPageInfo(getPageInfoKey(), getPageId());
        }
    }

    /**
     * Runs only when getPageId returns non-empty text, which an override must supply.
     */
    private void reportPageResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "16cc33db5fc39e26f6f717caf231f425", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "16cc33db5fc39e26f6f717caf231f425");
        } else if (!TextUtils.isEmpty(getPageId())) {
            String pageInfoKey = getPageInfoKey();
            HashMap<String, Object> params = new HashMap<>();
            // The map from getPageParams is used as is and the poi and environment keys are
            // written into it, so a map the override keeps elsewhere gains those entries;
            // getPageParams is called twice.
            if (getPageParams() != null) {
                params = getPageParams();
            }
            params.put("poi_id", PoiManager.getInstance().getPoiId2());
            params.put("stockPoiIds", PoiManager.getInstance().getStockPois2());
            // "test" when AppDelegate.isFeatureEnabled() is true, "market" otherwise.
            params.put("environment", AppDelegate.isFeatureEnabled() ? "test" : "market");
            // Parameters, default channel name and page name all go to Statistics under the same
            // page-info key.
            Statistics.setValLab(pageInfoKey, params);
            Statistics.setDefaultChannelName(pageInfoKey, TraceReporter.getInstance().getChannelName());
            Statistics.resetPageName(pageInfoKey, getPageId());
        }
    }

    /**
     * The default empty id makes reportPageResume report nothing.
     */
    @NonNull
    public String getPageId() {
        return "";
    }

    /**
     * Null makes reportPageResume start from a new empty map.
     */
    @Nullable
    public HashMap<String, Object> getPageParams() {
        return null;
    }

    @NonNull
    public String getPageInfoKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "485762b2f93a330b8ff52aee81156a28", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "485762b2f93a330b8ff52aee81156a28");
        }
        // Generated on first use and cached, so every statistics call during this activity's life
        // uses one key.
        if (this.cachedPageKey == null) {
            this.cachedPageKey = AppUtil.generatePageInfoKey(this);
        }
        return this.cachedPageKey;
    }
}
