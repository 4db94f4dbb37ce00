/*
 * Serves host location requests by asking the PoiManager service for a location and reporting the
 * outcome to the given listener. Only one request is tracked: a new call cancels the previous one
 * before replacing its handle, and a() cancels whichever handle is stored.
 */
package com.meituan.retail.android.app.mmp;

import android.support.annotation.NonNull;

import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiLocationProvider implements com.meituan.mmp.lib.map.HostLocationLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handle of the latest location request, shared by both a methods; replaced on each request
     * and never cleared.
     */
    private Poi.Cancelable locationRequest;

    @Override
    public void a(final com.meituan.mmp.lib.map.HostLocationListener listener, String mode) {
        Object[] args = {listener, mode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "89e7bf6356524c38ecac100ac370c432", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "89e7bf6356524c38ecac100ac370c432");
            return;
        }
        if (this.locationRequest != null) {
            // Cancelling before overwriting means an earlier request is not left running with its
            // handle lost.
            this.locationRequest.cancel();
        }
        this.locationRequest = PoiManager.getInstance().getPoiService().requestLocation(new Poi.LocationCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull RetailLocation retailLocation) {
                Object[] args = {retailLocation};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "47c3391856263eadf38fe750b123174c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "47c3391856263eadf38fe750b123174c");
                    return;
                }
                // Success is reported with code 0, the location and a fixed message.
                listener.a(0, retailLocation, "定位成功！");
            }

            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                Object[] args = {errorResponse};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "a1f9692f5c2d96b57cd0a633276f691a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "a1f9692f5c2d96b57cd0a633276f691a");
                    return;
                }
                // Errors pass the response's code and message with a null location.
                listener.a(errorResponse.code, null, errorResponse.getErrorMessage());
            }
        });
    }

    @Override
    public void a() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0c3b39d72f8e56d0d634eb78c996f702", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0c3b39d72f8e56d0d634eb78c996f702");
        } else if (this.locationRequest != null) {
            this.locationRequest.cancel();
        }
    }
}
