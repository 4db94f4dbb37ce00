package com.meituan.retail.android.ui.home;

import android.app.Dialog;

import com.meituan.retail.c.android.app.poi.result.PoiSwitchEvent;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;

public class PoiSwitchDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PoiChangeListener listener;

    protected PoiSwitchDialog() {
        super(null);
    }

    public interface PoiChangeListener {
        void onPoiSelected(int poiId, PoiInfo poiInfo);
    }

    @Subscribe
    public void dismissBySwitchPoi(PoiSwitchEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "acb4f7d8d0a0cecd3dd7ac56dd0afc76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "acb4f7d8d0a0cecd3dd7ac56dd0afc76");
            return;
        }
        // The switch event is ignored unless the dialog is visible, so the listener is not told
        // about a dialog that is already closed.
        if (isShowing()) {
            dismiss();
            // The listener, if any, is called after dismiss with 0 and null to signal that no POI
            // was picked here.
            if (this.listener != null) {
                this.listener.onPoiSelected(0, null);
            }
        }
    }

    @Override
    public void show() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "03c5a0c5f912671651511bd4bd9617f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "03c5a0c5f912671651511bd4bd9617f6");
            return;
        }
        // The dialog registers on the event bus before it is shown, so a POI switch event posted
        // while it is open reaches dismissBySwitchPoi.
        EventBus.getInstance().register(this);
        super.show();
    }

    @Override
    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "294ad2171d571940cc6638c5f72bd234", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "294ad2171d571940cc6638c5f72bd234");
            return;
        }
        // The dialog leaves the event bus before super.dismiss, undoing the register in show.
        EventBus.getInstance().unregister(this);
        super.dismiss();
    }
}
