/*
 * Fetches a store list from the POI service and the device location, and merges both into one
 * shared StoreScope that is pushed to a StoreScopeCallbacks.Listener. start records the address
 * type and POI id, then fires the POI request and a location request. Each success mutates the
 * scope and calls onScopeChanged with the same instance, so setScopeListener has to be called
 * before start. stop cancels whatever POI request and location lookup is still pending. Separate
 * helpers build navigation intents for the Amap and Baidu Map apps.
 */
package com.meituan.retail.consumer.android.ui.shippingaddress.storescope;

import android.content.Context;
import com.meituan.retail.c.android.model.base.ResponseError;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.maps2d.model.LatLng;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.c.android.poi.model.DispatchAreaVertex;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfoList;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.android.poi.network.IPoiService;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class StoreScopePresenter implements Poi.LocationCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A single scope instance is reused for the presenter's whole life; refreshScope clears and
     * refills it in place rather than replacing it.
     */
    private StoreScope scope;
    private StoreScopeCallbacks.Listener scopeListener;

    /**
     * addressType and poiId are set only by start, and they decide which entry is selected and
     * which store the map centers on.
     */
    private String addressType;
    private long poiId;

    /**
     * Handle of the pending location request, kept so a new request or stop can cancel it; it is
     * null when none is pending.
     */
    private Poi.Cancelable locationListener;

    /**
     * Subscription of the in-flight POI request, or null when there is none.
     */
    private Subscription poiSubscription;

    /**
     * As in every method here, when PatchProxy reports a redirect it takes over the call and the
     * body below is skipped.
     */
    public StoreScopePresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04095803ab6b78714e39b266bd76f13f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04095803ab6b78714e39b266bd76f13f");
        } else {
            scope = new StoreScope();
        }
    }

    public void setScopeListener(StoreScopeCallbacks.Listener scopeListener) {
        this.scopeListener = scopeListener;
    }

    /**
     * Both helpers null-check and reset their handles, so calling stop twice, or before start, has
     * no further effect.
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c79788c705dfb2842182b01a007d817", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c79788c705dfb2842182b01a007d817");
            return;
        }
        cancelRequest();
        stopLocating();
    }

    public void start(String addressType, long poiId) {
        if (PatchProxy.isSupport(new Object[]{addressType, new Long(poiId)}, this, changeQuickRedirect, false, "37414ff462b58ad531e7c1b391625daf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{addressType, new Long(poiId)}, this, changeQuickRedirect, false, "37414ff462b58ad531e7c1b391625daf");
            return;
        }
        // These are stored before requestPois because fillEntries and updateCenter read them when
        // the response arrives.
        this.addressType = addressType;
        this.poiId = poiId;
        requestPois();
        startLocating();
    }

    /**
     * Unsubscribing drops any pending response, so its onResponse will not refresh the scope.
     */
    private void cancelRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f82f25eacc927f9cf1a02def7556b3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f82f25eacc927f9cf1a02def7556b3c");
            return;
        }
        if (poiSubscription != null) {
            poiSubscription.unsubscribe();
            poiSubscription = null;
        }
    }

    public void requestPois() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fae941bae08ec33e3dbe446deebed057", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fae941bae08ec33e3dbe446deebed057");
            return;
        }
        // Cancelling first means only the latest request can refresh the scope, so an older,
        // slower response cannot overwrite a newer one.
        cancelRequest();
        // 通过网络请求器获取 POI 接口
        IPoiService service = PoiManager.getInstance().getNetworkHandler().getService(IPoiService.class);

        poiSubscription = service.getPoiListDelivered(1, true)
                .subscribe(new ResponseSubscriber<PoiInfoList, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable PoiInfoList resp) {
                        if (PatchProxy.isSupport(new Object[]{resp}, this, changeQuickRedirect, false, "b1f6be023fc46a3035adb4dc73e25091", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{resp}, this, changeQuickRedirect, false, "b1f6be023fc46a3035adb4dc73e25091");
                            return;
                        }
                        // A null body or an empty store list is treated as a failure: the scope is
                        // left unchanged and the user sees the toast from onFailed.
                        if (resp == null || CollectionUtils.isEmpty(resp.getPoiInfoList())) {
                            onFailed(NetworkResult.createUnknown());
                            return;
                        }
                        // refreshScope receives a non-empty list here, which updateCenter relies
                        // on when it reads element 0.
                        refreshScope(resp.getPoiInfoList());
                        scopeListener.onScopeChanged(scope);
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult networkResult) {
                        if (PatchProxy.isSupport(new Object[]{networkResult}, this, changeQuickRedirect, false, "a1d3dab3a3aed3cd7f04c6294a3fb1c1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{networkResult}, this, changeQuickRedirect, false, "a1d3dab3a3aed3cd7f04c6294a3fb1c1");
                            return;
                        }
                        // Failures only show a toast; the listener is not notified, so the view
                        // keeps the last scope it received.
                        ToastUtils2.showToastMessage(networkResult.getErrorMessage());
                    }
                });
    }

    private void refreshScope(List<PoiInfo> resp) {
        if (PatchProxy.isSupport(new Object[]{resp}, this, changeQuickRedirect, false, "0e037a8427dacd0eb8bf88cbf4b4286a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resp}, this, changeQuickRedirect, false, "0e037a8427dacd0eb8bf88cbf4b4286a");
            return;
        }
        // Clearing first stops entries and regions from an earlier response from piling up. It
        // also resets the location, so the listener sees no current location until onSuccess sets
        // it again.
        scope.clear();
        fillEntries(resp);
        updateCenter(resp);
        addRegions(resp);
    }

    /**
     * Builds one entry per store in response order. Selection applies only for address type MINE:
     * with poiId 0 the first store is selected, otherwise the first store whose poiId matches. For
     * example, ids [5, 7, 7] with poiId 7 select only the second entry, and no match selects none.
     */
    private void fillEntries(List<PoiInfo> resp) {
        if (PatchProxy.isSupport(new Object[]{resp}, this, changeQuickRedirect, false, "66ae87fd7ef7b5ba379a109b13a7b766", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resp}, this, changeQuickRedirect, false, "66ae87fd7ef7b5ba379a109b13a7b766");
            return;
        }
        boolean selected = false;
        for (PoiInfo poiInfo : resp) {
            StoreScope.ScopeEntry entry = new StoreScope.ScopeEntry();
            entry.poi = poiInfo;
            entry.latLng = new LatLng(poiInfo.latitude, poiInfo.longitude);
            entry.poiName = poiInfo.poiName;
            if ("MINE".equals(addressType) && !selected) {
                if (poiId == 0) {
                    entry.selected = true;
                    selected = true;
                } else if (poiInfo.poiId == poiId) {
                    entry.selected = true;
                    selected = true;
                }
            }
            scope.addEntry(entry);
        }
    }

    /**
     * Picks the map center. For HOME the first store is used whatever poiId is. For any other
     * type, poiId 0 also picks the first store, otherwise the first store with a matching poiId.
     * With no match setCenter is not called, and the earlier center, which clear keeps, remains.
     */
    private void updateCenter(List<PoiInfo> resp) {
        if (PatchProxy.isSupport(new Object[]{resp}, this, changeQuickRedirect, false, "1a7c37c8d1f89e9463ff30fdf8bf5554", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resp}, this, changeQuickRedirect, false, "1a7c37c8d1f89e9463ff30fdf8bf5554");
            return;
        }
        if (!"HOME".equals(addressType)) {
            // 未指定门店时取第一个门店，否则取匹配的门店
            for (int i = 0; i < resp.size(); i++) {
                // poiId 0 is checked inside the loop, so the loop breaks on the first pass and
                // uses element 0.
                if (poiId == 0) {
                    PoiInfo firstPoiInfo = resp.get(0);
                    scope.setCenter(new LatLng(firstPoiInfo.latitude, firstPoiInfo.longitude));
                    break;
                }
                if (poiId == resp.get(i).poiId) {
                    PoiInfo targetPoiInfo = resp.get(i);
                    scope.setCenter(new LatLng(targetPoiInfo.latitude, targetPoiInfo.longitude));
                    break;
                }
            }
        } else {
            PoiInfo firstPoiInfo = resp.get(0);
            scope.setCenter(new LatLng(firstPoiInfo.latitude, firstPoiInfo.longitude));
        }
    }

    /**
     * Every polygon of every store's delivery region becomes its own entry in the scope's regions;
     * for example, two stores with 2 and 1 polygons yield 3 regions.
     */
    private void addRegions(List<PoiInfo> resp) {
        if (PatchProxy.isSupport(new Object[]{resp}, this, changeQuickRedirect, false, "b500b2b842958709e70945817c028e73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resp}, this, changeQuickRedirect, false, "b500b2b842958709e70945817c028e73");
            return;
        }
        for (PoiInfo poiInfoBean : resp) {
            for (List<DispatchAreaVertex> poi : poiInfoBean.getDeliveryRegion()) {
                List<LatLng> region = toLatLngs(poi);
                scope.addRegion(region);
            }
        }
    }

    /**
     * Copies one vertex into a LatLng, latitude first then longitude; toLatLngs calls it for each
     * vertex.
     */
    public static LatLng toLatLng(DispatchAreaVertex vertex) {
        if (PatchProxy.isSupport(new Object[]{vertex}, null, changeQuickRedirect, true, "03739abd5a5f9bd6e394ebc76b5bfc30", 4611686018427387904L)) {
            return (LatLng) PatchProxy.accessDispatch(new Object[]{vertex}, null, changeQuickRedirect, true, "03739abd5a5f9bd6e394ebc76b5bfc30");
        }
        return new LatLng(vertex.latitude, vertex.longitude);
    }

    /**
     * Keeps the vertices in their received order, and presizes the list to the vertex count.
     */
    private static List<LatLng> toLatLngs(List<DispatchAreaVertex> vertex) {
        if (PatchProxy.isSupport(new Object[]{vertex}, null, changeQuickRedirect, true, "5a0cb2cd013df7bb4240d8fe2321bf68", 4611686018427387904L)) {
            return (List<LatLng>) PatchProxy.accessDispatch(new Object[]{vertex}, null, changeQuickRedirect, true, "5a0cb2cd013df7bb4240d8fe2321bf68");
        }
        List<LatLng> ret = new ArrayList<>(vertex.size());
        for (DispatchAreaVertex v : vertex) {
            ret.add(toLatLng(v));
        }
        return ret;
    }

    /**
     * Cancels any earlier lookup first, so at most one location request is pending and the stored
     * handle always refers to it. This presenter is the callback, so results arrive in onSuccess
     * or onError.
     */
    public void startLocating() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f75c607b66861cece9d8fad999aade49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f75c607b66861cece9d8fad999aade49");
            return;
        }
        stopLocating();
        locationListener = PoiManager.getInstance().getPoiService().requestLocation(this);
    }

    private void stopLocating() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ced00bfa8cbfae850165a37ac65894e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ced00bfa8cbfae850165a37ac65894e7");
            return;
        }
        if (locationListener != null) {
            locationListener.cancel();
            locationListener = null;
        }
    }

    @Override
    public void onSuccess(@NonNull RetailLocation retailLocation) {
        if (PatchProxy.isSupport(new Object[]{retailLocation}, this, changeQuickRedirect, false, "ff141c80b3154482829d79db1f84cf3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{retailLocation}, this, changeQuickRedirect, false, "ff141c80b3154482829d79db1f84cf3d");
            return;
        }
        if (retailLocation == null) {
            return;
        }
        // Only location changes here; the entries, center and regions from the last POI response
        // stay, and the whole scope is sent again.
        scope.setLocation(new LatLng(retailLocation.getLatitude(), retailLocation.getLongitude()));
        scopeListener.onScopeChanged(scope);
    }

    public void navigateWithAmap(Context context, PoiInfo info) {
        if (PatchProxy.isSupport(new Object[]{context, info}, this, changeQuickRedirect, false, "f0ef23a89e397070d4b6b76b36189072", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, info}, this, changeQuickRedirect, false, "f0ef23a89e397070d4b6b76b36189072");
            return;
        }
        try {
            double[] mapLatLng = {info.latitude, info.longitude};
            Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" +
                    context.getResources().getString(R.string.app_name) +
                    "&poiname=我的目的地&lat=" + mapLatLng[0] +
                    "&lon=" + mapLatLng[1] + "&dev=0");
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts driving directions in Baidu Map through an intent: URI whose fragment names the bdapp
     * scheme and the app's package. The store coordinates are passed unchanged and declared as
     * gcj02, the same values given to Amap. A URISyntaxException is printed and nothing is
     * started.
     */
    public void navigateWithBaidu(Context context, PoiInfo info) {
        if (PatchProxy.isSupport(new Object[]{context, info}, this, changeQuickRedirect, false, "002adf3deb389589a31767296b5d19c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, info}, this, changeQuickRedirect, false, "002adf3deb389589a31767296b5d19c3");
            return;
        }
        try {
            double[] mapLatLng = {info.latitude, info.longitude};
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + mapLatLng[0] + "," + mapLatLng[1] +
                    "|name:我的目的地&coord_type=gcj02&mode=driving&region=&src=" +
                    context.getResources().getString(R.string.app_name) +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Location errors leave the scope's previous location in place and do not call the listener.
     */
    @Override
    public void onError(@NonNull ErrorResponse errorResponse) {
    }
}
