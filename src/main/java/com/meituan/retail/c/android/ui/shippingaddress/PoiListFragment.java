/*
 * Shows a list of POIs fetched from the POI API inside a status layout that moves between loading,
 * content and error views. onCreate builds the adapter and starts the first load before any view
 * exists. onCreateView then attaches that adapter to the RecyclerView and binds the retry button
 * to a reload. loadPoiList picks a location-based or plain query depending on whether a location
 * is known, keeps the one live request in a field, and its callback hands the result to the
 * adapter. Tapping a row starts ShellActivity with that POI's id, and most methods first ask
 * PatchProxy whether to forward to a registered replacement instead of running their body.
 */
package com.meituan.retail.c.android.ui.shippingaddress;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.android.network.request.NetworkRequest;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.callback.ResponseCallback;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.api.PoiApi;
import com.meituan.retail.c.android.poi.location.LocationManager2;
import com.meituan.retail.c.android.poi.model.LocationInfo;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfoList;
import com.meituan.retail.c.android.res.R;
import com.meituan.retail.c.android.ui.ShellActivity;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

/**
 * The adapter is a field created in onCreate rather than onCreateView, so it survives a view being
 * torn down and rebuilt while the fragment lives.
 */
public class PoiListFragment extends Fragment {
    /**
     * Static hook passed to every PatchProxy.isSupport call in this class; when that call returns
     * true, the method's work goes through accessDispatch instead of the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PoiAdapter adapter;
    /**
     * Assigned in onCreateView; onRetry and the request callback switch it between loading,
     * content and error, so they depend on the view having been created.
     */
    public StatusFrameLayout statusLayout;

    /**
     * Holds only the latest request; loadPoiList cancels the previous one before replacing it, and
     * onDestroy cancels whatever is left.
     */
    private NetworkRequest request;

