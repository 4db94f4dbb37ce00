/*
 * Drives a popup that shows live order status by running an OrderStatusPoller only while the popup
 * is visible, the presenter is active and the user is logged in. Polling stops as soon as any of
 * these ends. The poller calls back onOrderStatusUpdated, which forwards each status to the
 * OrderStatusPopup. Login and logout events start or stop the poller; the listener for them is
 * registered in setCallback and removed in release. Updates that arrive before setCallback has set
 * a callback are dropped.
 */
package com.meituan.retail.customer.android.ui.home.realtimeorderstatus;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.android.model.home.DeliveryInfoHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RealtimeOrderStatusPresenter implements IAccountManager.OnAccountChangedListener, OrderStatusPoller.OrderStatusListener {
    public static ChangeQuickRedirect sPatchRedirect;
    private OrderStatusPoller tracker;
    private OrderStatusPopup callback;
    /**
     * Starts false, so nothing polls until setVisible(true) is called, even though active starts
     * true.
     */
    private boolean visible;
    private boolean active;

    public RealtimeOrderStatusPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "");
            return;
        }
        this.tracker = new OrderStatusPoller();
        active = true;
    }

    public void setVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, sPatchRedirect, false, "");
            return;
        }
        this.visible = visible;
        // Stopping before starting means a repeated setVisible(true) restarts the poller instead
        // of calling start on a poller that is already running.
        if (visible) {
            stopTracking();
            startTracking();
        } else {
            stopTracking();
            // Passing null clears what the popup shows once it is hidden. The call goes straight
            // to the callback, so it takes effect even though the poller is already stopped.
            onOrderStatusUpdated(null);
        }
    }

    public void setActive(boolean active) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(active ? (byte) 1 : (byte) 0)}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(active ? (byte) 1 : (byte) 0)}, this, sPatchRedirect, false, "");
            return;
        }
        this.active = active;
        if (active) {
            startTracking();
        } else {
            // Unlike hiding, deactivating keeps the last status and asks the popup to hide later
            // through scheduleHide.
            stopTracking();
            if (this.callback != null) {
                this.callback.scheduleHide();
            }
        }
    }

    public void startTracking() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "");
        } else if (this.visible && this.active && RetailAccountManager.getInstance().isLogin()) {
            // Polls only while shown, active and logged in
            if (this.tracker != null) {
                this.tracker.setListener(this);
                this.tracker.start();
            }
        }
    }

    public void stopTracking() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "");
        } else if (this.tracker != null) {
            this.tracker.stop();
            // The listener is cleared here and set again in every startTracking, so the poller
            // only has this presenter as its listener while tracking is on.
            this.tracker.setListener(null);
        }
    }

    public void setCallback(OrderStatusPopup callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, sPatchRedirect, false, "");
            return;
        }
        this.callback = callback;
        // The account listener is registered here, not in the constructor, so release must be
        // called to remove it. Each extra call to setCallback calls addOnAccountChangeListener
        // again.
        RetailAccountManager.getInstance().addOnAccountChangeListener(this);
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "");
            return;
        }
        // Unregistering first means no login event can restart the poller during teardown. The
        // popup is then released and dropped before the final stop.
        RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
        if (this.callback != null) {
            this.callback.release();
            this.callback = null;
        }
        stopTracking();
    }

    @Override
    public void onOrderStatusUpdated(DeliveryInfoHolder info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, sPatchRedirect, false, "");
        } else if (this.callback != null) {
            this.callback.updateStatus(info);
        }
    }

    @Override
    public void onUpdate(RetailAccount account) {
    }

    @Override
    public void onLogin(RetailAccount account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, sPatchRedirect, false, "");
        } else {
            // This still passes through the guard in startTracking, so a login while the popup is
            // hidden or inactive starts nothing.
            startTracking();
        }
    }

    @Override
    public void onLogout() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "");
        } else {
            // Logout stops polling but leaves the last status shown in the popup.
            stopTracking();
        }
    }

    @Override
    public void onLoginCanceled() {
    }
}
