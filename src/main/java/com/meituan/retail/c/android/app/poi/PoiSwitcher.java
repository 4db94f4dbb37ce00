package com.meituan.retail.c.android.app.poi;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.callback.ResponseCallback;
import com.meituan.retail.c.android.network.client.NetworkClient;
import com.meituan.retail.c.android.poi.api.PoiApi;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfoList;

import java.util.List;

/**
 * A store picker over a screen: loads the backend's stores (the type is the source of the
 * request) and lists them in a dialog; the pick goes to the callback with whether it is the
 * current store. Without stores, or when the request fails, the picker just ends.
 */
public class PoiSwitcher {

    public interface PoiSwitchCallback {
        void onPoiDialogCancel();

        Context getPoiDialogContext();

        void onPoiDialogDismiss();

        void onPoiSelected(boolean isCurrentPoi, PoiInfo poiInfo);
    }

    private final PoiSwitchCallback callback;
    private int type = 1;
    private ApiCall<?> request;
    private AlertDialog dialog;

    public PoiSwitcher(PoiSwitchCallback callback) {
        this.callback = callback;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void show() {
        dismiss();
        request = NetworkClient.getInstance().create(PoiApi.class).getPoiList(-1L, type, false)
                .setCallback(new ResponseCallback() {
                    @Override
                    public void onResponse(@Nullable Object result) {
                        showStores(result == null ? null : ((PoiInfoList) result).getPoiInfoList());
                    }

                    @Override
                    public void onError(@NonNull ApiError error) {
                        callback.onPoiDialogDismiss();
                    }
                });
        request.execute();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showStores(@Nullable final List<PoiInfo> stores) {
        Context context = callback.getPoiDialogContext();
        if (stores == null || stores.isEmpty() || context == null) {
            callback.onPoiDialogDismiss();
            return;
        }
        String[] names = new String[stores.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = stores.get(i).poiName;
        }
        final long current = PoiManager.getInstance().getPoiId();
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.capture_poi_title)
                .setItems(names, (d, which) -> callback.onPoiSelected(stores.get(which).poiId == current, stores.get(which)))
                .setOnCancelListener(d -> callback.onPoiDialogCancel())
                .setOnDismissListener(d -> callback.onPoiDialogDismiss())
                .create();
        dialog.show();
    }
}