    public PoiListFragment() {
        // The constructor has no body after the check, so dispatching and falling through end the
        // same way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52819a2c4b6dd8832fe2f4da9b890a2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52819a2c4b6dd8832fe2f4da9b890a2c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "896d43265482a9c5d9914647c23b6295", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "896d43265482a9c5d9914647c23b6295", new Class[]{Bundle.class}, Void.TYPE);
            // Returning here skips both super.onCreate and the load below, leaving all of it to
            // the dispatched replacement.
            return;
        }
        super.onCreate(savedInstanceState);
        // The adapter must exist before onCreateView attaches it to the RecyclerView and before a
        // response arrives to fill it.
        adapter = new PoiAdapter();
        // Loading is triggered only here and from onRetry.
        loadPoiList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "29e181a5dcddfd8d40a30f82a0640a33", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "29e181a5dcddfd8d40a30f82a0640a33", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated with attachToRoot false because the fragment's container receives the returned
        // view.
        View rootView = inflater.inflate(R.layout.fragment_poi_list, container, false);
        statusLayout = rootView.findViewById(R.id.sfl_poi_list);
        // The error layout contains the retry button whose id is given below, and clicks on it
        // reach onRetry through the method reference.
        StatusLayoutConfig statusLayoutConfig = StatusLayoutConfig.newBuilder(getContext())
                .loadingLayout(R.layout.view_loading)
                .contentLayout(R.layout.view_goods_list_content)
                .emptyLayout(R.layout.mine_view_status_empty)
                .errorLayout(R.layout.include_net_request_failed)
                .retryViewId(R.id.btn_net_request_retry)
                .onRetryClickListener(this::onRetry).build();
        statusLayout.setStatusLayoutConfig(statusLayoutConfig);
        PullToRefreshRecyclerView ptrRecyclerView = rootView.findViewById(R.id.ptr_goods_list);
        // Only the inner RecyclerView of the pull-to-refresh wrapper is configured; this class
        // sets no refresh listener on the wrapper.
        RecyclerView recyclerView = ptrRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Shows the loading view first so the error view disappears while the new request runs;
     * loadPoiList itself cancels any older request.
     */
    private void onRetry(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "088a25de31e0af293e1000460b9cd9c7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "088a25de31e0af293e1000460b9cd9c7", new Class[]{View.class}, Void.TYPE);
        } else {
            statusLayout.showLoading();
            loadPoiList();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d40c8281fc7217a45d3f68187fcd0465", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d40c8281fc7217a45d3f68187fcd0465", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // getView returns the root that onCreateView inflated; the title view may be absent from
        // that layout, hence the null check.
        TextView title = getView().findViewById(R.id.tv_title_toolbar);
        if (title != null) {
            title.setText(R.string.poi_list_title);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e38b3bc57bf56210b5d5b57251860825", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e38b3bc57bf56210b5d5b57251860825", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Stops the outstanding request once the fragment is destroyed; cancelRequest does nothing
        // if no request was ever assigned.
        cancelRequest();
    }

    private void loadPoiList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb0e4b533540805241eea67c7d97a3c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb0e4b533540805241eea67c7d97a3c7", new Class[0], Void.TYPE);
            return;
        }
        // The location is read anew on every load, so a retry made after a location becomes known
        // switches to the location-based query.
        LocationInfo location = LocationManager2.getInstance().getLocation();
        // Cancelling before reassigning means the field never loses its reference to a request
        // that is still running.
        cancelRequest();
        // Without a known location the list is requested without coordinates
        request = (location == null ? PoiManager.getInstance().getServiceProvider().create(PoiApi.class).getPoiList(1) :
                PoiManager.getInstance().getServiceProvider().create(PoiApi.class).getPoiListByLocation(
                        location.getCityId(), 1, location.getLatitude(), location.getLongitude()))
                .withCallback(new ResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(@Nullable Object response) {
                // The callback receives an untyped response, which is cast to PoiInfoList before
                // handling.
                handleResponse((PoiInfoList) response);
            }

            public void handleResponse(@Nullable PoiInfoList poiInfoList) {
                if (PatchProxy.isSupport(new Object[]{poiInfoList}, this, changeQuickRedirect, false, "ae280d2edd0139be5248240960bd9df1", 4611686018427387904L, new Class[]{PoiInfoList.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{poiInfoList}, this, changeQuickRedirect, false, "ae280d2edd0139be5248240960bd9df1", new Class[]{PoiInfoList.class}, Void.TYPE);
                    return;
                }
                // The whole list is replaced at once, so notifyDataSetChanged is used rather than
                // per-item notifications, and only then is the content view shown.
                if (poiInfoList != null) {
                    adapter.setPoiInfoList(poiInfoList);
                    adapter.notifyDataSetChanged();
                    statusLayout.showContent();
                }
            }

            @Override
            public void onError(@NonNull ApiError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "bc7e2b0bf12930f860bd3b51e5968322", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "bc7e2b0bf12930f860bd3b51e5968322", new Class[]{ApiError.class}, Void.TYPE);
                    return;
                }
                // Shows the error layout, whose retry button leads back to onRetry, and toasts the
                // message carried by the ApiError.
                statusLayout.showError();
                ToastUtils2.show(error.getErrorMsg());
            }
        });
        // Started only after the callback is attached, so no response can arrive without a
        // handler.
        request.start();
    }

    private void cancelRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e0857f48f4da55de3ce314711238816", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e0857f48f4da55de3ce314711238816", new Class[0], Void.TYPE);
        } else if (request != null) {
            request.cancel();
        }
    }

    /**
     * Static nested adapter, so it keeps no reference to the fragment and gets its data only
     * through setPoiInfoList.
     */
    private static class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds whichever row view was inflated last; each onCreateViewHolder call overwrites it.
         */
        private View itemView;
        /**
         * Null until the first non-null response; getItemCount reports zero rows then, so
         * onBindViewHolder is not reached while it is null.
         */
        private PoiInfoList poiInfoList;

        class PoiViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private TextView addressView;
            private TextView distanceView;
            private TextView nameView;
            private SimpleDraweeView picView;
            public View rootView;

            public PoiViewHolder(View itemView) {
                super(itemView);
                if (PatchProxy.isSupport(new Object[]{PoiAdapter.this, itemView}, this, changeQuickRedirect, false, "ee51f9aaf5d89888bd70a256e8ce232e", 4611686018427387904L, new Class[]{PoiAdapter.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{PoiAdapter.this, itemView}, this, changeQuickRedirect, false, "ee51f9aaf5d89888bd70a256e8ce232e", new Class[]{PoiAdapter.class, View.class}, Void.TYPE);
                    return;
                }
                // The child views are looked up once per holder and reused by every later bind of
                // this recycled row.
                this.rootView = itemView;
                picView = itemView.findViewById(R.id.sdv_poi_pic);
                nameView = itemView.findViewById(R.id.tv_poi_name);
                addressView = itemView.findViewById(R.id.tv_poi_address);
                distanceView = itemView.findViewById(R.id.tv_poi_distance);
            }

            public void bind(@NonNull final PoiInfo poiInfo) {
                if (PatchProxy.isSupport(new Object[]{poiInfo}, this, changeQuickRedirect, false, "d7a2fec1df39c96eec1bd521058f7b1b", 4611686018427387904L, new Class[]{PoiInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{poiInfo}, this, changeQuickRedirect, false, "d7a2fec1df39c96eec1bd521058f7b1b", new Class[]{PoiInfo.class}, Void.TYPE);
                    return;
                }
                // A fresh listener is set on each bind and captures the current poiInfo, so a
                // recycled row opens the POI it now shows, not an earlier one.
                rootView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fd4dba427c6533e7cefec15e546580c8", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fd4dba427c6533e7cefec15e546580c8", new Class[]{View.class}, Void.TYPE);
                        } else {
                            // Launches ShellActivity through its builder with three extras: the
                            // activity_store_location layout id, this POI's id and the origin
                            // string "MINE".
                            new ShellActivity.Builder().putExtra("key_content_view_id", R.layout.activity_store_location).putExtra("POI_ID", poiInfo.poiId).putExtra("FROM", "MINE").start(v.getContext());
                        }
                    }
                });
                if (CollectionUtils.isEmpty((Collection) poiInfo.poiPicList)) {
                    picView.setImageURI("");
                } else {
                    // Only the first entry of poiPicList is displayed.
                    picView.setImageURI(poiInfo.poiPicList.get(0));
                }
                nameView.setText(poiInfo.poiName);
                addressView.setText(poiInfo.address);
                // Up to 1 km shown in meters, beyond that in kilometers; no distance hides the view
                String distance = "";
                // Worked cases: 850.7 becomes "850 m" because the int cast truncates, exactly 1000
                // gives "1000 m", 2345.6 gives "2.35 km", and 0 or any negative value leaves the
                // string empty.
                if (poiInfo.distance <= 1000.0d && poiInfo.distance > 0.0d) {
                    distance = ((int) poiInfo.distance) + " m";
                } else if (poiInfo.distance > 1000.0d) {
                    distance = String.format("%.2f", Double.valueOf(poiInfo.distance / 1000.0d)) + " km";
                }
                if (TextUtils.isEmpty(distance)) {
                    // An empty distance sets the view to GONE, so it takes no space in the row.
                    distanceView.setVisibility(8);
                } else {
                    // Visibility is set back to VISIBLE on every non-empty bind because a recycled
                    // row may have been hidden by an earlier POI.
                    distanceView.setVisibility(0);
                    distanceView.setText(distance);
                }
            }
        }

        public PoiAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f12d4955f47513177d39ec0d9e9221b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f12d4955f47513177d39ec0d9e9221b8", new Class[0], Void.TYPE);
            }
        }

        /**
         * Only stores the list and notifies nothing; the caller must call notifyDataSetChanged
         * afterwards, as handleResponse does.
         */
        public void setPoiInfoList(PoiInfoList poiInfoList) {
            this.poiInfoList = poiInfoList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "40ee18ca6efd614eeef461358bab3068", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "40ee18ca6efd614eeef461358bab3068", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            }
            // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
            // so the row's layout params come from it.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_poi_info_layout, parent, false);
            return new PoiViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder builds only PoiViewHolder instances, so the cast on the next line
            // holds, and position indexes straight into the response's inner list.
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "b85f9878e9d694309222e0eb4dc07d72", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "b85f9878e9d694309222e0eb4dc07d72", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            } else {
                ((PoiViewHolder) holder).bind(poiInfoList.getPoiInfoList().get(position));
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70dafceedba27bff616d25d70fd21792", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70dafceedba27bff616d25d70fd21792", new Class[0], Integer.TYPE)).intValue();
            }
            // The row count is the size of the list inside the stored PoiInfoList, and zero while
            // nothing has been stored.
            if (poiInfoList != null) {
                return poiInfoList.getPoiInfoList().size();
            }
            return 0;
        }
    }
}
