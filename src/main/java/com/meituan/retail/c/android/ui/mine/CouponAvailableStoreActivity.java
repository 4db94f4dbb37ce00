/*
 * Shows the stores where a coupon can be used and, for launch type 1, the user's shipping
 * addresses that the coupon also accepts. The launch method puts a comma-separated store id string
 * and a type int into the intent, and onCreate parses them into poiIdList, poiIdStr and lxType
 * before starting a chain of requests. loadPoiList keeps only the listed stores from the full
 * store list. For type 1 it goes on to fetchCouponAddress and then loadMatchedAddresses, which
 * filter the user's addresses against the coupon's address ids. All steps fill the one shared
 * storeInfo, and each successful end of the chain reports analytics, builds a fresh adapter over
 * storeInfo and sets state 1.
 */
package com.meituan.retail.c.android.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.goods.RecycleViewInfo;
import com.meituan.retail.c.android.model.home.PoiInfo;
import com.meituan.retail.c.android.model.home.PoiInfoList;
import com.meituan.retail.c.android.model.shippingaddress.AddressIdEntry;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.c.android.model.shippingaddress.UserShippingAddressList;
import com.meituan.retail.c.android.model.user.CouponAvailableAddress;
import com.meituan.retail.c.android.model.user.CouponStoreInfo;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IAddressService;
import com.meituan.retail.c.android.network.api.ICouponService;
import com.meituan.retail.c.android.network.api.IHomePageService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.LogUtils;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponAvailableStoreActivity extends RetailBaseActivity {
    /**
     * Static hook checked at the top of most methods: when PatchProxy.isSupport accepts it, the
     * call goes to PatchProxy.accessDispatch instead and the method's own body is skipped, with
     * the dispatched value returned for non-void methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * launch and parseIntentArgs use the literal strings rather than these constants, so changing
     * a key means changing both literals together.
     */
    private static final String EXTRA_POI_LIST = "poi_list";
    private static final String EXTRA_LX_TYPE = "lx_type";
    /**
     * Match the literals 0 and 1 passed to setState; states 2 and 3 have no constant here.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_LOADED = 1;

    /**
     * Set to this in initViews and passed as the context to every adapter built in the callbacks.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    private CouponAvailableStoreAdapter adapter;
    /**
     * Raw id string from the intent, never null after parseIntentArgs, and sent unchanged to
     * getAddressId.
     */
    private String poiIdStr;
    /**
     * Numeric store ids parsed from poiIdStr; loadPoiList keeps only stores whose id is in this
     * list, and an empty list ends in state 2.
     */
    private List<Long> poiIdList;
    /**
     * Stays -1 when the extra is absent; only the value 1 makes loadPoiList go on to the address
     * requests.
     */
    private int lxType;
    private List<RecycleViewInfo> recycleViewInfoList;
    /**
     * Single result object filled by all three request callbacks and handed to each new adapter;
     * buildReportParams reads its two list sizes.
     */
    private CouponStoreInfo storeInfo;

    public CouponAvailableStoreActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de758e39d409ab8d6490432e04360f68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de758e39d409ab8d6490432e04360f68", new Class[0], Void.TYPE);
            return;
        }
        // Created up front so parseIntentArgs can append ids and the callbacks can fill storeInfo
        // without allocating them.
        this.recycleViewInfoList = new ArrayList<>();
        this.storeInfo = new CouponStoreInfo();
        this.poiIdList = new ArrayList<>();
    }

    /**
     * str is the comma-separated store ids, such as "12,34", and every piece must parse as a long
     * for parseIntentArgs; i becomes lxType.
     */
    public static void launch(@NonNull Context context, String str, @Nullable int i) {
        if (PatchProxy.isSupport(new Object[]{context, str, new Integer(i)}, null, changeQuickRedirect, true, "6d803070f3b667d992ea7cf701596282", 4611686018427387904L, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str, new Integer(i)}, null, changeQuickRedirect, true, "6d803070f3b667d992ea7cf701596282", new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, CouponAvailableStoreActivity.class);
        intent.putExtra("poi_list", str);
        intent.putExtra("lx_type", i);
        // The extra flag is added only for a non-Activity context; from an Activity the intent
        // starts exactly as built.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "20a437a46107afeaa835481957e63a91", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "20a437a46107afeaa835481957e63a91", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // initViews must come first so recyclerView exists when a callback sets the adapter, and
        // parseIntentArgs must run before loadData because the callbacks read poiIdList, lxType
        // and poiIdStr.
        super.onCreate(bundle);
        initViews();
        parseIntentArgs();
        loadData();
    }

    @Override
    public void setupTitleBar(TitleBarBuilder titleBarBuilder) {
        if (PatchProxy.isSupport(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "4865ae29bc3f2f2306f1060983607270", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "4865ae29bc3f2f2306f1060983607270", new Class[]{TitleBarBuilder.class}, Void.TYPE);
        } else {
            titleBarBuilder.setTitle("优惠券适用门店").setBackVisible(true);
        }
    }

    @Override
    public View createContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "645c2f10499f4900c988ea488e751f04", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "645c2f10499f4900c988ea488e751f04", new Class[0], View.class);
        }
        // The layout has to contain the rv_coupon_available_store view that initViews looks up, or
        // recyclerView would be null.
        return View.inflate(this, R.layout.activity_coupon_available_store, null);
    }

    @Override
    public View getHeaderView() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "def8b83d9ac62c87b7ab929ee1ac2173", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "def8b83d9ac62c87b7ab929ee1ac2173", new Class[0], View.class) : super.getHeaderView();
    }

    @Override
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5423ee922bb0859abe2ce0a08d710895", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5423ee922bb0859abe2ce0a08d710895", new Class[0], Void.TYPE);
            return;
        }
        // Shows the loading state before any request starts. Every callback path moves it to
        // another state.
        setState(0);
        loadPoiList();
        LogUtils.debug("devuser", "CouponAvailableStoreAdapter", new Object[0]);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edc5666be0bd49b267c328a909641a74", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edc5666be0bd49b267c328a909641a74", new Class[0], Void.TYPE);
            return;
        }
        this.activity = this;
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_coupon_available_store);
        // A plain LinearLayoutManager gives a single vertical list of the adapter's rows.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadPoiList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7881a68da35478dae2711244ba84fe69", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7881a68da35478dae2711244ba84fe69", new Class[0], Void.TYPE);
        } else {
            // Asks for the full store list with argument 1. observeOn moves callbacks to the main
            // thread so they can touch views, and bindUntilEvent(DESTROY) stops delivery once the
            // activity is destroyed.
            ApiClient.getInstance().create(IHomePageService.class).getPoiList(1).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ApiCallback<PoiInfoList, BaseResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@Nullable PoiInfoList poiInfoList) {
                    if (PatchProxy.isSupport(new Object[]{poiInfoList}, this, changeQuickRedirect, false, "3c89214c7650b39d502d64dab3c34d49", 4611686018427387904L, new Class[]{PoiInfoList.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{poiInfoList}, this, changeQuickRedirect, false, "3c89214c7650b39d502d64dab3c34d49", new Class[]{PoiInfoList.class}, Void.TYPE);
                    } else if (poiInfoList == null || CollectionUtils.isEmpty(poiInfoList.poiInfoList) || CollectionUtils.isEmpty(CouponAvailableStoreActivity.this.poiIdList)) {
                        // Covers a null response, a response with no stores, and a launch with no
                        // parsed ids; it reports and shows state 2 without creating any adapter.
                        AnalyticsReporter.report("b_2m3o8md8", CouponAvailableStoreActivity.this.buildReportParams());
                        CouponAvailableStoreActivity.this.setState(2);
                    } else {
                        // Cleared first so that a repeated success does not add the same stores
                        // twice.
                        CouponAvailableStoreActivity.this.storeInfo.poiInfoList.clear();
                        for (PoiInfo poiInfo : poiInfoList.poiInfoList) {
                            // Keeps the server's order: with poiIdList [12, 34] and a response of
                            // stores 12, 56, 34, storeInfo holds 12 then 34.
                            if (CouponAvailableStoreActivity.this.poiIdList.contains(poiInfo.poiId)) {
                                CouponAvailableStoreActivity.this.storeInfo.poiInfoList.add(poiInfo);
                            }
                        }
                        // Type 1 also needs the user's matching shipping addresses before showing the list
                        if (CouponAvailableStoreActivity.this.lxType == 1) {
                            // Returns without an adapter, so nothing is listed until one of the
                            // address callbacks ends the chain.
                            CouponAvailableStoreActivity.this.fetchCouponAddress();
                            return;
                        }
                        // For other types shippingAddressList is never filled, so the report
                        // counts whatever it already holds, zero on first load.
                        AnalyticsReporter.report("b_2m3o8md8", CouponAvailableStoreActivity.this.buildReportParams());
                        CouponAvailableStoreActivity.this.adapter = new CouponAvailableStoreAdapter(CouponAvailableStoreActivity.this.activity, CouponAvailableStoreActivity.this.storeInfo);
                        CouponAvailableStoreActivity.this.recyclerView.setAdapter(CouponAvailableStoreActivity.this.adapter);
                        // Only reached when the store list is non-empty after the server call,
                        // although the filtered list itself may be empty.
                        CouponAvailableStoreActivity.this.setState(1);
                    }
                }

                @Override
                public void onError(@NonNull ApiError<BaseResponse> apiError) {
                    if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "a3b105bdb7b6a88fcda54a05bbfab847", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "a3b105bdb7b6a88fcda54a05bbfab847", new Class[]{ApiError.class}, Void.TYPE);
                    } else {
                        // Any failure of the store request shows state 3 and leaves the list
                        // without an adapter on first load.
                        CouponAvailableStoreActivity.this.setState(3);
                    }
                }
            });
        }
    }

    private void fetchCouponAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8dc955481b5000bd85d10cfd1e6db19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8dc955481b5000bd85d10cfd1e6db19", new Class[0], Void.TYPE);
        } else {
            // Sends the raw id string, not the parsed list, to get the address ids tied to these
            // stores.
            ApiClient.getInstance().create(ICouponService.class).getAddressId(this.poiIdStr).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ApiCallback<CouponAvailableAddress, BaseResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@Nullable CouponAvailableAddress couponAvailableAddress) {
                    if (PatchProxy.isSupport(new Object[]{couponAvailableAddress}, this, changeQuickRedirect, false, "543c5df56c525b2b9ba14a2c6b0e684c", 4611686018427387904L, new Class[]{CouponAvailableAddress.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{couponAvailableAddress}, this, changeQuickRedirect, false, "543c5df56c525b2b9ba14a2c6b0e684c", new Class[]{CouponAvailableAddress.class}, Void.TYPE);
                    } else if (couponAvailableAddress == null || CollectionUtils.isEmpty(couponAvailableAddress.addressId)) {
                        // Without address ids the stores are shown alone; availableLabel and
                        // shippingAddressList are left untouched.
                        AnalyticsReporter.report("b_2m3o8md8", CouponAvailableStoreActivity.this.buildReportParams());
                        CouponAvailableStoreActivity.this.adapter = new CouponAvailableStoreAdapter(CouponAvailableStoreActivity.this.activity, CouponAvailableStoreActivity.this.storeInfo);
                        CouponAvailableStoreActivity.this.recyclerView.setAdapter(CouponAvailableStoreActivity.this.adapter);
                        CouponAvailableStoreActivity.this.setState(1);
                    } else {
                        // Passes the whole response on so its id list and availableLabel can be
                        // used once the user's addresses arrive.
                        CouponAvailableStoreActivity.this.loadMatchedAddresses(couponAvailableAddress);
                    }
                }

                @Override
                public void onError(@NonNull ApiError<BaseResponse> apiError) {
                    if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "ea5b5f86c3cc451040a755c169c2bf09", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "ea5b5f86c3cc451040a755c169c2bf09", new Class[]{ApiError.class}, Void.TYPE);
                    } else {
                        // A failure here also shows state 3, even though the stores were already
                        // filtered into storeInfo.
                        CouponAvailableStoreActivity.this.setState(3);
                    }
                }
            });
        }
    }

    private void loadMatchedAddresses(CouponAvailableAddress couponAvailableAddress) {
        if (PatchProxy.isSupport(new Object[]{couponAvailableAddress}, this, changeQuickRedirect, false, "0702e7da7d2d2548c202d0435b613855", 4611686018427387904L, new Class[]{CouponAvailableAddress.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponAvailableAddress}, this, changeQuickRedirect, false, "0702e7da7d2d2548c202d0435b613855", new Class[]{CouponAvailableAddress.class}, Void.TYPE);
        } else {
            // Fetches every shipping address of the user; the filtering happens on the client.
            ApiClient.getInstance().create(IAddressService.class).getUserShippingAddressList().observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ApiCallback<UserShippingAddressList, BaseResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@Nullable UserShippingAddressList userShippingAddressList) {
                    if (PatchProxy.isSupport(new Object[]{userShippingAddressList}, this, changeQuickRedirect, false, "3e229772b6b4ab09b097d73cb8b9e29f", 4611686018427387904L, new Class[]{UserShippingAddressList.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{userShippingAddressList}, this, changeQuickRedirect, false, "3e229772b6b4ab09b097d73cb8b9e29f", new Class[]{UserShippingAddressList.class}, Void.TYPE);
                    } else if (userShippingAddressList == null || CollectionUtils.isEmpty(userShippingAddressList.shippingAddressList)) {
                        // A user with no addresses still gets the store list, the same as when the
                        // coupon has no address ids.
                        AnalyticsReporter.report("b_2m3o8md8", CouponAvailableStoreActivity.this.buildReportParams());
                        CouponAvailableStoreActivity.this.adapter = new CouponAvailableStoreAdapter(CouponAvailableStoreActivity.this.activity, CouponAvailableStoreActivity.this.storeInfo);
                        CouponAvailableStoreActivity.this.recyclerView.setAdapter(CouponAvailableStoreActivity.this.adapter);
                        CouponAvailableStoreActivity.this.setState(1);
                    } else {
                        // Raw list of the coupon's address ids boxed as Integer; contains below
                        // compares each shipping address id with equals against these values.
                        List arrayList = new ArrayList();
                        for (AddressIdEntry addressIdEntry : couponAvailableAddress.addressId) {
                            arrayList.add(Integer.valueOf(addressIdEntry.id));
                        }
                        // Cleared before refilling so that a second run does not duplicate
                        // addresses.
                        CouponAvailableStoreActivity.this.storeInfo.shippingAddressList.clear();
                        // Keeps the user's order: coupon ids [3, 7] and user addresses 7, 5, 3
                        // leave 7 then 3 in shippingAddressList.
                        for (ShippingAddress shippingAddress : userShippingAddressList.shippingAddressList) {
                            if (arrayList.contains(shippingAddress.id)) {
                                CouponAvailableStoreActivity.this.storeInfo.shippingAddressList.add(shippingAddress);
                            }
                        }
                        // The label is copied only on this path, when both the coupon ids and the
                        // user's addresses are non-empty.
                        CouponAvailableStoreActivity.this.storeInfo.availableLabel = couponAvailableAddress.availableLabel;
                        CouponAvailableStoreActivity.this.adapter = new CouponAvailableStoreAdapter(CouponAvailableStoreActivity.this.activity, CouponAvailableStoreActivity.this.storeInfo);
                        CouponAvailableStoreActivity.this.recyclerView.setAdapter(CouponAvailableStoreActivity.this.adapter);
                        // Reported after filtering, so available_address counts only the matched
                        // addresses.
                        AnalyticsReporter.report("b_2m3o8md8", CouponAvailableStoreActivity.this.buildReportParams());
                        CouponAvailableStoreActivity.this.setState(1);
                    }
                }

                @Override
                public void onError(@NonNull ApiError<BaseResponse> apiError) {
                    // Any failure of the address list request ends in state 3, with the filtered
                    // stores not shown.
                    CouponAvailableStoreActivity.this.setState(3);
                }
            });
        }
    }

    private void parseIntentArgs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7451344811069e9e4a17081eda6d7f3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7451344811069e9e4a17081eda6d7f3f", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        // nullToEmpty turns a missing extra into an empty string, which skips parsing and leaves
        // poiIdList empty, so loadPoiList later ends in state 2.
        this.poiIdStr = StringUtils.nullToEmpty(intent.getStringExtra("poi_list"));
        if (!StringUtils.isEmpty(this.poiIdStr)) {
            // "12,34" gives [12, 34]. A piece that is empty or not a plain number, as in "12,,34"
            // or "12, 34", makes Long.valueOf throw NumberFormatException during onCreate.
            String[] split = this.poiIdStr.split(",");
            int length = split.length;
            for (int i = 0; i < length; i++) {
                this.poiIdList.add(Long.valueOf(split[i]));
            }
        }
        // The default -1 comes back when the extra is missing; any value other than 1 shows stores
        // only.
        this.lxType = intent.getIntExtra("lx_type", -1);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1162a066e7ff98a7b806992798c101cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1162a066e7ff98a7b806992798c101cc", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // adapter is still null if no success path ran, for example after state 2 or 3 on the
        // first load.
        if (this.adapter != null) {
            this.adapter.release();
        }
    }

    @Override
    @NonNull
    public String getPageCid() {
        // Fixed page id, returned without the redirect check used by the other methods.
        return "c_jlsnv8b9";
    }

    private HashMap<String, Object> buildReportParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4c3ffbff6331d42a588f810e5d4da28", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4c3ffbff6331d42a588f810e5d4da28", new Class[0], HashMap.class);
        }
        // Builds the parameters sent with every analytics report on this screen: the session's
        // store and stock ids plus the current sizes of both storeInfo lists, for example 2 stores
        // and 0 addresses for a type other than 1.
        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("poi_id", AppSession.getInstance().getPoiId());
        hashMap.put("stockPoiIds", AppSession.getInstance().getStockPoiIds());
        hashMap.put("coupon_pois", Integer.valueOf(this.storeInfo.poiInfoList.size()));
        hashMap.put("available_address", Integer.valueOf(this.storeInfo.shippingAddressList.size()));
        return hashMap;
    }
}
