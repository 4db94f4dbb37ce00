/*
 * Hosts a transparent popup screen whose content RetailPopupPresenter builds from the type and
 * Bundle that start puts into the intent. start either launches the activity at once or, for the
 * shipping-address switch type, enqueues it in PopupManager as a task. After creation, the
 * activity dismisses the popup on a bus PoiSwitchEvent, or on an unconsumed touch when the layout
 * is interactive. Back press asks the presenter to refresh first. On destroy it unregisters and,
 * if the intent carries a task identity, asks PopupManager to remove it.
 */
package com.meituan.retail.shop.android.ui.retailpopup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meituan.retail.c.android.app.poi.result.PoiSwitchEvent;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.core.android.ui.base.CommonActivity;
import com.meituan.retail.c.android.ui.popup.PopupManager;
import com.meituan.retail.c.android.ui.popup.PopupTask;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RetailPopupActivity extends CommonActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in createBaseLayout during onCreate; the bus handler, onTouchEvent and onBackPressed use
     * it with no null check.
     */
    private RetailPopupPresenter popupController;

    public static void start(Context context, @RetailPopupActivity.DialogType String dialogType, Bundle data) {
        if (PatchProxy.isSupport(new Object[]{context, dialogType, data}, null, changeQuickRedirect, true, "0bc452903b19c51c9422fefaea6971dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, dialogType, data}, null, changeQuickRedirect, true, "0bc452903b19c51c9422fefaea6971dd");
            return;
        }
        final Intent intent = new Intent(context, RetailPopupActivity.class);
        intent.putExtra("REQUEST_TYPE", dialogType);
        intent.putExtra("REQUEST_DATA", data);

        // A context that is not an Activity has no task to join, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        final boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Only this type is wrapped in a PopupTask and enqueued instead of started here; every
        // other type, including null, starts immediately.
        if ("TYPE_SWITCH_SHIPPING_ADDRESS".equals(dialogType)) {
            final PopupTask task = new PopupTask(3, intent, context);
            PopupManager.getInstance().enqueue(task);
        } else {
            context.startActivity(intent);
            // Zero animation ids make the popup appear without a transition; only an Activity
            // context offers this call.
            if (isActivity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * A member-less marker for dialogType arguments, kept only in source, so it has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {

    }

    @Override
    public boolean isIdentifyDisabled() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return HomeResources.ColorRes2.popup_window_bg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "268509d15a1f5a4c064c4c200e8b59dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "268509d15a1f5a4c064c4c200e8b59dc");
            return;
        }
        setBackgroundColorRes(HomeResources.ColorRes2.transparent);
        super.onCreate(savedInstanceState);
        setContentView(HomeResources.LayoutRes2.activity_retail_popup_layout);
        // Registers this activity on the bus so dismissBySwitchPoi receives events; paired with
        // unregister in onDestroy.
        EventBus.getInstance().register(this);
        // Must follow setContentView, because createBaseLayout finds f_retail_popup_layout with
        // findViewById.
        createBaseLayout();
    }

    private void createBaseLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "113b8961a640a2eb7331a48d28ed2e06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "113b8961a640a2eb7331a48d28ed2e06");
            return;
        }
        Intent intent = getIntent();
        String type = intent.getStringExtra("REQUEST_TYPE");
        // Holds whatever Bundle start received, so it is null when start was given null.
        Bundle bundle = intent.getBundleExtra("REQUEST_DATA");
        popupController = new RetailPopupPresenter(this, (ViewGroup) findViewById(HomeResources.IdRes2.f_retail_popup_layout), type, bundle);
        popupController.init();
    }

    @Subscribe
    public void dismissBySwitchPoi(PoiSwitchEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "cfe72eb97230c64405898f337b90a639", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "cfe72eb97230c64405898f337b90a639");
            return;
        }
        // Any shop switch closes the popup, whatever its type.
        popupController.dismissPopup();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "87a98c56a27f369df5f74afc524a7b42", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "87a98c56a27f369df5f74afc524a7b42");
        }
        // Activity.onTouchEvent only sees touches that no view consumed, so taps on popup content
        // don't dismiss here; the event still goes to the base class.
        if (popupController.isInteractiveLayout()) {
            popupController.dismissPopup();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98e7e59d78ec1b5d5638cde8e586e3aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98e7e59d78ec1b5d5638cde8e586e3aa");
            return;
        }
        super.finish();
        // Called after super.finish so the closing transition is suppressed, matching the
        // zero-animation start.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfd22676b785bc89f8742fb8e7aed560", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfd22676b785bc89f8742fb8e7aed560");
            return;
        }
        // The presenter refresh runs before the base back handling.
        popupController.refreshSwitchPoi();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ffa1c3718faeee2a785b46e0e3314c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ffa1c3718faeee2a785b46e0e3314c2");
            return;
        }
        // Pairs with the register in onCreate, so no PoiSwitchEvent reaches a destroyed activity.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
        final Intent intent = getIntent();
        Logger2.info("popup_manager", "RetailPopupActivity onActivityDestroyed getIntent:" + intent);
        if (intent == null) return;
        final boolean hasExtra = intent.hasExtra("extra_task_identity");
        Logger2.info("popup_manager", "RetailPopupActivity onActivityDestroyed hasExtra:" + hasExtra);
        // The identity is read only when the extra exists, so getIntExtra's default of 0 never
        // reaches removeByIdentity.
        if (!hasExtra) return;
        final int identity = intent.getIntExtra("extra_task_identity", 0);
        PopupManager.getInstance().removeByIdentity(identity);
    }
}
