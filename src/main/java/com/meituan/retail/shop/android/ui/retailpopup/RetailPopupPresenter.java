/*
 * Shows one of three popup layouts inside a container of a CommonActivity, choosing it by a type
 * string, and fills it with data from the launch Bundle. init inflates the layout for the type and
 * then runs the matching handler; an unknown type finishes the activity. For the switch-POI type,
 * handleSwitchPoi builds a SwitchPoiHandler2 from the strategy carried in ExternalPOIInfos and
 * registers this presenter as its SwitchDialog. The handler then drives the rest through
 * callbacks: it shows choice data or an error layout, updates PoiManager, or jumps to the main or
 * target activity. Closing the popup finishes the host activity if it is still running. Before its
 * own body runs, every method lets a Robust patch registered in changeQuickRedirect take over.
 */
package com.meituan.retail.shop.android.ui.retailpopup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.c.android.app.poi.jump.ExternalJumpIntercept;
import com.meituan.retail.c.android.app.poi.result.PoiInvalidEvent;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.ExternalPOIInfos;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.PoiResult;
import com.meituan.retail.app.android.poi.switchpoi.SwitchPoiHandler2;
import com.meituan.retail.app.android.poi.switchpoi.SwitchPoiHelper;
import com.meituan.retail.app.android.poi.switchpoi.SwitchPoiStrategyFactory;
import com.meituan.retail.core.android.ui.base.CommonActivity;
import com.meituan.retail.c.android.ui.retailpopup.notsale.NotInSaleTimeLayout;
import com.meituan.retail.c.android.ui.retailpopup.switchpoi.SwitchPoiLayout;
import com.meituan.retail.c.android.ui.retailpopup.switchshippingaddress.SwitchShippingAddressLayout;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailPopupPresenter implements SwitchPoiHelper.SwitchDialog {
    /**
     * Robust hook checked by every method. When PatchProxy.isSupport reports a patch for the
     * method's key, accessDispatch runs the patch instead of the body. For the boolean methods,
     * the patch also supplies the return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonActivity activity;
    private RetailPopupListener popupView;
    private LayoutInflater inflater;
    /**
     * One of "TYPE_SWITCH_POI", "TYPE_NOT_IN_SALE_TIME" or "TYPE_SWITCH_SHIPPING_ADDRESS". Any
     * other value leaves popupView null, and inflateView then ends the activity.
     */
    private String type;
    private ViewGroup container;
    /**
     * Taken from the switch data in handleSwitchPoi and later passed by showDialog to
     * ExternalJumpIntercept.
     */
    private Intent targetIntent;
    private Bundle args;
    /**
     * Set only for the switch-POI type, and null when the factory returns no strategy, so cancel
     * checks both the type and null before using it.
     */
    private SwitchPoiHandler2 poiSwitchHandler;

    /**
     * Only stores the arguments and gets an inflater; nothing is inflated until init.
     */
    public RetailPopupPresenter(CommonActivity activity, ViewGroup container, String type, Bundle args) {
        Object[] objArr = {activity, container, type, args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bdd505fb9c071afd6af6f98c194980e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bdd505fb9c071afd6af6f98c194980e5");
            return;
        }
        this.type = type;
        this.container = container;
        this.activity = activity;
        this.args = args;
        this.inflater = LayoutInflater.from(activity);
        LayoutInflater.from(activity);
    }

    /**
     * Call once after construction. inflateView must run first, because the handlers cast and fill
     * popupView. For an unknown type, handleArgs afterwards matches no branch and does nothing.
     */
    public void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6f5753dcfa76159f731391144ce2dc71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6f5753dcfa76159f731391144ce2dc71");
            return;
        }
        inflateView();
        handleArgs();
    }

    /**
     * Forwards cancellation to the switch handler and is called by finishIfAlive just before
     * finish. For other types, or when no strategy was created, it does nothing.
     */
    public void cancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a8d5c0d18a74ad813180d4e4140a1c8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a8d5c0d18a74ad813180d4e4140a1c8e");
        } else if ("TYPE_SWITCH_POI".equals(this.type) && this.poiSwitchHandler != null) {
            this.poiSwitchHandler.cancel();
        }
    }

    /**
     * Each layout is inflated with attachToRoot true, so it is added straight to container. The
     * popup view is then found by its root id and cast to RetailPopupListener.
     */
    private void inflateView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ba9e3c46f3070cec1e2c3231c3892c44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ba9e3c46f3070cec1e2c3231c3892c44");
            return;
        }
        if ("TYPE_SWITCH_POI".equals(this.type)) {
            this.popupView = (RetailPopupListener) this.inflater.inflate(R.layout.dialog_switch_poi, this.container, true).findViewById(R.id.rl_switch_poi);
        } else if ("TYPE_NOT_IN_SALE_TIME".equals(this.type)) {
            this.popupView = (RetailPopupListener) this.inflater.inflate(R.layout.dialog_not_in_sale_time, this.container, true).findViewById(R.id.rl_not_in_sale_time);
        } else if ("TYPE_SWITCH_SHIPPING_ADDRESS".equals(this.type)) {
            this.popupView = (RetailPopupListener) this.inflater.inflate(R.layout.dialog_switch_shipping_address, this.container, true).findViewById(R.id.rl_switch_shipping_address);
        }
        // Null here means the type matched no branch, so there is nothing to show and the activity
        // is finished.
        if (this.popupView == null) {
            finishIfAlive();
            return;
        }
        // Consume all touches so they do not reach the views below the popup.
        ((View) this.popupView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        // The layout gets this presenter as its controller. showError repeats this step for its
        // replacement layout, which would otherwise have no controller.
        this.popupView.setController(this);
    }

    /**
     * Dispatches on the same type strings as inflateView, so each handler can cast popupView to
     * the layout inflated for its type.
     */
    private void handleArgs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "97a6f1e88b129790f4a5d4bd5fee0e0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "97a6f1e88b129790f4a5d4bd5fee0e0b");
        } else if ("TYPE_SWITCH_POI".equals(this.type)) {
            handleSwitchPoi();
        } else if ("TYPE_NOT_IN_SALE_TIME".equals(this.type)) {
            handleSaleTime();
        } else if ("TYPE_SWITCH_SHIPPING_ADDRESS".equals(this.type)) {
            handleSwitchShippingAddress();
        }
    }

    private void handleSwitchShippingAddress() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6b87adf3b2dc619ab2a23e2621e5434a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6b87adf3b2dc619ab2a23e2621e5434a");
            return;
        }
        // No loading step is needed here: the address data is already in the Bundle, so content is
        // shown at once.
        LogUtils.debugFormat("RetailPopupPresenter", "handleSwitchShippingAddress", new Object[0]);
        this.activity.showContent();
        // Read as a Serializable under "extra_switch_shipping_address". Bundle returns null when
        // the key is absent, and that null is passed to setData as is.
        PoiLocation location = (PoiLocation) this.args.getSerializable("extra_switch_shipping_address");
        ((SwitchShippingAddressLayout) this.popupView).setData(location);
    }

    private void handleSaleTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2226e502fc0ba2132192bc496f2e5825", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2226e502fc0ba2132192bc496f2e5825");
            return;
        }
        LogUtils.debugFormat("RetailPopupPresenter", "handleSaleTime", new Object[0]);
        this.activity.showContent();
        // The text arrives URL-encoded and Uri.decode turns escapes back into characters before
        // display, so "Closed%20now" becomes "Closed now".
        String content = this.args.getString("extra_content");
        ((NotInSaleTimeLayout) this.popupView).setData(Uri.decode(content));
    }

    private void handleSwitchPoi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7a0ae0eb990e46d7d3d07e8b65c4d679", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7a0ae0eb990e46d7d3d07e8b65c4d679");
            return;
        }
        LogUtils.info("dialog_switch_poi#RetailPopupPresenter", "startLoading");
        // Unlike the other handlers, this one starts in loading state, because content appears
        // only after the switch handler calls showSwitchData or showError.
        this.activity.showLoading();
        ExternalPOIInfos switchData = (ExternalPOIInfos) this.args.getParcelable("extra_switch_data");
        // Without switch data there is nothing to compare, so the popup is closed, which finishes
        // the activity.
        if (switchData == null) {
            dismissPopup();
            return;
        }
        this.targetIntent = switchData.getTargetIntent();
        // The factory picks a handler from the strategy in the switch data. When it returns null,
        // no comparison starts and no callback follows from this method.
        this.poiSwitchHandler = SwitchPoiStrategyFactory.createStrategy(switchData.getSwitchStrategy());
        if (this.poiSwitchHandler != null) {
            // The handler gets the POI that PoiManager currently holds and this presenter as its
            // dialog before handlePoiCompare runs. It therefore has a baseline to compare against
            // and a target for its callbacks.
            this.poiSwitchHandler.setAppInitPoiInfo(PoiManager.getInstance().getPoiInfo());
            this.poiSwitchHandler.setDialog(this);
            this.poiSwitchHandler.handlePoiCompare(switchData);
        }
    }

    /**
     * Converts the result into a PoiEntity and makes it the app's current POI in PoiManager. The
     * literal true and the result's own location-extra flag are passed on unchanged. The popup is
     * not closed here; sendPoiResultToUpdatePoi adds that step.
     */
    @Override
    public void showSwitchResult(@NonNull PoiResult poiResult) {
        Object[] objArr = {poiResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "754a74a979092c31f214330763842dae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "754a74a979092c31f214330763842dae");
            return;
        }
        PoiEntity poiEntity = SwitchPoiHelper.toSwitchParams(poiResult);
        PoiManager.getInstance().updatePoi(poiEntity, true, poiResult.isNeedPoiLocationExtraInfo());
    }

    /**
     * Acts only when PoiManager holds no valid POI: it logs and posts PoiInvalidEvent on the
     * EventBus for other listeners. With a valid POI it does nothing.
     */
    @Override
    public void showEmpty() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "01d91d927381d96e26b3a60c16e353fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "01d91d927381d96e26b3a60c16e353fa");
        } else if (!PoiManager.getInstance().isPoiValid()) {
            LogUtils.info("dialog_switch_poi#RetailPopupPresenter", "PoiManager.getInstance().isPoiValid() = false");
            EventBus.getInstance().postToBus(new PoiInvalidEvent());
        }
    }

    /**
     * Callback from the switch handler. It closes through dismissPopup, which finishes the
     * activity if it is still alive.
     */
    @Override
    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f59ab92c8ac80db5b34cadc3968c89b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f59ab92c8ac80db5b34cadc3968c89b1");
            return;
        }
        LogUtils.info("dialog_switch_poi#RetailPopupPresenter", "startLoading# dismiss");
        dismissPopup();
    }

    /**
     * Callback carrying the comparison result.
     */
    @Override
    public void showSwitchData(SwitchPoiHelper.SwitchDialogData switchDialogData) {
        Object[] objArr = {switchDialogData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fed1a528560dd388d5a087cc1559996e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fed1a528560dd388d5a087cc1559996e");
            return;
        }
        LogUtils.info("dialog_switch_poi#RetailPopupPresenter", "startLoading# showSwitchDialog");
        // Fills the current layout first, then switches the activity from loading to content, so
        // the user never sees an empty popup.
        this.popupView.setData(switchDialogData);
        this.activity.showContent();
    }

    @Override
    public void showError() {
        // Replaces the current popup with the can-not-delivered layout.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d987149056f58aeeb729ea216cc11ac3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d987149056f58aeeb729ea216cc11ac3");
            return;
        }
        // The old view is removed first so the two layouts do not stack in container.
        this.container.removeView((View) this.popupView);
        // Inflated straight into container, then found by its id, given this presenter as
        // controller and an empty string as data.
        this.popupView = (RetailPopupListener) this.inflater.inflate(R.layout.dialog_can_not_delivered, this.container, true).findViewById(R.id.rl_can_not_delivered);
        this.popupView.setController(this);
        this.popupView.setData("");
        this.activity.showContent();
    }

    /**
     * Applies the result and then closes, in that order, so PoiManager is updated before the
     * activity finishes.
     */
    public void sendPoiResultToUpdatePoi(@NonNull PoiResult poiResult) {
        Object[] objArr = {poiResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e1277b73d51ae462e96cb3a43ca627ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e1277b73d51ae462e96cb3a43ca627ff");
            return;
        }
        LogUtils.info("dialog_switch_poi#RetailPopupPresenter", "multi-switch-dialog sendPoiResultToUpdataPoi");
        showSwitchResult(poiResult);
        dismissPopup();
    }

    /**
     * In this presenter the SwitchDialog loading callback shows no spinner; it starts the main
     * activity through ExternalJumpIntercept.
     */
    @Override
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cdd9f5e75f31ab5adc3ea9b257984f37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cdd9f5e75f31ab5adc3ea9b257984f37");
        } else {
            ExternalJumpIntercept.getInstance().startMainActivity();
        }
    }

    /**
     * Likewise, the showDialog callback opens no dialog; it jumps to the target intent that
     * handleSwitchPoi stored from the switch data.
     */
    @Override
    public void showDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "77f3262b46a6bced605da7cf7b9dbee4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "77f3262b46a6bced605da7cf7b9dbee4");
        } else {
            ExternalJumpIntercept.getInstance().jumpToTargetActivity(this.targetIntent);
        }
    }

    /**
     * True only when an activity reference exists and it is not already finishing, which keeps
     * finishIfAlive from finishing twice.
     */
    public boolean isActivityAlive() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6ef47c45abe83a2b11d7425c39584d59", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6ef47c45abe83a2b11d7425c39584d59")).booleanValue() : (this.activity == null || this.activity.isFinishing()) ? false : true;
    }

    /**
     * cancel runs before finish so the switch handler stops first. A repeated call is a no-op,
     * because isFinishing is true after the first finish.
     */
    public void finishIfAlive() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7ab8078f4126a0e82c16180a07f10c1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7ab8078f4126a0e82c16180a07f10c1a");
        } else if (isActivityAlive()) {
            cancel();
            this.activity.finish();
        }
    }

    /**
     * Shared exit used by the handlers and callbacks; it only delegates to finishIfAlive.
     */
    public void dismissPopup() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "44d3f8d2c1698590c8e3d81782682622", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "44d3f8d2c1698590c8e3d81782682622");
        } else {
            finishIfAlive();
        }
    }

    /**
     * Back-press hook. It forwards to handleBackPressed only when the shown popup is a
     * SwitchPoiLayout; other layouts and a null popupView are ignored.
     */
    public void refreshSwitchPoi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7f38e72cc29068fbdae80c2cfe824e24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7f38e72cc29068fbdae80c2cfe824e24");
        } else if (this.popupView == null) {
        } else {
            if (this.popupView instanceof SwitchPoiLayout) {
                ((SwitchPoiLayout) this.popupView).handleBackPressed();
            }
        }
    }

    /**
     * True for the shipping-address and sale-time layouts. False for the switch-POI and error
     * layouts, or when nothing was inflated.
     */
    public boolean isInteractiveLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "681a1409a9f4c637bfdc472879c9dd08", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "681a1409a9f4c637bfdc472879c9dd08")).booleanValue();
        } else if (this.popupView == null) {
            return false;
        } else {
            if (this.popupView instanceof SwitchShippingAddressLayout) {
                return true;
            }
            return this.popupView instanceof NotInSaleTimeLayout;
        }
    }
}
